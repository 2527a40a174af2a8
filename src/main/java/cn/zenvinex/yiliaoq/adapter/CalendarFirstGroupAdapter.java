/*
 * Binds a list of calendar entries to grouped rows, where a row shows its date and room headers
 * only when they differ from the row above, so entries are expected to be sorted by date and then
 * room. getView reuses each row's holder through the view tag, attaches a fresh
 * CalendarDetailClickListener to the row container, and reads the previous entry to decide which
 * headers to show. The package-visible context lets that listener start activities.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;

import java.util.List;

public class CalendarFirstGroupAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so CalendarDetailClickListener can start activities and read the meeting id;
	 * it must be a NewMeetingActivity for that listener's cast.
	 */
	Context context;
	private List<Concalendar> calendars;
	
	public CalendarFirstGroupAdapter(Context context, List<Concalendar> calendars) {
		super();
		this.context = context;
		this.calendars = calendars;
	}

	@Override
	public int getCount() {
		return calendars.size();
	}

	@Override
	public Object getItem(int position) {
		return calendars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an entry if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Concalendar calendar = (Concalendar) getItem(position);
		CalendarFirstGroupHolder holder = null;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_calender_first_group, null);
			holder = new CalendarFirstGroupHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.room = (TextView) convertView.findViewById(R.id.tv_room);
			holder.topic = (TextView) convertView.findViewById(R.id.tv_topic);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.host = (TextView) convertView.findViewById(R.id.tv_hoster);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (CalendarFirstGroupHolder) convertView.getTag();
		}
		
		// A new listener is attached on each bind because a recycled row may have shown a
		// different entry.
		holder.container.setOnClickListener(new CalendarDetailClickListener(this, calendar));
		
		// The first row has no predecessor, so both headers are always shown.
		if (position == 0) {
			// Visibility is set explicitly in every branch because a recycled row may still have
			// headers hidden from an earlier bind.
			holder.date.setVisibility(View.VISIBLE);
			holder.room.setVisibility(View.VISIBLE);
			holder.date.setText(calendar.calDt);
			holder.room.setText(calendar.calRoom);
			holder.topic.setText(calendar.calTitle);
			holder.time.setText(calendar.calStart + "-" + calendar.calEnd);
			holder.host.setText("主持人：" + calendar.calHost);
			if (calendar.calType != null && !TextUtils.isEmpty(calendar.calType) ) {
				holder.type.setText("[" + calendar.calType + "]");
			} else {
				holder.type.setText("");
			}
			
		} else {
			// Date and room headers are shown only when they differ from the previous row
			Concalendar preCalendar = (Concalendar) getItem(position - 1);
			// Same date and same room hides both headers, e.g. two sessions on one day in one room
			// show the header only above the first.
			if (calendar.calDt.equals(preCalendar.calDt) && calendar.calRoom.equals(preCalendar.calRoom)) {
				holder.date.setVisibility(View.GONE);
				holder.room.setVisibility(View.GONE);
				holder.topic.setText(calendar.calTitle);
				holder.time.setText(calendar.calStart + "-" + calendar.calEnd);
				holder.host.setText("主持人：" + calendar.calHost);
				if (calendar.calType != null && !TextUtils.isEmpty(calendar.calType) ) {
					holder.type.setText("[" + calendar.calType + "]");
				} else {
					holder.type.setText("");
				}
			} else if (calendar.calDt.equals(preCalendar.calDt) && !calendar.calRoom.equals(preCalendar.calRoom)) {
				holder.date.setVisibility(View.GONE);
				holder.room.setVisibility(View.VISIBLE);
				holder.room.setText(calendar.calRoom);
				holder.topic.setText(calendar.calTitle);
				holder.time.setText(calendar.calStart + "-" + calendar.calEnd);
				holder.host.setText("主持人：" + calendar.calHost);
				if (calendar.calType != null && !TextUtils.isEmpty(calendar.calType) ) {
					holder.type.setText("[" + calendar.calType + "]");
				} else {
					holder.type.setText("");
				}
			} else if (!calendar.calDt.equals(preCalendar.calDt)) {
				holder.date.setVisibility(View.VISIBLE);
				holder.room.setVisibility(View.VISIBLE);
				holder.date.setText(calendar.calDt);
				holder.room.setText(calendar.calRoom);
				holder.topic.setText(calendar.calTitle);
				holder.time.setText(calendar.calStart + "-" + calendar.calEnd);
				holder.host.setText("主持人：" + calendar.calHost);
				
				if (calendar.calType != null && !TextUtils.isEmpty(calendar.calType) ) {
					holder.type.setText("[" + calendar.calType + "]");
				} else {
					holder.type.setText("");
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	class CalendarFirstGroupHolder {
		LinearLayout container;
		
		TextView date;
		TextView room;
		TextView topic;
		TextView time;
		TextView host;
		TextView type;
	}
}
