/*
 * Applies the time range chosen on the seek bar. It looks up the start and end indices in
 * timeSlots and saves both times under the fragment's cid. It then reloads the calendar and closes
 * the session popup.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

class TimeConfirmListener implements android.view.View.OnClickListener
{

	final CalenderFirstFragment fragment;

	TimeConfirmListener(CalenderFirstFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// startIndex and endIndex are written by TimeRangeChangeListener and must lie within
		// timeSlots, or the lookup throws.
		fragment.startTime = fragment.timeSlots[fragment.startIndex];
		fragment.endTime = fragment.timeSlots[fragment.endIndex];

		MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "startTime", fragment.startTime).commit();
		MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "endTime", fragment.endTime).commit();

		// 重新加载日历（带会议过滤信息）
		fragment.loadFirstCalendar();
		fragment.sessionPopup.dismiss();
		fragment.sessionPopup = null;

	}
}
