/*
 * Supplies count, item and id from the stored list so that subclasses only build rows; mList is
 * protected, so subclasses may replace it and then call notifyDataSetChanged.
 */
package com.fennelin.sdx.baseactivity;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list held by reference; subclasses write getView. A null list shows no rows.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList;

	public AdapterBase(Context mContext, List<T> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}
}
