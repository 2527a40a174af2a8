/*
 * Filters ContactActivity's contacts live by calling filterContacts with the full search text on
 * every edit.
 */
package cn.zenvinex.yiliaoq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 通讯录搜索：按输入过滤好友
 */
class ContactSearchWatcher implements TextWatcher {

	final ContactActivity activity;

	ContactSearchWatcher(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// onTextChanged fires on every edit, including deletions down to an empty field. The other
		// two callbacks do nothing.
		activity.filterContacts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
