/*
 * Opens the speaker detail for a child row's single shown speaker, index 0 in the person list,
 * unless that speaker is the current user.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

class TalkerClickListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    TalkerClickListener(CalendarAdapter adapter, Concalendar calendar) {

        this.adapter = adapter;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        if (adapter.currentPersonId != calendar.person.get(0).pId) {
            adapter.openTalker(calendar, 0);
        }

    }
}
