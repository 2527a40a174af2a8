/*
 * Handles the friend-list reply for ContactActivity and writes the results straight into that
 * activity's fields. On the success code it replaces friends, builds the sort items, and sorts
 * them with the activity's pinyin comparator. It then installs a fresh adapter and wires up the
 * side letter bar and the search box. Session codes log the user out to LoginActivity. Any other
 * code, or a failed request, only shows a toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Friend;
import cn.zenvinex.yiliaoq.domain.GetFriendList;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.sortlistview.ContactSortAdapter;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 通讯录好友列表回调：排序、建立列表、字母索引与搜索
 */
class FriendListCallback extends HttpCallback {

	final ContactActivity activity;

	FriendListCallback(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		GetFriendList data = MyApplication.gson.fromJson(response, GetFriendList.class);
		if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
			// A missing friend array becomes an empty list, so toSortItems and the adapter never
			// receive null.
			activity.friends = data.friend != null ? data.friend : new ArrayList<Friend>();
			activity.sortItems = activity.toSortItems(activity.friends);
			// Sorting happens before the adapter sees the list, so rows appear in comparator order
			// from the first draw.
			Collections.sort(activity.sortItems, activity.pinyinComparator);
			activity.sortAdapter = new ContactSortAdapter(activity, activity.sortItems, 1);
			activity.contactList.setAdapter(activity.sortAdapter);
			activity.sideBar.setDialogView(activity.dialogText);
			activity.sideBar.setSideBarListener(new ContactLetterListener(activity));
			activity.searchEdit.addTextChangedListener(new ContactSearchWatcher(activity));
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code)
				|| activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code)
				|| activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			// uId is cleared and committed before the login screen starts, so that screen finds no
			// stored user.
			MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
