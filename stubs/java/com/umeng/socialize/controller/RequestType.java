// Stand-in for Umeng social SDK com.umeng.socialize.controller.RequestType (library not served by any registry).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
