/*
 * Confirms the day filter chosen in the date popup. It turns the selected days into one string and
 * saves it under the fragment's cid with "dayOption" appended, or saves an empty string when none
 * are picked. It then clears the selection, reloads the calendar and closes the popup.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.CalenderDay;

class DayConfirmListener implements android.view.View.OnClickListener
{
	final CalenderFirstFragment fragment;

	DayConfirmListener(CalenderFirstFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.selectedDays.size() > 0)
		{
			StringBuffer dayOptionS = new StringBuffer();
			for (CalenderDay d : fragment.selectedDays)
			{
				dayOptionS.append(d.dt + "|");
			}

			String optionTemp = dayOptionS.toString();
			// Each dt gets a trailing "|", all hyphens are then removed and the last "|" is cut.
			// For example, dt "ab-c" and "d-ef" give "abc|def".
			String optionTemp2 = optionTemp.replaceAll("-", "");
			fragment.dayOptionValue = optionTemp2.substring(0, optionTemp2.length() - 1);
			// 记录会议心情或会议日历
				MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "dayOption", fragment.dayOptionValue).commit();

			fragment.selectedDays.clear();

			// 重新加载日历（带会议过滤信息）
			fragment.loadFirstCalendar();

		} else if (fragment.selectedDays.size() == 0)
		{

			// 清空日期选择
			fragment.dayOptionValue = "";
			MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "dayOption", fragment.dayOptionValue).commit();
			fragment.selectedDays.clear();
			fragment.loadFirstCalendar();

		}
		// Both branches reach this point, so the popup is always closed and its reference set to
		// null.
		fragment.datePopup.dismiss();
		fragment.datePopup = null;
	}
}
