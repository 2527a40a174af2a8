/*
 * Application subclass that, when the process starts, publishes itself through the static instance
 * field, opens the private "config" preferences file with one shared editor, and fetches the
 * SessionManager singleton. All of these fields stay null until onCreate has run, so nothing
 * should read them before that.
 */
package cn.zenvinex.yiliaoq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.zenvinex.yiliaoq.net.SessionManager;

import java.util.LinkedList;

public class MyApp extends Application {
	private static String prefsName = "config";// SharedPreferences文件名称

	public static MyApp instance;
	public Context appContext;

	// SharedPreferences中的编辑器对象
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	public LinkedList<Activity> activityStack = new LinkedList<Activity>();

	// 会话管理类
	public SessionManager sessionManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();

		// 初始化SharedPreferences文件和编辑器对象
		preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A single editor is created once and reused, so edits from different callers share
		// pending changes until one of them commits.
		preferencesEditor = preferences.edit();

		// 初始化会话管理器
		sessionManager = SessionManager.getInstance();
	}
}
