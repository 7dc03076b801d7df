/*
 * Plain Activity base with the same short-toast helper as BaseFragmentActivity, for screens that
 * use no support fragments.
 */
package com.fennelin.sdx.activity;

import android.app.Activity;
import android.widget.Toast;

public class IBaseActivity extends Activity {

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
