package cn.zenvinex.yiliaoq.activity;

import android.graphics.Color;

/**
 * Shows the given text in the focus-area field in black.
 */
class SetPhoneTextRunnable implements Runnable {
    final SelfInformationActivity activity;
    private final String text;

    SetPhoneTextRunnable(SelfInformationActivity activity, String path) {
        this.activity = activity;
        this.text = path;
    }

    @Override
    public void run() {
        activity.focusAreaView.setText(text);
        activity.focusAreaView.setTextColor(Color.BLACK);
    }
}
