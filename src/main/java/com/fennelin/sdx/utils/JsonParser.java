/*
 * Turns a JSON array of news objects into News beans, or picks one title out of such an array;
 * malformed text throws to the caller.
 */
package com.fennelin.sdx.utils;

import com.fennelin.sdx.bean.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * 获取首页新闻列表
	 */
	public static List<News> getNewsList(String data) throws Exception {
		JSONArray ja = new JSONArray(data);
		List<News> list = new ArrayList<News>();
		for (int i = 0; i < ja.length(); i++) {
			// A missing key yields "" from optString. An element that is not an object comes back
			// null and makes the next optString throw NullPointerException.
			JSONObject jo = ja.optJSONObject(i);
			String title = jo.optString("title");
			String news_id = jo.optString("news_id");
			String link = jo.optString("link");
			String pubDate = jo.optString("pubDate");
			String imageurl = jo.optString("imageurl");
			News news = new News(title, news_id, link, pubDate, imageurl);
			list.add(news);
		}
		return list;
	}

	/**
	 * 返回最后一条新闻的标题
	 */
	public static String getNews(String data) throws Exception {
		JSONArray ja = new JSONArray(data);
		String title = null;
		// Each pass overwrites title, so [{"title":"a"},{"title":"b"}] returns "b" and an empty
		// array returns null.
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			title = jo.optString("title");
		}
		return title;
	}
}
