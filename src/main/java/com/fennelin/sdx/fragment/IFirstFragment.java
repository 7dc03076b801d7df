/*
 * Two buttons forward a fixed type code to the RegisterManager that the host activity shares. What
 * follows the choice is up to the manager.
 */
package com.fennelin.sdx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.sdx.R;
import com.fennelin.sdx.activity.IRegisterActivity;
import com.fennelin.sdx.manager.RegisterManager;

/**
 * Registration page 0: the student type, 理科 = 1 and 文科 = 2.
 */
public class IFirstFragment extends Fragment implements View.OnClickListener {

	private RegisterManager mManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to any host other than IRegisterActivity makes this cast throw.
		mManager = ((IRegisterActivity) activity).getManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ifragment_first, container, false);
		v.findViewById(R.id.btn_science).setOnClickListener(this);
		v.findViewById(R.id.btn_arts).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons have this listener, so no other view id reaches this switch.
		switch (v.getId()) {
		case R.id.btn_science:
			mManager.onClickStudentType(1);
			break;
		case R.id.btn_arts:
			mManager.onClickStudentType(2);
			break;
		}
	}
}
