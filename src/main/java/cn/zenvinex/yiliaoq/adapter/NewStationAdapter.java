/*
 * Binds Notice objects into recycled item_new_station rows, with the views cached in a ViewHolder
 * stored in each row's tag. The text column uses aContent and falls back to iContent, and the time
 * column passes sendDt through TextFormatUtil.formatTime.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Notice;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.List;

/**
 * Notice rows: title, text and the time it was sent (left blank when the notice has none).
 */
public class NewStationAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy; changes to it show after notifyDataSetChanged.
	 */
	private List<Notice> notices;
	private Context context;

	public NewStationAdapter(List<Notice> notices, Context context) {
		this.notices = notices;
		this.context = context;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder, so only new rows are inflated and searched by
		// id.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_new_station, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_station_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_station_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_station_time);
			convertView.setTag(holder);
		}
		Notice notice = notices.get(position);
		holder.title.setText(TextFormatUtil.format(notice.getaTitle()));
		String content = notice.getaContent();
		// TextUtils.isEmpty is true for both null and "", so either one falls back; iContent is
		// then used as it is, even if it is empty too.
		if (TextUtils.isEmpty(content)) {
			content = notice.getiContent();
		}
		holder.content.setText(TextFormatUtil.format(content));
		Long sendDt = notice.getSendDt();
		// The null check comes first so a missing time shows as an empty string instead of
		// reaching formatTime; it also clears any time left by a recycled row.
		holder.time.setText(sendDt == null ? "" : TextFormatUtil.formatTime(sendDt));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
