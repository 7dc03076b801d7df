// Stand-in for Umeng feedback SDK com.umeng.fb.FeedbackAgent (library not served by any registry):
// feedback goes out as an e-mail to a placeholder address.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@download.example"));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
