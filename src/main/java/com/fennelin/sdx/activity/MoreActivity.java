/*
 * Builds the More menu: four tappable rows, a back button and a label showing the app's version
 * name. Every click goes to one onClick, which branches on the view id to open feedback, run an
 * update check, or start the about or disclaimer screen. onResume and onPause report this screen
 * to Umeng analytics as a named page.
 */
package com.fennelin.sdx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.BaseActivity;
import com.fennelin.sdx.R;
import com.fennelin.sdx.commend.DisclaimerActivity;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.service.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout checkUpdateContainer, feedBackContainer,
			aboutUsContainer, disclaimerContainer;

	private TextView tvVersionName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more);

		feedBackContainer = (RelativeLayout) findViewById(R.id.feed_back_container);
		checkUpdateContainer = (RelativeLayout) findViewById(R.id.check_update_container);
		aboutUsContainer = (RelativeLayout) findViewById(R.id.about_us_container);
		disclaimerContainer = (RelativeLayout) findViewById(R.id.disclaimer_container);

		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("更多");

		tvVersionName = (TextView) findViewById(R.id.tv_versionName);

		feedBackContainer.setOnClickListener(this);
		checkUpdateContainer.setOnClickListener(this);
		aboutUsContainer.setOnClickListener(this);
		disclaimerContainer.setOnClickListener(this);
		// Prefixes "V" to the version name held by the application instance, so the label reads V
		// followed by that name.
		tvVersionName.setText("V"
				+ UniversityApplication.getInstance().versionName);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.feed_back_container:

			// Umeng's feedback agent opens its own feedback screen, and nothing is returned here.
			FeedbackAgent feedbackAgent = new FeedbackAgent(this);
			feedbackAgent.startFeedbackActivity();

			break;

		case R.id.check_update_container:
			// The toast tells the user a check has started. UpdateManager, built with this
			// activity, then performs checkUpdate.
			Toast.makeText(this, "请稍等，正在检查更新...", Toast.LENGTH_SHORT).show();
			UpdateManager manager = new UpdateManager(this);
			// 检查软件更新
			manager.checkUpdate();
			break;

		case R.id.about_us_container:
			Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
			startActivity(aboutUsIntent);

			break;
		case R.id.disclaimer_container:
			Intent discIntent = new Intent(this, DisclaimerActivity.class);
			startActivity(discIntent);

			break;

		// The back arrow is handled here because onCreate registers this activity as its listener
		// too.
		case R.id.iv_back:
			finish();
			break;
		}

	}

	public void onResume() {
		super.onResume();
		// The page name and session calls are paired with those in onPause, so each visit is
		// counted as one page view between the two.
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
	}

}
