/*
 * Checks the static student id held by UniversityApplication when the activity starts. A non-empty
 * id sends the user straight to MainActivity. Otherwise a ViewPager shows the IGuideFragment
 * pages.
 */
package com.fennelin.sdx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fennelin.sdx.MainActivity;
import com.fennelin.sdx.R;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.fragment.IGuideFragment;

/**
 * Launcher: the three guide pages, or the main screen once a student id is stored.
 */
public class GuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UniversityApplication.sStudentID != null && UniversityApplication.sStudentID.length() > 0) {
			// finish removes this activity so Back from MainActivity does not come here, and
			// return skips inflating a layout that would never be seen.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only for pages it has not created yet, passing
				// positions 0 to 2.
				return IGuideFragment.newInstance(position);
			}
		});
	}
}
