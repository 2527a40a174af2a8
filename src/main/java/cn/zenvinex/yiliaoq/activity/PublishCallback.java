/*
 * Handles the server reply to a post sent from PublishActivity and decides where the user goes
 * next. Success opens HomeActivity using the intent handed in by the activity. The three
 * credential error codes blank the stored uId and open LoginActivity. Any other code leaves the
 * user on the form with a retry toast. canPost is set back to true on every branch except the
 * credential one, where the activity is finished instead.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetPostNews;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class PublishCallback extends HttpCallback {
	private final PublishActivity activity;
	private final Intent intent;

	PublishCallback(PublishActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onFailure() {
		activity.canPost = true;
		Toast.makeText(activity,
				activity.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String result) {
		GetPostNews news = MyApplication.gson.fromJson(result,
				GetPostNews.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(news.code)) {
			activity.canPost = true;
			Toast.makeText(activity, "发布成功！", Toast.LENGTH_LONG).show();
			// The passed-in intent is reused, so any extras the activity put on it travel to
			// HomeActivity; only its target class is changed here.
			intent.setClass(ToastUtil.getContext(), HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (activity.getResources()
				.getString(R.string.error_Identify_is_null).equals(news.code)
				|| activity.getResources()
						.getString(R.string.error_Indentify_wrong)
						.equals(news.code)
				|| activity.getResources().getString(R.string.err_token_outdata)
						.equals(news.code)) {
			Toast.makeText(activity, "请重新登录!", Toast.LENGTH_LONG).show();
			// This local shadows the intent field, so the caller's intent is not used for the
			// login redirect.
			Intent intent = new Intent(activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.canPost = true;
			Toast.makeText(activity, "请重试!", Toast.LENGTH_LONG).show();
		}
	}
}
