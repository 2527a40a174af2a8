/*
 * Back listener for the second-level calendar page. It reads only the fragment's activity when
 * tapped and leaves the calendar data as it is.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Pops the host's back stack. fragment.activity must be a NewMeetingActivity, or the cast throws.
 */
class SecondCalendarBackListener implements android.view.View.OnClickListener
{
	final CalenderSecondFragment fragment;

	SecondCalendarBackListener(CalenderSecondFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		((NewMeetingActivity) fragment.activity).popBackStack();

	}
}
