/*
 * Wraps the layout a subclass sets inside a DrawerLayout and fills the drawer with the menu
 * fragment. It opens or closes that drawer when the above fragment calls back through
 * OnMoreListener.
 */
package com.fennelin.sdx.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.sdx.R;
import com.fennelin.sdx.fragment.MainAboveFragment;
import com.fennelin.sdx.fragment.MainBehindFragment;

/**
 * The main screen's sliding menu, in the manner of SlidingMenu's SlidingFragmentActivity: the
 * content goes into a DrawerLayout whose left drawer holds MainBehindFragment.
 */
public class SlidingBaseActivity extends FragmentActivity implements MainAboveFragment.OnMoreListener {

	private DrawerLayout mDrawer;
	private View mMenu;

	@Override
	public void setContentView(int layoutResID) {
		// Only the layout-id overload is wrapped; a subclass calling setContentView with a View
		// bypasses the drawer and menu.
		mDrawer = (DrawerLayout) getLayoutInflater().inflate(R.layout.sliding_menu, null);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) mDrawer.findViewById(R.id.sliding_content));
		mMenu = mDrawer.findViewById(R.id.sliding_menu);
		// The drawer must be the activity's content before the transaction runs, or the
		// sliding_menu container could not be found; each call also puts in a new
		// MainBehindFragment.
		super.setContentView(mDrawer);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sliding_menu, new MainBehindFragment())
				.commit();
	}

	/** The theme has no action bar, so there is none to slide with the content. */
	public void setSlidingActionBarEnabled(boolean enabled) {
	}

	@Override
	public void onToggleMenu() {
		// setContentView must have run first, since it is the only place mDrawer and mMenu are
		// set.
		if (mDrawer.isDrawerOpen(mMenu)) {
			mDrawer.closeDrawer(mMenu);
		} else {
			mDrawer.openDrawer(mMenu);
		}
	}
}
