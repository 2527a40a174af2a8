/*
 * Pops the host's back stack when the guide page's back button is tapped. The guide fragment is
 * held only to reach its activity.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class GuideBackClickListener implements View.OnClickListener {
	final GuideFragment fragment;

	GuideBackClickListener(GuideFragment guideFragment) {
		this.fragment = guideFragment;
	}

	/**
	 * Back button. The host must be NewMeetingActivity or the cast throws.
	 */
	@Override
	public void onClick(View arg0) {
		((NewMeetingActivity) fragment.activity).popBackStack();
	}

}
