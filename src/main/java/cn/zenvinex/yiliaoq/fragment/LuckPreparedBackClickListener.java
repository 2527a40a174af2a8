/*
 * Leaves the prepared lucky-draw page by popping the host's back stack. The fragment reference
 * serves only to reach its activity.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class LuckPreparedBackClickListener implements View.OnClickListener {
	final LuckPreparedFragment fragment;
	LuckPreparedBackClickListener(LuckPreparedFragment luckPreparedFragment) {
		this.fragment=luckPreparedFragment;
	}

	/**
	 * Back button. The host must be NewMeetingActivity or the cast throws.
	 */
	@Override
	public void onClick(View arg0) {
		((NewMeetingActivity) fragment.activity).popBackStack();
	}

}
