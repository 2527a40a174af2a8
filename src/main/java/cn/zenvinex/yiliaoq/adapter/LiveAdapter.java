/*
 * Binds each Live's calendar entry into a recycled item_live row whose views are cached in a
 * ViewHolder kept in the row's tag. getView works out the state code from the device clock through
 * stateOf, which reduces the date and times to digit strings with digits and hours, then maps that
 * code to a label. updateList swaps the backing list and refreshes. The state is worked out again
 * each time a row is bound, so a row's label only moves on when the list redraws.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.Live;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Live rows: the session's title and time, and its state. The state follows the session's
 * schedule: "0" before it starts, "1" while it runs, "2" after it ends. The row also holds that
 * code and the stream address (the session's first video) for the item listener to read.
 */
public class LiveAdapter extends BaseAdapter {

	/**
	 * Held as given, not copied; it must not be null, since getCount reads its size directly.
	 */
	private List<Live> lives;
	private Context context;

	public LiveAdapter(List<Live> lives, Context context) {
		this.lives = lives;
		this.context = context;
	}

	/**
	 * Shows the given list (a search result) in place of the current one.
	 */
	public void updateList(List<Live> lives) {
		this.lives = lives;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public Object getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder, so only a new row is inflated and searched by
		// id.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_live, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_live_time);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_live_state);
			holder.state = (TextView) convertView.findViewById(R.id.tv_bofangzhuangtai);
			holder.url = (TextView) convertView.findViewById(R.id.id_live);
			convertView.setTag(holder);
		}
		Concalendar cal = lives.get(position).cal;
		String state = stateOf(cal);
		holder.title.setText(TextFormatUtil.format(cal.calTitle));
		holder.time.setText(TextFormatUtil.format(cal.calDt) + " "
				+ TextFormatUtil.format(cal.calStart) + "-" + TextFormatUtil.format(cal.calEnd));
		holder.state.setText(state);
		// Any code other than "1" or "2", including the "0" for an unreadable schedule, takes the
		// last label.
		if ("1".equals(state)) {
			holder.stateText.setText("直播中");
		} else if ("2".equals(state)) {
			holder.stateText.setText("已结束");
		} else {
			holder.stateText.setText("未开始");
		}
		// Stays empty when the session has no media, so the row always holds a string for the
		// listener.
		String url = "";
		if (cal.media != null && cal.media.size() > 0) {
			url = TextFormatUtil.format(cal.media.get(0).crVideodir);
		}
		holder.url.setText(url);
		return convertView;
	}

	/**
	 * Compares now with the session's date (yyyy-MM-dd) and hours (HH:mm or HHmm); a session
	 * without a readable schedule counts as not started.
	 */
	private static String stateOf(Concalendar cal) {
		// Example: start "9:00" gives "900" and then "0900", end "11:30" gives "1130", and the
		// date gives its 8 digits; at 10:15 that day now sorts between day+"0900" and day+"1130",
		// so the result is "1".
		String day = digits(cal.calDt);
		String start = hours(cal.calStart);
		String end = hours(cal.calEnd);
		// Any field that does not reduce to these lengths, such as a null date (length 0) or a
		// time "12:30:00" (6 digits), gives "0".
		if (day.length() != 8 || start.length() != 4 || end.length() != 4) {
			return "0";
		}
		// Same width and field order as day + start, so comparing the strings orders them in time.
		// It uses the device's default time zone.
		String now = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date());
		if (now.compareTo(day + start) < 0) {
			return "0";
		} else if (now.compareTo(day + end) < 0) {
			return "1";
		} else {
			return "2";
		}
	}

	private static String digits(String text) {
		// Removes every non-digit, so "2017-05-01"-style text keeps only its digits; null becomes
		// "".
		return text == null ? "" : text.replaceAll("[^0-9]", "");
	}

	private static String hours(String text) {
		String hours = digits(text);
		// Only a 3-digit time gets its leading zero back; other lengths pass unchanged and stateOf
		// accepts only 4.
		return hours.length() == 3 ? "0" + hours : hours;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView stateText;
		TextView state;
		TextView url;
	}
}
