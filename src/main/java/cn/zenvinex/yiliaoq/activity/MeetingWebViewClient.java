package cn.zenvinex.yiliaoq.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MeetingWebViewClient extends WebViewClient {


    final MeetingActivity activity;

    MeetingWebViewClient(MeetingActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }


    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
    }
}
