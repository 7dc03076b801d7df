/*
 * Base screen for school pages, with a header showing one school's name, two info lines, phone and
 * logo above a content area that holds the fragment a subclass returns from getFragment. onCreate
 * sets the layout, runs the initInstance hook, then runs initWidget, which finds the header views,
 * makes this activity their click listener and adds the fragment. Header data appears only once a
 * subclass calls refreshView, which also stores the info that onClick reads. Back finishes the
 * screen, the details area opens SchoolDetailsActivity, and four tabs open BrowserActivity on the
 * URL from getOfficial_website, getBaike, getTieba or getOfficial_weibo.
 */
package com.fennelin.sdx.baseactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.sdx.activity.BrowserActivity;
import com.fennelin.sdx.activity.SchoolDetailsActivity;
import com.fennelin.sdx.bean.SchoolDetailsInfo;
import com.lidroid.xutils.BitmapUtils;

@SuppressLint({ "NewApi", "CommitTransaction" })
public abstract class HeaderBaseActivity extends FragmentActivity implements
		View.OnClickListener {
	// Called once from initWidget during onCreate; initInstance runs first, so state set there can
	// be used here, and returning null leaves the content area empty.
	protected abstract Fragment getFragment();
	/** 下一步按钮 */
	protected View mNextBtn;

	/** 显示学校图标 */
	protected ImageView mSchoolIcon;
	protected TextView mSchoolNameView;
	protected TextView mTextView1;
	protected TextView mTextView2;
	protected TextView mTextView3;
	protected TextView mHorizontalText1;
	protected TextView mHorizontalText2;
	protected TextView mHorizontalText3;
	protected TextView mHorizontalText4;
	/** 当前学校的资料数据 */
	private SchoolDetailsInfo mSchoolDetailsInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_header);
		initInstance();
		initWidget();

	}

	protected void initInstance() {
	}

	protected void initWidget() {
		findViewById(R.id.back).setOnClickListener(this);
		mNextBtn = findViewById(R.id.btn_next);
		findViewById(R.id.school_details).setOnClickListener(this);

		mSchoolIcon = (ImageView) findViewById(R.id.school_icon);

		mSchoolNameView = (TextView) findViewById(R.id.school_name);
		mTextView1 = (TextView) findViewById(R.id.text1);
		mTextView2 = (TextView) findViewById(R.id.text2);
		mTextView3 = (TextView) findViewById(R.id.text3);
		mHorizontalText1 = (TextView) findViewById(R.id.horizontal_text1);
		mHorizontalText1.setOnClickListener(this);
		mHorizontalText2 = (TextView) findViewById(R.id.horizontal_text2);
		mHorizontalText2.setOnClickListener(this);
		mHorizontalText3 = (TextView) findViewById(R.id.horizontal_text3);
		mHorizontalText3.setOnClickListener(this);
		mHorizontalText4 = (TextView) findViewById(R.id.horizontal_text4);
		mHorizontalText4.setOnClickListener(this);

		addFragment(getFragment());
	}

	/**
	 * 更新布局信息
	 */
	protected void refreshView(SchoolDetailsInfo schoolDetailsInfo) {
		// schoolDetailsInfo must not be null, because its getters are called right away; it is
		// stored first so that later clicks use this school.
		mSchoolDetailsInfo = schoolDetailsInfo;
		this.mSchoolNameView.setText(schoolDetailsInfo.getName());
		this.mTextView1.setText(String.format("学科：%s  隶属：%s",
				schoolDetailsInfo.getSchool_category(),
				schoolDetailsInfo.getSubjection()));
		this.mTextView2.setText(String.format("城市：%s  类型：%s",
				schoolDetailsInfo.getProvince(),
				schoolDetailsInfo.getSchool_nature()));
		// A null phone leaves the bare label instead of the text "null" that format would print.
		if (schoolDetailsInfo.getTelophone() != null) {
			mTextView3.setText(String.format("电话：%s",
					schoolDetailsInfo.getTelophone()));
		} else {
			mTextView3.setText("电话：");
		}
		BitmapUtils bitmapUtils = new BitmapUtils(HeaderBaseActivity.this);
		// display loads the image at the getLogo URL into mSchoolIcon; a new BitmapUtils is built
		// on each refresh.
		bitmapUtils.display(mSchoolIcon, schoolDetailsInfo.getLogo());
	}
	/** 
	 * 添加Fragment
	 */
	@SuppressLint("NewApi")
	private final void addFragment(Fragment fragment) {
		// A null fragment, or one that is already added, is skipped so the same instance is never
		// added twice; so is any fragment once the container holds one restored from saved state.
		if (null == fragment || fragment.isAdded()
				|| getSupportFragmentManager().findFragmentById(R.id.content) != null) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.content, fragment);
		// commit only schedules the add, so the fragment is attached later, not before this method
		// returns.
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// One intent is created for every click and filled in only by a case that starts an
		// activity; the back case leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.school_details:
			// Missing info, a null id or an empty id all give the toast, so SchoolDetailsActivity
			// gets a non-empty school_Id from here, the same key the adapter sends.
			if (mSchoolDetailsInfo == null
					|| mSchoolDetailsInfo.getId() == null
					|| mSchoolDetailsInfo.getId().length() == 0) {
				Toast.makeText(HeaderBaseActivity.this, "没有该学校详情~",
						Toast.LENGTH_SHORT).show();
			} else {
				intent.setClass(this, SchoolDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("school_Id", mSchoolDetailsInfo.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.horizontal_text1:
			// Each tab case has two checks: null info shows the waiting toast here, while an empty
			// URL is rejected inside checkUrl with its own toast.
			if (mSchoolDetailsInfo != null) {
				if (checkUrl(mSchoolDetailsInfo.getOfficial_website())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL",
							mSchoolDetailsInfo.getOfficial_website());
					startActivity(intent);
				}
			} else {
				Toast.makeText(HeaderBaseActivity.this,
						"Don't worry data hasn't come back", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.horizontal_text2:
			if (mSchoolDetailsInfo != null) {
				if (checkUrl(mSchoolDetailsInfo.getBaike())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", mSchoolDetailsInfo.getBaike());
					startActivity(intent);
				}
			} else {
				Toast.makeText(HeaderBaseActivity.this,
						"Don't worry data hasn't come back", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.horizontal_text3:
			if (mSchoolDetailsInfo != null) {
				if (checkUrl(mSchoolDetailsInfo.getTieba())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", mSchoolDetailsInfo.getTieba());
					startActivity(intent);
				}
			} else {
				Toast.makeText(HeaderBaseActivity.this,
						"Don't worry data hasn't come back", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.horizontal_text4:
			if (mSchoolDetailsInfo != null) {
				if (checkUrl(mSchoolDetailsInfo.getOfficial_weibo())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL",
							mSchoolDetailsInfo.getOfficial_weibo());
					startActivity(intent);
				}
			} else {
				Toast.makeText(HeaderBaseActivity.this,
						"Don't worry data hasn't come back", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

	}

	/**
	 * 地址检查
	 */
	private boolean checkUrl(String url) {
		// The toast is shown here as a side effect, so callers need not show one again on false.
		if (url == null || url.length() == 0) {
			Toast.makeText(HeaderBaseActivity.this, "暂未开通", Toast.LENGTH_SHORT)
					.show();
		}
		// Only null and empty are rejected; the text is not checked as a URL, so "abc" returns
		// true.
		return url != null && url.length() != 0;
	}

}
