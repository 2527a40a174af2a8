/*
 * Handles the server reply to a guide request made by a BasicFragment. A parsed JSON reply with
 * code 0 is handed as a Guide to the fragment's handler as message 1. Any of three listed codes
 * sends the user to the login screen. Any other code, an exception while parsing, or a connection
 * failure only shows a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.Guide;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.JsonObjectWrapper;

class BasicGuideCallback extends HttpCallback {

	final BasicFragment fragment;

	BasicGuideCallback(BasicFragment basicFragment) {
		this.fragment = basicFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, "连接服务器失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		try {
			JsonObjectWrapper json = JsonObjectWrapper.parse(response);
			// The code is read as an int, so the later string checks compare its decimal text; for
			// example, 1203 becomes "1203".
			if (json.getInt("code") == 0) {
				// 调用成功
				Message msg = new Message();
				msg.what = 1;
				msg.obj = json.getObject("guide", Guide.class);
				// sendMessage queues the guide for the fragment's handler instead of updating
				// views from this callback.
				fragment.handler.sendMessage(msg);
			} else if ("1203".equals(json.getInt("code")+"")|| "1003".equals(json.getInt("code")+"")||"9999".equals(json.getInt("code")+"")) {
				//验证未通过
				Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.activity, LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				// 调用失败
				Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

}
