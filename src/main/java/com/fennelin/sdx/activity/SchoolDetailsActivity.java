/*
 * Shows one school's details and lets the student apply to it. onCreate reads the school_Id extra
 * and binds every view in initView. getData then starts a worker thread that posts the detail
 * request and hands the reply string to the main-thread handler. The handler parses the reply into
 * schoolDetails, and init() fills fixed five-row tables for yearly scores, specialty scores and
 * this year's plans, plus key-discipline names, counts, the logo and the signup button image.
 * schoolDetails stays null until that parse succeeds, and every click path that reads it checks it
 * first. Signup posts a second request on another thread, and a "true" status decrements a stored
 * remaining count and marks the school as applied.
 */
package com.fennelin.sdx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.sdx.bean.ImportantSpecialty;
import com.fennelin.sdx.bean.RecommendInfo;
import com.fennelin.sdx.bean.SchoolDetails;
import com.fennelin.sdx.bean.SchoolSpecialty;
import com.fennelin.sdx.bean.School_scores;
import com.fennelin.sdx.bean.SpecialtyPlan;
import com.fennelin.sdx.cache.SharedPreferenceHelper;
import com.fennelin.sdx.commend.SchoolTwitterActivity;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.service.NetService;
import com.fennelin.sdx.utils.AlertDialogUtils;
import com.fennelin.sdx.utils.JsonUtils;
import com.fennelin.users.analysis.DataCollect;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学校详细信息界面
 */
@SuppressLint("HandlerLeak")
public class SchoolDetailsActivity extends Activity implements View.OnClickListener{
    

	/**
	 * Shared progress dialog: getData and IWantExamSignup show it, and the handler dismisses it on
	 * whatever message arrives, so each worker thread must send exactly one message or it stays
	 * up.
	 */
	private  ProgressDialog pd = null;
	private ImageView iwanttwo;
	/**
	 * Preferences helper opened on the "iswanshan" file; it supplies student_id and phone_sign for
	 * requests and the remaincount value that showDialog decrements.
	 */
	SharedPreferenceHelper instance;
	/**
	 * Message codes for the two network replies. Both worker threads send 22 on failure, which
	 * shows the no-network toast.
	 */
	public static final int HANDLER_SCHOOLDETAILS = 900;
	public static final int HANDLER_SUBMITSIGNUP = 901;
	/**
	 * Row containers for the two score tables; init makes row N visible only when the Nth entry
	 * has a non-empty year (l) or specialty name (z).
	 */
	LinearLayout l1,l2,l3,l4,l5;
	LinearLayout z1,z2,z3,z4,z5;
	
