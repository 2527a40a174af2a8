/*
 * Toggles one room in the room popup on each tap. It flips the room's isSelected flag and adds the
 * room to, or removes it from, the fragment's selectedRooms, so that the flag and the list stay in
 * step. It then redraws the adapter. The fragment's allRoomsSelected flag and the select-all icon
 * are not touched here.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.adapter.MeetingRoomAdapter;

class RoomItemClickListener implements AdapterView.OnItemClickListener
{

	final CalenderFirstFragment fragment;
	private final MeetingRoomAdapter roomAdapter;

	RoomItemClickListener(CalenderFirstFragment fragment, MeetingRoomAdapter roomAdapter)
	{
		this.fragment = fragment;
		this.roomAdapter = roomAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.rooms.get(position).isSelected)
		{
			fragment.rooms.get(position).isSelected = false;
			// Removal finds the entry through the list's equals lookup on the same MeetingRoom
			// taken from rooms.
			fragment.selectedRooms.remove(fragment.rooms.get(position));
			roomAdapter.notifyDataSetChanged();
		}
		else
		{
			fragment.rooms.get(position).isSelected = true;
			fragment.selectedRooms.add(fragment.rooms.get(position));
			roomAdapter.notifyDataSetChanged();
		}
	}
}
