/*
 * Handles the reply to the room-name request. Each name in the reply's room list is wrapped in a
 * new MeetingRoom and appended to the fragment's rooms. Codes 1203, 1003 and 9999 clear uId, open
 * login and finish the NewMeetingActivity host. Other codes and network failures show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.GetCalendarRoomList;
import cn.zenvinex.yiliaoq.domain.MeetingRoom;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class RoomListCallback extends HttpCallback
{

	final CalenderFirstFragment fragment;

	RoomListCallback(CalenderFirstFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFailure()
	{
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result)
	{
		GetCalendarRoomList resultRecord = MyApplication.gson.fromJson(result,
				GetCalendarRoomList.class);
		if ("0".equals(resultRecord.code))
		{
			// Rooms are appended without clearing first, so each successful reply adds to whatever
			// the list already holds.
			for (String s : resultRecord.room)
			{
				// A new MeetingRoom carries only the name; its isSelected keeps its default value.
				MeetingRoom room = new MeetingRoom();
				room.rName = s;
				fragment.rooms.add(room);
			}
		} else if ("1203".equals(resultRecord.code)
				|| "1003".equals(resultRecord.code)
				|| "9999".equals(resultRecord.code))
		{
			Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			fragment.startActivity(intent);
			((NewMeetingActivity) fragment.activity).finish();
		} else
		{
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}

}
