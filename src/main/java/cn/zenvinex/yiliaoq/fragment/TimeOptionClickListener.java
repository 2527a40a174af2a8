package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * 上午时段按钮. It selects slot indices 0 to 5; MiddayOptionClickListener, AfternoonOptionClickListener
 * and NightOptionClickListener are the same button for 5 to 7, 7 to 11 and 11 to 15. The flags and
 * the highlight follow the range as TimeRangeChangeListener sets them.
 */
class TimeOptionClickListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;
	private final TimeRangeChangeListener highlight;
	private final RangeSeekbar rangeSeekbar;
	private final int start;
	private final int end;

	TimeOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar) {
		this(fragment, option0Layout, option1Layout, option2Layout, option3Layout, rangeSeekbar, 0, 5);
	}

	TimeOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar, int start, int end) {
		this.fragment = fragment;
		this.highlight = new TimeRangeChangeListener(fragment, option0Layout, option1Layout, option2Layout, option3Layout);
		this.rangeSeekbar = rangeSeekbar;
		this.start = start;
		this.end = end;
	}

	@Override
	public void onClick(View v) {
		fragment.startIndex = start;
		fragment.endIndex = end;
		highlight.onRangeChanged();
		rangeSeekbar.setRange(fragment.startIndex, fragment.endIndex);
	}
}
