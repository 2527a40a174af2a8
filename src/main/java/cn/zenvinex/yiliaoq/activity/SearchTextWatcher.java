/*
 * Forwards every edit of the search box, as the full current text, to the activity's
 * filterFriends. The before and after hooks do nothing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 关注列表搜索：按输入过滤
 */
class SearchTextWatcher implements TextWatcher {

	final MyFocusPeopleCallback owner;

	SearchTextWatcher(MyFocusPeopleCallback owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Called on each change with the whole text, so clearing the box passes an empty string.
		owner.activity.filterFriends(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
