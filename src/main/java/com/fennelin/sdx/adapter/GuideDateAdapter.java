/*
 * Binds each CalendarBean's date and content text into recycled rows, finding the two TextViews
 * through IViewHolder's per-row cache.
 */
package com.fennelin.sdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.sdx.R;
import com.fennelin.sdx.baseactivity.AdapterBase;
import com.fennelin.sdx.bean.CalendarBean;

import java.util.ArrayList;

/**
 * 高考日历列表：每行显示日期和内容，notifyData之前没有行
 */
public class GuideDateAdapter extends AdapterBase<CalendarBean> {
	private LayoutInflater inflater;

	public GuideDateAdapter(Context context) {
		super(context, null);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it appear after another
	 * notifyDataSetChanged; passing null empties the list again.
	 */
	public void notifyData(ArrayList<CalendarBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guide_date, parent, false);
		}
		// Both fields are set on every call because a recycled row still holds the text of the
		// entry it showed before.
		TextView date = (TextView) IViewHolder.getView(convertView, R.id.guide_date);
		TextView content = (TextView) IViewHolder.getView(convertView, R.id.guide_content);
		CalendarBean bean = mList.get(position);
		date.setText(bean.date);
		content.setText(bean.content);
		return convertView;
	}
}
