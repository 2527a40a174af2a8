/*
 * Handles the lottery-detail reply for a LuckPreparedFragment. Gson parses the reply into
 * GetLuckDetail, and its code is compared with string resources. On success the whole object goes
 * to countDownHandler as message 1. The three login-related codes clear the stored uId and open
 * LoginActivity. Other codes, or a connection failure, show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckDetail;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class LuckDetailCallback extends HttpCallback {

	final LuckPreparedFragment fragment;

	LuckDetailCallback(LuckPreparedFragment luckPreparedFragment) {
		this.fragment = luckPreparedFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		GetLuckDetail getLuckDetail = MyApplication.gson.fromJson(response, GetLuckDetail.class);
		// A reply without a code falls through to the error branches, because equals on the
		// non-null resource string returns false for null.
		if (fragment.getResources().getString(R.string.service_successde).equals(getLuckDetail.code)) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = getLuckDetail;
			// The detail is queued on countDownHandler, the same handler that CountdownTask
			// reposts itself on.
			fragment.countDownHandler.sendMessage(msg);
		} else {
			if (fragment.getResources().getString(R.string.error_Identify_is_null).equals(getLuckDetail.code) ||
					fragment.getResources().getString(R.string.error_Indentify_wrong).equals(getLuckDetail.code )||
					fragment.getResources().getString(R.string.err_token_outdata).equals(getLuckDetail.code)) {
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
