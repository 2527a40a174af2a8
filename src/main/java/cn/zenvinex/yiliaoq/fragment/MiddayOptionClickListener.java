package cn.zenvinex.yiliaoq.fragment;

import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * 中午时段按钮: slot indices 5 to 7.
 */
class MiddayOptionClickListener extends TimeOptionClickListener {

	MiddayOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar) {
		super(fragment, option0Layout, option1Layout, option2Layout, option3Layout, rangeSeekbar, 5, 7);
	}
}
