package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;

/**
 * 欢迎: the conference's welcome page.
 */
public class WebViewWelcomFragment extends NewBaseFragment {

	WebView webView;

	@Override
	protected View createView(LayoutInflater inflater) {
		webView = new WebView(inflater.getContext());
		return webView;
	}

	@Override
	protected void setupTitleBar() {
		Bundle args = getArguments();
		((NewMeetingActivity) activity).setTitle(args != null ? args.getString("titleText", "欢迎") : "欢迎");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((NewMeetingActivity) activity).popBackStack();
					}
				});
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData(Bundle savedInstanceState) {
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Links open inside the page.
		webView.setWebViewClient(new WebViewClient());
		String url = "http://www.meetapp.example/csa/pages/meeting_welcome.html?device=android&cid="
				+ ((NewMeetingActivity) activity).getCid() + "&uid=" + ((NewMeetingActivity) activity).getUid();
		webView.loadUrl(url);
	}
}
