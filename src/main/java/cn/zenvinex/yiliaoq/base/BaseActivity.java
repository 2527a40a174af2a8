/*
 * Base for the app's activities. onCreate registers the activity with MyApplication before any
 * subclass hook runs, and onDestroy removes it before the framework teardown, so the application's
 * list holds each activity only between those two calls. Between initViews and initData it tints
 * the system bars.
 */
package cn.zenvinex.yiliaoq.base;

import android.app.Activity;
import android.os.Bundle;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Runs initViews, then initData, then setListeners in onCreate, and keeps the activity in the
 * application's activity stack while it lives.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		initViews();
		// Runs after initViews, where subclasses set the content view that the tint sits over.
		initStatusBar();
		initData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** Sets the content view and finds the views. */
	protected void initViews() {
	}

	protected void initData() {
	}

	protected void setListeners() {
	}

	private void initStatusBar() {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
		tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
	}
}
