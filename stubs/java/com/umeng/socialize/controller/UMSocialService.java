// Stand-in for Umeng social SDK com.umeng.socialize.controller.UMSocialService (library not served by any registry):
// a share controller without sign-in or network; openShare offers the text through the system share chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		// The image from setShareMedia and the forceShowPanel flag are ignored, while Umeng's
		// share panel also sends the image.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, "分享"));
	}
}
