package cn.zenvinex.yiliaoq.sortlistview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.cda.R;

import java.util.List;

/**
 * People sorted by index letter: avatar, name and org, with the letter shown above the first row
 * of each letter. A tap opens the person's card.
 */
public class ContactSortAdapter extends SortAdapter {

	private Context context;
	private List<SortModel> list;

	public ContactSortAdapter(Context context, List<SortModel> list, int mode) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Shows the given list in place of the current one.
	 */
	public void updateList(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = View.inflate(context, R.layout.item_contact_sort, null);
			holder = new ViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.org = (TextView) convertView.findViewById(R.id.tv_org);
			convertView.setTag(holder);
		}
		final SortModel model = list.get(position);

		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(model.getSortLetters());
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(model.getIcon())) {
			holder.icon.setImageResource(R.drawable.morentouxiang);
		} else {
			MyApplication.imageLoader.displayImage(model.getIcon(), holder.icon);
		}
		holder.name.setText(model.getName());
		holder.org.setText(model.getOrg());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCardActivity.class);
				intent.putExtra("uid", model.getId());
				intent.putExtra("name", model.getName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The first row whose letter is the given char, or -1 when there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	class ViewHolder {
		TextView letter;
		ImageView icon;
		TextView name;
		TextView org;
	}
}
