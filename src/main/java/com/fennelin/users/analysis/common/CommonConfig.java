/*
 * Holds process-wide settings: a debug switch for CommonUtil.printDLog, a SESSION_CONTINUE_MILLIS
 * value, the upload address put on every Report, and key names for share data.
 */
package com.fennelin.users.analysis.common;

public class CommonConfig {
	/**
	 * Mutable at run time; printDLog reads it on every call, so a change takes effect at once.
	 */
	public static boolean DebugMode = false;
	/**
	 * 30000 ms, which is 30 seconds.
	 */
	public static long SESSION_CONTINUE_MILLIS = 30000L;
	public static final String UPLOAD_USERINFO_PATH = "http://analytics.example/api/index.php?r=analysis/upload";

	public static final String SHARE_SNS = "share_sns";
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_CONTENT = "share_content";
	public static final String SHARE_TYPE = "share_type";
	public static final String SHARE_SRC = "share_src";
	public static final String SHARE_URL = "share_url";
	public static final String SHARE_PAGE = "share_page";
	public static final String SHARE_STATUS = "share_status";
	public static final String SHARE_NETWORK = "share_network";
	public static final String SHARE_EXTRA = "share_extra";
}
