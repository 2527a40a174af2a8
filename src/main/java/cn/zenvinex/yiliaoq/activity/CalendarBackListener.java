/*
 * Back-button listener that finishes the CanlendarSeconActivity it was built for.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class CalendarBackListener implements View.OnClickListener {

	final CanlendarSeconActivity activity;

	CalendarBackListener(CanlendarSeconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
