/*
 * Binds each CalenderDay's dt text into a reused date cell and styles the cell from the day's
 * clicked flag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CalenderDay;

import java.util.List;

/**
 * One cell per conference day showing its date, highlighted while the day's clicked flag is set.
 * The flag lives in the CalenderDay objects, so a change shows after the adapter is notified.
 */
public class DayAdapter extends BaseAdapter {

	private Context context;
	private List<CalenderDay> days;

	public DayAdapter(Context context, List<CalenderDay> days) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_meeting_court_date, null);
		}
		// The text view is looked up on every bind, since no holder is kept in the cell.
		TextView dayText = (TextView) convertView.findViewById(R.id.tv_meeting_court_date);
		CalenderDay day = days.get(position);
		dayText.setText(day.dt);
		// Both branches set the background and the text color, because a reused cell may still
		// carry the previous day's highlight.
		if (day.clicked) {
			dayText.setBackgroundColor(context.getResources().getColor(R.color.style_background_title));
			dayText.setTextColor(Color.WHITE);
		} else {
			dayText.setBackgroundColor(Color.TRANSPARENT);
			dayText.setTextColor(Color.DKGRAY);
		}
		return convertView;
	}
}
