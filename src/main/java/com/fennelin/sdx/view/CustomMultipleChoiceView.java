/*
 * Builds its whole layout in code, stacking the title, the list and a button row vertically.
 * setData fills the list and its first checks, and 全选 checks every row. 确定 copies each row's flag
 * into a new SparseBooleanArray for the listener.
 */
package com.fennelin.sdx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.sdx.utils.DensityUtil;

/**
 * 多选列表：标题、可多选的列表、"全选"和"确定"按钮。确定时把每一项（0..n-1）是否选中交给监听器。
 */
public class CustomMultipleChoiceView extends LinearLayout {
	private TextView mTitle;
	private ListView mListView;
	private onSelectedListener mListener;

	public interface onSelectedListener {
		public void onSelected(SparseBooleanArray array);
	}

	public CustomMultipleChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 10 dp of padding around the title, for example 15 px at density 1.5.
		int pad = DensityUtil.dip2px(context, 10);

		mTitle = new TextView(context);
		mTitle.setPadding(pad, pad, pad, pad);
		addView(mTitle);

		mListView = new ListView(context);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// wrap_content with weight: a long list shrinks to leave room for the buttons.
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		Button all = new Button(context);
		all.setText("全选");
		all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAll();
			}
		});
		// Width 0 with weight 1 on both buttons splits the row evenly between them.
		buttons.addView(all, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SparseBooleanArray array = new SparseBooleanArray();
				for (int i = 0; i < mListView.getCount(); i++) {
					array.put(i, mListView.isItemChecked(i));
				}
				// setOnSelectedListener must have been called before the user presses 确定, since
				// mListener is used without a null check.
				mListener.onSelected(array);
			}
		});
		buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons);
	}

	public void setData(String[] items, boolean[] checked) {
		mListView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_multiple_choice, items));
		// checked must have at least items.length entries; a null array leaves every row
		// unchecked.
		if (checked != null) {
			for (int i = 0; i < items.length; i++) {
				mListView.setItemChecked(i, checked[i]);
			}
		}
	}

	/**
	 * Only checks rows, so nothing is cleared, and the listener hears nothing until 确定 is pressed.
	 */
	public void selectAll() {
		for (int i = 0; i < mListView.getCount(); i++) {
			mListView.setItemChecked(i, true);
		}
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setOnSelectedListener(onSelectedListener listener) {
		mListener = listener;
	}
}
