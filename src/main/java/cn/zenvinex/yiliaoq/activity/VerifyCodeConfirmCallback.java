/*
 * Checks the result of SMS code verification for RegistSecondActivity. Only the success code with
 * isvalid true moves on to RegistThirdActivity, carrying phone and code as extras on the
 * activity's own intent. A false isvalid and any other code each show their own error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCodeConfirm;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class VerifyCodeConfirmCallback extends HttpCallback {
	private final RegistSecondActivity activity;

	VerifyCodeConfirmCallback(RegistSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));

	}

	@Override
	public void onSuccess(String result) {
		GetCodeConfirm getVeriCode = MyApplication.gson.fromJson(result,
				GetCodeConfirm.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(getVeriCode.code)) {
			if (getVeriCode.isvalid) {
				// The activity's intent is reused and the activity is not finished, so
				// RegistSecondActivity stays underneath. A repeated success overwrites the same
				// two extras.
				activity.intent.setClass(ToastUtil.getContext(), RegistThirdActivity.class);
				activity.intent.putExtra("phoneNumber", activity.phone);
				activity.intent.putExtra("verifyCode", activity.code);
				ToastUtil.startActivity(activity.intent);

			} else {
				ToastUtil.show("验证码错误！");
			}
		} else {
			ToastUtil.show("验证码错误，请重试!");
		}
	}
}
