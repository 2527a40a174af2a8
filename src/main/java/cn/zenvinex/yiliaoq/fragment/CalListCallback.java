/*
 * Handles the reply to a calendar-list request by parsing the JSON with the shared Gson into a
 * GetCalList. Code "0" copies the title and day list into the fragment. Codes 1203, 1003 and 9999
 * blank the stored uId, open the login screen and finish the host. Any other code, or a network
 * failure, only shows a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.GetCalList;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class CalListCallback extends HttpCallback
{

	final CalenderFirstFragment fragment;

	CalListCallback(CalenderFirstFragment fragment)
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
		GetCalList resultRecord = MyApplication.gson.fromJson(result,
				GetCalList.class);
		if ("0".equals(resultRecord.code))
		{
			// Only the fragment's fields change here; nothing in this callback redraws a view from
			// them.
			fragment.dateText = resultRecord.title;
			fragment.days = resultRecord.cal;
		} else if ("1203".equals(resultRecord.code)
				|| "1003".equals(resultRecord.code)
				|| "9999".equals(resultRecord.code))
		{
			Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			// The host is then cast to NewMeetingActivity and finished, so this path needs that
			// activity as the host.
			fragment.startActivity(intent);
			((NewMeetingActivity) fragment.activity).finish();
		} else
		{
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}

}
