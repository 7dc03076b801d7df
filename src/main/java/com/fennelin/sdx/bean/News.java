/*
 * Immutable news item built by one constructor call; the title, publish date and image URL getters
 * return the strings exactly as they were passed in.
 */
package com.fennelin.sdx.bean;

public class News {
	private String title;
	private String news_id;
	private String link;
	private String pubDate;
	private String imageurl;

	public News(String title, String news_id, String link, String pubDate,
			String imageurl) {
		this.title = title;
		this.news_id = news_id;
		this.link = link;
		this.pubDate = pubDate;
		this.imageurl = imageurl;
	}

	public String getTitle() {
		return title;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getImageurl() {
		return imageurl;
	}
}
