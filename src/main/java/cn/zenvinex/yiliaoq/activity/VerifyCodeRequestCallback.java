/*
 * Reports the outcome of asking the server to send an SMS code for RegistSecondActivity, only
 * through toasts: code sent, number already registered, empty number, or a generic data error for
 * any other code.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.RequestVerifyCode;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class VerifyCodeRequestCallback extends HttpCallback {
	private final RegistSecondActivity activity;

	VerifyCodeRequestCallback(RegistSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		RequestVerifyCode vCode = MyApplication.gson.fromJson(
				result, RequestVerifyCode.class);
		String code = vCode.code;
		// Codes are matched against string resources in order. An unknown code, including null,
		// fails every equals test and falls through to the data-error toast.
		if (activity.getResources().getString(R.string.service_successde)
				.equals(code)) {
			ToastUtil.show("验证码已发送，请注意查收!");

		} else if (activity.getResources()
				.getString(R.string.error_phone_already_regist).equals(code)) {

			ToastUtil.show("号码已注册！");

		} else if (activity.getResources()
				.getString(R.string.error_phone_is_null).equals(code)) {
			ToastUtil.show("手机号码为空！");
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}
}
