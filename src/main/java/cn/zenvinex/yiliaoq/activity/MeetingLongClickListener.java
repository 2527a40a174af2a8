/*
 * Consumes every long press on the view it is attached to by returning true, so no default
 * long-press handling runs.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class MeetingLongClickListener implements View.OnLongClickListener{

    final MeetingActivity activity;

    MeetingLongClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
