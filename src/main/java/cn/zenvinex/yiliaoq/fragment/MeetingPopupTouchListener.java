/*
 * Dismisses the home fragment's more-menu popup on any touch if it is showing, then clears the
 * field. Returning false lets the touch continue to the view's normal handling.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MeetingPopupTouchListener implements View.OnTouchListener {
    final MeetingHomeFragment fragment;

    MeetingPopupTouchListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.morePopup != null && fragment.morePopup.isShowing()) {
            fragment.morePopup.dismiss();
            // After this, morePopup stays null until code elsewhere assigns a new popup.
            fragment.morePopup = null;
        }
        return false;
    }
}
