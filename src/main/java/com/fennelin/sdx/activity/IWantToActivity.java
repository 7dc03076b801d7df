/*
 * Lets a student choose one of a school's specialties and submit an application for it, while
 * showing how many applications remain. onCreate reads the student id and a stored remaining count
 * from the preference store, then starts two worker threads. One fetches the remaining count by
 * student id, and the other fetches the specialty list for the school id carried in the launching
 * intent. Both replies come back to mHandler on the main thread, which fills strProNames,
 * specialtyList, specId and remain_Count. The submit button posts the school id and specId, and a
 * true status shows a success dialog whose dismissal closes the screen.
 */
package com.fennelin.sdx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.BaseActivity;
import com.fennelin.sdx.R;
import com.fennelin.sdx.bean.IWishEntry;
import com.fennelin.sdx.bean.ImportantSpecialty;
import com.fennelin.sdx.bean.SpecialtyEntry;
import com.fennelin.sdx.cache.SharedPreferenceHelper;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.service.NetConnection;
import com.fennelin.sdx.service.NetService;
import com.fennelin.sdx.utils.AlertDialogUtils;
import com.fennelin.sdx.utils.JsonUtils;
import com.fennelin.users.analysis.DataCollect;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for applying to one school with one specialty. Three background requests report back
 * through mHandler: 650 carries the remaining count, 651 the submit result and 652 the school's
 * specialty list; 22 says that a request failed.
 */
