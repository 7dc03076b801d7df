// Stand-in for Umeng social SDK com.umeng.socialize.sso.TencentWBSsoHandler (library not served by any registry).
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(5651);
	}
}