    RecommendInfo recommend;
	SchoolSpecialty schoolSpecialty;
	ImportantSpecialty spec;
	ArrayList<ImportantSpecialty> importspecs;
	School_scores school_scores;
    LinearLayout sc;
	/**
	 * Null until the handler parses a detail reply; showDialog later sets its signup status to 1
	 * so the screen treats the school as applied without a new request.
	 */
	SchoolDetails schoolDetails;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message dismisses the progress dialog first, including the bare code 22 sent
			// when the detail or signup request throws; that code only shows the no-network toast,
			// so the screen keeps what it showed.
			if(pd.isShowing()){
	            pd.dismiss();
	        }
			int what = msg.what;
			// For code 22 the worker sends an empty message, so obj and therefore result are null;
			// only the two success codes read it.
			String result = (String)msg.obj;
			Log.e("Handler schoolDetails2: "+what,"");
			switch (what) {
			case HANDLER_SCHOOLDETAILS:
				schoolDetails = JsonUtils.parseSchoolDetail(result);
				// When parsing yields null, init is skipped and the views keep whatever the layout
				// gave them.
				if(schoolDetails != null){
					init();
				}
				break;
			case HANDLER_SUBMITSIGNUP:
				try{
					JSONObject jo = new JSONObject(result);
					String status = jo.optString("status");
					// The status is compared as the string "true"; any other value, including the
					// empty string optString returns for a missing key, counts as refused.
					if(status.equals("true")) {
						showDialog();
					}else{
						showToast();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 22:
				Toast.makeText(getApplicationContext(), "亲，怎么没网啦？", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Views come in groups of five, and suffix N shows list entry N-1 in init.
	 */
	TextView school_name,
			 school_nature,
			 school_subjection_true,
			 school_catagory_true,
			 school_phone_true,
			 school_cityname_true,
			 probability,
			 high_score1,control_score1,avg_score1,
			 high_score2,control_score2,avg_score2,
			 high_score3,control_score3,avg_score3,
			 high_score4,control_score4,avg_score4,
			 high_score5,control_score5,avg_score5,
			 shigh_score1,low_score1,savg_score1,
			 shigh_score2,low_score2,savg_score2,
			 shigh_score3,low_score3,savg_score3,
			 shigh_score4,low_score4,savg_score4,
			 shigh_score5,low_score5,savg_score5,
			 important_subject_num,academician_num,doctor_num,master_num;
	TextView important_subject_num_defeat,academician_num_defeat,doctor_num_defeat,master_num_defeat;
	TextView point_name1,point_name2;

	TextView year1,year2,year3,year4,year5;
	TextView specialty1,specialty2,specialty3,specialty4,specialty5;
	
	TextView specialty_plan1,specialty_plan2,specialty_plan3,specialty_plan4,specialty_plan5;
	TextView plan1,pcate1,plevel1,pnum1,
			plan2,pcate2,plevel2,pnum2,
			plan3,pcate3,plevel3,pnum3,
			plan4,pcate4,plevel4,pnum4,
			plan5,pcate5,plevel5,pnum5;
	/**
	 * Plan rows filled by schoplanchoose, one per entry of the plan list.
	 */
	LinearLayout p1,p2,p3,p4,p5;
	ImageView success_image;
	TextView student_introduce,student_plan;
	
	/**查看计划或往年开始*/
	View deta_id,deta2_id;
	LinearLayout specialtyplan_ll;
	RelativeLayout specialtyplan_rl;
	/**计划新版*/
	ArrayList<SpecialtyPlan> planList;
	/**顶部*/
	private ImageView school_overview_back;
	private ImageView school_overview_go;
	RelativeLayout school_overview_go2;
	ImageView  school_logo;
	TextView tag_985,tag_211;
	/** 院校网址、百科、贴吧*/
	TextView school_http,school_baike,school_tieba,school_twitter;
	ImageView grades_select;
	
	TextView lookall;
	/** 我要报名 */
	private ImageView i_want;
	
	/**
	 * Id from the launching intent; it goes into the detail URL and the signup request, while the
	 * next screens get schoolDetails' own id.
	 */
	String schoolid;
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_xiangqing);
		
		pd = new ProgressDialog(this);
		instance = SharedPreferenceHelper.instance(getApplicationContext(), "iswanshan");
		Intent intent = getIntent();
		// The launching intent must carry extras; getExtras() returns null when it has none, and
		// this line then throws.
		schoolid=intent.getExtras().getString("school_Id");
		Log.e("schoolid=", schoolid);
		// Views and listeners are bound before the request starts, so the handler's init() never
		// meets unbound fields.
		initView();
        getData();
   	}
	/** 初始化界面*/
	public void initView(){

		/** 顶部返回 */
		school_overview_back = (ImageView)findViewById(R.id.school_overview_back);
		school_overview_back.setOnClickListener(this);
		
		/**
		 *略缩部分 
		 */
		school_overview_go = (ImageView)findViewById(R.id.school_overview_go); 
		// The icon and the layout around it both open the introduction screen through schoolGo.
		school_overview_go2=(RelativeLayout)findViewById(R.id.school_overview_go2);
		school_overview_go.setOnClickListener(this);
		school_overview_go2.setOnClickListener(this);
		
		/** 我要报名 */
		i_want = (ImageView)findViewById(R.id.iwant);
		// The two signup buttons share IWantExamSignup, and their images are always set together.
		iwanttwo = (ImageView)findViewById(R.id.iwanttwo);
		i_want.setOnClickListener(this);
		iwanttwo.setOnClickListener(this);
		
		/**查看计划或往年开始*/
		deta_id=findViewById(R.id.deta_id);
		deta2_id=findViewById(R.id.deta2_id);
		
		sc=(LinearLayout) findViewById(R.id.scr_detail);

		
		/** 简介部分*/
		school_name = (TextView)findViewById(R.id.school_overview_name);
		school_logo =(ImageView)findViewById(R.id.school_emblem);
		
		
		school_nature = (TextView)findViewById(R.id.school_overview_type_true);
		school_subjection_true = (TextView)findViewById(R.id.school_overview_subjection_true);
		school_cityname_true = (TextView)findViewById(R.id.school_overview_cityname_true);
		school_catagory_true = (TextView)findViewById(R.id.school_overview_subject_true);
		school_phone_true = (TextView)findViewById(R.id.school_overview_phone_true);
		/** 院校网址、百科、贴吧*/
		school_http=(TextView)findViewById(R.id.school_http);
		// Each link view goes through onClick, where a null detail object or an empty URL produces
		// a toast instead of navigation.
		school_http.setOnClickListener(this);
		school_baike=(TextView)findViewById(R.id.school_baike);
		school_baike.setOnClickListener(this);
		school_tieba=(TextView)findViewById(R.id.school_tieba);
		school_tieba.setOnClickListener(this);
		school_twitter=(TextView)findViewById(R.id.school_twitter);
		school_twitter.setOnClickListener(this);
		/** 招生简介、招生计划*/
		student_introduce=(TextView)findViewById(R.id.general);
		student_plan=(TextView)findViewById(R.id.plan);
		student_introduce.setOnClickListener(this);
		student_plan.setOnClickListener(this);
		
		
		/**新方案**/
		specialtyplan_ll=(LinearLayout)findViewById(R.id.specialtyplan_ll);
		specialtyplan_rl=(RelativeLayout)findViewById(R.id.specialtyplan_rl);
		// Rows of this year's plan; schoplanchoose makes a row visible when its specialty name is
		// present.
		p1=(LinearLayout)findViewById(R.id.p1);
		p2=(LinearLayout)findViewById(R.id.p2);
		p3=(LinearLayout)findViewById(R.id.p3);
		p4=(LinearLayout)findViewById(R.id.p4);
		p5=(LinearLayout)findViewById(R.id.p5);
		plan1=(TextView)findViewById(R.id.p_one);
		plan2=(TextView)findViewById(R.id.p_two);
		plan3=(TextView)findViewById(R.id.p_three);
		plan4=(TextView)findViewById(R.id.p_four);
		plan5=(TextView)findViewById(R.id.p_five);
		
		pnum1=(TextView)findViewById(R.id.num_one);
		pnum2=(TextView)findViewById(R.id.num_two);
		pnum3=(TextView)findViewById(R.id.num_three);
		pnum4=(TextView)findViewById(R.id.num_four);
		pnum5=(TextView)findViewById(R.id.num_five);
		
		plevel1=(TextView)findViewById(R.id.level_one);
		plevel2=(TextView)findViewById(R.id.level_two);
		plevel3=(TextView)findViewById(R.id.level_three);
		plevel4=(TextView)findViewById(R.id.level_four);
		plevel5=(TextView)findViewById(R.id.level_five);
		
		pcate1=(TextView)findViewById(R.id.category_one);
		pcate2=(TextView)findViewById(R.id.category_two);
		pcate3=(TextView)findViewById(R.id.category_three);
		pcate4=(TextView)findViewById(R.id.category_four);
		pcate5=(TextView)findViewById(R.id.category_five);

		/**
		 * 符合条件的考生中有多少比例考中
		 */
		probability=(TextView)findViewById(R.id.detail_success);
		/**
		 * 最低录取分数线的最近5年数据
		 */
		year1=(TextView)findViewById(R.id.last_major_one);
		year2=(TextView)findViewById(R.id.last_major_two);
		year3=(TextView)findViewById(R.id.last_major_three);
		year4=(TextView)findViewById(R.id.last_major_four);
		year5=(TextView)findViewById(R.id.last_major_five);
		
		high_score1=(TextView)findViewById(R.id.last_xmax_one);
		high_score2=(TextView)findViewById(R.id.last_xmax_two);
		high_score3=(TextView)findViewById(R.id.last_xmax_three);
		high_score4=(TextView)findViewById(R.id.last_xmax_four);
		high_score5=(TextView)findViewById(R.id.last_xmax_five);
		
		control_score1=(TextView)findViewById(R.id.last_cast_one);
		control_score2=(TextView)findViewById(R.id.last_cast_two);
		control_score3=(TextView)findViewById(R.id.last_cast_three);
		control_score4=(TextView)findViewById(R.id.last_cast_four);
		control_score5=(TextView)findViewById(R.id.last_cast_five);
		
		avg_score1	=(TextView)findViewById(R.id.last_avg_one);
		avg_score2=(TextView)findViewById(R.id.last_avg_two);
		avg_score3=(TextView)findViewById(R.id.last_avg_three);
		avg_score4=(TextView)findViewById(R.id.last_avg_four);
		avg_score5=(TextView)findViewById(R.id.last_avg_five);
		/**
		 * 中选专业历年的录取分数线
		 */
		specialty1=(TextView)findViewById(R.id.major_one);
		specialty2=(TextView)findViewById(R.id.major_two);
		specialty3=(TextView)findViewById(R.id.major_three);
		specialty4=(TextView)findViewById(R.id.major_four);
		specialty5=(TextView)findViewById(R.id.major_five);
		
		shigh_score1=(TextView)findViewById(R.id.xmax_one);
		shigh_score2=(TextView)findViewById(R.id.xmax_two);
		shigh_score3=(TextView)findViewById(R.id.xmax_three);
		shigh_score4=(TextView)findViewById(R.id.xmax_four);
		shigh_score5=(TextView)findViewById(R.id.xmax_five);
		
		low_score1=(TextView)findViewById(R.id.cast_one);
		low_score2=(TextView)findViewById(R.id.cast_two);
		low_score3=(TextView)findViewById(R.id.cast_three);
		low_score4=(TextView)findViewById(R.id.cast_four);
		low_score5=(TextView)findViewById(R.id.cast_five);
		
		savg_score1=(TextView)findViewById(R.id.avg_one);
		savg_score2=(TextView)findViewById(R.id.avg_two);
		savg_score3=(TextView)findViewById(R.id.avg_three);
		savg_score4=(TextView)findViewById(R.id.avg_four);
		savg_score5=(TextView)findViewById(R.id.avg_five);
		/**
		 * 包含重点专业信息（备注）
		 */
		point_name1=(TextView)findViewById(R.id.point_name);
		point_name2=(TextView)findViewById(R.id.point_name2);
		
		important_subject_num=(TextView)findViewById(R.id.key_discipline_true);
		/**院士数量*/
		academician_num=(TextView)findViewById(R.id.academician);
		/**博士点数量*/
		doctor_num=(TextView)findViewById(R.id.doctor);
		/**硕士点数量*/
		master_num=(TextView)findViewById(R.id.master);

		// Yearly minimum-score rows, matched by index to the views year1..avg_score5.
		l1=(LinearLayout)findViewById(R.id.l1);
		l2=(LinearLayout)findViewById(R.id.l2);
		l3=(LinearLayout)findViewById(R.id.l3);
		l4=(LinearLayout)findViewById(R.id.l4);
		l5=(LinearLayout)findViewById(R.id.l5);
		
		// Specialty score rows, matched by index to specialty1..savg_score5.
		z1=(LinearLayout)findViewById(R.id.z1);
		z2=(LinearLayout)findViewById(R.id.z2);
		z3=(LinearLayout)findViewById(R.id.z3);
		z4=(LinearLayout)findViewById(R.id.z4);
		z5=(LinearLayout)findViewById(R.id.z5);


		/**查看计划或往年开始*/
	   deta_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Waits for the detail response; its id must parse as an int, because the next
				// screen reads SCHOOL_ID as an int extra.
				if (!detailsLoaded()) return;
				String shood_id=schoolDetails.getId();
				Intent look=new Intent(SchoolDetailsActivity.this,PlanOrFormerYearsScoresActivity.class);
				look.putExtra("SCHOOL_ID", Integer.parseInt(shood_id));
				startActivity(look);
			}
		});
	   
