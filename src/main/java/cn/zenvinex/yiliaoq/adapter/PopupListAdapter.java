/*
 * Adapts a list of strings to item_popup_list rows holding one TextView each; the item id of a row
 * is its position.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

import java.util.List;

/**
 * One text row per menu entry of a popup; the popup's item listener acts on the position.
 */
public class PopupListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public PopupListAdapter(Context context, List<String> items, int type) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder here: the text view is looked up on every bind, for recycled rows and new ones
		// alike.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_popup_list, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.tv_popup_item);
		// Set on every bind, so a recycled row never keeps an earlier label.
		text.setText(items.get(position));
		return convertView;
	}
}
