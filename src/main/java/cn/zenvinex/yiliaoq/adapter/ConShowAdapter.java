/*
 * Binds each ConShow to a row through a ViewHolder kept in the row's tag. The list is held by
 * reference and can be swapped with updateList. Only when the context is NewMeetingActivity does a
 * row get a click listener, which opens ExhibisionDetailFragment for that exhibitor through the
 * activity's replaceFragment.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.fragment.ExhibisionDetailFragment;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.List;

/**
 * Exhibitor rows: firm name, booth number and title. In the conference screen a tap opens the
 * exhibitor's detail page there; other hosts handle taps with their list's item listener.
 */
public class ConShowAdapter extends BaseAdapter {

	private Context context;
	private List<ConShow> shows;

	public ConShowAdapter(Context context, List<ConShow> shows, String cid) {
		this.context = context;
		this.shows = shows;
	}

	/**
	 * Shows the given list (a search result) in place of the current one.
	 */
	public void updateList(List<ConShow> shows) {
		// Keeps the caller's list itself, not a copy; later changes to it appear at the next
		// notify.
		this.shows = shows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shows.size();
	}

	@Override
	public Object getItem(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			// A recycled row's tag holds the ViewHolder set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_con_show, null);
			holder = new ViewHolder();
			holder.firmName = (TextView) convertView.findViewById(R.id.tv_firm_name);
			holder.number = (TextView) convertView.findViewById(R.id.tv_show_number);
			holder.title = (TextView) convertView.findViewById(R.id.tv_show_title);
			convertView.setTag(holder);
		}
		// Declared final so the click listener below captures this row's exhibitor.
		final ConShow show = shows.get(position);
		holder.firmName.setText(TextFormatUtil.format(show.showFirmName));
		holder.number.setText(TextFormatUtil.format(show.showNumber));
		holder.title.setText(TextFormatUtil.format(show.showTitle));
		// Other hosts get no listener; since it is never set for them, their recycled rows carry
		// none either.
		if (context instanceof NewMeetingActivity) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The detail fragment receives the exhibitor's id under "show_id" and its firm
					// name under "firmName".
					bundle.putInt("show_id", show.showId);
					bundle.putString("firmName", show.showFirmName);
					((NewMeetingActivity) context).replaceFragment(new ExhibisionDetailFragment(), bundle);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the three text views, so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		TextView firmName;
		TextView number;
		TextView title;
	}
}
