// Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (library not served by any registry):
// sends the request on a worker thread and hands the UTF-8 body to the callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		// In xUtils, send returns a cancellable HttpHandler and runs on a shared thread pool, but
		// this stub starts its own thread for each call, which cannot be cancelled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					int code = conn.getResponseCode();
					if (code >= 300) {
						throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
					}
					String body;
					try (InputStream in = conn.getInputStream()) {
						body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
					final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
