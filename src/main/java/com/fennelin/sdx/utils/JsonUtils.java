/*
 * Converts the server's JSON text into the app's beans: recommendation lists, registration
 * results, school detail and introduction pages, student profiles, specialty lists and
 * wished-specialty entries, plus a generic Gson conversion. Most fields are read with the org.json
 * opt* getters, so absent keys become "", 0 or false rather than errors. Failures are handled in
 * two ways. Some methods declare Exception and let parse errors reach the caller. Others catch
 * JSONException, print it, and return null or a partly filled object. Three methods treat the
 * exact text "[]" as no data and return null.
 */
package com.fennelin.sdx.utils;

import android.util.Log;

import com.fennelin.sdx.bean.IWishEntry;
import com.fennelin.sdx.bean.ImportantSpecialty;
import com.fennelin.sdx.bean.RecommendInfo;
import com.fennelin.sdx.bean.SchoolDetails;
import com.fennelin.sdx.bean.SchoolIntroduce;
import com.fennelin.sdx.bean.SchoolSpecialty;
import com.fennelin.sdx.bean.School_scores;
import com.fennelin.sdx.bean.SpecialtyEntry;
import com.fennelin.sdx.bean.SpecialtyInfo;
import com.fennelin.sdx.bean.SpecialtyPlan;
import com.fennelin.sdx.bean.StuResult;
import com.fennelin.sdx.bean.StudentAllinfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 获取动态推荐列表
	 */
	public static List<RecommendInfo> getDynimicInfoList(String data)
			throws Exception {
		// For example, {"total":42,"results":[{...},{...}]} yields two RecommendInfo objects, each
		// carrying total 42 copied from the top level. If "results" is absent, ja is null and
		// ja.length() throws NullPointerException, which reaches the caller through the throws
		// clause.
		JSONObject jo = new JSONObject(data);
		// 获取总数
		int total = jo.optInt("total");
		JSONArray ja = jo.optJSONArray("results");
		List<RecommendInfo> dynimicInfoList = new ArrayList<RecommendInfo>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jobj = ja.optJSONObject(i);
			// optInt turns a missing or unparsable value into 0 and converts numeric strings, so
			// "580" becomes 580 and an omitted is_211 or is_985 reads as 0.
			int school_id = jobj.optInt("school_id");
			String school_name = jobj.optString("school_name");
			int plan_num = jobj.optInt("plan_num");
			int last_year_score = jobj.optInt("last_year_score");
			int before_last_year_score = jobj.optInt("before_last_year_score");
			int probability = jobj.optInt("probability");
			int province_id = jobj.optInt("province_id");
			int batch_id = jobj.optInt("batch_id");
			int want_num = jobj.optInt("want_num");
			int is_211 = jobj.optInt("is_211");
			int is_985 = jobj.optInt("is_985");

			RecommendInfo dynimicInfo = new RecommendInfo();
			dynimicInfo.setProvince_id(province_id);
			dynimicInfo.setIs_211(is_211);
			dynimicInfo.setIs_985(is_985);
			dynimicInfo.setBatch_id(batch_id);
			dynimicInfo.setWant_num(want_num);
			dynimicInfo.setSchool(school_name);
			dynimicInfo.setSchool_id(school_id);
			dynimicInfo.setPlan_num(plan_num);
			dynimicInfo.setLast_year_score(last_year_score);
			dynimicInfo.setBefore_last_year_score(before_last_year_score);
			dynimicInfo.setProbability(probability);
			dynimicInfo.setTotal(total);

			dynimicInfoList.add(dynimicInfo);
		}

		return dynimicInfoList;
	}

	/**
	 * 解析注册结果
	 * 
	 * @param json
	 */
	public static StuResult parseRegisterResult(String json) {
		// sr is returned even when parsing fails. Invalid JSON prints the exception and hands back
		// the object exactly as its constructor left it.
		StuResult sr = new StuResult();
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			// optBoolean reads a missing or non-boolean status as false. Such a reply takes the
			// else branch, with message "" if "message" is absent as well.
			boolean status = obj.optBoolean("status");
			Log.e("bbbb", status + "");
			if (status) {
				int id = obj.optInt("id");
				sr.setStatus(true);
				sr.setId(id);
			} else {
				String message = obj.optString("message");
				sr.setMessage(message);
				sr.setStatus(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sr;
	}

	/**
	 * 转换对象
	 * 
	 * @param json
	 *            jsob格式字符串
	 * @param t
	 *            转换成的对象类型 .class
	 * @return 返回 转换的对象
	 */
	public static Object toObject(String json, Class<?> t) {
		// A new Gson is built on each call, and the caller must cast the Object result to the
		// class it passed. Malformed text raises Gson's unchecked JsonSyntaxException, which is
		// not caught here.
		Gson gson = new Gson();
		return gson.fromJson(json, t);
	}

	/**
	 * 解析院校详细
	 * @param json
	 */
	public static SchoolDetails parseSchoolDetail(String json) {
		SchoolDetails c;
		// Only the exact text "[]" takes this shortcut. Anything else goes to the parser, where
		// for example " [ ]" is not a JSON object, throws JSONException and also ends in null.
		if (("[]").equals(json)) {
			c = null;
		} else {
			c = new SchoolDetails();
			try {
				// 基本信息
				JSONObject job = new JSONObject(json);
				// Every section read with optJSONObject or optJSONArray must be present:
				// school_info, competitive, specialty_score, specialty_plan, important_specialty,
				// school_score, school_plan and success_rate. A missing one comes back null, and
				// the next call on it throws NullPointerException, which the JSONException catch
				// does not handle.
				JSONObject schoolInfo = job.optJSONObject("school_info");
				int signup_status = job.optInt("signup_status");
				String id = schoolInfo.optString("id");
				String name = schoolInfo.optString("name");
				String logo = schoolInfo.optString("logo");
				String subjection = schoolInfo.optString("subjection");
				String nature = schoolInfo.optString("school_nature");
				String category = schoolInfo.optString("school_category");
				String city = schoolInfo.optString("province");
				String telephone = schoolInfo.optString("telephone");
				String official_website = schoolInfo
						.optString("official_website");
				String baike = schoolInfo.optString("baike");
				String tieba = schoolInfo.optString("tieba");
				String official_weibo = schoolInfo
						.optString("official_weibo");
				c.setId(id);
				c.setName(name);
				c.setLogo(logo);
				c.setSubjection(subjection);
				c.setCity(city);
				c.setschool_category(category);
				c.setTelephone(telephone);
				c.setOfficial_website(official_website);
				c.setOfficial_weibo(official_weibo);
				c.setBaike(baike);
				c.setTieba(tieba);
				c.setSchool_nature(nature);
				c.setSignup_status(signup_status);

				// 竞争力信息
				JSONObject competitive = job.optJSONObject("competitive");
				String important_subject_num_defeat = competitive
						.optString("important_subject_num_defeat");
				String academician_num = competitive
						.optString("academician_num");
				String academician_num_defeat = competitive
						.optString("academician_num_defeat");
				String doctor_num = competitive.optString("doctor_num");
				String doctor_num_defeat = competitive
						.optString("doctor_num_defeat");
				String master_num = competitive.optString("master_num");
				String master_num_defeat = competitive
						.optString("master_num_defeat");
				String important_subject_num = competitive
						.optString("important_subject_num");
				c.setImportant_subject_num(important_subject_num);
				c.setImportant_subject_num_defeat(important_subject_num_defeat);
				c.setAcademician_num(academician_num);
				c.setAcademician_num_defeat(academician_num_defeat);
				c.setDoctor_num(doctor_num);
				c.setDoctor_num_defeat(doctor_num_defeat);
				c.setMaster_num(master_num);
				c.setMaster_num_defeat(master_num_defeat);

				// 招生专业数
				JSONArray arrSpecialtyScore = job
						.optJSONArray("specialty_score");
				List<SchoolSpecialty> pecialtys = new ArrayList<SchoolSpecialty>();
				for (int i = 0; i < arrSpecialtyScore.length(); i++) {
					SchoolSpecialty specia = new SchoolSpecialty();
					JSONObject jobo = arrSpecialtyScore.optJSONObject(i);
					String specialty = jobo.optString("specialty");
					String specialty_id = jobo.optString("specialty_id");
					String specialty_high_score = jobo.optString("high_score");
					String specialty_avg_score = jobo.optString("avg_score");
					String low_score = jobo.optString("low_score");
					String specialty_plan = jobo.optString("specialty_plan");
					specia.setSpecialty(specialty);
					specia.setSpecialty_avg_score(specialty_avg_score);
					specia.setSpecialty_high_score(specialty_high_score);
					specia.setSpecialty_id(specialty_id);
					specia.setSpecialty_plan(specialty_plan);
					specia.setLow_score(low_score);
					pecialtys.add(specia);
				}

				List<SpecialtyPlan> schoolPlans = new ArrayList<SpecialtyPlan>();
				JSONArray arrPlan = job.optJSONArray("specialty_plan");
				if (arrPlan.length() > 0) {
					String spec = null;
					String speclevel = null;
					String specate = null;
					String plan_num = null;
					for (int i = 0; i < arrPlan.length(); i++) {
						JSONObject objPlan = arrPlan.optJSONObject(i);
						spec = objPlan.optString("specialty");
						speclevel = objPlan.optString("specialty_level");
						specate = objPlan.optString("category");
						plan_num = objPlan.optString("plan_num");
						// Each plan row's strings go to the constructor in the order specialty,
						// level, category, plan count.
						SpecialtyPlan sp = new SpecialtyPlan(spec, speclevel,
								specate, plan_num);
						schoolPlans.add(sp);
					}

				}

				// 重点专业ID和重点专业名字
				List<ImportantSpecialty> spcls = new ArrayList<ImportantSpecialty>();
				JSONArray arrImportant = job.optJSONArray("important_specialty");
				for (int i = 0; i < arrImportant.length(); i++) {
					ImportantSpecialty spc = new ImportantSpecialty();
					JSONObject importantObj = arrImportant.optJSONObject(i);
					String point_id = importantObj.optString("id");
					// Unlike the opt* reads, getString throws JSONException when "name" is absent,
					// so one nameless important specialty makes the whole method return null.
					String point_name = importantObj.getString("name");
					spc.setPoint_id(point_id);
					spc.setPoint_name(point_name);
					spcls.add(spc);
					Log.e("重点专业",point_name+"");
				}
				JSONArray ja = job.optJSONArray("school_score");
				List<School_scores> ls = new ArrayList<School_scores>();
				for (int i = 0; i < ja.length(); i++) {
					School_scores ss = new School_scores();
					JSONObject jobj = ja.optJSONObject(i);
					String year = jobj.optString("year");
					String high_score = jobj.optString("high_score");
					String control_score = jobj.optString("control_score");
					String avg_score = jobj.optString("avg_score");
					String batch = jobj.optString("batch");
					String batch_id = jobj.optString("batch_id");
					ss.setHigh_score(high_score);
					ss.setYear(year);
					ss.setControl_score(control_score);
					ss.setAvg_score(avg_score);
					ss.setBatch(batch);
					ss.setBatch_id(batch_id);
					ls.add(ss);
				}

				// 招生计划
				JSONObject schoolPlanObj = job.optJSONObject("school_plan");
				String recruit_student_plan = schoolPlanObj
						.optString("recruit_student_plan");
				String recruit_student_introduce = schoolPlanObj
						.optString("recruit_student_introduce");
				c.setRecruit_student_plan(recruit_student_plan);
				c.setRecruit_student_introduce(recruit_student_introduce);

				// 成功率
				JSONObject successRateObj = job.optJSONObject("success_rate");
				// A missing probability reads as 0.
				int probability = successRateObj.optInt("probability");
				c.setProbability(probability);

				// The four lists are attached only after every section has parsed. A JSONException
				// anywhere earlier discards c entirely.
				c.setSchool_score(ls);
				c.setImportspec(spcls);
				c.setSchool_specialty(pecialtys);
				c.setSchool_Plan(schoolPlans);

			} catch (JSONException e) {
				e.printStackTrace();
				c = null;
			}

		}
		return c;

	}

	public static StudentAllinfo getStudentInfo(String data) throws Exception {
		StudentAllinfo st = new StudentAllinfo();
		// Parse errors from this constructor and from the number conversion below propagate to the
		// caller.
		JSONObject jo = new JSONObject(data);
		int id = jo.optInt("id");
		String nickname = jo.optString("nickname");
		String middle_school = jo.optString("middle_school");
		String school_class = jo.optString("school_class");
		int from_province_id = jo.optInt("from_province_id");
		// The intent id fields stay as raw strings. The category id is read as text and converted
		// to a number below.
		String student_category_id = jo.optString("student_category_id");
		String intent_school_category_ids = jo
				.optString("intent_school_category_ids");
		String intent_province_ids = jo.optString("intent_province_ids");
		String intent_area_ids = jo.optString("intent_area_ids");
		int predict_score = jo.optInt("predict_score");
		int realy_score = jo.optInt("realy_score");
		int batch_id = jo.optInt("batch_id");

		st.setId(id);
		st.setNickname(nickname);
		st.setMiddle_school(middle_school);
		st.setSchool_class(school_class);
		// Integer.valueOf needs digits, so "3" becomes 3. A missing key gives "" from optString
		// and throws NumberFormatException out of the method.
		st.setStudent_category_id(Integer.valueOf(student_category_id));
		st.setFrom_province_id(from_province_id);
		st.setIntent_area_ids(intent_area_ids);
		st.setIntent_province_ids(intent_province_ids);
		st.setIntent_school_category_ids(intent_school_category_ids);
		st.setPredict_score(predict_score);
		st.setRealy_score(realy_score);
		st.setBatch_id(batch_id);
		return st;

	}

	/**
	 * 解析院校简介信息
	 * 
	 * @param jsons
	 */
	public static SchoolIntroduce getIntroduceInfoList(String jsons) {
		SchoolIntroduce duces;
		// This uses the same "[]" shortcut as parseSchoolDetail. school_info, specialty_info and
		// school_extend_info must each be present, or the NullPointerException from the null
		// section escapes the catch.
		if (("[]").equals(jsons)) {
			duces = null;
		} else {

			try {
				JSONObject jsonObj = new JSONObject(jsons);
				// duces is created only after the top-level text parses. Any later JSONException
				// replaces the partly filled object with null.
				duces = new SchoolIntroduce();
				// 获取院校基本信息
				JSONObject schoolInfo = jsonObj.optJSONObject("school_info");
				String schoolName = schoolInfo.optString("name");
				String logo = schoolInfo.optString("logo");
				String subjection = schoolInfo.optString("subjection");
				String nature = schoolInfo.optString("school_nature");
				String category = schoolInfo.optString("school_category");
				String city = schoolInfo.optString("province");
				String telephone = schoolInfo.optString("telephone");
				String official_website = schoolInfo
						.optString("official_website");
				String baike = schoolInfo.optString("baike");
				String tieba = schoolInfo.optString("tieba");
				String official_weibo = schoolInfo
						.optString("official_weibo");
				duces.setLogo(logo);
				duces.setSubjection(subjection);
				duces.setCity(city);
				duces.setSchool_category(category);
				duces.setTelephone(telephone);
				duces.setOfficial_website(official_website);
				duces.setOfficial_weibo(official_weibo);
				duces.setBaike(baike);
				duces.setTieba(tieba);
				duces.setSchool_nature(nature);

				// 解析专业信息
				JSONArray jaq = jsonObj.optJSONArray("specialty_info");
				List<SpecialtyInfo> lsp = new ArrayList<SpecialtyInfo>();
				for (int i = 0; i < jaq.length(); i++) {
					SpecialtyInfo spi = new SpecialtyInfo();
					JSONObject specialtyObj = jaq.optJSONObject(i);
					String specialty_category = specialtyObj
							.optString("specialty_category");
					String specialty_level = specialtyObj
							.optString("specialty_level");
					String name = specialtyObj.optString("name");
					spi.setName(name);
					spi.setSpecialty_category(specialty_category);
					spi.setSpecialty_level(specialty_level);
					lsp.add(spi);
				}

				// 院校扩展信息 学校概括
				JSONObject extendInfo = jsonObj
						.optJSONObject("school_extend_info");
				String accommodation = extendInfo.optString("accommodation");
				String base_station = extendInfo.optString("base_station");
				String scholarship = extendInfo.optString("scholarship");
				String job_info = extendInfo.optString("job_info");
				String school_profile = extendInfo.optString("school_profile");
				duces.setAccommodation(accommodation);
				duces.setBase_station(base_station);
				duces.setScholarship(scholarship);
				duces.setJob_info(job_info);
				duces.setSchool_profile(school_profile);
				duces.setName(schoolName);
				duces.setSpecialtyInfo(lsp);
			} catch (JSONException e) {
				e.printStackTrace();
				duces = null;
			}
		}
		return duces;
	}

	/**
	 * 解析专业列表，"[]"或解析失败时返回null
	 */
	public static List<SpecialtyEntry> getSpecialtyList(String json) {
		List<SpecialtyEntry> list;
		// equals is called on json itself, so a null argument throws NullPointerException here
		// instead of reaching the parser.
		if (json.equals("[]")) {
			list = null;
		} else {
			list = new ArrayList<SpecialtyEntry>();
			try {
				JSONArray jsonArray = new JSONArray(json);
				SpecialtyEntry entry;
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws when an element is not an object, so one bad element
					// turns the whole result into null rather than a shorter list.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String id = jsonObject.optString("id");
					String name = jsonObject.optString("name");
					entry = new SpecialtyEntry(id, name);
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}

		}

		return list;

	}

	/**
	 * 获取我的意向专业对应的学校（只取第一条，没有数据时返回null）
	 * 
	 * @param json
	 */
	public static List<IWishEntry> getSpecialtySchoolList(String json) {
		List<IWishEntry> list = new ArrayList<IWishEntry>();
		try {
			JSONObject obj = new JSONObject(json);
			// surplus is read once from the top level and copied into the entry.
			String surplus = obj.optString("surplus");
			JSONArray detail = obj.optJSONArray("detail");
			// A missing detail array makes detail null, and this toString then throws
			// NullPointerException, which escapes the JSONException catch.
			String detailJson = detail.toString();
			Log.i("json", detailJson+"");
			
			// The return inside the loop stops after the first element, so a detail array of three
			// items yields a one-entry list. An empty array skips the loop and falls through to
			// null, as does a JSONException.
			for (int index = 0;index < detail.length();index++)
			{
				IWishEntry ent = null;
				JSONObject item = detail.optJSONObject(index);
				String id = item.optString("id");
				String school = item.optString("school");
				String school_id = item.optString("school_id");
				String specialty = item.optString("specialty");
				String specialty_id = item.optString("specialty_id");
				ent = new IWishEntry(surplus,id,school,school_id, specialty, specialty_id);
				list.add(ent);
				return list;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

}
