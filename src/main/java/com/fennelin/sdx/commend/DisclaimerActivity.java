/*
 * Inflates the disclaimer layout and wires the back view to finish, which returns to the previous
 * screen.
 */
package com.fennelin.sdx.commend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fennelin.sdx.R;

/**
 * Shows the disclaimer text; the back view finishes.
 */
public class DisclaimerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
