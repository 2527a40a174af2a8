/*
 * Dismisses the fragment's day popup and then drops the reference to it. datePopup must be
 * non-null when the button is tapped.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

/**
 * 日期弹窗取消按钮: closes the popup without saving or reloading.
 */
class DayCancelListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;

	DayCancelListener(CalenderFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.datePopup.dismiss();
		fragment.datePopup = null;
	}
}
