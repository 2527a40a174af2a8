/*
 * Closes the calendar guide overlay and records that it has been dismissed.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

/**
 * 关闭日程引导，之后不再显示
 */
class CalendarTipListener implements View.OnClickListener {

	final CanlendarSeconActivity activity;

	CalendarTipListener(CanlendarSeconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// commit writes the flag synchronously, so it is stored even if the activity closes
		// straight after the click.
		MyApplication.getInstance().preferencesEditor.putBoolean("firstShowCalendarTip", false).commit();
		activity.tipLayout.setVisibility(View.GONE);
	}
}
