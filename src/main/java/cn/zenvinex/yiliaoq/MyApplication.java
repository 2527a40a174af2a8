/*
 * Application entry point that runs once per process. It records main-thread handles, clears the
 * temporary-image preference, and configures the global image loader and its default display
 * options. It then starts the RongIM client and reconnects with a stored token when one exists. It
 * registers itself as the user-info provider, which answers from FriendCache, and starts JPush,
 * analytics and crash reporting. Static fields hold the singleton and shared tools, so they are
 * valid only after onCreate. Activities register through addActivity and removeActivity so that
 * exitApp can finish all of them before releasing the session and ending the process.
 */
package cn.zenvinex.yiliaoq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.net.SessionManager;
import cn.zenvinex.yiliaoq.util.FriendCache;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 程序入口
 */
public class MyApplication extends Application implements
		RongIM.GetUserInfoProvider {
	public static ImageLoader imageLoader; // 图片加载工具
	public static DisplayImageOptions displayOptions; // 图片加载参数
	/**
	 * Set in onCreate, so getInstance returns null if it is called before the application has been
	 * created.
	 */
	private static MyApplication instance = null;
	private static Handler mainHandler = null;
	private static Thread mainThread = null;
	private static int mainThreadId = 0;
	private static Looper mainLooper = null;
	private static String prefsName = "config";// SharedPreferences文件名称
	public Context context;
	public String userId = "";

	/** 单例模式 */
	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * mainHandler is built with the no-argument constructor inside onCreate, which runs on the
	 * main thread, so runnables posted to it execute on the main thread.
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	// SharedPreferences中的编辑器对象
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	public String clippedIconPath;

	// 保存好友的list
	public static List<IMFriendList.RcFriend> friendList = new ArrayList<IMFriendList.RcFriend>();
	// 解析json
	public static Gson gson = new Gson();
	// 会话管理类
	private SessionManager sessionManager;

	// 应用程序Activity管理：用于Activity管理及应用程序退出
	public LinkedList<Activity> activityStack = new LinkedList<Activity>();

	/**
	 * addFirst keeps the newest activity at the head, so exitApp, which iterates head to tail,
	 * finishes the newest screens first.
	 */
	public void addActivity(Activity activity) {
		activityStack.addFirst(activity);
	}

	/**
	 * Removes the first matching entry; it does nothing if the activity was never added.
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	private void clearTempImages() {
		// commit writes synchronously, so the key is already gone when onCreate continues.
		preferencesEditor.remove("pref_temp_images").commit();
	}

	// 应用程序退出
	public void exitApp() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		sessionManager.release();
		// Build.VERSION.SDK is a string, so it is parsed first. For example, "10" is at most
		// GINGERBREAD_MR1 (10) and takes the System.exit branch, while "19" kills the process by
		// pid.
		if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			System.exit(0);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public RongIMClient.UserInfo getUserInfo(String databaseId) {
		if (FriendCache.friends != null) {

			for (IMFriendList.RcFriend rcFriend : FriendCache.friends) {
				if (databaseId.equals(rcFriend.id)) {
					return new RongIMClient.UserInfo(rcFriend.id, rcFriend.name,
							rcFriend.icon);
				}
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new Handler();
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainLooper = getMainLooper();
		context = getApplicationContext();

		// 初始化SharedPreferences文件和编辑器对象
		preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Must follow the editor creation on the line above, because clearTempImages uses
		// preferencesEditor.
		clearTempImages();

		// 初始化图片加载工具
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// The memory cache is bounded at 2 * 1024 * 1024 = 2 MB, the disk cache size at 50 * 1024
		// * 1024 = 50 MB with a 100-file count, and decoded images at 480x800. Three worker
		// threads take tasks in FIFO order.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(3)
				.threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13).diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton, and init must run before any activity calls
		// displayImage on it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);
		// The same bg_img drawable is shown while loading, for an empty URI and on failure.
		// RGB_565 uses 2 bytes per pixel, so a 480x800 image needs 768,000 bytes instead of
		// 1,536,000 with ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_img)
				.showImageForEmptyUri(R.drawable.bg_img).showImageOnFail(R.drawable.bg_img).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Kept in a field so that exitApp can release it.
		sessionManager = SessionManager.getInstance();
		// 初始化融云
		RongIM.init(this);
		// An empty or null token means no saved login, so connecting is skipped. Exceptions thrown
		// by connect are only printed and do not stop startup.
		String str_token = preferences.getString("rc_token", "");
		if(str_token != null && !str_token.equals("")){
			try {
				RongIM.connect(str_token, new RongConnectCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// From here on RongIM asks getUserInfo, above, for names and avatars.
		RongIM.setGetUserInfoProvider(this, false);
		// The uId is read from the same preferences file; it is an empty string when no user is
		// stored.
		FriendCache.setUid(preferences.getString("uId", ""));
		
		// 初始化极光推送
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		MobclickAgent.onResume(this);
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
	}
}
