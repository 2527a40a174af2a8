/*
 * Handles the server reply to a friend search for AddFriendActivity and writes the results
 * straight into that activity's fields. On the success code, the returned friends are converted,
 * sorted and bound to the list, and the side bar is wired to it. An empty list only shows a toast.
 * Three credential error codes blank the stored uId and open LoginActivity. Any other code shows
 * the data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetFriendList;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.sortlistview.ContactSortAdapter;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.Collections;

class AddFriendCallback extends HttpCallback {

	final AddFriendActivity activity;

	AddFriendCallback(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String result) {
		GetFriendList data = MyApplication.gson.fromJson(result,
				GetFriendList.class);
		// Response codes are compared against string resources, so the accepted values come from
		// the resource file rather than from this class.
		if (activity.getResources().getString(R.string.service_successde)
				.equals(data.code)) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			// friends is replaced even when the reply is empty, but sortModels and the adapter
			// from an earlier search are left as they were.
			activity.friends = data.friend;

			if (activity.friends.size() == 0) {

				ToastUtil.show("此人尚未注册或已是您的好友！");

			} else {

				// The converted models, not the raw friends, are what gets sorted and shown, so
				// convertFriends must run before the sort.
				activity.sortModels = activity.convertFriends(activity.friends);

				// 对源数据排序
				Collections.sort(activity.sortModels, activity.sorter);

				// 设置listViewadapter
				activity.sortAdapter = new ContactSortAdapter(activity,
						activity.sortModels, 4);
				activity.listView.setAdapter(activity.sortAdapter);

				activity.sideBar.setDialogView(activity.dialogText);
				// The listener receives this callback rather than the activity, so it reaches the
				// list through this callback's activity field.
				activity.sideBar.setSideBarListener(new AddFriendSideBarListener(this));

			}
		} else if (activity.getResources()
				.getString(R.string.error_Identify_is_null).equals(data.code)
				|| activity.getResources()
						.getString(R.string.error_Indentify_wrong)
						.equals(data.code)
				|| activity.getResources().getString(R.string.err_token_outdata)
						.equals(data.code)) {

			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
