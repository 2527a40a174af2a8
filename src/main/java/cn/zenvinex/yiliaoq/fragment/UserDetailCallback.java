/*
 * Handles the user-detail reply for a MeetingHomeFragment. Code "0" passes the parsed user to the
 * fragment's handler as message 2. The three listed codes show a toast through ToastUtil, clear
 * the stored uId and open LoginActivity. Other codes, or a connection failure, show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class UserDetailCallback extends HttpCallback {
	final MeetingHomeFragment fragment;
	UserDetailCallback(MeetingHomeFragment meetingHomeFragment) {
		this.fragment=meetingHomeFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onSuccess(String response) {
		GetUserDetailInformation getUserDetailInformation = MyApplication.gson.fromJson(response, GetUserDetailInformation.class);
		if ("0".equals(getUserDetailInformation.code)) {
			// 调用成功
			GetUserDetailInformation.User user = getUserDetailInformation.user;
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = user;
			// Calling handleMessage directly fills the profile views immediately on the thread
			// running this callback, without queueing the message.
			fragment.handler.handleMessage(msg);
		} else if ("1203".equals(getUserDetailInformation.code)|| "1003".equals(getUserDetailInformation.code)||"9999".equals(getUserDetailInformation.code)) {
			//验证未通过
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(fragment.activity, LoginActivity.class);
			MyApplication myApp = MyApplication.getInstance();
			myApp.preferencesEditor.putString("uId", "").commit();
			fragment.startActivity(intent);
		} else {
			// 调用失败
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}
};
