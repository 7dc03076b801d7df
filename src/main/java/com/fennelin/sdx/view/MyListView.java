/*
 * Runs a small state machine from onTouchEvent. It is DONE while idle and PULL or RELEASE while a
 * finger drags down from the top. It stays REFRESHING from release until the owner calls
 * onRefreshComplete. The header always sits at position 0 and is revealed by changing its top
 * padding.
 */
package com.fennelin.sdx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.sdx.utils.DensityUtil;

/**
 * 下拉刷新的ListView。自己加一个header（位置0）：平时高度为0，在顶部下拉时露出，
 * 拉过header的高度后松开即调用onRefresh，直到onRefreshComplete才收起。
 */
public class MyListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private TextView mHeader;
	private int mPadding;
	private int mHeaderHeight;
	private int mState = DONE;
	/**
	 * -1 means no pull is being tracked; otherwise it is the Y position where tracking began.
	 */
	private float mStartY = -1;
	private OnRefreshListener mListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mPadding = DensityUtil.dip2px(context, 15);
		mHeader.setPadding(0, mPadding, 0, mPadding);
		// Measuring with 0 specs means unspecified, which gives the natural height: both paddings
		// plus one text line.
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderOffset(-mHeaderHeight);
		addHeaderView(mHeader, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mState = DONE;
		mHeader.setText("");
		setHeaderOffset(-mHeaderHeight);
	}

	/** offset -mHeaderHeight hides the header, 0 shows all of it. */
	private void setHeaderOffset(int offset) {
		mHeader.setPadding(0, mPadding + offset, 0, mPadding);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && getFirstVisiblePosition() == 0) {
				mStartY = ev.getY();
			}
			if (mStartY >= 0 && mState != REFRESHING) {
				// Halving the finger distance makes the header lag the finger; for example, with a
				// 60 px header a 150 px drag gives 75, which reaches RELEASE and shows a 75 px
				// header.
				int pulled = (int) ((ev.getY() - mStartY) / 2);
				if (pulled > 0) {
					mState = pulled >= mHeaderHeight ? RELEASE : PULL;
					mHeader.setText(mState == RELEASE ? "松开刷新" : "下拉刷新");
					setHeaderOffset(pulled - mHeaderHeight);
				} else if (mState != DONE) {
					onRefreshComplete();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			// CANCEL never starts a refresh; like an UP while in PULL, it only collapses the
			// header.
			if (mState == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
				mState = REFRESHING;
				mHeader.setText("正在刷新...");
				setHeaderOffset(0);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (mState != REFRESHING) {
				onRefreshComplete();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
