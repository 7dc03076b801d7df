// Stand-in for xUtils 2.x com.lidroid.xutils.BitmapUtils (library not served by any registry):
// loads the image over HTTP on a worker thread and hands it to the view or callback on the main looper.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new BitmapLoadCallBack<T>() {
			// A container that is not an ImageView throws ClassCastException here, while xUtils'
			// default callback sets the bitmap as that view's background.
			@Override
			public void onLoadCompleted(T container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				((ImageView) container).setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(T container, String uri, Drawable drawable) {
			}
		});
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		// xUtils caches bitmaps in memory and on disk, but this stub starts a new thread and
		// downloads the image again on every call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap decoded = null;
				try (InputStream in = new URL(uri).openStream()) {
					decoded = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap bitmap = decoded;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
						} else {
							callBack.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		}).start();
	}
}
