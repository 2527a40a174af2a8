/*
 * Opens the second-level calendar screen for one calendar entry when its row is tapped, passing
 * the entry id, a flag of 1 and the meeting id taken from the hosting activity.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.CanlendarSeconActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.Concalendar;

class CalendarDetailClickListener implements View.OnClickListener {
	 
	final CalendarFirstGroupAdapter adapter;
	private final Concalendar calendar;

	CalendarDetailClickListener(CalendarFirstGroupAdapter adapter, Concalendar calendar) {
		this.adapter = adapter;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CanlendarSeconActivity.class);
		intent.putExtra("flag", 1);
		intent.putExtra("calId", calendar.calId);
		// The adapter's context must be a NewMeetingActivity, or this cast throws
		// ClassCastException.
		intent.putExtra("cId", ((NewMeetingActivity) adapter.context).getCid());
		adapter.context.startActivity(intent);
	}
}
