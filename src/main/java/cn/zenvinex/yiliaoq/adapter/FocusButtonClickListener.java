/*
 * Toggles focus on a child-row entry: calFocusFl "0" calls addFocus, "1" calls cancelFocus, and
 * any other value, including null, does nothing. The flag itself changes only when the server
 * reply arrives.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

class FocusButtonClickListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    FocusButtonClickListener(CalendarAdapter adapter, Concalendar calendar) {

        this.adapter = adapter;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {

        if ("0".equals(calendar.calFocusFl)) {
            adapter.addFocus(calendar);
        } else if ("1".equals(calendar.calFocusFl)) {
            adapter.cancelFocus(calendar);
        }

    }
}
