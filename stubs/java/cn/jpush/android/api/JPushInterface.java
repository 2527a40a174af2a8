// Stand-in for the JPush SDK's JPushInterface: init and alias are kept in memory, no push service.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;

public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.EXTRA_NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.EXTRA_ALERT";

	private static Context context;
	private static String alias;

	/**
	 * Empty here, whereas in JPush it switches the SDK's debug logging.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context appContext) {
		context = appContext;
	}

	/** Keeps the alias and answers the callback at once with code 0. */
	public static void setAlias(Context from, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, newAlias, new HashSet<String>());
		}
	}

	public static Context getContext() {
		return context;
	}

	public static String getAlias() {
		return alias;
	}
}
