/*
 * Dismisses the first meeting tip: a click stores firstShowHead as false so the tip counts as
 * seen, hides the background layer, then calls showPanel(2) on the activity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

class MeetingTipClickListener implements View.OnClickListener {
    final NewMeetingActivity activity;

    MeetingTipClickListener(NewMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().preferencesEditor.putBoolean("firstShowHead", false).commit();
        activity.backgroundLayer.setVisibility(View.GONE);
        activity.showPanel(2);
    }
}
