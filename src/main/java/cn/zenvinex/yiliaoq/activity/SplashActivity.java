/*
 * Welcome screen that requests app configuration each time it resumes, with the reply handled by
 * SplashCidCallback. Tapping the welcome image is handled by SplashEnterClickListener. The back
 * key must be pressed twice within two seconds, and the second press goes to the home screen
 * rather than finishing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.domain.PostAppName;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import com.test.rongyun.R;

/**
 * 欢迎界面
 *
 */
public class SplashActivity extends BaseActivity {

	private ImageView welcomeImage;
	
	Intent launchIntent;
	
	String cid;
	
	long lastBackTime = 0;
	
	/**
	 * Sends the app name with an "_A" suffix.
	 */
	private void requestAppConfig(){
		PostAppName postApp = new PostAppName();
		String appName = getResources().getString(R.string.app_name);
		appName = appName + "_A";
		postApp.setAppname(appName);
        new ApiRequest(
				"http://www.server.example/med/api/register/getcon", postApp,
				new SplashCidCallback(this)).execute();
	}
	
	@Override
	protected void initViews() {
		setContentView(cn.zenvinex.yiliaoq.cda.R.layout.welcome_activity);
		welcomeImage = (ImageView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.iv_welcome);
	}

	@Override
	protected void initData() {
		welcomeImage.setOnClickListener(new SplashEnterClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeat events from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: a first press at t shows the toast. A second press at t+1500 ms opens home,
			// while one at t+2500 ms shows the toast again and resets the time.
			if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
				Toast.makeText(this, "再按一次返回键退出" + getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so returning to this screen requests the configuration again.
		requestAppConfig();
		super.onResume();
	}
	
}
