/*
 * Connection callback that MyApplication hands to RongIM.connect; it keeps a reference to the
 * application but only logs on success and does nothing on error.
 */
package cn.zenvinex.yiliaoq;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {
	final MyApplication application;

	RongConnectCallback(MyApplication myApplication) {
		application = myApplication;
	}

	@Override
	public void onError(RongIMClient.ConnectCallback.ErrorCode connectErrorCode) {
	}

	@Override
	public void onSuccess(String userId) {
		Log.i("rongyun", "融云连接成功");
	}

}
