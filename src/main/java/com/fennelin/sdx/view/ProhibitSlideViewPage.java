/*
 * Turns off a pager's own touch handling, so dragging never moves between its pages, while views
 * inside the pages keep getting their touches.
 */
package com.fennelin.sdx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class ProhibitSlideViewPage extends ViewPager {

	public ProhibitSlideViewPage(Context context) {
		super(context);
	}

	public ProhibitSlideViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning false declines every event that reaches the pager itself, so no drag is ever
	 * tracked or started.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Never intercepting means the pager never takes a gesture away from its children, so controls
	 * inside a page still respond.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
