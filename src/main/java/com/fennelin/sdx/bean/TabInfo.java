/*
 * Mutable holder for a tab's class name, index and platform Fragment; getFragment returns null
 * until setFragment is called, and index starts at 0.
 */
package com.fennelin.sdx.bean;

import android.app.Fragment;

/**
 * 一个标签页：序号和它的fragment（首次切换到时才创建）
 */
public class TabInfo {
	private String clss;
	private int index;
	private Fragment fragment;

	public void setClss(String clss) {
		this.clss = clss;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
