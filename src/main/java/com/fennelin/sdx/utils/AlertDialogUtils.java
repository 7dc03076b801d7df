/*
 * Builds two fixed-text dialogs. The admission-chance explanation is shown at once with a
 * dismiss-only button. The enrollment notice is returned instead.
 */
package com.fennelin.sdx.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogUtils {

	/**
	 * 说明录取概率的三个等级
	 */
	public static void showAlgorithmDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("录取概率说明")
				.setMessage("根据你的预估分数与该校往年录取分数的比较，把录取可能分为三档：\n\n"
						+ "适宜：分数与往年录取分数相当，录取的可能较大；\n"
						+ "保守：分数高出往年录取分数较多，录取比较稳妥；\n"
						+ "冒险：分数低于往年录取分数，录取有一定风险。")
				.setPositiveButton("知道了", null)
				.show();
	}

	/**
	 * 报考成功的提示框，未显示，由调用者show()
	 */
	public static AlertDialog showMarkSuccessDialog(Context context, String remaining) {
		// remaining is inserted into the message as given, so "3" reads as three more schools.
		return new AlertDialog.Builder(context)
				.setTitle("报考成功")
				.setMessage("已将该校加入你的志愿表，你还可以报考 " + remaining + " 所学校。")
				.setPositiveButton("确定", null)
				.create();
	}
}
