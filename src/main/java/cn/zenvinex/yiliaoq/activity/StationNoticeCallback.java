/*
 * Loads notices for NewStationActivity and passes them to its handler as a message with what 1,
 * the case StationHandler handles. Unlike the other callbacks, success is matched against the
 * literal "0" instead of the service_successde resource. Parsing and dispatch sit inside a try
 * block, so a malformed reply shows the data-error toast instead of throwing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetNotice;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class StationNoticeCallback extends HttpCallback {
	private final NewStationActivity activity;

	StationNoticeCallback(NewStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(String result) {

		try {
			GetNotice news = MyApplication.gson.fromJson(result,
					GetNotice.class);

			// A null reply or null code throws NullPointerException here, which the catch turns
			// into the data-error toast.
			if (news.code.equals("0")) {

				// new Message() is used instead of obtainMessage; sendMessage sets the target
				// handler.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = news.notice;
				activity.handler.sendMessage(msg);

			} else if (activity.getResources()
					.getString(R.string.error_Identify_is_null)
					.equals(news.code)
					|| activity.getResources()
							.getString(R.string.error_Indentify_wrong)
							.equals(news.code)
					|| activity.getResources()
							.getString(R.string.err_token_outdata)
							.equals(news.code)) {
				ToastUtil.show("请重新登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				MyApplication.getInstance().preferencesEditor.putString("uId", "")
						.commit();
				activity.startActivity(intent);
				activity.finish();
			} else {
				ToastUtil.show(activity.getResources().getString(R.string.data_error));
			}

		} catch (Exception e) {
			// The catch covers everything from parsing through the login redirect, so any
			// exception in those steps also ends as a data-error toast.
			e.printStackTrace();
			Toast.makeText(activity,
					activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
