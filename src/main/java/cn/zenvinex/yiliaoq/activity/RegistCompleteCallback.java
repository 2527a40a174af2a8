/*
 * Finishes registration for RegistThirdActivity. On the success code, it stores the returned
 * token, uid, name, encrypted password, phone, login flag, courtCid and rc_token in preferences.
 * It then registers the uid as a JPush alias, connects FriendCache with the IM token and opens
 * MainActivity. Any other code is reported as an already registered number. canSubmit is reset on
 * both paths and on network failure, so the form can be sent again.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.RegistComplete;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.FriendCache;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class RegistCompleteCallback extends HttpCallback {

	private final RegistThirdActivity activity;
	private final Intent intent;

	RegistCompleteCallback(RegistThirdActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onFailure() {
		activity.canSubmit = true;
		Toast.makeText(activity,
				activity.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String result) {
		RegistComplete registComplete = MyApplication.gson.fromJson(result,
				RegistComplete.class);
		String code = registComplete.code;
		if (activity.getResources().getString(R.string.service_successde)
				.equals(code)) {
			activity.canSubmit = true;
			// Each put is committed on its own, so the keys are written synchronously one after
			// another; a crash midway keeps only the earlier keys.
			MyApplication.getInstance().preferencesEditor.putString("token",
					registComplete.token.tToken).commit();

			ToastUtil.show("注册成功！");
			// tUid becomes a String by concatenation, and the same text is used for the uId
			// preference and the JPush alias.
			activity.uidText = registComplete.token.tUid + "";
			MyApplication.getInstance().preferencesEditor.putString("Username",
					activity.nameText).commit();
			MyApplication.getInstance().preferencesEditor
					.putString("uId", activity.uidText).commit();
			// The password is stored through TextFormatUtil.encrypt, not as the user typed it.
			MyApplication.getInstance().preferencesEditor.putString("password",
					TextFormatUtil.encrypt(activity.passwordText)).commit();
			MyApplication.getInstance().preferencesEditor.putString("PhoneNum",
					activity.phone).commit();
			MyApplication.getInstance().preferencesEditor.putBoolean("isLogin",
					true).commit();
			MyApplication.getInstance().preferencesEditor.putString("courtCid",
					registComplete.cid).commit();


			// The alias callback is given this callback object, not the activity.
			JPushInterface.setAlias(activity, registComplete.token.tUid + "",
					new RegistAliasCallback(this));
			MyApplication
					.getInstance()
					.preferencesEditor
					.putString("rc_token",
							registComplete.imtoken).commit();
			// connect receives the same imtoken that was just saved as rc_token.
			FriendCache
					.connect(registComplete.imtoken);
			// The intent handed in by the activity is retargeted to MainActivity, keeping its
			// extras. It is started through ToastUtil's context before this screen finishes.
			intent.setClass(ToastUtil.getContext(), MainActivity.class);
			ToastUtil.startActivity(intent);
			activity.finish();
		} else {
			activity.canSubmit = true;
			Toast.makeText(activity, "该号码已注册！", Toast.LENGTH_LONG).show();
		}
	}
}
