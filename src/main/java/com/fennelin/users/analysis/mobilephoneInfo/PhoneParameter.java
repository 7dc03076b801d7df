/*
 * Names the JSON keys that encapsulationInfo writes; changing a value changes the uploaded
 * payload, while callers only refer to the constant names.
 */
package com.fennelin.users.analysis.mobilephoneInfo;

public class PhoneParameter {
	public static final String PHONE_SOFTNAME = "softname";
	public static final String PHONE_SOFTVERSION = "version";
	public static final String PHONE_OPEN_UDID = "openudid";
	public static final String PHONE_MODEL = "model";
	public static final String PHONE_MANUFACTURER = "manufacturer";
	public static final String PHONE_OS_VERSION = "os_version";
	/**
	 * The channel id is sent under the key cpid.
	 */
	public static final String PHONE_CHANNEL = "cpid";
	public static final String PHONE_APPKEY = "appkey";
	public static final String PHONE_CITY = "city";
	public static final String PHONE_NETWORK = "network";
	public static final String PHONE_TIME = "time";
}
