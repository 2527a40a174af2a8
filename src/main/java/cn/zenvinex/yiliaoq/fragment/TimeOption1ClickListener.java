package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.view.RangeSeekbar;

/**
 * 中午时段按钮. It selects slot indices 5 to 7 and highlights only option1Layout.
 */
class TimeOption1ClickListener implements View.OnClickListener {

	final CalenderFirstFragment fragment;
	private final LinearLayout option0Layout;
	private final LinearLayout option1Layout;
	private final LinearLayout option2Layout;
	private final LinearLayout option3Layout;
	private final RangeSeekbar rangeSeekbar;

	TimeOption1ClickListener(CalenderFirstFragment fragment, LinearLayout option0Layout, LinearLayout option1Layout,
			LinearLayout option2Layout, LinearLayout option3Layout, RangeSeekbar rangeSeekbar) {
		this.fragment = fragment;
		this.option0Layout = option0Layout;
		this.option1Layout = option1Layout;
		this.option2Layout = option2Layout;
		this.option3Layout = option3Layout;
		this.rangeSeekbar = rangeSeekbar;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.middaySelected) {
			fragment.morningSelected = false;
			fragment.middaySelected = true;
			fragment.afternoonSelected = false;
			fragment.nightSelected = false;
			option0Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option1Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			option2Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			option3Layout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			fragment.startIndex = 5;
			fragment.endIndex = 7;
			rangeSeekbar.setRange(fragment.startIndex, fragment.endIndex);
		}
	}
}
