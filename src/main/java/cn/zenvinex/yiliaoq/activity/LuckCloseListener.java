/*
 * Click listener that finishes the given LuckActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭当前页面
 */
class LuckCloseListener implements OnClickListener {

	final LuckActivity activity;

	LuckCloseListener(LuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
