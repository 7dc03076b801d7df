/*
 * Support-library activity base giving subclasses a one-call short toast, which must be called on
 * the UI thread.
 */
package com.fennelin.sdx.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseFragmentActivity extends FragmentActivity {

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
