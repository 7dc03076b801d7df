/*
 * Lets adapters skip repeated findViewById calls when rebinding recycled rows; lookups for one row
 * always return the same cached views.
 */
package com.fennelin.sdx.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in a SparseArray stored as the row's tag.
 */
public class IViewHolder {

	@SuppressWarnings("unchecked")
	public static View getView(View convertView, int id) {
		// The row's tag must be unused or already this cache; any other tag object makes the cast
		// throw.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return child;
	}
}
