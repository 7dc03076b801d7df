/*
 * Shows a multiple-choice list with "全部" placed before the area names. After every tap it hands
 * RegisterManager a fresh snapshot of every row's checked flag. The flags are passed raw: checking
 * "全部" neither checks nor clears the other rows.
 */
package com.fennelin.sdx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennelin.sdx.R;
import com.fennelin.sdx.activity.IRegisterActivity;
import com.fennelin.sdx.config.SDXConfig;
import com.fennelin.sdx.manager.RegisterManager;

/**
 * Registration page 2: target provinces. Key 0 is "全部", key i is SDXConfig.AREAS[i-1].
 */
public class IThirdOrFourthFragment extends Fragment implements AdapterView.OnItemClickListener {

	private RegisterManager mManager;
	private ListView lvArea;

	/**
	 * The position is ignored; every call returns an identical fragment with no arguments.
	 */
	public static IThirdOrFourthFragment newInstance(int position) {
		return new IThirdOrFourthFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mManager = ((IRegisterActivity) activity).getManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ifragment_third_or_fourth, container, false);
		String[] items = new String[SDXConfig.AREAS.length + 1];
		items[0] = "全部";
		// Example: with three areas the list has four rows, and AREAS[0] lands at row 1.
		System.arraycopy(SDXConfig.AREAS, 0, items, 1, SDXConfig.AREAS.length);
		lvArea = (ListView) v.findViewById(R.id.lv_area);
		lvArea.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvArea.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_multiple_choice, items));
		lvArea.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView has already toggled the tapped row when this runs, so the snapshot includes the
		// tap; for example, tapping row 2 alone gives 0 false, 1 false, 2 true, 3 false.
		SparseBooleanArray checked = new SparseBooleanArray();
		for (int i = 0; i < lvArea.getCount(); i++) {
			checked.put(i, lvArea.isItemChecked(i));
		}
		mManager.setGoToArea(checked);
	}
}
