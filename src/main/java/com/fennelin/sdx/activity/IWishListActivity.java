/*
 * Shows a guide screen with three tabs, each a fragment placed in R.id.fra_context. The three text
 * views in the tab bar call changeFragment with an entry of tabInfos, then restyle the bar to mark
 * the chosen tab. Each TabInfo keeps its fragment once created, and lastTab remembers the one on
 * screen. Switching therefore detaches the old fragment and either creates or reattaches the new
 * one, and onCreate starts on the first tab.
 */
package com.fennelin.sdx.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.sdx.bean.TabInfo;
import com.fennelin.sdx.fragment.ExamCanlenderFragment;
import com.fennelin.sdx.fragment.NewsMsgFrgment;
import com.fennelin.sdx.fragment.ProblemHuntFragment;
import com.fennelin.sdx.utils.UniversityUtils;
import com.fennelin.users.analysis.DataCollect;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class IWishListActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Holds one TabInfo per tab, by index. Only indices 0 to 2 are ever passed to changeFragment.
	 */
	private TabInfo[] tabInfos;
	private FragmentTransaction ft;
	private TabInfo lastTab;
	private LinearLayout tabBar;
	private ImageView iv_back;
	private TextView tv1, tv2, tv3,tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.examguide_layout);
		findViewById();
		initMainView();
		changeFragment(tabInfos[0]);
	}

	private void findViewById() {
		tabBar = (LinearLayout) findViewById(R.id.news_msg);
		tv1 = (TextView) findViewById(R.id.newstv);
		tv2 = (TextView) findViewById(R.id.calendertv);
		tv3 = (TextView) findViewById(R.id.hunttv);
		tv_title=(TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		
		tv_title.setText("报考指南");
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initMainView() {
		// Six entries are created, but onCreate and the click handler reach only the first three.
		this.tabInfos = new TabInfo[6];
		for (int i = 0; i < 6; i++) {

			TabInfo ti = new TabInfo();
			ti.setClss("IWishListActivity");
			ti.setIndex(i);

			tabInfos[i] = ti;

		}
	}

	@SuppressLint("NewApi")
	public void changeFragment(final TabInfo newTab) {
		// The network check only warns. The tab still switches, leaving each fragment to handle
		// its own loading.
		if (!UniversityUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "亲，怎么没网啦？", Toast.LENGTH_SHORT)
					.show();
		}
		ft = getFragmentManager().beginTransaction();

		// On the first call there is nothing to detach. Picking the tab already shown returns
		// before anything is committed.
		if (lastTab == null) {

		} else {

			if (lastTab.getIndex() == newTab.getIndex()) {
				return;
			}
			// Detach keeps the old fragment in the manager with its state, so attach can bring it
			// back later without creating a new one.
			ft.detach(lastTab.getFragment());
		}

		if (newTab != null) {

			// A fragment is created only the first time its tab is chosen. Example: choosing tabs
			// 0, 1, then 0 again gives replace, replace, then a detach of the calendar fragment
			// and an attach of the news fragment.
			if (newTab.getFragment() == null) {

				switch (newTab.getIndex()) {
				case 0:
					newTab.setFragment(new NewsMsgFrgment());
					break;
				case 1:
					newTab.setFragment(new ExamCanlenderFragment());
					break;
				case 2:
					newTab.setFragment(new ProblemHuntFragment());
					break;
				}
				ft.replace(R.id.fra_context, newTab.getFragment(), null);
				ft.addToBackStack(null);
			} else {

				ft.attach(newTab.getFragment());
			}

		}
		lastTab = newTab;

		// The commit tolerates an already saved instance state, and executePendingTransactions
		// applies the change at once, so lastTab and the fragment on screen agree before the next
		// click.
		ft.commitAllowingStateLoss();
		getFragmentManager().executePendingTransactions();

	}

	@Override
	public void onClick(View v) {
		// The selected tab's text turns #60D5BF and the other two turn white, and the bar's
		// background drawable changes with it.
		if (v == tv1) {
			changeFragment(tabInfos[0]);
			tabBar.setBackgroundResource(R.drawable.newsbg);
			tv1.setTextColor(Color.parseColor("#60D5BF"));
			tv2.setTextColor(Color.parseColor("#ffffff"));
			tv3.setTextColor(Color.parseColor("#ffffff"));
		} else if (v == tv2) {
			changeFragment(tabInfos[1]);
			tabBar.setBackgroundResource(R.drawable.canlenderbg);
			tv2.setTextColor(Color.parseColor("#60D5BF"));
			tv1.setTextColor(Color.parseColor("#ffffff"));
			tv3.setTextColor(Color.parseColor("#ffffff"));
		} else if (v == tv3) {
			changeFragment(tabInfos[2]);
			tabBar.setBackgroundResource(R.drawable.questionbg);
			tv3.setTextColor(Color.parseColor("#60D5BF"));
			tv2.setTextColor(Color.parseColor("#ffffff"));
			tv1.setTextColor(Color.parseColor("#ffffff"));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DataCollect.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DataCollect.onResume(this);
	}

}
