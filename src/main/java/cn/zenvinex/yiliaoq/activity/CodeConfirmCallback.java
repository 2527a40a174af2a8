/*
 * Handles the HTTP reply to a verification-code check for FindPasswordActivity. The body is parsed
 * with the shared Gson into GetCodeConfirm. Only a success code together with a true isvalid flag
 * moves on to ResetPasswordActivity. Every other outcome shows a toast and leaves the screen open.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCodeConfirm;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 验证码验证回调
 */
class CodeConfirmCallback extends HttpCallback {

	final FindPasswordActivity activity;

	CodeConfirmCallback(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		GetCodeConfirm data = MyApplication.gson.fromJson(response,
				GetCodeConfirm.class);
		if (activity.getResources().getString(R.string.service_successde)
                  .equals(data.code)) {
			if (data.isvalid) {
				// This reuses the activity's own intent and copies the phone number and code from
				// the activity's fields, so those fields must be set before the check request is
				// sent.
				activity.intent.setClass(ToastUtil.getContext(),
						ResetPasswordActivity.class);
				activity.intent.putExtra("phoneNumber",
						activity.phoneNumber);
				activity.intent.putExtra("verifyCode",
						activity.verifyCode);
				ToastUtil.startActivity(activity.intent);
			} else {
				ToastUtil.show("验证码错误");
			}
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
