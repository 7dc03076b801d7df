/*
 * Sends one blocking form POST through Apache HttpClient and returns the raw body bytes for the
 * caller to decode; Android forbids network calls on the UI thread, so callers must run it off
 * that thread.
 */
package com.fennelin.sdx.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 同步POST请求
 */
public class NetService {

	/**
	 * 以表单方式POST参数（params为null时请求体为空），返回响应体；状态码不是200时抛出异常
	 */
	public static byte[] sendPostRequest(String url, Map<String, String> params,
			String encoding) throws Exception {
		// A new client is created for every call, so nothing is shared between requests.
		HttpClient hc = new DefaultHttpClient();
		HttpPost hp = new HttpPost(url);
		if (params != null) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Fields are written in the map's iteration order, and encoding names the charset used
			// to percent-encode them.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			hp.setEntity(new UrlEncodedFormEntity(pairs, encoding));
		}
		HttpResponse response = hc.execute(hp);
		int code = response.getStatusLine().getStatusCode();
		// Any code other than exactly 200, even another 2xx, is thrown as an IOException naming
		// the code and URL.
		if (code != 200) {
			throw new IOException("HTTP " + code + " " + url);
		}
		return EntityUtils.toByteArray(response.getEntity());
	}
}
