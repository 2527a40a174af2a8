/*
 * Binds each entry of a raw List into an item_organization row of two texts, type and name.
 * getView reads Map entries by key and turns each value into text with text(), which maps null to
 * an empty string. An entry that is not a Map is shown whole as the name, with an empty type.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the conference organization: a role (for example the host or the chair) and who holds
 * it. The list comes untyped from JSON, so each entry is a map with "orgType" and "orgName".
 */
public class OrganizationAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Raw type: entries may be of any class, which is why getView tests each one with instanceof.
	 */
	private List organizations;

	public OrganizationAdapter(Activity activity, List organizations) {
		this.activity = activity;
		this.organizations = organizations;
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	@Override
	public Object getItem(int position) {
		return organizations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_organization, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.tv_org_type);
			holder.name = (TextView) convertView.findViewById(R.id.tv_org_name);
			convertView.setTag(holder);
		}
		Object item = organizations.get(position);
		if (item instanceof Map) {
			// A missing key gives null from Map.get and so an empty text; non-string values go
			// through String.valueOf, so the number 3 shows as "3".
			holder.type.setText(text(((Map) item).get("orgType")));
			holder.name.setText(text(((Map) item).get("orgName")));
		} else {
			// Cleared so that a recycled row does not keep the type of the entry it showed before.
			holder.type.setText("");
			holder.name.setText(text(item));
		}
		return convertView;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	class ViewHolder {
		TextView type;
		TextView name;
	}
}
