/*
 * Sets up a TimeOptionClickListener for the night period, with the fragment, the four period
 * layouts and the seek bar passed through. It adds only the fixed bounds 11 and 15, the same pair
 * that TimeRangeChangeListener treats as night.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * 夜晚时段按钮: slot indices 11 to 15.
 */
class NightOptionClickListener extends TimeOptionClickListener {

	NightOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar) {
		super(fragment, option0Layout, option1Layout, option2Layout, option3Layout, rangeSeekbar, 11, 15);
	}
}
