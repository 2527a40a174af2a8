// Stand-in for the WeChat SDK's IWXAPI: only app registration.
package com.tencent.mm.sdk.openapi;

/**
 * Only registerApp is declared here, whereas the WeChat SDK's IWXAPI also sends requests and
 * handles callback intents.
 */
public interface IWXAPI {
	boolean registerApp(String appId);
}
