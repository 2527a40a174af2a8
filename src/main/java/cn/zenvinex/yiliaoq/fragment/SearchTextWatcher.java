/*
 * Re-filters the exhibitor list on every text change, passing the whole current text to the
 * exhibition fragment. The before and after hooks do nothing.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the exhibitor list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {

	final ExhibitionFragment fragment;

	SearchTextWatcher(ExhibitionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.filterShows(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
