/*
 * Dismisses the calendar tip on NewMeetingActivity: a click stores firstShowCalendarTip as false
 * so the tip counts as seen, then hides the background layer.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

class CalendarTipClickListener implements View.OnClickListener {
    final NewMeetingActivity activity;

    CalendarTipClickListener(NewMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().preferencesEditor.putBoolean("firstShowCalendarTip", false).commit();
        activity.backgroundLayer.setVisibility(View.GONE);
    }
}
