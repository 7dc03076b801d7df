// Stand-in for Umeng social SDK com.umeng.socialize.media.UMImage (library not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
