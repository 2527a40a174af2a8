/*
 * Opens the talker detail for the first speaker of a calendar entry: onClick puts that person's
 * pId under "pId" in a Bundle and hands a new TalkerDetailFragment with it to the activity's
 * replaceFragment.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.fragment.TalkerDetailFragment;

/**
 * Bound only when person is non-empty, which get(0) depends on. The adapter's context must be a
 * NewMeetingActivity.
 */
class TalkerFragmentClickListener implements View.OnClickListener {
	
	final CalendarSecondAdapter adapter;
	private final Concalendar calendar;

	TalkerFragmentClickListener(CalendarSecondAdapter adapter, Concalendar calendar) {
		this.adapter = adapter;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		TalkerDetailFragment talkerDetailFragment = new TalkerDetailFragment();
		Bundle args = new Bundle();
		// Read when the click happens, not when the listener is bound, so it sees the person list
		// as it is then.
		args.putInt("pId", calendar.person.get(0).pId);
		((NewMeetingActivity) adapter.context).replaceFragment(talkerDetailFragment, args);
	}
}
