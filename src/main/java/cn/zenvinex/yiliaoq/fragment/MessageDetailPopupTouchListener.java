/*
 * Dismisses and clears the detail screen's comment popup on any touch of the attached view.
 * Returning false lets the touch continue to its usual handling.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.MotionEvent;
import android.view.View;

class MessageDetailPopupTouchListener implements View.OnTouchListener {
    final MessageDetailFragment fragment;

    MessageDetailPopupTouchListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
        }
        return false;
    }
}
