/*
 * Wraps one view update as a Runnable so it can be handed to code that runs it later; it must run
 * on the thread that owns focusAreaView.
 */
package cn.zenvinex.yiliaoq.activity;

import android.graphics.Color;

/**
 * Shows the given text in the focus-area field in black.
 */
class SetFocusAreaTextRunnable implements Runnable {
    final SelfInformationActivity activity;
    private final String text;

    SetFocusAreaTextRunnable(SelfInformationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.focusAreaView.setText(text);
        activity.focusAreaView.setTextColor(Color.BLACK);
    }
}
