/*
 * Caches the raw JSON reply of an area request in preferences under MediArea without parsing it. A
 * failed request only shows the network-error toast and leaves any earlier cached value in place.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MediAreaCallback extends HttpCallback {
	private final RegistSecondActivity activity;

	MediAreaCallback(RegistSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		MyApplication.getInstance().preferencesEditor
				.putString("MediArea", result).commit();
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

}
