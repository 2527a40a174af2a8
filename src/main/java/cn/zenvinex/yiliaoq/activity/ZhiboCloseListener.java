/*
 * Closes the live-video screen when its close control is tapped.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class ZhiboCloseListener implements View.OnClickListener {
	final VideoZhiboActivity activity;

	ZhiboCloseListener(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
