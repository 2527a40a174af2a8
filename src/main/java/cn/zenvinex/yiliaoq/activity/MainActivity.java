/*
 * Entry screen that never stays open: it starts CheckVersionService if it is not already running,
 * then sends the user to SplashActivity on first launch or StartSplashActivity afterwards, and
 * finishes. The first-launch choice reads the "isFirst" preference, which counts as true until
 * something stores otherwise. It also acts as a RongIM user info provider, answering from
 * FriendCache.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.service.CheckVersionService;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class MainActivity extends BaseActivity implements RongIM.GetUserInfoProvider{

	private Intent intent;
	private Boolean isFirstLaunch;
	private SharedPreferences prefs;
   //根据服务名判断是否启动该服务
	public boolean isServiceRunning(Context mContext,String className) {  
	        boolean isRunning = false;  
	        ActivityManager activityManager = (ActivityManager)  
	                mContext.getSystemService(Context.ACTIVITY_SERVICE);  
	        List<ActivityManager.RunningServiceInfo> serviceList  
	                = activityManager.getRunningServices(40);  
	        if (!(serviceList.size()>0)) {  
	            return false;  
	        }  
	        for (int i=0; i<serviceList.size(); i++) {  
	            if (serviceList.get(i).service.getClassName().equals(className)) {  
	                isRunning = true;  
	                break;  
	            }  
	        }  
	        return isRunning;  
	    }  
	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		prefs = MyApplication.getInstance().preferences;
		isFirstLaunch = prefs.getBoolean("isFirst",true);
		intent = new Intent();
		// The string must be CheckVersionService's full class name, or the check never matches and
		// the service is started on every launch.
		if(!isServiceRunning(this, "cn.zenvinex.yiliaoq.service.CheckVersionService")){
			startService(new Intent(this,CheckVersionService.class));
		}
		// Both branches finish this activity, so it never stays in the back stack.
		if (isFirstLaunch) {
			intent.setClass(ToastUtil.getContext(), SplashActivity.class);
			ToastUtil.startActivity(intent);
			finish();
		} else {
			intent.setClass(ToastUtil.getContext(), StartSplashActivity.class);
			ToastUtil.startActivity(intent);
			finish();
		}
	}

	@Override
	public RongIMClient.UserInfo getUserInfo(String id) {
		if(cn.zenvinex.yiliaoq.util.FriendCache.friends!=null){
			for(IMFriendList.RcFriend temp:cn.zenvinex.yiliaoq.util.FriendCache.friends){
				if(id.equals(temp.id)){
					return new RongIMClient.UserInfo(temp.id, temp.name, temp.icon);
				}
			}
		}
		return null;
	}

}
