/*
 * Pushes the score to the shared RegisterManager after every edit, so the manager always holds the
 * field's latest value.
 */
package com.fennelin.sdx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennelin.sdx.R;
import com.fennelin.sdx.activity.IRegisterActivity;
import com.fennelin.sdx.manager.RegisterManager;

/**
 * Registration page 3: the predicted score, 0 while the field holds no number.
 */
public class IFifthFragment extends Fragment implements TextWatcher {

	private RegisterManager mManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be IRegisterActivity or this cast throws; all registration pages share the
		// manager it returns.
		mManager = ((IRegisterActivity) activity).getManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ifragment_fifth, container, false);
		((EditText) v.findViewById(R.id.et_score)).addTextChangedListener(this);
		return v;
	}

	/**
	 * This callback and onTextChanged are empty only because TextWatcher requires them.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int score;
		try {
			// Example: typing "6" then "5" sends 6 and then 65; clearing the field, or entering a
			// number too large for int, sends 0.
			score = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			score = 0;
		}
		mManager.setScore(score);
	}
}
