/*
 * Toggles focus for one session row: a flag of 0 asks the adapter to add focus, 1 asks it to
 * cancel, other values do nothing, and the entry's flag is not changed here.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

class FocusClickListener implements View.OnClickListener {
	
	final CalendarSecondAdapter adapter;
	private final Concalendar calendar;
	private final int position;

	FocusClickListener(CalendarSecondAdapter adapter, Concalendar calendar, int position) {
		this.adapter = adapter;
		this.calendar = calendar;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("0".equals(calendar.calFocusFl)) {
			adapter.addFocus(position);
		} else if ("1".equals(calendar.calFocusFl)){
			adapter.cancelFocus(position);	
		}
	}
}
