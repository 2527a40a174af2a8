/*
 * Handles the live-list reply for a LivelistFragment, which Gson parses into GetLive. Code "0"
 * posts the live list to the fragment's handler as message 1 and attaches a LiveSearchWatcher to
 * the search box. The three listed codes clear the stored uId, open LoginActivity and finish the
 * hosting NewMeetingActivity. Other codes, exceptions and connection failures show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.GetLive;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class LiveListCallback extends HttpCallback {

	final LivelistFragment fragment;

	LiveListCallback(LivelistFragment livelistFragment) {
		this.fragment = livelistFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		try {
			// If Gson cannot parse the reply, or the reply has no code so that code.equals throws,
			// the catch below reports a data error.
			GetLive getLive=MyApplication.gson.fromJson(response, GetLive.class);
			if (getLive.code.equals("0")) {
				// 调用成功
				Message msg = new Message();
				msg.what = 1;
				msg.obj = getLive.live;
				fragment.handler.sendMessage(msg);
				// The watcher receives this callback and is attached only after a successful load;
				// each successful reply adds one more watcher.
				fragment.searchEdit.addTextChangedListener(new LiveSearchWatcher(this));
			}else if("1203".equals(getLive.code)|| "1003".equals(getLive.code)||"9999".equals(getLive.code)) {
				// 验证未通过
				Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.activity,LoginActivity.class);
				MyApplication myApp = MyApplication.getInstance();
				myApp.preferencesEditor.putString("uId", "").commit();
				fragment.startActivity(intent);
				((NewMeetingActivity)fragment.activity). finish();
			} else{
				Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
		}
	}

}
