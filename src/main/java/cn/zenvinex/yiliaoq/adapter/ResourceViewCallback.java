/*
 * Reaches its Context through owner.owner.adapter.context: the ResourceItemClickListener that
 * created it, that listener's owner, and then that owner's adapter. onSuccess parses the reply
 * with the app's shared Gson into GetCommon and acts only on its code. Only the two identity codes
 * lead to login; every other non-success code ends at the data_error toast.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

/**
 * Handles the reply to a recorded view. A success code does nothing, and network errors only show
 * a toast.
 */
class ResourceViewCallback extends HttpCallback {
	
	/**
	 * Kept only to reach the adapter's context for toasts, resource strings and starting
	 * activities.
	 */
	final ResourceItemClickListener owner;

	ResourceViewCallback(ResourceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		// The message comes from the net_error string resource of the same context.
		Toast.makeText(owner.owner.adapter.context, owner.owner.adapter.context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String t) {
		// A reply with no code equals neither the success string nor an identity string, so it
		// ends at the data_error toast.
		GetCommon getCommon = MyApplication.gson.fromJson(t, GetCommon.class);
		// Codes are compared with string resources. A failure is either an identity error, which
		// forces a new login, or any other error, which only shows a toast.
		if (!owner.owner.adapter.context.getResources().getString(R.string.service_successde).equals(getCommon.code)) {
			if (owner.owner.adapter.context.getResources().getString(R.string.error_Identify_is_null).equals(getCommon.code) 
					|| owner.owner.adapter.context.getResources().getString(R.string.error_Indentify_wrong).equals(getCommon.code)) {
				Toast.makeText(owner.owner.adapter.context, "请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(owner.owner.adapter.context, LoginActivity.class);
				// The stored uId is cleared before login opens. The meeting screen is then
				// finished, which requires the context to be a NewMeetingActivity.
				MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
				owner.owner.adapter.context.startActivity(intent);
				((NewMeetingActivity) owner.owner.adapter.context).finish();
			}else {
				Toast.makeText(owner.owner.adapter.context, owner.owner.adapter.context.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
