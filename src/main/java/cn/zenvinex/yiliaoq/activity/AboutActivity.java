/*
 * About screen whose rows open the product introduction, open feedback, or check for a newer
 * version. initViews binds the views, and initData then makes this activity their click listener,
 * so initData depends on initViews having run. The update row posts the package name to the
 * version-check endpoint with a VersionCallback bound to this activity. downloadApk queues a file
 * with the system DownloadManager.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.domain.PostVersion;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import com.test.rongyun.R;

/**
 * 关于界面
 * 
 */
@SuppressLint("HandlerLeak")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	PackageManager packageManager;

	// 意见反馈
	private RelativeLayout feedbackLayout;
	// 产品介绍
	private RelativeLayout productIntroLayout;
	// 更新
	private RelativeLayout updateLayout;

	// 返回按钮
	private ImageView backButton;

	String installedVersion;

	/**
	 * 获取最新版本的汇报
	 */
	Handler handler = new VersionCheckHandler(this);

	/**
	 * 下载最新版本更新
	 * 
	 * @param url
	 */
	final void downloadApk(String url) {

		// The download runs in the system service, so it continues after this activity is closed.
		DownloadManager downLoadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);// 得到下载地址
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 获取格式
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// The extension is taken from the URL, so ".../app.apk" gives "apk" and the APK MIME type.
		// An unknown or missing extension yields null.
		String type = mime.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(url));
		// 设置下载的格式，普通的文件下载
		request.setMimeType(type);
		// 设置网络连接状态为wifi或移动网络
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		// Shows a notification while the download runs and lists the file in the system Downloads
		// app.
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// 保存到sdcard的download目录
		request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS,
				url.substring(url.lastIndexOf("/") + 1));

		Toast.makeText(this, "开始下载！", Toast.LENGTH_SHORT).show();
		// The download id returned by enqueue is not kept.
		downLoadManager.enqueue(request);
	}

	/**
	 * 检查版本信息
	 */
	private void checkVersion() {
		// 设置请求参数
		PostVersion postVersion = new PostVersion();
		// app_name comes from com.test.rongyun.R, while the views use cn.zenvinex.yiliaoq.cda.R.
		// For an app name "X", the request sends "X_A".
		postVersion.setPackageName(getResources().getString(R.string.app_name)
				+ "_A");

		ApiRequest request = new ApiRequest(
				"https://www.server.example/med/api/common/checkversion", postVersion,
				new VersionCallback(this));
		// Runs asynchronously; the reply reaches VersionCallback, which holds this activity.
		request.execute();
	}

	@Override
	protected void initViews() {
		setContentView(cn.zenvinex.yiliaoq.cda.R.layout.activity_about);
		// 初始化控件
		productIntroLayout = (RelativeLayout) findViewById(cn.zenvinex.yiliaoq.cda.R.id.product_introduce);
		feedbackLayout = (RelativeLayout) findViewById(cn.zenvinex.yiliaoq.cda.R.id.feedback);
		updateLayout = (RelativeLayout) findViewById(cn.zenvinex.yiliaoq.cda.R.id.update);

		backButton = (ImageView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.iv_back);
	}

	@Override
	protected void initData() {
		// 获取包管理器
		packageManager = getPackageManager();

		productIntroLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// One Intent is shared by all cases and is only started in the two navigation branches.
		Intent it = new Intent();
		switch (v.getId()) {
		// 返回按钮
		case cn.zenvinex.yiliaoq.cda.R.id.iv_back:
			finish();
			break;

		// 点击产品介绍跳转至介绍界面
		case cn.zenvinex.yiliaoq.cda.R.id.product_introduce:
			// The intent is built with the context returned by ToastUtil.getContext rather than
			// with this activity.
			it.setClass(ToastUtil.getContext(), ProductIntroduceActivity.class);
			startActivity(it);
			break;

		// 点击意见反馈跳转至反馈界面
		case cn.zenvinex.yiliaoq.cda.R.id.feedback:
			it.setClass(ToastUtil.getContext(), FeedbackActivity.class);
			startActivity(it);
			break;
		// 点击更新检查更新
		case cn.zenvinex.yiliaoq.cda.R.id.update:
			checkVersion();
			break;
		}
	}
}
