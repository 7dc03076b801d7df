// Stand-in for Umeng social SDK com.umeng.socialize.controller.UMServiceFactory (library not served by any registry).
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
