/*
 * Shows the reminder list when a message with what 1 arrives carrying a list of Concalendar in
 * obj. A non-empty list replaces the fragment's calendars and refreshes the adapter; otherwise the
 * empty layout is shown instead.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.Concalendar;

import java.util.List;

class CalendarListHandler extends Handler
{

	final CalenderSecondFragment fragment;

	CalendarListHandler(CalenderSecondFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				@SuppressWarnings("unchecked")
				List<Concalendar> list = (List<Concalendar>) msg.obj;
				// On a null or empty list the old calendars are not cleared; they are only hidden
				// along with the list view.
				if (list == null || list.size() == 0)
				{
					fragment.reminderList.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					fragment.reminderList.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setVisibility(View.GONE);

					fragment.calendars.clear();
					fragment.calendars.addAll(list);
					fragment.reminderAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
		}
	}

}
