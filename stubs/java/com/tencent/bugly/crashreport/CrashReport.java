// Stand-in for the Tencent Bugly CrashReport: initCrashReport has no effect.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	/**
	 * Empty here, whereas the real call starts Bugly's crash capture for the app id.
	 */
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
