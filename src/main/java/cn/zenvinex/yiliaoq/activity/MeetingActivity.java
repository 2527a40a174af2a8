/*
 * Hosts meeting web pages in a full-screen WebView and lets them call back into the app. onCreate
 * reads cid, uid and an optional url from the intent extras, builds a default meeting home page
 * address when url is absent, and adds JsBridge as "adFunction" only when the starting page is an
 * https page on the site's own host. The back key leaves the meeting home page for FindActivity or
 * LoginActivity, depending on the login flag read at creation, and otherwise steps back through
 * web history. The activity registers itself with MyApplication and reports pause and resume to
 * Umeng analytics.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.test.rongyun.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class MeetingActivity extends Activity {
	WebView webView;
	ProgressDialog progressDialog;
	boolean isLoggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The intent must carry extras; cid, uid and url are all read from them.
		Bundle bundle = getIntent().getExtras();
		String cid = bundle.getString("cid");
		String uid = bundle.getString("uid");
		String url = bundle.getString("url");
		isLoggedIn = MyApplication.getInstance().preferences
				.getBoolean("isLogin", false);
		webView = new WebView(this);
		webView.setWebChromeClient(new MeetingChromeClient(this));
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache kept in the app's cache
		// directory.
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		settings.setAppCachePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);// 设置应用缓存是否可用。
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setNeedInitialFocus(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setHorizontalScrollBarEnabled(true);// 是否显示滚动条
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setOnLongClickListener(new MeetingLongClickListener(this));
		webView.setWebViewClient(new MeetingWebViewClient(this));
		webView.setWebChromeClient(new MeetingProgressClient(this));
		updateImageLoading();
		// For cid "12" and uid "34" this gives "device=android&cid=12&uid=34"; a null value is
		// concatenated as the text "null".
		String subUrl = "device=android&cid=" + cid + "&uid=" + uid;
		if (url == null) {
			url = "https://www.clinic-app.example/csa/pages/meeting_index.html?"
					+ subUrl;
		}
		// 打开H5页面与app交互接口（只给本站的页面）
		if (isOwnPage(url)) {
			webView.addJavascriptInterface(new JsBridge(), "adFunction");
		}
		webView.loadUrl(url);
		setContentView(webView);
	}
	
	// 本站（会议主页所在网站）经https打开的页面
	static boolean isOwnPage(String url) {
		// Both checks are exact, case-sensitive string matches, so an http page or any other host
		// (a subdomain included) returns false.
		Uri uri = Uri.parse(url);
		return "https".equals(uri.getScheme()) && "www.clinic-app.example".equals(uri.getHost());
	}

	//根据安卓版本切换网络图片是否显示
	public void updateImageLoading() {
		// KITKAT is API level 19; on older versions images are not loaded automatically.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	// Each method is callable from page script as adFunction.name(...), with string arguments
	// supplied by the page.
	final class JsBridge {

		@JavascriptInterface
		public void showConfAct() {
			Intent intent = new Intent();
			intent.setClass(MeetingActivity.this, FindActivity.class);
			startActivity(intent);
			// Finishing here means back from FindActivity does not return to the meeting page.
			MeetingActivity.this.finish();
		}

		@JavascriptInterface
		public void showPersonCard(String uid, String name) {
			Intent intent = new Intent(MeetingActivity.this,
					MyCardActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("name", name);
			// showPersonCard, showReg and showShake all use request code 0.
			startActivityForResult(intent, 0);
		}

		@JavascriptInterface
		public void showReg() {
			Intent intent = new Intent();
			intent.setClass(MeetingActivity.this, LoginActivity.class);
			startActivityForResult(intent, 0);
		}

		@JavascriptInterface
		public void showShake(String ldid) {
			Intent intent = new Intent(MeetingActivity.this, ShakeActivity.class);
			intent.putExtra("ldid", ldid);
			startActivityForResult(intent, 0);
		}

		@JavascriptInterface
		public void showToastMsg(String textMsg) {
			Toast.makeText(getApplicationContext(), textMsg, Toast.LENGTH_SHORT)
					.show();
		}

		@JavascriptInterface
		public void showShare(String title, String txt, String imgUrl,
				String url) {
			// Title, text, image and link come from the page, while the title link, site name and
			// site link are fixed by the app.
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题
			oks.setTitle(title);
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://sharesdk.cn");
			// text是分享文本
			oks.setText(txt);
			// imageUrl是图片的网络路径
			oks.setImageUrl(imgUrl);
			// url是分享的链接
			oks.setUrl(url);
			// comment是对这条分享的评论
			oks.setComment("");
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://sharesdk.cn");

			// 启动分享GUI
			oks.show(MeetingActivity.this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are cleared before the WebView is destroyed, after the superclass has run
		// its own teardown.
		webView.removeAllViews();
		webView.destroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back event counts; repeats from a held key and all other keys go to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			String url = webView.getUrl();
			// Any address containing "meeting_index" is treated as the meeting home page.
			if (url.contains("meeting_index")) {
				Intent intent = new Intent();
				if (isLoggedIn) {
					intent.setClass(MeetingActivity.this, FindActivity.class);
				} else {
					intent.setClass(MeetingActivity.this, LoginActivity.class);
				}
				MeetingActivity.this.startActivity(intent);
				MeetingActivity.this.finish();
			} else {
				webView.goBack();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
