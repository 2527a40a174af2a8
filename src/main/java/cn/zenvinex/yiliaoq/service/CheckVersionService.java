package cn.zenvinex.yiliaoq.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetVersion;
import cn.zenvinex.yiliaoq.domain.PostVersion;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 启动时在后台检查新版本，有新版本时提示到“关于”中下载
 */
public class CheckVersionService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PostVersion postVersion = new PostVersion();
		postVersion.setPackageName(getResources().getString(R.string.app_name) + "_A");
		new ApiRequest("https://www.server.example/med/api/common/checkversion", postVersion, new HttpCallback() {
			@Override
			public void onFailure() {
				stopSelf();
			}

			@Override
			public void onSuccess(String response) {
				GetVersion version = MyApplication.gson.fromJson(response, GetVersion.class);
				if (getResources().getString(R.string.service_successde).equals(version.code)
						&& version.version != null) {
					try {
						String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						if (!version.version.equals(installed)) {
							ToastUtil.show("发现新版本" + version.version + "，可在“关于”中下载更新");
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				stopSelf();
			}
		}).execute();
		return START_NOT_STICKY;
	}
}
