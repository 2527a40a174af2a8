/*
 * Click handler that asks the hosting NewMeetingActivity to pop its back stack.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button of the first-level calendar.
 */
class BackClickListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;

	BackClickListener(CalenderFirstFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Requires the fragment's activity field to hold a NewMeetingActivity; any other host makes
	 * the cast throw ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((NewMeetingActivity) fragment.activity).popBackStack();
	}
}
