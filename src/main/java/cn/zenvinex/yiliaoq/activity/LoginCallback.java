/*
 * Completes a login for LoginActivity. The reply is parsed into LoginComplete. On success the
 * token, user name, user id, encrypted password, phone, login flag, cid and IM token are saved to
 * shared preferences, and the user id is registered as the push alias. FriendCache also gets the
 * IM token and id, and MainActivity is started with the caller's intent. An unregistered-phone
 * code and any other code each show a toast and keep the login screen open.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.LoginComplete;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.FriendCache;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 登录接口回调
 */
class LoginCallback extends HttpCallback {

	/**
	 * Intent supplied by the caller. On success it is retargeted to MainActivity, so any extras
	 * already on it reach that screen.
	 */
	private final Intent intent;
	final LoginActivity activity;

	LoginCallback(LoginActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		LoginComplete data = MyApplication.gson.fromJson(response,
				LoginComplete.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(data.code)) {
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("token", data.token.tToken)
					.commit();
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("Username", data.user.uName)
					.commit();
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("uId", data.token.tUid + "")
					.commit();
			// The alias is the numeric tUid turned into a string. Its result is only logged by
			// AliasCallback.
			JPushInterface.setAlias(activity, data.token.tUid + "",
					new AliasCallback(this));
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("password", TextFormatUtil.encrypt( activity.password))
					.commit();
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("PhoneNum", activity.phone)
					.commit();
			MyApplication.getInstance().preferencesEditor
                                              .putBoolean("isLogin", true).commit();
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("courtCid", data.cid)
					.commit();
			MyApplication.getInstance().preferencesEditor
                                              .putString("rc_token", data.imtoken).commit();
			FriendCache.setImToken(data.imtoken);
			FriendCache.setUid(data.token.tUid + "");
			intent.setClass(ToastUtil.getContext(), MainActivity.class);
			ToastUtil.startActivity(intent);
			activity.finish();
		} else if (activity.getString(R.string.error_phone_already_not_regist).equals(data.code)) {
			ToastUtil.show("您的手机号还未注册");

		} else {
			ToastUtil.show("用户名或密码错误");
		}
	}
}
