/*
 * Handles the reply to a feedback submission from FeedbackActivity by parsing it into GetCommon
 * and branching on its code. Success toasts and closes the screen. An identity or token error
 * clears the stored uId and opens LoginActivity. Any other code toasts a data error.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 	反馈界面信息提交回调
 */
class FeedbackCallback extends HttpCallback {

	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
		// Network failures and unknown codes both leave the screen open, so the user can submit
		// again.
		if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
			ToastUtil.show("提交成功！");
			activity.finish();
		} else if (activity.getResources().getString(R.string.error_Identify_is_null)
                  .equals(data.code)
                   || activity.getResources().getString(R.string.error_Indentify_wrong)
                      .equals(data.code)
                   || activity.getResources().getString(R.string.err_token_outdata)
                      .equals(data.code)) {
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor
                      .putString("uId", "")
                      .commit();
			activity.startActivity(intent);
			// Finishing after LoginActivity starts removes the feedback screen from the back
			// stack.
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}

}
