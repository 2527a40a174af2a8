/*
 * Shows a splash layout and, after 1500 ms, opens NewMeetingActivity and finishes. It passes the
 * stored "courtCid" preference as the "cid" extra, or "" if none is stored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Handler;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 欢迎界面
 * 
 */
public class StartSplashActivity extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.start_splash_activity);
		new Handler().postDelayed(new DelayedLaunchTask(),
				1500);
	}

	@Override
	protected void initData() {
	}
	
	class DelayedLaunchTask implements Runnable {
		@Override
		public void run() {
			//直接转到会议页面
			Intent intent = new Intent();
			// The intent's context and the launch both go through ToastUtil, not through this
			// activity.
			intent.setClass(ToastUtil.getCurrentActivity(), NewMeetingActivity.class);
			intent.putExtra("cid", MyApplication.getInstance().getPreferences().getString("courtCid", ""));

			ToastUtil.startActivity(intent);
			finish();
		}
	}
}
