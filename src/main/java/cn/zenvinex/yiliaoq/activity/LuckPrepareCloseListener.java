/*
 * Click listener that finishes the given LuckPraPeredActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭准备摇奖页面
 */
class LuckPrepareCloseListener implements OnClickListener {

	final LuckPraPeredActivity activity;

	LuckPrepareCloseListener(LuckPraPeredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
