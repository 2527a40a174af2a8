// Stand-in for the Umeng analytics MobclickAgent: page-time hooks with no effect.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty here, whereas Umeng's onResume and onPause time each page for its statistics.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
