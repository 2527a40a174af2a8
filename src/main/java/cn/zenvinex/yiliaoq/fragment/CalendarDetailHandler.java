/*
 * Fills the calendar detail screen from messages posted to it. A message with what 1 carries a
 * GetFirstCalendar; its first entry fills the header, and the other entries replace the list
 * behind the adapter. A message with what 2 only asks the adapter to redraw. It reads and writes
 * the fragment's views and its calendar, focusState and calendarList fields directly.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.List;

class CalendarDetailHandler extends Handler
{

	final CalendarDetailFragment fragment;

	CalendarDetailHandler(CalendarDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// The sender must put a GetFirstCalendar in obj; the cast fails on any other type.
				GetFirstCalendar resultObject = (GetFirstCalendar) msg.obj;
				List<Concalendar> list = resultObject.concalendar;
				// With an empty list the header is left as it was, and the list below is cleared
				// to nothing.
				if (list.size() > 0)
				{
					Concalendar mainCalendar = list.get(0);
					fragment.conferenceName.setText(TextFormatUtil.format(mainCalendar.calTitle));
					fragment.conferenceTime.setText(mainCalendar.calStart + "-"
							+ mainCalendar.calEnd);
					fragment.date.setText(TextFormatUtil.format(mainCalendar.calDt));
					fragment.location.setText(mainCalendar.calRoom);
					fragment.focusState = mainCalendar.calFocusFl;
					// Only "0" and "1" change the icon; any other focus value keeps the previous
					// image.
					if ("0".equals(fragment.focusState))
					{
						fragment.totalFocus.setImageResource(R.drawable.yijiyemianweiguanzhu);
					} else if ("1".equals(fragment.focusState))
					{
						fragment.totalFocus.setImageResource(R.drawable.yijiyemianguanzhu);
					}

					// Hosts are shown only when calPid is 0; any other value hides the whole host
					// row and leaves fragment.calendar unchanged.
					if (mainCalendar.calPid == 0)
					{
						fragment.calendar = mainCalendar;
						fragment.hosterLayout.setVisibility(View.VISIBLE);
						// A null or empty person list hides the row, overriding the VISIBLE set
						// just above.
						if (fragment.calendar.person == null || fragment.calendar.person.size() == 0)
						{
							fragment.hosterLayout.setVisibility(View.GONE);
						} else
						{
							fragment.hosterLayout.setVisibility(View.VISIBLE);
							// There are three host slots: one or two people hide the unused slots,
							// and four or more show only the first three names.
							switch (fragment.calendar.person.size())
							{
								case 1:
									fragment.hoster1.setVisibility(View.VISIBLE);
									fragment.hoster2.setVisibility(View.GONE);
									fragment.hoster3.setVisibility(View.GONE);
									fragment.hoster1.setText(fragment.calendar.person.get(0).pName);
									break;
								case 2:
									fragment.hoster1.setVisibility(View.VISIBLE);
									fragment.hoster2.setVisibility(View.VISIBLE);
									fragment.hoster3.setVisibility(View.GONE);
									fragment.hoster1.setText(fragment.calendar.person.get(0).pName);
									fragment.hoster2.setText(fragment.calendar.person.get(1).pName);
									break;
								case 3:
									fragment.hoster1.setVisibility(View.VISIBLE);
									fragment.hoster2.setVisibility(View.VISIBLE);
									fragment.hoster3.setVisibility(View.VISIBLE);
									fragment.hoster1.setText(fragment.calendar.person.get(0).pName);
									fragment.hoster2.setText(fragment.calendar.person.get(1).pName);
									fragment.hoster3.setText(fragment.calendar.person.get(2).pName);
									break;
								default:
									fragment.hoster1.setVisibility(View.VISIBLE);
									fragment.hoster2.setVisibility(View.VISIBLE);
									fragment.hoster3.setVisibility(View.VISIBLE);
									fragment.hoster1.setText(fragment.calendar.person.get(0).pName);
									fragment.hoster2.setText(fragment.calendar.person.get(1).pName);
									fragment.hoster3.setText(fragment.calendar.person.get(2).pName);
									break;
							}

						}

					} else
					{
						fragment.hosterLayout.setVisibility(View.GONE);
					}
				}

				// The list is rebuilt from the full reply and its first element is then dropped.
				// For example, entries A, B, C become a list of B, C.
				fragment.calendarList.clear();
				fragment.calendarList.addAll(list);
				// the first entry is shown in the header, not in the list
				if (list.size() > 0)
				{
					fragment.calendarList.remove(0);
				}

				fragment.adapter.notifyDataSetChanged();
				break;
			// No data arrives with this message; it redraws whatever calendarList already holds.
			case 2:
				fragment.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

}
