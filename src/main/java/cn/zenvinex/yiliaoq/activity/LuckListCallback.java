/*
 * Handles the draw-list reply for LuckActivity by parsing it into GetLuckList and comparing its
 * code to string resources. Success hands the luckdraw list to the activity's handler as what 1.
 * Identity or token errors clear the stored uId and open LoginActivity. Other codes toast a data
 * error.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckList;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.http.HttpCallback;

import java.util.List;

class LuckListCallback extends HttpCallback {

	final LuckActivity activity;

	LuckListCallback(LuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
				Toast.LENGTH_SHORT)
             .show();
	}

	@Override
	public void onSuccess(String response) {
		GetLuckList data = MyApplication.gson.fromJson(response, GetLuckList.class);
		if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
			List<LuckDraw> list = data.luckdraw;
			Message message = Message.obtain();
			message.what = 1;
			message.obj = list;
			// handleMessage is called directly rather than through sendMessage, so the list update
			// runs at once on whichever thread invokes this callback.
			activity.handler.handleMessage(message);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null)
                  .equals(data.code)
                   || activity.getResources().getString(R.string.error_Indentify_wrong)
                      .equals(data.code)
                   || activity.getResources().getString(R.string.err_token_outdata)
                      .equals(data.code)) {
			Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT)
             .show();
			Intent intent = new Intent(activity, LoginActivity.class);
			// The stored uId is emptied and committed synchronously, and LuckActivity itself stays
			// open.
			MyApplication.getInstance().preferencesEditor
                      .putString("uId", "")
                      .commit();
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.data_error),
					Toast.LENGTH_SHORT)
                 .show();
		}
	}

}
