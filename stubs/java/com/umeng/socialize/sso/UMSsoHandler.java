// Stand-in for Umeng social SDK com.umeng.socialize.sso.UMSsoHandler (library not served by any registry):
// no sign-in is ever started, so there is no authorization result to handle.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
