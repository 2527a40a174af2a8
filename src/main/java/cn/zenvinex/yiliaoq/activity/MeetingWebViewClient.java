/*
 * Steers navigation inside MeetingActivity's WebView. Pages accepted by MeetingActivity.isOwnPage
 * load in place, all other links open in an external app, and image loading is switched on once a
 * page finishes.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.net.Uri;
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
        if (MeetingActivity.isOwnPage(url)) {
            view.loadUrl(url);
        } else {
            // 其他网站及非https的链接交给浏览器打开，不在带交互接口的页面里打开
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        // Returning true tells the WebView not to load the URL itself, since both branches above
        // have already handled it.
        return true;
    }
}