	   deta2_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!detailsLoaded()) return;
				Intent goDeta2=new Intent(SchoolDetailsActivity.this,PlanForNowActivity.class);
				Bundle bun = new Bundle();
				 // planList is whatever init() last assigned.
				 bun.putParcelableArrayList("mPlanList", planList);
                 goDeta2.putExtras(bun);
				// The id is parsed the same way as in the other button, so a non-numeric id throws
				// here too.
				goDeta2.putExtra("SCHOOL_ID", Integer.parseInt(schoolDetails.getId()));
				startActivity(goDeta2);
			}
		});
	}
	/** 适配界面 */
	public void init(){
		// Called on the main thread by the handler after a successful parse; it only sets text,
		// images and VISIBLE, so a second call overwrites text but never hides rows an earlier
		// call showed.
		school_name.setText(schoolDetails.getName());
		Log.e("settext ","适配成功");
		school_nature.setText(schoolDetails.getSchool_nature());
		school_subjection_true.setText(schoolDetails.getSubjection());
		
		// An empty category is shown as a dash placeholder instead of a blank field.
		if(schoolDetails.getschool_category().equals("")){
			school_catagory_true.setText("   ---    ");
		}else{
			school_catagory_true.setText(schoolDetails.getschool_category());
		}
		// Concatenating with an empty string turns the value into text whatever its type.
		school_phone_true.setText(""+schoolDetails.getTelephone());
		school_cityname_true.setText(schoolDetails.getCity());
		
		// Each array holds one row's views in column order year, high, control, average, so the
		// loop can address columns by index.
		TextView[] tv1={year1,high_score1,control_score1,avg_score1};
		TextView[] tv2={year2,high_score2,control_score2,avg_score2};
		TextView[] tv3={year3,high_score3,control_score3,avg_score3};
		TextView[] tv4={year4,high_score4,control_score4,avg_score4};
		TextView[] tv5={year5,high_score5,control_score5,avg_score5};
		TextView[] zv1={specialty1,shigh_score1,low_score1,savg_score1};
		TextView[] zv2={specialty2,shigh_score2,low_score2,savg_score2};
		TextView[] zv3={specialty3,shigh_score3,low_score3,savg_score3};
		TextView[] zv4={specialty4,shigh_score4,low_score4,savg_score4};
		TextView[] zv5={specialty5,shigh_score5,low_score5,savg_score5};
		//new
		TextView[] pv1={plan1,pnum1,plevel1,pcate1};
		TextView[] pv2={plan2,pnum2,plevel2,pcate2};
		TextView[] pv3={plan3,pnum3,plevel3,pcate3};
		TextView[] pv4={plan4,pnum4,plevel4,pcate4};
		TextView[] pv5={plan5,pnum5,plevel5,pcate5};
		
		// The value is shown with a percent sign, e.g. 35 becomes "35%".
		probability.setText(schoolDetails.getProbability()+"%");
		 
		List<School_scores>scores= schoolDetails.getSchool_score();
		// Only the first five entries are shown, because indices from 5 up match no branch. A
		// row's text is set even when its empty year keeps it hidden.
		for(int i=0;i<scores.size();i++){
			School_scores school_scores=scores.get(i);
			if(i==0){
				if (!(school_scores.getYear().equals(""))) {
					l1.setVisibility(View.VISIBLE);
				}
				tv1[0].setText(""+school_scores.getYear());
				// Only the first row maps a high score of "0" to "--"; rows two to five print "0"
				// as it is.
				if ((school_scores.getHigh_score()).equals("0")) {
					tv1[1].setText("--");
				}else{
					tv1[1].setText(""+school_scores.getHigh_score());
				}
				tv1[2].setText(""+school_scores.getControl_score());
				tv1[3].setText(""+school_scores.getAvg_score());
			}else if(i==1){
				if (!(school_scores.getYear().equals(""))) {
					l2.setVisibility(View.VISIBLE);
				}
				tv2[0].setText(""+school_scores.getYear());
				tv2[1].setText(""+school_scores.getHigh_score());
				tv2[2].setText(""+school_scores.getControl_score());
				tv2[3].setText(""+school_scores.getAvg_score());
			}else if(i==2){
				if (!(school_scores.getYear().equals(""))) {
					l3.setVisibility(View.VISIBLE);
				}
				tv3[0].setText(""+school_scores.getYear());
				tv3[1].setText(""+school_scores.getHigh_score());
				tv3[2].setText(""+school_scores.getControl_score());
				tv3[3].setText(""+school_scores.getAvg_score());
			}else if(i==3){
				if (!(school_scores.getYear().equals(""))) {
					l4.setVisibility(View.VISIBLE);
				}
				tv4[0].setText(""+school_scores.getYear());
				tv4[1].setText(""+school_scores.getHigh_score());
				tv4[2].setText(""+school_scores.getControl_score());
				tv4[3].setText(""+school_scores.getAvg_score());
			}else if(i==4){
				if (!(school_scores.getYear().equals(""))) {
					l5.setVisibility(View.VISIBLE);
				}
				tv5[0].setText(""+school_scores.getYear());
				tv5[1].setText(""+school_scores.getHigh_score());
				tv5[2].setText(""+school_scores.getControl_score());
				tv5[3].setText(""+school_scores.getAvg_score());
			}
		}
		List<SchoolSpecialty>  specialtys= schoolDetails.getSchool_specialty();
		// Same five-row pattern for specialties, and here every row maps a low score of "0" to
		// "--", e.g. "0" shows as "--" while "512" shows as "512".
		for(int i=0;i<specialtys.size();i++){
			SchoolSpecialty schoolSpecialty=specialtys.get(i);
			if(i==0){
				if (!(schoolSpecialty.getSpecialty().equals(""))) {
					z1.setVisibility(View.VISIBLE);
				}
				zv1[0].setText(schoolSpecialty.getSpecialty());
				zv1[1].setText(""+schoolSpecialty.getSpecialty_high_score());
				if ((schoolSpecialty.getLow_score()).equals("0")) {
					zv1[2].setText("--");
				}else{
					zv1[2].setText(""+schoolSpecialty.getLow_score());
				}
				zv1[3].setText(""+schoolSpecialty.getSpecialty_avg_score());
			}else if(i==1){
				if (!(schoolSpecialty.getSpecialty().equals(""))) {
					z2.setVisibility(View.VISIBLE);
				}
				zv2[0].setText(schoolSpecialty.getSpecialty());
				zv2[1].setText(""+schoolSpecialty.getSpecialty_high_score());
				if ((schoolSpecialty.getLow_score()).equals("0")) {
					zv2[2].setText("--");
				}else{
					zv2[2].setText(""+schoolSpecialty.getLow_score());
				}
				zv2[3].setText(""+schoolSpecialty.getSpecialty_avg_score());
			}else if(i==2){
				if (!(schoolSpecialty.getSpecialty().equals(""))) {
					z3.setVisibility(View.VISIBLE);
				}
				zv3[0].setText(schoolSpecialty.getSpecialty());
				zv3[1].setText(""+schoolSpecialty.getSpecialty_high_score());
				if ((schoolSpecialty.getLow_score()).equals("0")) {
					zv3[2].setText("--");
				}else{
					zv3[2].setText(""+schoolSpecialty.getLow_score());
				}
				zv3[3].setText(""+schoolSpecialty.getSpecialty_avg_score());
			}else if(i==3){
				if (!(schoolSpecialty.getSpecialty().equals(""))) {
					z4.setVisibility(View.VISIBLE);
				}
				zv4[0].setText(schoolSpecialty.getSpecialty());
				zv4[1].setText(""+schoolSpecialty.getSpecialty_high_score());
				if ((schoolSpecialty.getLow_score()).equals("0")) {
					zv4[2].setText("--");
				}else{
					zv4[2].setText(""+schoolSpecialty.getLow_score());
				}
				zv4[3].setText(""+schoolSpecialty.getSpecialty_avg_score());
			}else if(i==4){
				if (!(schoolSpecialty.getSpecialty().equals(""))) {
					z5.setVisibility(View.VISIBLE);
				}
				zv5[0].setText(schoolSpecialty.getSpecialty());
				zv5[1].setText(""+schoolSpecialty.getSpecialty_high_score());
				if ((schoolSpecialty.getLow_score()).equals("0")) {
					zv5[2].setText("--");
				}else{
					zv5[2].setText(""+schoolSpecialty.getLow_score());
				}
				zv5[3].setText(""+schoolSpecialty.getSpecialty_avg_score());
			}
		}
		
		//new 计划
		 SpecialtyPlan plan;
		// The returned list must really be an ArrayList, or this cast throws ClassCastException;
		// the field is what deta2_id later passes on.
		planList =(ArrayList<SpecialtyPlan>) schoolDetails.getSchool_Plan();
		// A non-empty list shows the plan block and fills up to five rows, and an empty list shows
		// the alternative layout instead.
		if(planList.size()>0&&planList!=null){
			 specialtyplan_ll.setVisibility(View.VISIBLE);
			 for(int i=0;i<planList.size();i++){
					plan=planList.get(i);
					if(i==0){
						schoplanchoose(plan,p1,pv1);
					}else if(i==1){
						schoplanchoose(plan,p2,pv2);							
					}else if(i==2){
						schoplanchoose(plan,p3,pv3);
					}else if(i==3){
						schoplanchoose(plan,p4,pv4);
					}else if(i==4){
						schoplanchoose(plan,p5,pv5);
					}
				}
		}else {
			specialtyplan_rl.setVisibility(View.VISIBLE);
		}
		 		
		List<ImportantSpecialty> Importants = schoolDetails.getImportspec();
		// Only the first two key-discipline names are shown; an empty list leaves both labels as
		// the layout has them.
		for(int i=0;i<Importants.size();i++){
			ImportantSpecialty spec =Importants.get(i);
			if(i == 0){
				point_name1.setVisibility(View.VISIBLE);
			    point_name1.setText(spec.getPoint_name());
			}else if(i == 1){
				point_name2.setVisibility(View.VISIBLE);
				point_name2.setText(spec.getPoint_name());
			}
			
		}
		// Counts get the unit 个 and academicians get 人, e.g. 3 shows as "3个".
		important_subject_num.setText(schoolDetails.getImportant_subject_num()+"个");
		academician_num.setText(schoolDetails.getAcademician_num()+"人");
		doctor_num.setText(schoolDetails.getDoctor_num()+"个");
		master_num.setText(schoolDetails.getMaster_num()+"个");
		

		//设置图片
		BitmapUtils bu = new BitmapUtils(this.getApplicationContext());
		Log.e("logo", ""+schoolDetails.getLogo());
		bu.display(school_logo, schoolDetails.getLogo());
		// When the load fails, the callback sets a default drawable as the view's background; the
		// other callbacks defer to the base class.
		bu.display(school_logo, schoolDetails.getLogo(), new BitmapLoadCallBack<View>() {
			@SuppressWarnings("deprecation")
			@Override
			public void onLoadStarted(View container, String uri, BitmapDisplayConfig config) {
				super.onLoadStarted(container, uri, config);
			}
			@Override
			public void onPreLoad(View container, String uri,
					BitmapDisplayConfig config) {
				super.onPreLoad(container, uri, config);
			}
			@Override
			public void onLoading(View container, String uri,
					BitmapDisplayConfig config, long total, long current) {
				super.onLoading(container, uri, config, total, current);
			}
			@Override
			public void onLoadCompleted(View arg0, String arg1, Bitmap arg2,
					BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				
			}
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi") 
			@Override
			public void onLoadFailed(View container, String arg1, Drawable arg2) {
				container.setBackground(getResources().getDrawable(R.drawable.normol));
			}
		});
		//显示是否报名
		if(schoolDetails.getSignup_status() == 1){
			i_want.setBackgroundResource(R.drawable.iwantoed);
			iwanttwo.setBackgroundResource(R.drawable.iwantoed);
		}else{
			i_want.setBackgroundResource(R.drawable.school_want);
			iwanttwo.setBackgroundResource(R.drawable.school_want);
		}

	}
	//new 今年计划
	 public void schoplanchoose(SpecialtyPlan plan,LinearLayout ll,TextView[] pts){
		// Fills one plan row. pts must hold the name, number, level and category views in that
		// order. Each getter read here must return non-null because equals is called on it, and an
		// empty number, level or category shows "--".
		if (!(plan.getSpecialty().equals(""))) {
			ll.setVisibility(View.VISIBLE);
		}
		pts[0].setText(plan.getSpecialty());
		if(plan.getPlan_num().equals("")){
			pts[1].setText("--");
		}else {
			pts[1].setText(plan.getPlan_num());					
		}
		if(plan.getSpecialty_level().equals("")){
			pts[2].setText("--");
		}else {
			pts[2].setText(plan.getSpecialty_level());					
		}
		if(plan.getCategory().equals("")){
			pts[3].setText("--");
		}else {
			pts[3].setText(""+plan.getCategory());					
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle and intent are built for every click, though only some cases use them.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch(v.getId()){
		/** 顶部回退、 略缩信息*/
		case R.id.school_overview_back:finish();break;
		// Both the layout and the icon lead to the same introduction screen.
		case R.id.school_overview_go2:schoolGo(bundle);break;
		case R.id.school_overview_go:schoolGo(bundle);break;
		
		// The web links share one shape: no details gives a toast, an empty URL gives checkUrl's
		// toast, and otherwise BrowserActivity opens with the URL under WEB_URL.
		case R.id.school_http:
			if(schoolDetails!= null){
				if(checkUrl(schoolDetails.getOfficial_website())){
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", schoolDetails.getOfficial_website());
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		case R.id.school_baike: 
			if(schoolDetails != null){
				if(checkUrl(schoolDetails.getBaike())){
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", schoolDetails.getBaike());
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		case R.id.school_tieba: 
			if(schoolDetails != null){
				if(checkUrl(schoolDetails.getTieba())){
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", schoolDetails.getTieba());
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		// The Weibo link goes to a different screen and passes the URL under the bundle key
		// "twitter" instead of WEB_URL.
		case R.id.school_twitter: 
			if(schoolDetails != null){
				if(checkUrl(schoolDetails.getOfficial_weibo())){
					intent.setClass(this, SchoolTwitterActivity.class);
					bundle.putString("twitter", schoolDetails.getOfficial_weibo());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		// Both signup buttons go through the same loaded-check and status logic.
		case R.id.iwant:
			 IWantExamSignup();
			break;
		case R.id.general:
			if(schoolDetails != null){
				if(checkUrl(schoolDetails.getRecruit_student_introduce())){
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", schoolDetails.getRecruit_student_introduce());
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		case R.id.plan:
			if(schoolDetails != null){
				if(checkUrl(schoolDetails.getRecruit_student_plan())){
					intent.setClass(this, BrowserActivity.class);
					intent.putExtra("WEB_URL", schoolDetails.getRecruit_student_plan());
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
			}break;
		case R.id.iwanttwo:
			 IWantExamSignup();
			break;
		default:
			break;
		}
	}

	public void schoolGo(Bundle bundle) {
		// Passes the school id and the stored student_id and phone_sign as strings; the
		// empty-string prefix makes each value a String whatever it held.
		if (!detailsLoaded()) return;
		String id = instance.getValue("student_id");
		String phone = instance.getValue("phone_sign");
		String schoolId = schoolDetails.getId();
		Intent induceIntent = new Intent(this, SchoolIntroductionActivity.class); 
    	bundle.putString("induce", ""+schoolId);
    	bundle.putString("id", ""+id);
    	bundle.putString("phone", ""+phone);
    	induceIntent.putExtras(bundle);
    	startActivity(induceIntent);
	}
	
	/**
	 * 学校报名
	 */
	public void IWantExamSignup(){
	     // Nothing happens until the detail response is handled. The dialog is shown before the
	     // status check, and the already-applied branch cancels it at once. Only a status of 0
	     // posts a signup, and any other value counts as already applied.
	     if (!detailsLoaded()) return;
	     pd.setMessage("正在玩命加载中...");
		 pd.show();
		int signup_status = schoolDetails.getSignup_status();
		if(signup_status == 0){
			// The request sends the device id and student id kept on the application class and the
			// school id from the intent extra.
			new Thread(){
				public void run() {
					try {
						Map<String,String>params = new HashMap<String,String>();
						params.put("phone_sign", UniversityApplication.IMEI);
						params.put("student_id", UniversityApplication.sStudentID);
						params.put("school_id", schoolid);
						String url = "http://school-app.example/api/index.php?r=studentPlan/saveSchool";
						byte[ ] result = NetService.sendPostRequest(url,params,"utf-8");
						// new String(byte[]) decodes with the platform default charset, while the
						// request itself names utf-8.
						String reply = new String ( result ) ;
						Log.i("ii", "ii  " + reply);
						// The reply reaches the main thread, where the handler closes the dialog
						// and checks its status field.
						handler.obtainMessage(HANDLER_SUBMITSIGNUP,reply).sendToTarget();
					} catch (Exception e) {
						// Any failure of the request sends code 22, which closes the dialog and
						// shows the no-network toast.
						handler.sendEmptyMessage(22);
						e.printStackTrace();
					}
				};
			}.start();
		}else {
			if(pd.isShowing()){
				pd.cancel();
			}
			Toast.makeText(getApplicationContext(), "亲，你已经报考过这里了", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加载数据
	 */
	public void getData() {
		// The dialog shown here stays up until the handler receives either the detail reply or
		// code 22.
		pd.setMessage("正在玩命加载中...");
	    pd.show();
		// MyThread reads student_id from this helper, so it must be set before the thread starts.
		instance = SharedPreferenceHelper.instance(getApplicationContext(), "iswanshan");
		new Thread(new MyThread()).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public class MyThread implements Runnable {
		public void run() {
			try {
				// Runs on the worker thread; both ids are pasted into the query string without
				// encoding, and the body parameters are null, so the query carries the whole
				// request.
				String id = instance.getValue("student_id");
				String initdata = new String(NetService.sendPostRequest("http://school-app.example/api/index.php?r=schoolDetail/detail&school_id="
						+ schoolid + "&student_id=" + id, null,"utf-8"));
				// The raw reply travels as the message object, and parsing happens on the main
				// thread in the handler.
				handler.obtainMessage(HANDLER_SCHOOLDETAILS,initdata).sendToTarget();
			}catch (Exception e) {
				// Code 22 lets the handler dismiss the progress dialog and say the request failed.
				handler.sendEmptyMessage(22);
				e.printStackTrace();
			}
		}
	}
	
	/** Whether the detail response has been handled; until then a toast says so. */
	private boolean detailsLoaded(){
		// The toast is a side effect, so callers can just return when this is false.
		if(schoolDetails == null){
			Toast.makeText(this, "Don't worry data hasn't come back", Toast.LENGTH_SHORT).show();
		}
		return schoolDetails != null;
	}

	private boolean checkUrl(String url){
		boolean tag = false;
		// Null or empty shows the not-yet-available toast and returns false; any non-empty string
		// passes with no format check.
		if(url == null || url.length() == 0){
			Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
		}else{
			tag = true;
		}
		return tag;
	}
	
	public void showDialog(){
		int size=0;
		// remaincount must hold an integer string, because Integer.valueOf throws
		// NumberFormatException on null or non-numeric text. For example, a stored "5" shows 4 in
		// the dialog and writes back "4".
		int	remainCount  = Integer.valueOf(instance.getValue("remaincount"));
		size=remainCount-1;
		AlertDialog  dialog = AlertDialogUtils.showMarkSuccessDialog(this,""+size);
		Log.e("csize", ""+size);
		instance.putValue("remaincount", size+"");
		// Setting status 1 makes later presses take the already-applied branch in IWantExamSignup
		// without a request.
		schoolDetails.setSignup_status(1);
		// The button images change only after the dialog is dismissed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				i_want.setBackgroundResource(R.drawable.iwantoed);
				iwanttwo.setBackgroundResource(R.drawable.iwantoed);
			}
		});
		dialog.show();	
	}
	public void showToast(){
		// Shown whenever the signup reply's status is anything but "true".
		Toast.makeText(getApplicationContext(), "亲，你已经报考了很多啦，去看看吧", Toast.LENGTH_SHORT).show();
	}
	
	@Override
    /**
     * 支持友盟页面统计，以及第三方数据采集工具
     */
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the two calls pair up.
        MobclickAgent.onPageStart("SchoolDetailsActivity"); //统计页面
        MobclickAgent.onResume(this);
        DataCollect.onResume(this);
    }

    @Override
    /**
     * 支持友盟页面统计，以及第三方数据采集工具
     */
    public void onPause() {
        // Ends the page and session timing that onResume started, with the same page name.
        super.onPause();
        MobclickAgent.onPageEnd("SchoolDetailsActivity"); //statistical page
        MobclickAgent.onPause(this);
        DataCollect.onPause(this);
    }
   
	
}
