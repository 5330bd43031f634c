/* Stand-in for Umeng analytics (outside service, served by no registry): keeps whether a session
 * is open and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static boolean sessionOpen;

	public static void onResume(Context context) {
		sessionOpen = true;
	}

	public static void onPause(Context context) {
		sessionOpen = false;
	}

	public static void onKillProcess(Context context) {
		sessionOpen = false;
	}
}
