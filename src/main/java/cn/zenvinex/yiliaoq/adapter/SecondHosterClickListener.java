/*
 * Opens the detail screen for the entry's second person when the second host name is tapped,
 * unless that person's pId equals the adapter's currentPersonId.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

class SecondHosterClickListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    SecondHosterClickListener(CalendarAdapter adapter, Concalendar calendar) {

        this.adapter = adapter;

        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        if (adapter.currentPersonId != calendar.person.get(1).pId) {
            adapter.openTalker(calendar, 1);
        }

    }
}
