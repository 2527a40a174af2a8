/*
 * Flips between selecting every room and selecting none, using the fragment's allRoomsSelected
 * flag. It updates each room's isSelected flag, rebuilds selectedRooms, swaps the select-all icon
 * and redraws the adapter.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.adapter.MeetingRoomAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.MeetingRoom;

class SelectAllRoomsListener implements android.view.View.OnClickListener
{

	final CalenderFirstFragment fragment;
	private final ImageView selectAllIcon;
	private final MeetingRoomAdapter roomAdapter;

	SelectAllRoomsListener(CalenderFirstFragment fragment, ImageView selectAllIcon,MeetingRoomAdapter roomAdapter)
	{
		this.fragment = fragment;
		this.selectAllIcon = selectAllIcon;
		this.roomAdapter = roomAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// Clearing first means the select branch re-adds every room exactly once, and the deselect
		// branch leaves the list empty.
		fragment.selectedRooms.clear();
		if (fragment.allRoomsSelected)
		{
			fragment.allRoomsSelected = false;
			for (MeetingRoom r : fragment.rooms)
			{
				r.isSelected = false;
				// The icon is set inside the loop, so with no rooms only the flag flips and the
				// icon keeps its old image.
				selectAllIcon.setImageResource(R.drawable.weixuanzhong);
			}
			roomAdapter.notifyDataSetChanged();
		}
		else
		{
			fragment.allRoomsSelected = true;
			for (MeetingRoom r : fragment.rooms)
			{
				r.isSelected = true;
				selectAllIcon.setImageResource(R.drawable.xuanzhong);
				fragment.selectedRooms.add(r);
			}
			roomAdapter.notifyDataSetChanged();
		}
	}
}
