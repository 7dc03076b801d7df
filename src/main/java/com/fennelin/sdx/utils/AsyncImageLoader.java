/*
 * Loads Drawables in two ways and keeps both kinds in one synchronized map of soft references,
 * keyed by the URL or path string. Images by URL load on a pool of five worker threads; images by
 * file path load on the calling thread. loadDrawable returns a cached image at once, or returns
 * null and later delivers the fetched image through ImageCallback. That delivery runs on the
 * thread whose Looper the Handler bound to when the loader was constructed, so construction needs
 * a thread with a Looper, typically the UI thread. getDrawable reads files synchronously and fills
 * the same cache.
 */
package com.fennelin.sdx.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	/**
	 * Soft references let the collector reclaim images under memory pressure, and a cleared
	 * reference is treated as a cache miss.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private ExecutorService executorService = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务
	private final Handler handler = new Handler();

	/**
	 * 
	 * @param imageUrl
	 *            图像url地址
	 * @param callback
	 *            回调接口
	 * @return 返回内存中缓存的图像,第一次加载返回null
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback callback) {
		// 如果缓存过就从缓存中取出数据
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				return softReference.get();
			}
		}
		// Nothing tracks downloads in progress, so two calls for the same URL before the first
		// finishes each submit a task and each get a callback.
		executorService.submit(new Runnable() {
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed load stores a soft reference to null. The next call sees get() return
				// null and submits the download again.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				// Posting through the Handler moves the callback off the pool thread onto the
				// Handler's thread.
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	/**
	 * 从网络加载图片
	 * 
	 * @param imageUrl
	 */
	protected Drawable loadImageFromUrl(String imageUrl) {
		try (InputStream in = new URL(imageUrl).openStream()) {
			return Drawable.createFromStream(in, "imageAsync");
		} catch (Exception e) {
			// A failed load hands null to the callback, so the caller is not left waiting.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 调用回调方法，把Drawable传给实现ImageCallback接口的对象
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable drawable);
	}

	public Drawable getDrawable(String path) throws Exception {
		Drawable drawable = null;
		if (imageCache.containsKey(path)) {
			SoftReference<Drawable> softReference = imageCache.get(path);
			drawable = softReference.get();
		}
		// A path never read, or one whose image the collector took, is read from the file again.
		if (drawable == null) {
			// If the file cannot be opened the exception propagates and nothing is cached. If
			// decoding yields null, a reference to null is cached and the next call rereads the
			// file.
			try (InputStream in = new FileInputStream(new File(path))) {
				drawable = Drawable.createFromStream(in, "imageSync");
			}
			imageCache.put(path, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}
}
