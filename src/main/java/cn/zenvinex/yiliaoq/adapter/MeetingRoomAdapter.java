/*
 * Lists meeting rooms by name with a selected or unselected icon read from each room's isSelected
 * flag. Selection is not changed here; whoever changes the flags must call notifyDataSetChanged
 * for the icons to refresh.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.MeetingRoom;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The default empty list is always overwritten by the constructor argument.
	 */
	private List<MeetingRoom> meetingRooms = new ArrayList<MeetingRoom>();
	
	public MeetingRoomAdapter(Context context, List<MeetingRoom> meetingRooms) {
		super();
		this.context = context;
		this.meetingRooms = meetingRooms;
	}

	@Override
	public int getCount() {
		return meetingRooms.size();
	}

	@Override
	public Object getItem(int position) {
		return meetingRooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MeetingRoomViewHolder holder = null;
		
		if (convertView != null) {
			holder = (MeetingRoomViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_meeting_court_room, null);
			holder = new MeetingRoomViewHolder();
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_is_selected);
			holder.roomName = (TextView) convertView.findViewById(R.id.tv_meeting_court_room);
			convertView.setTag(holder);
		}
		
		holder.roomName.setText(meetingRooms.get(position).rName);
		
		// Both branches set an icon so a recycled row never keeps the previous room's state.
		if (meetingRooms.get(position).isSelected) {
			holder.selectedIcon.setImageResource(R.drawable.xuanzhong);
		} else {
			holder.selectedIcon.setImageResource(R.drawable.weixuanzhong);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the two child views so they are looked up once per inflated row.
	 */
	class MeetingRoomViewHolder {
		TextView  roomName;
		ImageView selectedIcon;
	}

}
