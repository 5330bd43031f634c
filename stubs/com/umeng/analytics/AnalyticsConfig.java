/* Stand-in for Umeng analytics (outside service, served by no registry): keeps the app key. */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static String appkey;

	public static void setAppkey(String key) {
		appkey = key;
	}
}
