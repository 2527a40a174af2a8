/*
 * Time-option listener for the calendar filter. It takes all its behaviour from
 * TimeOptionClickListener and adds only fixed slot bounds.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * 下午时段按钮: slot indices 7 to 11.
 */
class AfternoonOptionClickListener extends TimeOptionClickListener {

	AfternoonOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar) {
		// Passes the four option rows and the seek bar through unchanged; 7 and 11 are the only
		// values this subclass supplies.
		super(fragment, option0Layout, option1Layout, option2Layout, option3Layout, rangeSeekbar, 7, 11);
	}
}