public class IWantToActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * These views are bound in initview, which must run after setContentView and before
	 * getExtIntent writes the school name.
	 */
	TextView specialty_name;
	TextView school_name;
	TextView remainCount;

	ImageButton specialtySel;
	Button submitBn;
	String remain_Count;

	/**
	 * Names shown by the specialty picker, in specialtyList order. The array is null until the 652
	 * reply arrives, or holds a single "无" entry when the school has no specialties, and both
	 * signUpHere and the picker test for that placeholder.
	 */
	String[] strProNames;
	List<ImportantSpecialty> importspecs;
	List<IWishEntry> specialtySchoolList;

	List<SpecialtyEntry> specialtyList;
	SharedPreferenceHelper instance;
	String phone_sign;
	String student_id;

	/**
	 * Raw school id string taken from the IwantId extra. specId is the id of the specialty
	 * currently shown, first set from the list's first entry and then changed by the picker.
	 */
	String iwantId_school;
	String speciality_id;
	String school_Name;
	int specId;

	public void initview() {
		school_name = (TextView) findViewById(R.id.school_name);
		specialty_name = (TextView) findViewById(R.id.specialty_tv);
		remainCount = (TextView) findViewById(R.id.remain_tv);
		specialtySel = (ImageButton) findViewById(R.id.specialty_selbn);
		submitBn = (Button) findViewById(R.id.btn_start_mark);
		specialtySel.setOnClickListener(this);
		submitBn.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity has no title bar, which will take the place of android
		// offer titlebar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set our layout from R.layout.activity_i_want_to
		setContentView(R.layout.activity_i_want_to);
		// Named preference store holding values written elsewhere. student_id and remaincount read
		// from it may be null if they were never stored.
		instance = SharedPreferenceHelper
				.instance(getApplicationContext(), "iswanshan");
		phone_sign = instance.getValue("phone_sign");
		student_id = instance.getValue("student_id");

		initview();
		// the stored count stands until the 650 reply brings the server's
		remain_Count = instance.getValue("remaincount");
		remainCount.setText(remain_Count);
		// read the school from the intent and load its specialty list
		getExtIntent();
		// Integer.valueOf throws if student_id is missing or not numeric. The catch then swallows
		// it, no 650 message is sent and remain_Count keeps the stored count.
		new Thread() {
			public void run() {
				try {
					String remainReply = NetConnection
							.getDataByHttpClient("http://school.example/api/index.php?r="
									+ "studentPlan/queryDetail&student_id="
									+ Integer.valueOf(student_id));
					Log.e("", " dss " + remainReply);
					mHandler.obtainMessage(650, remainReply).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

		// This is the same view as submitBn, so this listener replaces the activity listener set
		// in initview, and clicks on it never reach onClick. It submits whatever specId holds at
		// tap time, which is 0 if the list has not loaded.
		findViewById(R.id.btn_start_mark).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						signUpHere(iwantId_school, specId);

					}
				});

		findViewById(R.id.info_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Created on the main thread while the activity is constructed, so it is bound to the main
	 * looper and every branch can touch views directly.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			
			int what = msg.what;

			String obj = (String) msg.obj;
			// One try covers every branch. A JSON parse error, an empty list hit by get(0) or a
			// null remain_Count all land in the catch, which shows the same toast and leaves
			// earlier fields as they were.
			try {
				if (what == 650) {
					JSONObject jObsurplus = new JSONObject(obj);
					final String surplus1 = jObsurplus.optString("surplus");

					// A surplus of "14" is taken directly from the top-level object. Any other
					// value, including an absent one (optString gives ""), is read from the first
					// entry of the parsed list instead.
					if (surplus1.equals("14")) {
						remain_Count = "14";
						remainCount.setText("14");
					}

					else {

						specialtySchoolList = JsonUtils
								.getSpecialtySchoolList(obj);

						remainCount.setText(specialtySchoolList.get(0)
								.getSurplus());

						remain_Count = specialtySchoolList.get(0).getSurplus();
					}

				}
				if (what == 651) {
					final JSONObject jsonObject = new JSONObject(obj);
					String status = jsonObject.optString("status");
					// Status is compared as text, so only the exact string "true" counts as
					// success, and anything else shows the already-applied toast.
					if (status.equals("true")) {
						// If the 650 reply never arrived, remain_Count is the stored count. With
						// "5" the dialog shows "4".
						int count = Integer.valueOf(remain_Count);
						int remainderCount = count - 1;
						AlertDialog dialog = AlertDialogUtils
								.showMarkSuccessDialog(
										IWantToActivity.this,
										Integer.toString(remainderCount));
						// Dismissal by any means finishes the activity, so the user returns to the
						// previous screen after a successful submission.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {

								IWantToActivity.this.finish();
							}
						});

						dialog.show();

					} else {
						Toast.makeText(getApplicationContext(), "已经报考过这里了",
								Toast.LENGTH_SHORT).show();
					}
				}

				// Sent with no object, so obj is null here and only this branch runs.
				if (what == 22) {
					Toast.makeText(getApplicationContext(), "亲，怎么没网啦？",
							Toast.LENGTH_SHORT).show();
				}

				if (what == 652) {
					Log.e("解析1", obj);
					specialtyList = JsonUtils.getSpecialtyList(obj);

					// Example: entries A with id 3 and B with id 7 give strProNames {A, B}, show A
					// and set specId to 3. Ids are parsed with Integer.valueOf, so a non-numeric
					// id falls into the catch.
					if (specialtyList != null && specialtyList.size() > 0) {

						strProNames = new String[specialtyList.size()];

						for (int i = 0; i < specialtyList.size(); i++) {

							strProNames[i] = specialtyList.get(i).getName();
						}
						specialty_name.setText(specialtyList.get(0).getName());
						specId = Integer.valueOf(specialtyList.get(0).getId());
					} else {
						 Log.e("pppppp","无");
						// The placeholder keeps strProNames non-empty, so the picker still shows
						// one row and strProNames[0] can be checked without an index error.
						strProNames = new String[1];
						strProNames[0] = "无";
						specialty_name.setText("无");
					}

				}
			} catch (Exception e) {

				Toast.makeText(getApplicationContext(),
						"sorry,Array length error", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};

	/**
	 * Runs the POST on a worker thread and reports through mHandler: 651 with the reply text, or
	 * 22 on any exception. The phone and student ids come from UniversityApplication, not from the
	 * values read in onCreate.
	 */
	public void signUpHere(final String schid, final int specialtyId) {
		// the specialty list may not have arrived yet
		if (strProNames != null && !strProNames[0].equals("无")) {
			new Thread() {
				public void run() {
					try {

						Map<String, String> params = new HashMap<String, String>();

						params.put("phone_sign",
								UniversityApplication.IMEI);
						params.put("student_id",
								UniversityApplication.sStudentID);
						params.put("school_id", (schid) + "");
						params.put("specialty_id", (specialtyId) + "");
						Log.e("rrrrssss", iwantId_school);
						byte[] data = NetService.sendPostRequest(
								"http://school.example/api/index.php?r="
										+ "studentPlan/saveSchool",
								params, "utf-8");
						String saveReply = new String(data);
						Log.i("ii", "ii  " + saveReply);
						mHandler.obtainMessage(651, saveReply).sendToTarget();
					} catch (Exception e) {
						mHandler.sendEmptyMessage(22);
						e.printStackTrace();
					}
				}

			}.start();

		} else {
			Toast.makeText(IWantToActivity.this, "亲，我只能帮你到这了",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Must run after initview, because it writes school_name. The request parses the school id
	 * first, and a missing or non-numeric id throws NumberFormatException, which the second catch
	 * swallows without a message and leaves strProNames null. Only an IOException reports 22.
	 */
	public void getExtIntent() {
		Intent intent = this.getIntent();
		iwantId_school = intent.getStringExtra("IwantId");
		school_Name = intent.getStringExtra("schoolName");

		school_name.setText(school_Name);
		new Thread() {
			public void run() {
				try {
					int schoolId = Integer.valueOf(iwantId_school);

					String specialtyReply = NetConnection
							.getDataByHttpClient("http://school.example/api/index.php?r="
									+ "specialty/query&school_id=" + schoolId);
					mHandler.obtainMessage(652, specialtyReply).sendToTarget();

				} catch (IOException e) {
					mHandler.sendEmptyMessage(22);
					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Only the picker button reaches here, because the submit button's listener was replaced
		// in onCreate.
		switch (v.getId()) {
		case R.id.specialty_selbn:
			AlertDialog dialog = new AlertDialog.Builder(IWantToActivity.this)
					.setItems(strProNames, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							specialty_name.setText(strProNames[which]);
							if (!strProNames[which].equals("无")) {
								// look up the id of the chosen specialty by its name
								for (int i = 0; i < specialtyList.size(); i++) {

									if (specialtyList.get(i)
											.getName()
											.equals(strProNames[which])) {

										specId = Integer
												.valueOf(specialtyList
														.get(i)
														.getId());
									}
								}
							}
						}
					}).create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session calls, paired with the ones in onResume.
		MobclickAgent.onPause(this);
		DataCollect.onPause(this);
	}

	/**
	 * Overrides the activity callback without an annotation. The two analytics calls mirror
	 * onPause, so each pause closes the session opened here.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DataCollect.onResume(this);
	}
}
