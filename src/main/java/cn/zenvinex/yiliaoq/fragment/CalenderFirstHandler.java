/*
 * Applies the first-level calendar result. Message what 1 replaces fragment.calendars with the
 * payload's concalendar entries, refreshes the existing adapter, and then shows either the list or
 * the empty layout.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;

/**
 * what 1 carries the GetFirstCalendar from FirstCalendarCallback; its entries replace the list.
 */
class CalenderFirstHandler extends Handler {

	final CalenderFirstFragment fragment;

	CalenderFirstHandler(CalenderFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The payload must be a non-null GetFirstCalendar. A null concalendar leaves the list
			// empty, so the empty layout is shown.
			GetFirstCalendar firstCalendar = (GetFirstCalendar) msg.obj;
			fragment.calendars.clear();
			if (firstCalendar.concalendar != null) {
				fragment.calendars.addAll(firstCalendar.concalendar);
			}
			fragment.calendarAdapter.notifyDataSetChanged();
			if (fragment.calendars.size() == 0) {
				fragment.timeList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.timeList.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
