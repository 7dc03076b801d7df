/*
 * Shows recommended schools in a ListView and loads more of them page by page. getView fills each
 * recycled row's holder with a RecommendInfo's name, plan count, last two years' scores, their
 * average, probability and 211/985 badges. It also installs a click listener that opens
 * SchoolDetailsActivity with the item's school id and name. MyThread posts the next page request
 * and passes the reply text, or a failure, to the handler, which parses it, appends it to list and
 * refreshes the view. The two share page, which is raised before each request and lowered when
 * handling the reply throws.
 */
package com.fennelin.sdx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.sdx.R;
import com.fennelin.sdx.activity.SchoolDetailsActivity;
import com.fennelin.sdx.bean.RecommendInfo;
import com.fennelin.sdx.bean.SchoolDetails;
import com.fennelin.sdx.service.NetService;
import com.fennelin.sdx.utils.AlertDialogUtils;
import com.fennelin.sdx.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：智能推荐Adapter
 */
public class RecommendInfoAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * list is the caller's own list, not a copy; the handler appends each loaded page to it, so
	 * the caller sees the new rows too.
	 */
	private List<RecommendInfo> list;
	ViewHolder vh = null;
	private List<SchoolDetails> list2;
	private Context context;
	/**
	 * page is the last page loaded, so an adapter built with page 1 next asks for page 2;
	 * pagecount is sent as the count parameter.
	 */
	private int page,pagecount;
	String sc, phone_sign;
	private ListView lv;
	AlertDialogUtils dialogUtils;
	public RecommendInfoAdapter(List<RecommendInfo> list, ListView lv,
			Context conetext, int page, int pagecount) {
		super();
		this.list = list;
		this.page = page;
		this.pagecount = pagecount;
		this.lv = lv;
		this.context = conetext;
	}

	@Override
	public int getCount() {
		if (list == null || list.isEmpty()) {
			return 0;
		} else {
			return list.size();
		}

	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	RecommendInfo recomm;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This field is reassigned on every row bind and again inside the click listener, so it
		// only holds the most recently touched item; the click reads the tapped row's own.
		recomm = list.get(position);
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_recommended, null);
			vh.school_name = (TextView) convertView.findViewById(R.id.school_name);
			vh.new_students_true = (TextView) convertView.findViewById(R.id.new_students_true);
			vh.grades_last_year_true = (TextView) convertView.findViewById(R.id.grades_last_year_true);
			vh.grades_before_year_true = (TextView) convertView.findViewById(R.id.grades_before_year_true);
			vh.grades_average_year_true = (TextView) convertView.findViewById(R.id.grades_average_year_true);
			vh.success_rate = (TextView) convertView.findViewById(R.id.success_rate);
			vh.tag_211 = (ImageView) convertView.findViewById(R.id.tag_211);
			vh.tag_985 = (ImageView) convertView.findViewById(R.id.tag_985);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RecommendInfo recommendInfo=list.get(position);
		vh.school_name.setText(recommendInfo.getSchool());
		vh.new_students_true.setText(recommendInfo.getPlan_num()+"人");
		vh.grades_last_year_true.setText(recommendInfo.getLast_year_score()+"分");//去年
		vh.grades_before_year_true.setText(recommendInfo.getBefore_last_year_score()+"分");//前年
		vh.success_rate.setText(""+recommendInfo.getProbability());
		// Integer division truncates, so 601 and 598 give 1199/2 = 599; a year stored as 0 still
		// counts, so 0 and 600 give 300.
		int avg=(recommendInfo.getBefore_last_year_score()+recommendInfo.getLast_year_score())/2;
		vh.grades_average_year_true.setText(avg+"分");
		int new_students_true=recommendInfo.getPlan_num();//计划招生
		int grades_last_year_true=recommendInfo.getLast_year_score();//去年
		int grades_before_year_true=recommendInfo.getBefore_last_year_score();//前年
		// These checks run after the setText calls above, so a zero value replaces the numeric
		// text with 无.
		if(new_students_true==0){
			vh.new_students_true.setText("无");
		}
		if(grades_last_year_true==0){
			vh.grades_last_year_true.setText("无");
		}
		if(grades_before_year_true==0){
			vh.grades_before_year_true.setText("无");
		}
		int is_211=recommendInfo.getIs_211();
		int is_985=recommendInfo.getIs_985();
		// Both branches are needed because rows are recycled; without the GONE branch, a row
		// reused from a 211 school would keep its badge.
		if(is_211==1){
			vh.tag_211.setVisibility(View.VISIBLE);
		}else{
			vh.tag_211.setVisibility(View.GONE);
		}
		if(is_985==1){
			vh.tag_985.setVisibility(View.VISIBLE);
		}else{
			vh.tag_985.setVisibility(View.GONE);
		}
		// A ListView holds one item-click listener, so every bind replaces the previous one; each
		// listener reads list at tap time, so they all behave alike.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				 Toast.makeText(context, "在点击item"+position, Toast.LENGTH_SHORT).show();
				 // The click position counts from the ListView's first row, one ahead of list, so
				 // a tap at position 1 opens list.get(0).
				 recomm = list.get(position - 1);
				 int schoolId = recomm.getSchool_id();
				 Log.e("", "    ----------------------- " +schoolId);
				 Intent search=new Intent(context,
							SchoolDetailsActivity.class);
				 search.putExtra("school_Id", schoolId+"");
				 search.putExtra("schoolName", recomm.getSchool());
				 context.startActivity(search);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 上拉加载数据
	 */
public class MyThread implements Runnable {

		/**
		 * The page number is incremented before the request, even if the request then fails. A
		 * later call asks for the next page, unless the reply could not be read.
		 */
		public void run() {
			page++;
			Map<String, String> data2 = new HashMap<String, String>();
			data2.put("count", pagecount + "");
			data2.put("page", page + "");
			// String concatenation turns a null phone_sign into the text "null".
			data2.put("phone_sign", phone_sign + "");
			try {
				
				byte[] init = NetService.sendPostRequest(
						"http://api.example/api/index.php?r=recommend/recommend", data2, "utf-8");
				String data = new String(init);
				// what 0 carries the raw reply text; what 1 marks a failed request and carries no
				// payload.
				Message message = handler.obtainMessage(0, data);
				handler.sendMessage(message);
			} catch (final Exception e) {

				handler.sendEmptyMessage(1);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Built without a looper argument, this handler runs handleMessage on the thread that created
	 * the adapter, so list changes and refreshes happen there rather than on the thread running
	 * MyThread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					String obj2 = (String) msg.obj;
					List<RecommendInfo> the_check = JsonUtils
							.getDynimicInfoList(obj2);
					// If parsing throws, the list is left unchanged, the page is asked for again next
					// time and the error toast shows.
					list.addAll(the_check);
					notifyDataSetChanged();
				} catch (Exception e) {
					page--;
					Toast.makeText(context, "出现异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			default: // 出错
				Toast.makeText(context, "出现异常", Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};
	
	/**
	 * Kept in each row's tag so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		ImageView imageView,grades_select,success_image;
		TextView school_grades,new_students_true,grades_last_year_true,registrations_students_true,grades_average_year_true,grades_before_year_true;
		TextView success_rate,school_name;
		ImageView tag_211 ,tag_985;
	}
}
