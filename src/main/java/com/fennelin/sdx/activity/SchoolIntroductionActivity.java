/*
 * Shows one school's introduction page. The ids from the launching intent go into a detail request
 * that runs on a worker thread. The response comes back through a main-thread Handler, which
 * parses it into the Introduce field and fills the header, five collapsible text sections, up to
 * eight specialty rows and the logo. onCreate must run initView, then initToggles, then getData,
 * because the later steps use the views that initView looks up. Introduce stays null until a
 * response is parsed, so the link clicks check it before opening a browser or the weibo screen.
 */
package com.fennelin.sdx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.sdx.bean.RecommendInfo;
import com.fennelin.sdx.bean.SchoolIntroduce;
import com.fennelin.sdx.bean.SpecialtyInfo;
import com.fennelin.sdx.cache.SharedPreferenceHelper;
import com.fennelin.sdx.commend.SchoolTwitterActivity;
import com.fennelin.sdx.service.NetService;
import com.fennelin.sdx.utils.JsonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//学校首页介绍   
public class SchoolIntroductionActivity extends Activity implements
		View.OnClickListener {

	/**
	 * These five sections are filled by init and shown collapsed to one ellipsized line until
	 * their look toggle is tapped.
	 */
	private TextView accommodation; // 住宿条件
	private TextView base_station; // 基站
	private TextView scholarship; // 奖助学金
	private TextView job_info; // 就业信息
	private TextView school_profile; // 学校简介

	TextView school_name; // 学校名称
	TextView school_nature; // 学校性质
	TextView school_subjection_true; // 学校所属
	TextView school_cityname_true; // 城市名
	ImageView school_go;
	ImageView school_logo; // 学校校徽
	TextView school_catagory_true; // 学校所属类别
	TextView school_phone_true; // 学校电话

	/**
	 * Read from the "induce" extra and sent as school_id in the detail request.
	 */
	String schoolId; // 学校Id
	String phone; // 手机标识 phone_sign
	/**
	 * Read from the "id" extra and sent as student_id in the detail request.
	 */
	String studentId; // 用户
	/**
	 * Null until the handler parses a response; onClick uses it to tell whether data has arrived.
	 */
	SchoolIntroduce Introduce; // 获取学校介绍的类
	SpecialtyInfo spInfos; // 获取学校专业
	RecommendInfo recomm; // 获取学校推荐
	SharedPreferenceHelper instance;
	/**
	 * Shown and hidden together by the look6 toggle.
	 */
	LinearLayout yin1, yin2, yin3; // 学校推荐 3个模块按钮的隐藏展开
	/**
	 * look1 to look5 control the five text sections in the order profile, accommodation, base
	 * station, scholarship, job info; look6 controls the yin rows.
	 */
	LinearLayout look1, look2, look3, look4, look5, look6;
	/**
	 * Wrapper for each text section, hidden by init when that section's text is empty; all1 pairs
	 * with the profile and all5 with job info.
	 */
	LinearLayout all1, all2, all3, all4, all5;
	/**
	 * t1 to t6 are the label views inside look1 to look6, switched between the expand and collapse
	 * captions.
	 */
	TextView lookall_text, t1, t2, t3, t4, t5, t6;
	private ProgressDialog pd;
	/**
	 * Each pair is the expand arrow and, with the s suffix, the collapse arrow of the matching
	 * look container.
	 */
	ImageView school_look_all1, school_look_all1s;
	ImageView school_look_all2, school_look_all2s;
	ImageView school_look_all3, school_look_all3s;
	ImageView school_look_all4, school_look_all4s;
	ImageView school_look_all5, school_look_all5s;
	ImageView school_look_all6, school_look_all6s;
	// 以下是网址的4个TextView
	TextView school_http;
	TextView school_baike;
	TextView school_tieba;
	TextView school_twitter;

	// 以下都是专业推荐的TextView
	TextView level1, category1, name1;
	TextView level2, category2, name2;
	TextView level3, category3, name3;
	TextView level4, category4, name4;
	TextView level5, category5, name5;
	TextView level6, category6, name6;
	TextView level7, category7, name7;
	TextView level8, category8, name8;

	private ImageView school_overview_back;
	/**
	 * The worker thread posts this code with the response text. Its failure path sends 22 instead,
	 * for which the handler shows the no-network toast.
	 */
	public static final int HANDLER_SCHOOLDETAILS = 0x258;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_jianjie);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// All three values come from the launching intent's extras; the first two are sent in the
		// request that MyThread builds.
		schoolId = bundle.getString("induce");
		studentId = bundle.getString("id");
		phone = bundle.getString("phone");
		Log.e("schoolid=", schoolId);

		initView();
		initToggles();
		getData();
	}

	// View的点击事件
	public void initToggles() {
		// Collapsed means single line with an end ellipsis. Expanding clears the ellipsis before
		// turning off single-line mode so the whole text shows. Each arrow pair swaps so only one
		// arrow is visible at a time. Each toggle keeps its own flag: true while its section is
		// collapsed.
		look1.setOnClickListener(new View.OnClickListener() {

			// Created once per listener, so each section remembers its own state across taps and
			// starts as collapsed.
			Boolean flag = true;

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				if (flag) {
					flag = false;
					school_profile.setEllipsize(null);
					// Receives the value just stored, so this call turns single-line mode off when
					// expanding and back on when collapsing.
					school_profile.setSingleLine(flag);
					t1.setText("收起");
					school_look_all1.setVisibility(View.GONE);
					school_look_all1s.setVisibility(View.VISIBLE);

				} else {
					flag = true;
					// Setting the end ellipsis back before single-line mode returns restores the
					// collapsed one-line look.
					school_profile.setEllipsize(TextUtils.TruncateAt.END);
					school_profile.setSingleLine(flag);
					t1.setText("查看全部");
					school_look_all1s.setVisibility(View.GONE);
					school_look_all1.setVisibility(View.VISIBLE);
				}
			}
		});
		look2.setOnClickListener(new View.OnClickListener() {

			Boolean flag = true;

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				if (flag) {
					flag = false;
					accommodation.setEllipsize(null);
					accommodation.setSingleLine(flag);
					t2.setText("收起");
					school_look_all2.setVisibility(View.GONE);
					school_look_all2s.setVisibility(View.VISIBLE);

				} else {
					flag = true;
					accommodation.setEllipsize(TextUtils.TruncateAt.END);
					accommodation.setSingleLine(flag);
					t2.setText("查看全部");
					school_look_all2s.setVisibility(View.GONE);
					school_look_all2.setVisibility(View.VISIBLE);
				}
			}
		});
		look3.setOnClickListener(new View.OnClickListener() {

			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					base_station.setEllipsize(null);
					base_station.setSingleLine(flag);
					t3.setText("收起");
					school_look_all3.setVisibility(View.GONE);
					school_look_all3s.setVisibility(View.VISIBLE);

				} else {
					flag = true;
					base_station.setEllipsize(TextUtils.TruncateAt.END);
					base_station.setSingleLine(flag);
					t3.setText("查看全部");
					school_look_all3s.setVisibility(View.GONE);
					school_look_all3.setVisibility(View.VISIBLE);
				}
			}
		});
		look4.setOnClickListener(new View.OnClickListener() {

			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					scholarship.setEllipsize(null);
					scholarship.setSingleLine(flag);
					t4.setText("收起");
					school_look_all4.setVisibility(View.GONE);
					school_look_all4s.setVisibility(View.VISIBLE);

				} else {
					flag = true;
					scholarship.setEllipsize(TextUtils.TruncateAt.END);
					scholarship.setSingleLine(flag);
					t4.setText("查看全部");
					school_look_all4s.setVisibility(View.GONE);
					school_look_all4.setVisibility(View.VISIBLE);
				}
			}
		});
		look5.setOnClickListener(new View.OnClickListener() {

			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					job_info.setEllipsize(null);
					job_info.setSingleLine(flag);
					t5.setText("收起");
					school_look_all5.setVisibility(View.GONE);
					school_look_all5s.setVisibility(View.VISIBLE);

				} else {
					flag = true;
					job_info.setEllipsize(TextUtils.TruncateAt.END);
					job_info.setSingleLine(flag);
					t5.setText("查看全部");
					school_look_all5s.setVisibility(View.GONE);
					school_look_all5.setVisibility(View.VISIBLE);
				}
			}
		});
		// 学校推荐
		look6.setOnClickListener(new View.OnClickListener() {

			Boolean flag = true;

			@Override
			public void onClick(View v) {
				// Unlike the text toggles, this one changes visibility instead of line mode: the
				// three yin rows go from GONE to VISIBLE and back.
				if (flag) {
					flag = false;
					yin1.setVisibility(View.VISIBLE);
					yin2.setVisibility(View.VISIBLE);
					yin3.setVisibility(View.VISIBLE);
					t6.setText("收起");
					school_look_all6.setVisibility(View.GONE);
					school_look_all6s.setVisibility(View.VISIBLE);
				} else {
					flag = true;
					yin1.setVisibility(View.GONE);
					yin2.setVisibility(View.GONE);
					yin3.setVisibility(View.GONE);
					t6.setText("查看全部");
					school_look_all6s.setVisibility(View.GONE);
					school_look_all6.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// 布局
	public void initView() {
		// Must run before initToggles and before any data arrives, since both use the fields
		// assigned here.
		school_overview_back = (ImageView) findViewById(R.id.school_overview_back);
		// The back arrow and the four link views share the activity's onClick, which tells them
		// apart by view id.
		school_overview_back.setOnClickListener(this);
		school_go = (ImageView) findViewById(R.id.school_overview_go);
		// Hidden from the start and not shown again anywhere in this class.
		school_go.setVisibility(View.GONE);
		lookall_text = (TextView) findViewById(R.id.lookall_text);
		// 专业的TextView
		level1 = (TextView) findViewById(R.id.specialty_level1);
		level2 = (TextView) findViewById(R.id.specialty_level2);
		level3 = (TextView) findViewById(R.id.specialty_level3);
		level4 = (TextView) findViewById(R.id.specialty_level4);
		level5 = (TextView) findViewById(R.id.specialty_level5);
		level6 = (TextView) findViewById(R.id.specialty_level6);
		level7 = (TextView) findViewById(R.id.specialty_level7);
		level8 = (TextView) findViewById(R.id.specialty_level8);
		category1 = (TextView) findViewById(R.id.category1);
		category2 = (TextView) findViewById(R.id.category2);
		category3 = (TextView) findViewById(R.id.category3);
		category4 = (TextView) findViewById(R.id.category4);
		category5 = (TextView) findViewById(R.id.category5);
		category6 = (TextView) findViewById(R.id.category6);
		category7 = (TextView) findViewById(R.id.category7);
		category8 = (TextView) findViewById(R.id.category8);
		name1 = (TextView) findViewById(R.id.name1);
		name2 = (TextView) findViewById(R.id.name2);
		name3 = (TextView) findViewById(R.id.name3);
		name4 = (TextView) findViewById(R.id.name4);
		name5 = (TextView) findViewById(R.id.name5);
		name6 = (TextView) findViewById(R.id.name6);
		name7 = (TextView) findViewById(R.id.name7);
		name8 = (TextView) findViewById(R.id.name8);

		// 学校的介绍
		school_name = (TextView) findViewById(R.id.school_overview_name);
		school_logo = (ImageView) findViewById(R.id.school_emblem);
		school_nature = (TextView) findViewById(R.id.school_overview_type_true);
		school_subjection_true = (TextView) findViewById(R.id.school_overview_subjection_true);
		school_cityname_true = (TextView) findViewById(R.id.school_overview_cityname_true);
		school_catagory_true = (TextView) findViewById(R.id.school_overview_subject_true);
		school_phone_true = (TextView) findViewById(R.id.school_overview_phone_true);
		// 以下是4个TextView的网址点击
		school_http = (TextView) findViewById(R.id.school_http);
		school_http.setOnClickListener(this);
		school_baike = (TextView) findViewById(R.id.school_baike);
		school_baike.setOnClickListener(this);
		school_tieba = (TextView) findViewById(R.id.school_tieba);
		school_tieba.setOnClickListener(this);
		school_twitter = (TextView) findViewById(R.id.school_twitter);
		school_twitter.setOnClickListener(this);

		accommodation = (TextView) findViewById(R.id.accommodation);
		base_station = (TextView) findViewById(R.id.base_station);
		scholarship = (TextView) findViewById(R.id.scholarship);
		job_info = (TextView) findViewById(R.id.job_info);
		school_profile = (TextView) findViewById(R.id.school_profile);

		yin1 = (LinearLayout) findViewById(R.id.yin1);
		yin2 = (LinearLayout) findViewById(R.id.yin2);
		yin3 = (LinearLayout) findViewById(R.id.yin3);

		look1 = (LinearLayout) findViewById(R.id.look1);
		look2 = (LinearLayout) findViewById(R.id.look2);
		look3 = (LinearLayout) findViewById(R.id.look3);
		look4 = (LinearLayout) findViewById(R.id.look4);
		look5 = (LinearLayout) findViewById(R.id.look5);
		look6 = (LinearLayout) findViewById(R.id.look6);
		all1 = (LinearLayout) findViewById(R.id.all1);
		all2 = (LinearLayout) findViewById(R.id.all2);
		all3 = (LinearLayout) findViewById(R.id.all3);
		all4 = (LinearLayout) findViewById(R.id.all4);
		all5 = (LinearLayout) findViewById(R.id.all5);
		// Each look container holds its own copies of lookall_text and the two arrow ids, so
		// lookups are scoped to the container; a lookup on the whole activity would return only
		// the first copy.
		t1 = (TextView) look1.findViewById(R.id.lookall_text);
		t2 = (TextView) look2.findViewById(R.id.lookall_text);
		t3 = (TextView) look3.findViewById(R.id.lookall_text);
		t4 = (TextView) look4.findViewById(R.id.lookall_text);
		t5 = (TextView) look5.findViewById(R.id.lookall_text);
		t6 = (TextView) look6.findViewById(R.id.lookall_text);

		school_look_all1 = (ImageView) look1.findViewById(R.id.scholl_look_all);
		school_look_all2 = (ImageView) look2.findViewById(R.id.scholl_look_all);
		school_look_all3 = (ImageView) look3.findViewById(R.id.scholl_look_all);
		school_look_all4 = (ImageView) look4.findViewById(R.id.scholl_look_all);
		school_look_all5 = (ImageView) look5.findViewById(R.id.scholl_look_all);
		school_look_all6 = (ImageView) look6.findViewById(R.id.scholl_look_all);

		school_look_all1s = (ImageView) look1.findViewById(R.id.scholl_look_all2);
		school_look_all2s = (ImageView) look2.findViewById(R.id.scholl_look_all2);
		school_look_all3s = (ImageView) look3.findViewById(R.id.scholl_look_all2);
		school_look_all4s = (ImageView) look4.findViewById(R.id.scholl_look_all2);
		school_look_all5s = (ImageView) look5.findViewById(R.id.scholl_look_all2);
		school_look_all6s = (ImageView) look6.findViewById(R.id.scholl_look_all2);

	}

	// 处理解析过来的json数据
	public void init(SchoolIntroduce introduce) {
		// Each text section follows the same pattern: an empty string hides its all container, and
		// the text is still set, prefixed by two full-width spaces as a paragraph indent. For
		// example, an empty accommodation hides all2 and leaves accommodation holding only the
		// indent.
		if (Introduce.getSchool_profile().equals("")) {
			all1.setVisibility(View.GONE);
		}
		school_profile.setText("　　" + Introduce.getSchool_profile());
		if (Introduce.getAccommodation().equals("")) {
			all2.setVisibility(View.GONE);
		}
		accommodation.setText("　　" + Introduce.getAccommodation());
		if (Introduce.getBase_station().equals("")) {
			all3.setVisibility(View.GONE);
		}
		base_station.setText("　　" + Introduce.getBase_station());
		if (Introduce.getScholarship().equals("")) {
			all4.setVisibility(View.GONE);
		}
		scholarship.setText("　　" + Introduce.getScholarship());
		if (Introduce.getJob_info().equals("")) {
			all5.setVisibility(View.GONE);
		}
		job_info.setText("　　" + Introduce.getJob_info());
		// The body reads the Introduce field, and the logo below uses the parameter; the handler
		// passes Introduce itself, so both refer to the same object.
		school_name.setText(Introduce.getName());
		school_nature.setText(Introduce.getSchool_nature());
		school_subjection_true.setText(Introduce.getSubjection());
		// An empty category shows a dash placeholder instead of a blank value.
		if (Introduce.getSchool_category().equals("")) {
			school_catagory_true.setText("   ---    ");
		} else
			school_catagory_true.setText(Introduce.getSchool_category());
		// A null telephone shows as "null".
		school_phone_true.setText("" + Introduce.getTelephone());
		school_cityname_true.setText(Introduce.getCity());

		// 专业
		TextView[] lv1 = { level1, category1, name1 };
		TextView[] lv2 = { level2, category2, name2 };
		TextView[] lv3 = { level3, category3, name3 };
		TextView[] lv4 = { level4, category4, name4 };
		TextView[] lv5 = { level5, category5, name5 };
		TextView[] lv6 = { level6, category6, name6 };
		TextView[] lv7 = { level7, category7, name7 };
		TextView[] lv8 = { level8, category8, name8 };

		List<SpecialtyInfo> spInfos = Introduce.getSpecialtyInfo();
		// Only indexes 0 to 7 are written. With ten specialties, rows 1 to 8 get the first eight
		// and the last two are skipped; with three, rows 4 to 8 keep whatever text the layout
		// gives them.
		for (int i = 0; i < spInfos.size(); i++) {
			SpecialtyInfo spinfo = spInfos.get(i);
			if (i == 0) {
				lv1[0].setText(spinfo.getSpecialty_level());
				lv1[1].setText(spinfo.getSpecialty_category());
				lv1[2].setText(spinfo.getName());
			} else if (i == 1) {
				lv2[0].setText(spinfo.getSpecialty_level());
				lv2[1].setText(spinfo.getSpecialty_category());
				lv2[2].setText(spinfo.getName());
			} else if (i == 2) {
				lv3[0].setText(spinfo.getSpecialty_level());
				lv3[1].setText(spinfo.getSpecialty_category());
				lv3[2].setText(spinfo.getName());
			} else if (i == 3) {
				lv4[0].setText(spinfo.getSpecialty_level());
				lv4[1].setText(spinfo.getSpecialty_category());
				lv4[2].setText(spinfo.getName());
			} else if (i == 4) {
				lv5[0].setText(spinfo.getSpecialty_level());
				lv5[1].setText(spinfo.getSpecialty_category());
				lv5[2].setText(spinfo.getName());
			} else if (i == 5) {
				lv6[0].setText(spinfo.getSpecialty_level());
				lv6[1].setText(spinfo.getSpecialty_category());
				lv6[2].setText(spinfo.getName());
			} else if (i == 6) {
				lv7[0].setText(spinfo.getSpecialty_level());
				lv7[1].setText(spinfo.getSpecialty_category());
				lv7[2].setText(spinfo.getName());
			} else if (i == 7) {
				lv8[0].setText(spinfo.getSpecialty_level());
				lv8[1].setText(spinfo.getSpecialty_category());
				lv8[2].setText(spinfo.getName());
			}

		}
		// Loads the logo URL into school_logo through the xUtils bitmap loader.
		BitmapUtils bu = new BitmapUtils(getApplicationContext());
		bu.display(school_logo, introduce.getLogo());
		bu.display(school_logo, introduce.getLogo(),
				new BitmapLoadCallBack<View>() {

					@SuppressLint("NewApi")
					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						// If the load fails, the fallback drawable is set as the view's
						// background.
						container.setBackground(getResources().getDrawable(
								R.drawable.normol));
					}

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
					}
				});

	}

	// 加载数据
	public void getData() {
		// The dialog opens before the worker starts, and the handler closes it on whichever
		// message arrives first, success or failure.
		pd = new ProgressDialog(SchoolIntroductionActivity.this);
		pd.setMessage("正在玩命加载中...");
		pd.show();
		// Opens the SharedPreferenceHelper for the "iswanshan" store and keeps it in the instance
		// field.
		instance = SharedPreferenceHelper.instance(getApplicationContext(),
				"iswanshan");
		// The request runs off the main thread; views are updated only later, when the handler
		// receives the result.
		new Thread(new MyThread()).start();
	}

	// 获取服务器端的数据
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the message code is checked, so a success, a failure or
			// any other code all end the loading state.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			int what = msg.what;
			String jsons = (String) msg.obj;
			Log.e("Handler schoolDetails2: " + what,"");
			switch (what) {
			case HANDLER_SCHOOLDETAILS:
				// A null parse result leaves the screen unfilled, and Introduce stays null, so the
				// link views keep showing the not-loaded toast.
				Introduce = JsonUtils.getIntroduceInfoList(jsons);
				if (Introduce != null) {
					init(Introduce);
				}

				break;
			// The failure code sent from MyThread's catch block.
			case 22:
				Toast.makeText(getApplicationContext(), "亲，怎么没网啦？", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public class MyThread implements Runnable {
		@Override
		public void run() {
			try {
				String initdata;
				String url = "http://school.example/api/index.php?r=schoolDetail/detailExtend&school_id="
						+ schoolId + "&student_id=" + studentId;

				byte[] data = NetService.sendPostRequest(url, null, "utf-8");
				// If data is null, this constructor throws, and the catch below reports it as code
				// 22 like any other failure.
				initdata = new String(data);
				handler.obtainMessage(HANDLER_SCHOOLDETAILS, initdata)
						.sendToTarget();
			} catch (Exception e) {
				// Any exception, including a failed request, ends here with code 22. That closes
				// the progress dialog and says the request failed.
				handler.sendEmptyMessage(22);
				e.printStackTrace();
			}
		}
	};

	public void onClick(View v) {
		// A new bundle and intent are made on each click; the bundle is used only in the weibo
		// branch.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		// Tapping the back arrow simply closes this screen.
		case R.id.school_overview_back:
			finish();
			break;
		// Each link case does the same three steps: wait for data, check that the address is
		// present through checkUrl, then open the target. checkUrl shows its own toast when the
		// address is missing.
		case R.id.school_http:
			if (Introduce != null) {
				if (checkUrl(Introduce.getOfficial_website())) {
					// The web links pass their address to BrowserActivity as the WEB_URL extra.
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", Introduce.getOfficial_website());
					startActivity(intent);
				}
			} else
				Toast.makeText(this, "Don't worry data hasn't come back",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.school_baike:
			if (Introduce != null) {
				if (checkUrl(Introduce.getBaike())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", Introduce.getBaike());
					startActivity(intent);
				}
			} else
				Toast.makeText(this, "Don't worry data hasn't come back",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.school_tieba:
			if (Introduce != null) {
				if (checkUrl(Introduce.getTieba())) {
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", Introduce.getTieba());
					startActivity(intent);
				}
			} else
				Toast.makeText(this, "Don't worry data hasn't come back",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.school_twitter:
			if (Introduce != null) {
				if (checkUrl(Introduce.getOfficial_weibo())) {
					// The weibo link opens SchoolTwitterActivity instead, with the address under
					// the "twitter" key in a bundle.
					intent.setClass(this, SchoolTwitterActivity.class);
					bundle.putString("twitter", Introduce.getOfficial_weibo());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else
				Toast.makeText(this, "Don't worry data hasn't come back",
						Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the page timing under this name; onPause ends it under the same name, so the two
		// strings must stay equal.
		MobclickAgent.onPageStart("SchoolIntroductionActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page timing that onResume started.
		MobclickAgent.onPageEnd("SchoolIntroductionActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns true only for a non-null, non-empty address. For null or "" it shows the
	 * not-yet-available toast and returns false, so callers need no message of their own.
	 */
	private boolean checkUrl(String url) {
		boolean enable = false;
		if (url == null || url.length() == 0) {
			Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
		}
		if (url != null && url.length() != 0) {
			enable = true;
		}
		return enable;
	}
}
