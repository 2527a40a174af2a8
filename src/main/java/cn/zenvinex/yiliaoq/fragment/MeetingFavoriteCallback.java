/*
 * Reports the result of a meeting-favorite request from a MeetingHomeFragment using toasts only.
 * Code "0" confirms the favorite, the three listed codes open LoginActivity, and other codes or a
 * connection failure show an error.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MeetingFavoriteCallback extends HttpCallback {
	final MeetingHomeFragment fragment;
	MeetingFavoriteCallback(MeetingHomeFragment meetingHomeFragment) {
		this.fragment=meetingHomeFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		GetCommon getCommon=MyApplication.gson.fromJson(response, GetCommon.class);
		// A reply with no code matches none of the string checks and ends in the data-error toast.
		if ("0".equals(getCommon.code)) {
			// 调用成功
			Toast.makeText(fragment.activity, "会议已收藏", Toast.LENGTH_SHORT).show();
		} else if ("1203".equals(getCommon.code)|| "1003".equals(getCommon.code)||"9999".equals(getCommon.code)) {
			//验证未通过
			Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.activity, LoginActivity.class);
			// The stored uId is not cleared here; only the login screen is opened.
			fragment.startActivity(intent);
		} else {
			// 调用失败
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}
	
}
