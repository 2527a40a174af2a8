/*
 * Dismisses the fragment's room popup and then drops the reference to it. roomPopup must be
 * non-null when the button is tapped.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

/**
 * 会场弹窗取消按钮: closes the popup without saving or reloading.
 */
class RoomCancelListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;

	RoomCancelListener(CalenderFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.roomPopup.dismiss();
		fragment.roomPopup = null;
	}
}
