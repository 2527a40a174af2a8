/*
 * Closes the speaker-detail screen when its close control is tapped.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class TalkerDetailCloseListener implements View.OnClickListener {
	final TalkerDetailActivity activity;

	TalkerDetailCloseListener(TalkerDetailActivity activity) {
		this.activity = activity;
	}

	// 关闭
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
