/*
 * Opens LuckActivity for one exhibition show when clicked. It passes that show's showId as showid
 * and the activity's cId as cId.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zenvinex.yiliaoq.domain.ConShow;

/**
 * 手气跳转
 */
class LuckClickListener implements OnClickListener {

	private final ConShow show;
	final ExhibisionDetailActivity activity;

	LuckClickListener(ExhibisionDetailActivity activity, ConShow item) {
		this.activity = activity;
		this.show = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LuckActivity.class);
		intent.putExtra("showid", show.showId);
		// cId is read from the activity at click time, not when the listener is built.
		intent.putExtra("cId", activity.cId);
		activity.startActivity(intent);
	}
}
