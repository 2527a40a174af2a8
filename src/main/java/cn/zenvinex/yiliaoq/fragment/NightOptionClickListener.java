package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * Click handler for the fourth time-of-day tab. It selects slot indices 11 to 15 and highlights
 * only option3Layout.
 */
class NightOptionClickListener implements android.view.View.OnClickListener
{

	final CalenderFirstFragment fragment;
	private final LinearLayout option0Layout;
	private final LinearLayout option1Layout;
	private final LinearLayout option2Layout;
	private final LinearLayout option3Layout;
	private final RangeSeekbar rangeSeekbar;

	NightOptionClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,LinearLayout option2Layout,LinearLayout option3Layout,RangeSeekbar rangeSeekbar)
	{
		this.fragment = fragment;
		this.option0Layout = option0Layout;
		this.option1Layout = option1Layout;
		this.option2Layout = option2Layout;
		this.option3Layout = option3Layout;
		this.rangeSeekbar = rangeSeekbar;
	}

	@Override
	public void onClick(View v)
	{
		// Clicking the tab that is already selected does nothing, so the tab never toggles off.
		if (!fragment.nightSelected)
		{
			fragment.morningSelected = false;
			fragment.middaySelected = false;
			fragment.afternoonSelected = false;
			fragment.nightSelected = true;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			// These bounds must match the 11..15 case in TimeRangeChangeListener.onRangeChanged,
			// or dragging the seekbar back to this range will not re-highlight the tab.
			fragment.startIndex = 11;
			fragment.endIndex = 15;
			rangeSeekbar.setRange(fragment.startIndex,fragment.endIndex);
		}
	}
}
