/*
 * Re-filters the live list on every text change, passing the whole current text to the fragment
 * reached through the owning LiveListCallback. The before and after hooks do nothing.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the live list as the search text changes.
 */
class LiveSearchWatcher implements TextWatcher {

	final LiveListCallback owner;

	LiveSearchWatcher(LiveListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.fragment.filterLives(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
