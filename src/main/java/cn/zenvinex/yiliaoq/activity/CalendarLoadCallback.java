/*
 * Handles the reply to a calendar request made for CanlendarSeconActivity. A network failure shows
 * a toast. A success code hands data.concalendar to the activity's handler. Any of the three
 * identity or token error codes sends the user back to login. Any other code shows a data-error
 * toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 二级日程（会议日程，flag 1）加载回调
 */
class CalendarLoadCallback extends HttpCallback {

	final CanlendarSeconActivity activity;

	CalendarLoadCallback(CanlendarSeconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		GetFirstCalendar data = MyApplication.gson.fromJson(response, GetFirstCalendar.class);
		if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
			Message message = Message.obtain();
			// The activity's handler acts on what 1. handleMessage is called directly, so the
			// update runs on the thread running this callback instead of being queued.
			message.what = 1;
			message.obj = data.concalendar;
			activity.handler.handleMessage(message);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code)
				|| activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code)
				|| activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			// The stored uId is emptied with a synchronous commit before LoginActivity starts, and
			// this screen then finishes.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
