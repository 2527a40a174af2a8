/*
 * Handles the splash screen's enter button. A cid obtained by SplashCidCallback is required; with
 * it, "isFirst" is saved as false and MainActivity is opened, and without it a toast asks for a
 * network connection.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;

class SplashEnterClickListener implements View.OnClickListener {
	final SplashActivity activity;

	SplashEnterClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 只有已取得 cid 时才进入主页
		if(null != activity.cid && !TextUtils.isEmpty(activity.cid)){
			SharedPreferences.Editor preferencesEditor = MyApplication.getInstance().preferencesEditor;
			// "isFirst" is committed before leaving, so the value is on disk before MainActivity
			// starts.
			preferencesEditor.putBoolean("isFirst", false);
			preferencesEditor.commit();
			activity.launchIntent = new Intent();
			activity.launchIntent.setClass(activity, MainActivity.class);
			activity.startActivity(activity.launchIntent);
			// finish removes the splash screen from the back stack.
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, "请先连接网络！", Toast.LENGTH_SHORT).show();
		}

	}
}
