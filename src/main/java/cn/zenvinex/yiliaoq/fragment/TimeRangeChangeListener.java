/*
 * Tracks the time-range seek bar. The start and end callbacks store the thumb indices on the
 * fragment. onRangeChanged then checks whether the pair matches one of four fixed periods and
 * highlights that period's layout. It also sets the matching period flag and clears the other
 * three.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.view.RangeSeekbar;

class TimeRangeChangeListener implements RangeSeekbar.OnRangeChangeListener
{

	final CalenderFirstFragment fragment;
	private final LinearLayout option0Layout;
	private final LinearLayout option1Layout;
	private final LinearLayout option2Layout;
	private final LinearLayout option3Layout;

	TimeRangeChangeListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,LinearLayout option2Layout,LinearLayout option3Layout)
	{
		this.fragment = fragment;
		this.option0Layout = option0Layout;
		this.option1Layout = option1Layout;
		this.option2Layout = option2Layout;
		this.option3Layout = option3Layout;
	}

	@Override
	public void onEndValueChanged(int endValue, String text)
	{
		// Only the index is kept; the label text passed with it is ignored.
		fragment.endIndex = endValue;
	}

	@Override
	public void onRangeChanged()
	{
		// The four periods share their edges: morning 0–5, midday 5–7, afternoon 7–11 and night
		// 11–15. A pair matches only when both ends are equal, so 5 to 11 matches none of them.
		if (fragment.startIndex == 0 && fragment.endIndex == 5)
		{
			// Exactly one flag is true and one layout gets the "hl" background in each matched
			// case.
			fragment.morningSelected = true;
			fragment.middaySelected = false;
			fragment.afternoonSelected = false;
			fragment.nightSelected = false;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (fragment.startIndex == 5 && fragment.endIndex == 7)
		{
			fragment.morningSelected = false;
			fragment.middaySelected = true;
			fragment.afternoonSelected = false;
			fragment.nightSelected = false;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (fragment.startIndex == 7 && fragment.endIndex == 11)
		{
			fragment.morningSelected = false;
			fragment.middaySelected = false;
			fragment.afternoonSelected = true;
			fragment.nightSelected = false;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (fragment.startIndex == 11 && fragment.endIndex == 15)
		{
			fragment.morningSelected = false;
			fragment.middaySelected = false;
			fragment.afternoonSelected = false;
			fragment.nightSelected = true;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
		} else
		{
			fragment.morningSelected = false;
			fragment.middaySelected = false;
			fragment.afternoonSelected = false;
			fragment.nightSelected = false;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		}
	}

	@Override
	public void onStartValueChanged(int startValue, String text)
	{
		// onRangeChanged reads this value together with endIndex, using whatever the two value
		// callbacks last stored.
		fragment.startIndex = startValue;

	}

}
