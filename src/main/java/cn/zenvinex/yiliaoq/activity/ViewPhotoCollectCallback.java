/*
 * Handles the reply to a photo-collect request. On success it shows a "collected" toast; identity
 * or token errors clear the saved "uId", open LoginActivity and finish this screen; any other code
 * or a failed request shows an error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetAddSave;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class ViewPhotoCollectCallback extends HttpCallback {
	final ViewPhotoActivity activity;

	ViewPhotoCollectCallback(ViewPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,activity.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String t) {
		GetAddSave getAddSave = MyApplication.gson.fromJson(t, GetAddSave.class);
		// Success is a match against the service_successde string resource, not a fixed literal.
		if (activity.getResources().getString(R.string.service_successde).equals(getAddSave.code)) {
			Toast.makeText(activity, "已收藏！", Toast.LENGTH_SHORT).show();
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(getAddSave.code) ||
				activity.getResources().getString(R.string.error_Indentify_wrong).equals(getAddSave.code) ||
				activity.getResources().getString(R.string.err_token_outdata).equals(getAddSave.code) ) {
			Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			// uId is emptied and committed before the login screen opens.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity,activity.getResources().getString(R.string.data_error),Toast.LENGTH_SHORT).show();
		}
	}
}
