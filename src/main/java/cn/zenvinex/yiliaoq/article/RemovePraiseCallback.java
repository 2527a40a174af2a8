/*
 * Parses the removal reply with the shared Gson into GetCommon and branches on its code. Success
 * goes to the ArticleItemHandler of the row, reached through owner.owner. Any of the three
 * identity or token codes sends the user to login, any other code shows data_error, and a network
 * failure shows net_error.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

/**
 * Reply of a praise removal. On success the row's handler gets what 2.
 */
class RemovePraiseCallback extends HttpCallback {
	final PraiseToggleListener owner;

	RemovePraiseCallback(PraiseToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner.owner.context, owner.owner.context.getResources().getString(R.string.net_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		GetCommon bean = MyApplication.gson.fromJson(response, GetCommon.class);
		if (owner.owner.context.getResources().getString(R.string.service_successde).equals(bean.code)) {
			Message message = Message.obtain();
			message.what = 2;
			// The message carries no object: the handler finds the user's praise itself by
			// currentUserId. It is called directly, so the row changes before this returns.
			owner.owner.handler.handleMessage(message);
		} else if (owner.owner.context.getResources().getString(R.string.error_Identify_is_null).equals(bean.code)
				|| owner.owner.context.getResources().getString(R.string.error_Indentify_wrong).equals(bean.code)
				|| owner.owner.context.getResources().getString(R.string.err_token_outdata).equals(bean.code)) {
			Toast.makeText(owner.owner.context, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(owner.owner.context, LoginActivity.class);
			// The stored uId is cleared before login opens, and the screen is then finished, so
			// the context must be an Activity.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			owner.owner.context.startActivity(intent);
			((Activity) owner.owner.context).finish();
		} else {
			// Reached by every code that is neither success nor one of the three identity or token
			// codes, including a missing code.
			Toast.makeText(owner.owner.context, owner.owner.context.getResources().getString(R.string.data_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
