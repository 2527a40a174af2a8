/*
 * Shows a full-screen TextView with a fixed message. If the launching intent carries extras, the
 * text is replaced by the JPush notification title and alert. The status and navigation bars are
 * tinted with the title colour first.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.cda.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class TestActivity extends Activity {

    private void setupStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));//通知栏所需颜色
		tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupStatusBar();
		TextView tv = new TextView(this);
		tv.setText("用户自定义打开的Activity");
		Intent intent = getIntent();
		if (null != intent) {
			// getExtras returns null when the intent has no extras, so the default text stays. A
			// missing title or alert key is printed as "null".
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String content = bundle.getString(JPushInterface.EXTRA_ALERT);
				tv.setText("Title : " + title + "  Content : " + content);
			}
		}
		// No layout is set, so the TextView is added directly as content filling the screen.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addContentView(tv, params);
	}
}
