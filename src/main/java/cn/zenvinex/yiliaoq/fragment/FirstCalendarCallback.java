/*
 * Handles the reply to the main calendar request. The JSON is parsed into a GetFirstCalendar, and
 * a reply that fails to parse is treated as bad data. Code "0" passes the result to the fragment's
 * handler as a message with what 1. Codes 1203, 1003 and 9999 blank uId, open login and finish the
 * host, and every other case shows a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class FirstCalendarCallback extends HttpCallback
{

	final CalenderFirstFragment fragment;

	FirstCalendarCallback(CalenderFirstFragment fragment)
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
		GetFirstCalendar resultRecord;
		// A syntax error is turned into null so it takes the same "数据异常" toast as a null result
		// instead of throwing out of the callback.
		try
		{
			resultRecord = MyApplication.gson.fromJson(result,
					GetFirstCalendar.class);
		} catch (JsonSyntaxException e)
		{
			resultRecord = null;
		}
		if (resultRecord == null)
		{
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		} else if ("0".equals(resultRecord.code))
		{
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = resultRecord;
			// handleMessage is called directly rather than through sendMessage. The handler
			// therefore runs at once, on whatever thread delivers this callback.
			fragment.handler.handleMessage(msg);
		} else if ("1203".equals(resultRecord.code)
				|| "1003".equals(resultRecord.code)
				|| "9999".equals(resultRecord.code))
		{
			Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			// The cast below requires the fragment to be hosted by NewMeetingActivity.
			fragment.startActivity(intent);
			((NewMeetingActivity) fragment.activity).finish();
		} else
		{
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}

}
