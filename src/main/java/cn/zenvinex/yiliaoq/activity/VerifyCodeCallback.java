/*
 * Reports the result of requesting a password-reset code for FindPasswordActivity. The reply is
 * parsed into RequestVerifyCode, and its code picks one of three toasts: code sent, phone not
 * registered, or data error.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.RequestVerifyCode;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 重置密码获取验证码回调
 */
class VerifyCodeCallback extends HttpCallback {

	final FindPasswordActivity activity;

	VerifyCodeCallback(FindPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request only shows a toast; it leaves the activity's countdown state untouched.
	 */
	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		RequestVerifyCode data = MyApplication.gson.fromJson(response,
				RequestVerifyCode.class);
		if (activity.getResources().getString(R.string.service_successde)
                  .equals(data.code)) {
			ToastUtil.show("验证码已发送，请注意查收!");
		} else if (activity.getResources().getString(R.string.error_phone_already_not_regist)
                           .equals(data.code)) {
			ToastUtil.show("您还未注册，请先注册！");
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}

}
