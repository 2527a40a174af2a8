/*
 * Lists people with avatar, name and organization, and attaches a HosterClickListener to each row
 * that reads this adapter's context, list and mode to decide where a tap leads. Rows are reused
 * through a tag holder.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.sortlistview.SortModel;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class HosterListAdapter extends BaseAdapter {

	/**
	 * The initial empty list is always replaced by the constructor argument.
	 */
	List<SortModel> users = new ArrayList<SortModel>();
	Context context;
	/**
	 * Set by the caller: 1 opens speaker details and 2 opens user cards, as handled in
	 * HosterClickListener.
	 */
	int mode;

	public HosterListAdapter(Context context, List<SortModel> users, int mode) {
		super();
		this.context = context;
		this.users = users;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HosterViewHolder holder = null;
		if (convertView != null) {
			holder = (HosterViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_hoster, null);
			holder = new HosterViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.avatar = (RoundCornerImageView) convertView.findViewById(R.id.rciv_user_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.org = (TextView) convertView.findViewById(R.id.tv_org);
			convertView.setTag(holder);
		}
		
		
		// An empty or null icon URL falls back to the default avatar; setting it explicitly also
		// clears an image left by a recycled row.
		if (TextUtils.isEmpty(users.get(position).getIcon())) {
			holder.avatar.setImageResource(R.drawable.morentouxiang);
		} else {
			MyApplication.imageLoader.displayImage(users.get(position).getIcon(), holder.avatar);
		}
		
		holder.name.setText(users.get(position).getName());
		holder.org.setText(users.get(position).getOrg());
		
		// The listener stores only the position, so it looks the person up in the list when
		// tapped.
		holder.container.setOnClickListener(new HosterClickListener(this, position));
		
		return convertView;
	}
	
	class HosterViewHolder {
		LinearLayout container;
		
		RoundCornerImageView avatar;
		TextView name;
		TextView org;
	}

}
