/*
 * Handles the reply to a password reset from ResetPasswordActivity. The success code shows a
 * confirmation, opens LoginActivity and finishes the reset screen. Any other code shows the
 * data-error toast and leaves the user on the form. A network failure only shows the network-error
 * toast. No credential-error branch exists here, so every code other than success is treated
 * alike.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class ResetPasswordCallback extends HttpCallback {
	private final ResetPasswordActivity activity;

	ResetPasswordCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String result) {
		GetCommon mSetCode = MyApplication.gson.fromJson(result,
				GetCommon.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(mSetCode.code)) {
			ToastUtil.show("密码重置成功！");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
