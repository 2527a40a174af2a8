/*
 * On click, commits firstShowMessageTip as false to preferences and then hides
 * NewMeetingActivity's backgroundLayer. The flag is written before the layer is hidden.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

class MessageTipDismissListener implements View.OnClickListener {
	private final NewMeetingActivity activity;

	MessageTipDismissListener(NewMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication
				.getInstance()
				.preferencesEditor
				.putBoolean("firstShowMessageTip", false)
				.commit();
		activity.backgroundLayer.setVisibility(View.GONE);
	}

}
