/*
 * Reads the reply to a speaker-detail request and routes it by code. On success the parsed
 * GetHosterDetail is queued to the activity's handler as message 1; identity or token errors clear
 * the saved "uId" and open LoginActivity; every other code and a network failure show a toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetHosterDetail;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class TalkerDetailCallback extends HttpCallback {
	final TalkerDetailActivity activity;

	TalkerDetailCallback(TalkerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String t) {
		GetHosterDetail details = MyApplication.gson.fromJson(t, GetHosterDetail.class);
		if (activity.getResources().getString(R.string.service_successde).equals(details.code)) {
			// sendMessage queues message 1, whose obj must be a GetHosterDetail because
			// TalkerDetailHandler casts it to that type.
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = details;
			activity.handler.sendMessage(msg);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(details.code) ||
				activity.getResources().getString(R.string.error_Indentify_wrong).equals(details.code) ||
				activity.getResources().getString(R.string.err_token_outdata).equals(details.code)) {
			Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			// uId is emptied before LoginActivity opens; this screen itself is not finished on
			// this path.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity,activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
		}
	}
}
