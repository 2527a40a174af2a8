/*
 * Runnable that shows the activity's areaName in the job area view and turns its text black.
 * Because it changes views, it has to run on the UI thread.
 */
package cn.zenvinex.yiliaoq.activity;

import android.graphics.Color;

class SetNameLabelRunnable implements Runnable {
    final SelfInformationActivity activity;

    SetNameLabelRunnable(SelfInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jobAreaView.setText(activity.areaName);
        activity.jobAreaView.setTextColor(Color.BLACK);
    }
}
