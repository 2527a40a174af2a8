/*
 * Handles a click on a LuckFragment's back control. With no flag it pops the NewMeetingActivity
 * back stack, with flag "1" it swaps in a new MeetingHomeFragment, and with any other flag it does
 * nothing.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class LuckClickListener implements View.OnClickListener {

	final LuckFragment fragment;

	LuckClickListener(LuckFragment luckFragment) {
		this.fragment = luckFragment;
	}

	@Override
	public void onClick(View arg0) {
		if (TextUtils.isEmpty(fragment.flag)) {
			((NewMeetingActivity) fragment.activity).popBackStack();
		} else if ("1".equals(fragment.flag)) {
			MeetingHomeFragment homeFragment = new MeetingHomeFragment();
			((NewMeetingActivity) fragment.activity).replaceFragment(homeFragment);
		}
	}

}
