// Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI whose registration always succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here, while the real registerApp can return false, for example when
				// registration fails.
				return true;
			}
		};
	}
}
