/*
 * Runs the version query on a pool thread and reads version_code and version_name from the JSON
 * reply. It compares the code with the installed versionCode, then posts the outcome back to the
 * main thread. A network, JSON or package-lookup failure all end in the same failure toast.
 */
package com.fennelin.sdx.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.users.analysis.common.ThreadPoolUtils;

import org.json.JSONObject;

/**
 * 检查更新：在后台线程询问服务器最新版本，再回到UI线程提示已是最新或提供下载
 */
public class UpdateManager {
	/** Same address as MainBehindFragment's contentUrl. */
	private static final String DOWNLOAD_URL = "http://download.example/app";

	private Context mContext;
	/**
	 * Bound to the main looper, so posted runnables may show toasts and dialogs whatever thread
	 * created this object.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		final String url = mContext.getString(R.string.server_url)
				+ "/api/index.php?r=version/query";
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(NetConnection.getDataByHttpClient(url));
					final int newCode = obj.getInt("version_code");
					final String newName = obj.getString("version_name");
					final int curCode = mContext.getPackageManager()
							.getPackageInfo(mContext.getPackageName(), 0).versionCode;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Only a strictly higher server code offers the download; an equal
							// code, such as 12 against an installed 12, shows the up-to-date
							// toast.
							if (newCode > curCode) {
								showUpdateDialog(newName);
							} else {
								Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * Built on mContext, which must therefore be able to show a dialog, such as an Activity;
	 * "以后再说" has no listener, so it only closes the dialog.
	 */
	private void showUpdateDialog(String versionName) {
		new AlertDialog.Builder(mContext)
				.setTitle("发现新版本")
				.setMessage("最新版本 " + versionName + "，是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
