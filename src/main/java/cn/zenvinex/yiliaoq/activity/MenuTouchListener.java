/*
 * Closes ContactActivity's popup menu on any touch of the view this listener is attached to.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {

	final ContactActivity activity;

	MenuTouchListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
			activity.menuPopup = null;
		}
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
