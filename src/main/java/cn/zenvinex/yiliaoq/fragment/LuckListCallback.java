/*
 * Handles the lottery-list reply for a LuckFragment. Gson parses the reply into GetLuckList, and
 * its code is compared with string resources. On success the luckdraw list goes to the fragment's
 * handler as message 1. The three login-related codes clear the stored uId and open LoginActivity.
 * Other codes, or a connection failure, show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckList;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class LuckListCallback extends HttpCallback {

	final LuckFragment fragment;

	LuckListCallback(LuckFragment luckFragment) {
		this.fragment = luckFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		GetLuckList getLuckList = MyApplication.gson.fromJson(response, GetLuckList.class);
		if (fragment.getResources().getString(R.string.service_successde).equals(getLuckList.code))// 成功
		{
			// A null luckdraw list is passed on unchanged, and the handler shows the empty layout
			// for it.
			List<LuckDraw> luckdraw = getLuckList.luckdraw;
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = luckdraw;
			// Because handleMessage is called directly rather than sendMessage, the list is
			// applied at once on the thread running this callback instead of going through the
			// handler's queue.
			fragment.handler.handleMessage(msg);
		} else {
			if (fragment.getResources().getString(R.string.error_Identify_is_null).equals(getLuckList.code) ||
					fragment.getResources().getString(R.string.error_Indentify_wrong).equals(getLuckList.code )||
					fragment.getResources().getString(R.string.err_token_outdata).equals(getLuckList.code)) {
				Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.activity, LoginActivity.class);
				MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
				fragment.startActivity(intent);
			} else {
				Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
