/*
 * Binds each RDBean to a recycled about-us row. It sets the icon from a drawable resource id, then
 * the name, job and description text. All four child views are found through IViewHolder.
 */
package com.fennelin.sdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.sdx.R;
import com.fennelin.sdx.baseactivity.AdapterBase;
import com.fennelin.sdx.bean.RDBean;

import java.util.List;

/**
 * 关于我们：团队成员列表，每行头像、姓名、职位和简介
 */
public class RDItemAdapter extends AdapterBase<RDBean> {
	private LayoutInflater inflater;

	/**
	 * The list is held by reference and read on every getView, so changes to it need
	 * notifyDataSetChanged to appear.
	 */
	public RDItemAdapter(List<RDBean> list, Context context) {
		super(context, list);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_about_us, parent, false);
		}
		RDBean bean = mList.get(position);
		((ImageView) IViewHolder.getView(convertView, R.id.rd_icon)).setImageResource(bean.iconId);
		((TextView) IViewHolder.getView(convertView, R.id.rd_name)).setText(bean.userName);
		((TextView) IViewHolder.getView(convertView, R.id.rd_job)).setText(bean.job);
		((TextView) IViewHolder.getView(convertView, R.id.rd_desc)).setText(bean.desc);
		return convertView;
	}
}
