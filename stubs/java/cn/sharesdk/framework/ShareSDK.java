// Stand-in for the ShareSDK framework's ShareSDK: initSDK has no effect.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty here, whereas the real initSDK sets up the ShareSDK framework.
	 */
	public static void initSDK(Context context) {
	}
}
