/*
 * Hides NewMeetingActivity's background layer on click, leaving every stored first-show flag
 * unchanged.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final NewMeetingActivity activity;

    HideClickListener(NewMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.backgroundLayer.setVisibility(View.GONE);
    }
}
