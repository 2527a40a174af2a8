/*
 * Closes ContactActivity's category popup whenever the view it is attached to is touched while the
 * popup is showing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements View.OnTouchListener {

	final ContactActivity activity;

	CategoryTouchListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
			activity.categoryPopup = null;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
