/*
 * Confirms the meeting-room filter from the room popup. The selected room names are joined with
 * "|" and saved under cid plus "roomOption", or an empty string is saved when none are selected.
 * The selection is then cleared, the calendar is reloaded and the popup is closed.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.MeetingRoom;

class RoomConfirmListener implements android.view.View.OnClickListener
{

	final CalenderFirstFragment fragment;

	RoomConfirmListener(CalenderFirstFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// 如果有选择会议室
		if (fragment.selectedRooms.size() > 0)
		{
			StringBuffer roomOptionS = new StringBuffer();
			for (MeetingRoom r : fragment.selectedRooms)
			{
				roomOptionS.append(r.rName + "|");
			}

			String optionTemp = roomOptionS.toString();
			// This drops the final separator; for example, rooms "A" and "B" give "A|B".
			fragment.roomOption = optionTemp.substring(0, optionTemp.length() - 1);

			MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "roomOption", fragment.roomOption).commit();

			// 设置非初次进入会议心情或日历选项
			MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "firstGet", "1").commit();

			fragment.selectedRooms.clear();

			fragment.loadFirstCalendar();

		}
		// 不选会议室
		else if (fragment.selectedRooms.size() == 0)
		{
			// 清空会议室选择
			fragment.roomOption = "";
			MyApplication.getInstance().preferencesEditor.putString(fragment.cid + "roomOption", fragment.roomOption).commit();
			fragment.selectedRooms.clear();
			fragment.loadFirstCalendar();
		}
		// Both branches end here, so the popup is closed and nulled whatever was chosen.
		fragment.roomPopup.dismiss();
		fragment.roomPopup = null;
	}
}
