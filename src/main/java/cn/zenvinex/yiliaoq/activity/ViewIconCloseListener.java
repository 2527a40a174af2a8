/*
 * Closes the icon viewer when its close control is tapped.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class ViewIconCloseListener implements View.OnClickListener {
	final ViewIconActivity activity;

	ViewIconCloseListener(ViewIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
