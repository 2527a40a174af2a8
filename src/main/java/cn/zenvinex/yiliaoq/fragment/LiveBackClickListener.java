/*
 * Returns from the live list by popping the host's back stack. It reads only the fragment's
 * activity, never the list itself.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

 class LiveBackClickListener implements View.OnClickListener {
	final  LivelistFragment fragment;

	 LiveBackClickListener(LivelistFragment lFragment) {
		this.fragment = lFragment;
	}

	/**
	 * Back button. The host must be NewMeetingActivity or the cast throws.
	 */
	@Override
	public void onClick(View arg0) {
		((NewMeetingActivity) fragment.activity).popBackStack();
	}

}
