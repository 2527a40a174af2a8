/*
 * Lets a long press on a conference add it to the user's favourites. The press inflates a one-item
 * dialog. Tapping its text closes the dialog and posts the conference id and the user id to the
 * favourite-add endpoint. The reply is handled like the other callbacks in this package: a toast
 * on success or error, or a return to login on an identity or token error code.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.domain.PostCancelConference;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 长按会议：弹出“收藏会议”，确认后收藏（关注）该会议
 */
class ConferenceItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ConferenceActivity activity;

	ConferenceItemLongClickListener(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Final, so the dialog's click handler uses the item that was pressed when the dialog
		// opened.
		final ConferenceItem item = activity.items.get(position);
		View dialogView = View.inflate(activity, R.layout.alertdialog_icon, null);
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
		TextView textView = (TextView) dialogView.findViewById(R.id.tv_save_to_phone);
		textView.setText("收藏会议");
		// Cancelable, so back or an outside tap just closes the dialog and sends nothing.
		dialog.setCancelable(true);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request starts, and the outcome is reported only by
				// a toast.
				dialog.dismiss();
				addFavorite(item);
			}
		});
		// Zero spacing on all four sides lets the inflated layout fill the dialog.
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
		// Returning true consumes the long press, so ConferenceItemClickListener does not also
		// open the meeting page and finish the list.
		return true;
	}

	/**
	 * Builds a PostCancelConference body with cid and uid set and runs the request at once. The
	 * anonymous callback reads from the activity, so it needs the activity's resources when the
	 * reply arrives.
	 */
	private void addFavorite(ConferenceItem item) {
		PostCancelConference body = new PostCancelConference();
		body.setCid(item.cId);
		body.setUid(activity.userId);
		new ApiRequest("http://www.appserver.example/med/api/conference/focus/add", body, new HttpCallback() {
			@Override
			public void onFailure() {
				ToastUtil.show(activity.getResources().getString(R.string.net_error));
			}

			@Override
			public void onSuccess(String response) {
				GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
				if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
					ToastUtil.show("会议已收藏");
				} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code)
						|| activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code)
						|| activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
					ToastUtil.show("请重新登录！");
					Intent intent = new Intent(activity, LoginActivity.class);
					// The uId is emptied synchronously before LoginActivity starts and the
					// conference list finishes.
					MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
					activity.startActivity(intent);
					activity.finish();
				} else {
					ToastUtil.show(activity.getResources().getString(R.string.data_error));
				}
			}
		}).execute();
	}
}
