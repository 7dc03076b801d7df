/*
 * Shows the student's list of chosen colleges, loaded by a background task, with a checkbox on
 * each row for comparing or removing schools. The load task fills colleges and resets the
 * adapter's selection flags. The adapter binds each row and keeps those flags in a
 * SparseBooleanArray keyed by list index. Checkbox clicks adjust clickCount, which shows or hides
 * the compare/delete bar. Compare opens SchoolCompareActivity only when exactly two rows are
 * checked. Delete removes the checked rows locally, adds their number to the stored remaincount,
 * then posts the removal from a thread whose reply is handled by mHandler.
 */
package com.fennelin.sdx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.httpclient.core.HttpRequestException;
import com.fennelin.sdx.R;
import com.fennelin.sdx.bean.BackCollegeRecommendBean.CollegeRecommendBean;
import com.fennelin.sdx.cache.SharedPreferenceHelper;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.net.FennelinAsyncTask;
import com.fennelin.sdx.net.FennelinNetLib;
import com.fennelin.sdx.service.NetService;
import com.fennelin.sdx.utils.AlertDialogUtils;
import com.fennelin.sdx.utils.StringUtils;
import com.fennelin.sdx.view.ProbabilityView;
import com.fennelin.users.analysis.DataCollect;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IWantApplyActivity extends IBaseActivity implements View.OnClickListener {
	private LinearLayout compare_school, delete_school, ll_contrast;
	private Button bn_header;
	private View headerView;
	private ListView listColleges;
	private ProgressDialog pd;
	private ImageView ibtnLeft;
	private ImageButton ibtnRight;
	private TextView tvTitle;
	private WantApplyAdapter adapter;
	private TextView tvHeader;

	private String student_id,phone_sign;

	/**
	 * Preference store named "iswanshan". Its "remaincount" value is read when a row is opened and
	 * raised when schools are deleted, and it must parse as an integer.
	 */
	private SharedPreferenceHelper instance;
	
	/**
	 * colleges stays null until the load task succeeds, and the adapter reports zero rows until
	 * then. Its indices match the adapter's selection keys and the row positions.
	 */
	private ArrayList<CollegeRecommendBean> colleges,selectedColleges;
	private CollegeRecommendBean coll;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iactivity_want_apply);

		instance = SharedPreferenceHelper.instance(getApplicationContext(),
				"iswanshan");

		findViewId();
		// The dialog is shown before initlayout starts the load task and is cancelled in
		// onPostExecute. Touching outside it also dismisses it.
		pd = ProgressDialog.show(this, null, "正在玩命加载中...");
		pd.setCanceledOnTouchOutside(true);
		pd.show();
		initlayout();

	}


	/**
	 * Sends the removed schools to the server on a new thread. The result goes back to mHandler as
	 * message 651 so it is handled on the UI thread. On any exception a toast says so, and the
	 * rows already removed from the list stay removed.
	 */
	public void deleteSchools(final HashMap<String, String> schIds) {
		new Thread() {
			public void run() {
				try {
					Map<String, String> param = new HashMap<String, String>();
					param.put("phone_sign", UniversityApplication.IMEI);
					param.put("student_id", UniversityApplication.sStudentID);

					param.put("schools", StringUtils.getStrHashMap(schIds)
							.toString());
					
					String url = "http://api.example/api/index.php?r=studentPlan/delete";
					
					byte[] result = NetService.sendPostRequest(url, param,
							"utf-8");
					String resultStr = new String(result);
					
					mHandler.obtainMessage(651, resultStr).sendToTarget();
				} catch (Exception e) {
					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "亲，怎么没网啦？",
									Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}
			}
		}.start();			
	}
	
	// 所选择的高校个数
		private int clickCount = 0;
		/**
		 * Callback the row checkboxes use to keep clickCount in step with the number of checked
		 * rows. The bar ll_contrast is visible only while that count is non-zero.
		 */
		interface SetItemCount{
			void setOnCount(boolean isChecked);
		}
		SetItemCount setItemCount = new SetItemCount() {			
			@Override
			public void setOnCount(boolean isChecked) {
				// isChecked is the flag read after the change listener has stored the new state,
				// so a check adds one and an uncheck subtracts one. For example, checking two rows
				// and then unchecking one leaves 1, and the bar stays shown.
				if(isChecked) {					
					clickCount++;
				} else {					
					clickCount--;
				}
				if(clickCount != 0) {					
					ll_contrast.setVisibility(View.VISIBLE);
					
				} else {
					ll_contrast.setVisibility(View.GONE);
				}
			}
		};

	
	/**
	 * Runs on the main thread and handles only message 651 from deleteSchools; other messages are
	 * ignored. A reply whose status is not "true" only goes unlogged, and the rows already deleted
	 * locally are not restored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int sign = msg.what;
			String rj = (String) msg.obj;
			
			if (sign == 651) {
				try {
					JSONObject jsobj = new JSONObject(rj);
					String status = jsobj.optString("status");

					if (status.equals("true")) {
						//成功
						Log.e("delete school status", "delete success!");
					}

				} catch (Exception e) {
					// Reached when the reply body is not valid JSON.
					Toast.makeText(getApplicationContext(), "sorry,Array length error",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	};

	private void findViewId() {
		// The header view comes from a separate layout, so its button and text are looked up in
		// headerView rather than in the activity.
		headerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.iheader_recommend, null);
		ibtnLeft = (ImageView) findViewById(R.id.ibtn_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		compare_school = (LinearLayout) findViewById(R.id.compare_school);
		delete_school = (LinearLayout) findViewById(R.id.delete_school);
		bn_header = (Button) headerView.findViewById(R.id.bn_header);
		
		ll_contrast = (LinearLayout) findViewById(R.id.ll_contrast);
		
		tvHeader = (TextView) headerView.findViewById(R.id.tv_header);
		listColleges = (ListView) findViewById(R.id.list_colleges);
		ibtnRight = (ImageButton) findViewById(R.id.ibtn_right);
		
		// The compare/delete bar starts hidden until a checkbox is ticked.
		ll_contrast.setVisibility(View.GONE);
		bn_header.setVisibility(View.GONE);
		ibtnRight.setVisibility(View.GONE);
		compare_school.setOnClickListener(this);
		delete_school.setOnClickListener(this);
		ibtnLeft.setOnClickListener(this);
	}

	/**
	 * length is the number of loaded colleges. At two or more, the header states the two-school
	 * compare limit; otherwise it urges the user to pick more.
	 */
	private void setHeaderText(int length) {
		if (length >= 2) {
			int length1 = 7;
			int length2 = length1 + 1;
			String str = "对比最多可选 2 所高校："; // 对比最多可选2所高校；
			SpannableStringBuilder b = new SpannableStringBuilder(str);
			ForegroundColorSpan wc = new ForegroundColorSpan(
					Color.RED);
			// The span covers index 7 up to 8, the single character after the space, which is the
			// digit 2, so only that digit turns red.
			b.setSpan(wc, length1, length2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvHeader.setText(b);
		} else{
			tvHeader.setText("你想报的大学有点少，快去挑选吧!");
		}
		
		
	}

	private void initlayout() {
		tvTitle.setText("我想报这里");
		// Starts with the "too few" text; the real count is applied after loading.
		setHeaderText(0);

		ibtnLeft.setImageResource(R.drawable.ic_back_normal);
		
		// The header is added before setAdapter, which older ListView releases require. ListView
		// offsets positions past the header, so the adapter still sees index 0 as the first
		// college.
		listColleges.addHeaderView(headerView);

		adapter = new WantApplyAdapter();
		listColleges.setAdapter(adapter);

		CollegeWantApplyTask task = new CollegeWantApplyTask(this);
		task.execute("");
	}

	private class CollegeWantApplyTask extends		// 访问网络
			FennelinAsyncTask<String, String, ArrayList<CollegeRecommendBean>> {
		public CollegeWantApplyTask(Activity context) {
			super(context, null, true, false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ArrayList<CollegeRecommendBean> doInBackground(
				String... arg0) {
			ArrayList<CollegeRecommendBean> tempList = null;
			try {
				tempList = FennelinNetLib.getInstance(getApplicationContext()).getCollegeWantApply();
			} catch (HttpRequestException e) {
				e.printStackTrace();
				// Setting the task's exception field makes onPostExecute skip the update. tempList
				// stays null, so the list remains empty.
				exception = getResources().getString(R.string.e_net_error);
			} catch (JSONException e) {
				e.printStackTrace();
				exception = getResources().getString(R.string.e_json);
			}

			return tempList;			// 返回一个集合
		}

		@Override
		protected void onPostExecute(ArrayList<CollegeRecommendBean> collegesList) {
			super.onPostExecute(collegesList);
			if(pd.isShowing())
				pd.cancel();

			if (exception == null) {
				if (collegesList != null) {
					IWantApplyActivity.this.colleges = collegesList;
					
					setHeaderText(colleges.size());
					// The flags are rebuilt before the refresh so getView finds an entry for every
					// row.
					adapter.initBoxData();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.compare_school: // 对比高校，对比成功
			// Only the first two checked indices are stored, but count keeps rising, so three
			// checks fail the test below. For example, rows 1 and 4 checked give schs {1, 4} and
			// count 2.
			int[] schs = new int[2];
			int count = 0;
			SparseBooleanArray checked = adapter.getIsSelected();
			if (checked != null) {
				// initBoxData put the keys as 0..n-1, so size() equals the row count and i is both
				// the key and the row index.
				for (int i = 0; i < checked.size(); i++) {
					if (checked.get(i)) {
						if (++count <= 2) {
							schs[count - 1] = i;
						}
					}
				}
			}

			if (count == 2) {
				Intent intent = new Intent(this,
						SchoolCompareActivity.class);
				intent.putExtra("SCHOOLS_COMPARE_LIST", colleges);
				intent.putExtra("SCHOOLS_COMPARE_POSITION", schs);
				startActivity(intent);
			} else {
				showShortToast("您所选择的高校应为2个");
			}

			break;
		case R.id.delete_school: // 删除高校

			
			// Maps each checked row index, as a string, to that school's id, as a string; this map
			// is what deleteSchools sends.
			HashMap<String, String> schIds = new HashMap<String, String>();
			SparseBooleanArray selected = adapter.getIsSelected();
			selectedColleges = new ArrayList<CollegeRecommendBean>();
			if(selected != null && selected.size() > 0) {	
				
				for(int i = 0; i < selected.size(); i++) {	
					if (selected.get(i)) {
						CollegeRecommendBean coll = colleges.get(i);
						schIds.put(i+"", coll.school_id+"");
						selectedColleges.add(coll);
					}
				}
				// Removes every checked bean in one call, so indices don't shift during the loop.
				// The flags are then rebuilt, all false, for the shorter list, so old indices
				// can't mark rows that moved up.
				colleges.removeAll(selectedColleges);
				adapter.notifyDataSetChanged();
				adapter.initBoxData();
				
				// 删除选定校后，点清空后，让其隐藏
				clickCount = 0;
				// The counter is reset to match the all-false flags; otherwise the next tick would
				// count on from the old total.
				ll_contrast.setVisibility(View.GONE);
				// The deleted schools go back to the allowance: a stored "3" with two schools
				// removed becomes "5".
				int remaincount = Integer.valueOf(instance.getValue("remaincount"));
				remaincount += selectedColleges.size();
				instance.putValue("remaincount", remaincount + "");
				
				// The server call comes after the local change, so the list updates even if the
				// request fails.
				deleteSchools(schIds);
			}

			break;
		case R.id.ibtn_left:
			finish();
			break;
		default:
			break;
		}

	}

	public class WantApplyAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		/**
		 * Checked state per row, keyed by index into colleges. It is null until initBoxData runs,
		 * which onClick checks for.
		 */
		private SparseBooleanArray isSelected;

		public void initBoxData() {
			isSelected = new SparseBooleanArray();

			for (int i = 0; i < colleges.size(); i++) {
				isSelected.put(i, false);
			}
		}

		@Override
		public int getCount() {
			return colleges != null ? colleges.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup arg2) {
			final ViewHolder h;

			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (v == null) {
				v = inflater.inflate(R.layout.iitem_want_apply, null);
				h = new ViewHolder();

				h.rl1 = (RelativeLayout) v.findViewById(R.id.rl1);

				h.tvName = (TextView) v.findViewById(R.id.tv_name);
				h.iv211 = (ImageView) v.findViewById(R.id.iv_211);
				h.iv985 = (ImageView) v.findViewById(R.id.iv_985);
				h.iv_underclass = (ImageView) v.findViewById(R.id.iv_undergclass); // 批次
				h.iv_moe = (ImageView) v.findViewById(R.id.iv_moe); // 属性
				h.tvScore = (TextView) v.findViewById(R.id.tv_score);
				h.tv_estimate = (TextView) v.findViewById(R.id.tv_estimate); // 几率
				h.probabilityView = (ProbabilityView) v.findViewById(R.id.probability);
				h.cBox = (CheckBox)v.findViewById(R.id.check);
				
				v.setTag(h);
			} else {
				h = (ViewHolder) v.getTag();
			}

			final CollegeRecommendBean temp = colleges.get(pos);
			h.tvName.setText(temp.school_name);

			// Batch codes 1, 2 and 3 have their own icons, 6 and 7 share one, and 4, 5, 8 and 9
			// share another. For any other code, no background is set here.
			int batchCode = temp.batch_id;
			if(batchCode == 1)
			{	
				h.iv_underclass.setBackgroundResource(R.drawable.ic_b1);
			}						
			if(batchCode == 2){
				h.iv_underclass.setBackgroundResource(R.drawable.ic_b2);
			}
			if(batchCode == 3){
				h.iv_underclass.setBackgroundResource(R.drawable.ic_b3);
			}						
			if(batchCode == 6||batchCode == 7) {
				h.iv_underclass.setBackgroundResource(R.drawable.ic_b);
			}
			if(batchCode == 5 || batchCode == 8 || batchCode == 9 || batchCode == 4) {
				h.iv_underclass.setBackgroundResource(R.drawable.ic_zk);
			}
			
			// Any affiliation other than the first two named ones, including the third, gets the
			// same icon.
			String pro = temp.subjection;
			if (pro.equals("教育部")) {
				h.iv_moe.setBackgroundResource(R.drawable.ic_jybzs);	
			} else if (pro.equals("其他中央部委")) {
				h.iv_moe.setBackgroundResource(R.drawable.ic_bws);
			} else if (pro.equals("地方所属")) {
				h.iv_moe.setBackgroundResource(R.drawable.ic_dfs);
			} else {
				h.iv_moe.setBackgroundResource(R.drawable.ic_dfs);
			}

			if (temp.is_211 == 1) {
				h.iv211.setVisibility(View.VISIBLE);
			} else {
				h.iv211.setVisibility(View.GONE);
			}

			if (temp.is_985 == 1) {
				h.iv985.setVisibility(View.VISIBLE);
			}else {
				h.iv985.setVisibility(View.GONE);
			}

			// The checks run in order, and later ones overwrite earlier text. For example, 600 and
			// 580 give an average of 590 (integer division, so 601 and 600 give 600). A last year
			// of 600 with a year before of 0 shows the year before as 无, and both at 0 ends on the
			// all-无 text.
			if (temp.before_last_year_score > 0
					&& temp.last_year_score > 0) {
				int avgScore = (temp.before_last_year_score + temp.last_year_score) / 2;
						h.tvScore.setText("去年:" + temp.last_year_score
								+ "分  前年:" + temp.before_last_year_score
								+ "分  平均分:" + avgScore + "分");
			} 
			if (temp.before_last_year_score == 0) {
				h.tvScore.setText("去年:" + temp.last_year_score
						+ "分  前年:无  平均分:无");

			}
			if (temp.last_year_score == 0) {
				h.tvScore.setText("去年:无  前年:"
						+ temp.before_last_year_score + "分  平均分:无");

			}
			if (temp.last_year_score == 0
					&& temp.before_last_year_score == 0) {
				h.tvScore.setText("去年:无  前年:无  平均分:无");

			}

			// success_grade picks the colour: 1 green, 2 light green, 3 red. For any other grade
			// the percentage text is not set.
			h.probabilityView.setProbability(temp.success_grade);			
			int s_g = temp.success_grade;

			if (s_g == 1) {
				h.tv_estimate.setText(temp.probability + "%");
				h.tv_estimate.setTextColor(Color.parseColor("#54D0B7"));// 绿色
			} else if ((s_g == 2)) {
				h.tv_estimate.setText(temp.probability + "%");
				h.tv_estimate.setTextColor(Color.parseColor("#B6E2C4"));// 浅绿色
			} else if (s_g == 3) {
				h.tv_estimate.setText(temp.probability + "%");
				h.tv_estimate.setTextColor(Color.parseColor("#F67F79"));	// 红色
			}
			
			
			
			// The listeners are rebound on every getView so they capture the current pos of this
			// possibly recycled row. The click listener fires after the checkbox has toggled and
			// the change listener has stored the new flag, so setOnCount receives the new state.
			h.cBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setItemCount.setOnCount(isSelected.get(pos));
				}
			});			
			// This listener is set before setChecked below, so restoring the state writes to this
			// row's pos and not to the pos a recycled view had before.
			h.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isSelected.put(pos,isChecked);
				}
			});

			h.cBox.setChecked(isSelected.get(pos));
			

			// Opens the detail screen with the school id as a string and the stored remaincount
			// parsed to an Integer.
			h.rl1.setOnClickListener(new View.OnClickListener() { // 跳到高校详情

						@Override
						public void onClick(View v) {
							coll = colleges.get(pos);
							int school_Id = coll.school_id;
							Intent skipIn = new Intent(inflater.getContext(),
									SchoolDetailsActivity.class);
							skipIn.putExtra("school_Id", school_Id+"");
							skipIn.putExtra("schoolName", temp.school_name);
							skipIn.putExtra(
									"remain_count",
									Integer.valueOf(instance
											.getValue("remaincount")));

							startActivity(skipIn);
						}
					});
			
			h.probabilityView.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					AlertDialogUtils.showAlgorithmDialog(IWantApplyActivity.this);	
				}
			});

			return v;
		}

		/**
		 * Caches a row's child views so getView skips repeated lookups on recycled rows.
		 */
		public class ViewHolder {

			RelativeLayout rl1;
			ImageView iv211;
			ImageView iv985;
			ImageView iv_moe, iv_underclass;
			TextView tvName, tvScore, tvRecruit, tv_estimate;
			ProbabilityView probabilityView;
			CheckBox cBox;
		}

		public SparseBooleanArray getIsSelected() {
			return isSelected;
		}
	}

	/**
	 * Pauses and resumes both analytics sessions along with the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DataCollect.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DataCollect.onResume(this);
	}

}
