package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

/**
 * 时段弹窗取消按钮: closes the popup without saving or reloading.
 */
class TimeCancelListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;

	TimeCancelListener(CalenderFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sessionPopup.dismiss();
		fragment.sessionPopup = null;
	}
}
