/*
 * Turns the exhibition-detail HTTP reply into UI actions for ExhibisionDetailActivity. The body is
 * parsed into GetExhibisionDetail and its code is compared against string resources. Success hands
 * the data to the activity's handler. Three identity or token error codes send the user to the
 * login screen. Any other code shows a data error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;
import cn.zenvinex.yiliaoq.http.HttpCallback;

/**
 * 展会详情获取回调
 */
class ExhibisionDetailCallback extends HttpCallback {

	final ExhibisionDetailActivity activity;

	ExhibisionDetailCallback(ExhibisionDetailActivity activity) {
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
		GetExhibisionDetail data = MyApplication.gson.fromJson(response,
				GetExhibisionDetail.class);
		if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
			// Message what 1 carries the parsed GetExhibisionDetail. Sending it through the
			// handler lets the activity apply it on the handler's looper thread rather than in
			// this callback.
			Message message = Message.obtain();
			message.what = 1;
			message.obj = data;
			activity.handler.sendMessage(message);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null)
                  .equals(data.code)
                   || activity.getResources().getString(R.string.error_Indentify_wrong)
                      .equals(data.code)
                   || activity.getResources().getString(R.string.err_token_outdata)
                      .equals(data.code)) {
			Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT)
             .show();
			Intent intent = new Intent(activity, LoginActivity.class);
			// The stored uId is emptied before LoginActivity opens. commit writes the preference
			// synchronously, and this activity is left running.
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
