/*
 * Opens the detail screen for the entry's third person when the third host name is tapped,
 * skipping it when that pId equals the adapter's currentPersonId.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

class ThirdHosterClickListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    ThirdHosterClickListener(CalendarAdapter adapter, Concalendar calendar) {

        this.adapter = adapter;

        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        if (adapter.currentPersonId != calendar.person.get(2).pId) {
            adapter.openTalker(calendar, 2);
        }
    }
}
