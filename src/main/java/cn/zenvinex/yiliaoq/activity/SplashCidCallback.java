/*
 * Fetches the cid for the splash screen: on code "0" it is stored in the activity and saved in
 * shared preferences under "courtCid"; a failed request or any other code only shows a toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCid;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class SplashCidCallback extends HttpCallback {
	final SplashActivity activity;

	SplashCidCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,activity.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String t) {
		GetCid getCid = MyApplication.gson.fromJson(t,GetCid.class);
		if("0".equals(getCid.code)){
			// Appending "" turns cid into a String whatever its declared type.
			activity.cid = getCid.cid+"";
			// commit writes the preference synchronously before returning.
			MyApplication.getInstance().preferencesEditor.putString("courtCid",activity.cid ).commit();
		}else {
			Toast.makeText(activity,activity.getResources().getString(R.string.data_error),Toast.LENGTH_SHORT).show();
		}
	}
}
