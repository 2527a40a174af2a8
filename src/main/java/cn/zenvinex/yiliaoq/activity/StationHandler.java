/*
 * Shows notices on NewStationActivity from messages with what 1. A non-empty list is copied into
 * notices and bound through a new NewStationAdapter. A null or empty list hides the list and shows
 * emptyLayout.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.adapter.NewStationAdapter;

import java.util.List;

class StationHandler extends Handler {
	private final NewStationActivity activity;

	StationHandler(NewStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List mNotices = (List) msg.obj;
			if (mNotices != null && mNotices.size() > 0) {

				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);

				// The message list is copied into the activity's own notices list instead of
				// keeping msg.obj. A new adapter is built on every message, replacing the previous
				// one.
				activity.notices.clear();
				activity.notices.addAll(mNotices);

				activity.adapter = new NewStationAdapter(activity.notices,
						activity);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

}
