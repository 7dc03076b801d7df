/*
 * Fetches text over HTTP in two ways. A blocking GET returns the UTF-8 body, or null when the
 * status is not 200. An asynchronous GET through xUtils HttpUtils hands its outcome to a caller's
 * OnWebServiceCallBack. A helper turns a map into a string of &key=value pairs with UTF-8 encoded
 * values.
 */
package com.fennelin.sdx.service;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接类
 */
public class NetConnection {

	/**
	 * 通过HTTPClient连接网络，状态码不是200时返回null
	 */
	public static String getDataByHttpClient(String path) throws Exception {
		HttpClient hc = new DefaultHttpClient();
		try {
			HttpGet hg = new HttpGet(path);
			HttpResponse response = hc.execute(hg);
			// Any status other than 200 yields null, including other 2xx codes such as 204.
			// Exceptions from execute reach the caller after the finally block has shut the client
			// down.
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			String data = EntityUtils.toString(response.getEntity(), "utf-8");
			return data;
		} finally {
			// each call's client closes its connections
			hc.getConnectionManager().shutdown();
		}
	}

	public static <T> void sendGetRequest(String url,
			final OnWebServiceCallBack<T> onWebServiceCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		// The method returns at once. The outcome arrives later through this anonymous
		// RequestCallBack, which only relays failure or response.result to the caller's listener.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<T>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				onWebServiceCallBack.onFailure(exception, message);
			}

			@Override
			public void onSuccess(ResponseInfo<T> response) {
				onWebServiceCallBack.onSuccess(response.result);
			}
		});
	}

	/**
	 * Listener that lets callers receive results without depending on xUtils' ResponseInfo, since
	 * onSuccess receives only the unwrapped result.
	 */
	public static interface OnWebServiceCallBack<T> {
		public void onFailure(HttpException exception, String message);

		public void onSuccess(T result);
	}

	/**
	 * 拼接参数，形如 &key1=value1&key2=value2，值按utf-8编码
	 */
	public static String buildURL(Map<?, ?> map) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("&");
		String tempKey;
		Object tempValue;
		for (final Map.Entry<?, ?> entry : map.entrySet()) {
			tempKey = entry.getKey() + "";
			tempValue = entry.getValue();
			sb.append(tempKey).append("=");
			// Values are encoded but keys are not, so {a=1, b="x y"} gives "&a=1&b=x+y". A null
			// value throws NullPointerException at toString.
			sb.append(URLEncoder.encode(tempValue.toString(), "utf-8"));
			sb.append("&");
		}
		// This drops the trailing "&". An empty map leaves only the leading "&", which this
		// removes, so the result is "".
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

}
