/*
 * Fills three spinners from UniversityApplication's static label arrays. On search it turns each
 * selected label into its numeric code through the matching static map. It then passes those codes
 * and the typed name to the result screen as extras.
 */
package com.fennelin.sdx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennelin.sdx.R;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.constant.IntentParams;

/**
 * Filter picker: province, school type, nature and a school name, searched in
 * FilterResultActivity_Branch.
 */
public class RecommendSelectActivity_Branch extends Activity implements View.OnClickListener {

	private Spinner spProvince, spSchoolType, spNature;
	private EditText etName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_select);
		// The arrays set the spinner rows and their order; every label in them must also be a key
		// of the map that onClick uses for the same spinner.
		spProvince = initSpinner(R.id.sp_province, UniversityApplication.mProvince);
		spSchoolType = initSpinner(R.id.sp_school_type, UniversityApplication.mSchoolType);
		spNature = initSpinner(R.id.sp_nature, UniversityApplication.mNature);
		etName = (EditText) findViewById(R.id.et_school_name);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	/**
	 * Uses the platform's simple spinner row and drop-down layouts, so each item is shown by its
	 * string text.
	 */
	private Spinner initSpinner(int id, String[] items) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_search:
			Intent intent = new Intent(this, FilterResultActivity_Branch.class);
			// The (int) cast unboxes the mapped value, so the selected label must have an entry in
			// the map; the extra then carries that code as a plain int.
			intent.putExtra(IntentParams.SchoolFilter.PROVINCE,
					(int) UniversityApplication.mProvinceMap.get(spProvince.getSelectedItem()));
			intent.putExtra(IntentParams.SchoolFilter.SCHOOL_TYPE,
					(int) UniversityApplication.mSchoolTypeMap.get(spSchoolType.getSelectedItem()));
			intent.putExtra(IntentParams.SchoolFilter.NATURE,
					(int) UniversityApplication.mNatureMap.get(spNature.getSelectedItem()));
			// The name goes out exactly as typed, possibly empty, with no trimming here.
			intent.putExtra(IntentParams.SchoolFilter.CUSTOM_FILTER, etName.getText().toString());
			startActivity(intent);
			break;
		}
	}
}
