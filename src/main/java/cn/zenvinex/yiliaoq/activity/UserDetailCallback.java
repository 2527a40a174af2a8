/*
 * Handles the user-profile request. The raw reply is kept in userDetail, then parsed; on success
 * the user is stored in the activity and passed to its handler as message 1. Identity or token
 * errors clear "uId", open LoginActivity and finish this screen, and other codes or a failed
 * request show a toast through ToastUtil.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class UserDetailCallback extends HttpCallback {
	final UserActivity activity;

	UserDetailCallback(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String t) {
		// The unparsed JSON is stored before parsing, whatever the code turns out to be.
		activity.userDetail = t;
		GetUserDetailInformation getUserInformation = MyApplication.gson.fromJson(t, GetUserDetailInformation.class);
		if (activity.getResources().getString(R.string.service_successde).equals(getUserInformation.code)) {
			activity.user = getUserInformation.user;
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = activity.user;
			// The handler's handleMessage is called directly, so it runs on the same thread as
			// onSuccess; UserDetailHandler hands the view updates to ToastUtil.runOnUiThread.
			activity.handler.handleMessage(msg);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(getUserInformation.code) ||
				activity.getResources().getString(R.string.error_Indentify_wrong).equals(getUserInformation.code) ||
				activity.getResources().getString(R.string.err_token_outdata).equals(getUserInformation.code)) {
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			// uId is set to "" and committed before LoginActivity starts.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
