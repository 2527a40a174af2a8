package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button of the second-level calendar.
 */
class ToolbarBackListener implements View.OnClickListener {

	final CalendarDetailFragment fragment;

	ToolbarBackListener(CalendarDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((NewMeetingActivity) fragment.activity).popBackStack();
	}
}
