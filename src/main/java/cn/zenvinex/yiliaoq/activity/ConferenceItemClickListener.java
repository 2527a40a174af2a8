/*
 * Launches MeetingActivity for the tapped conference, passing its cId and the activity's userId.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 打开所点的会议主页（H5），返回时回到发现页
 */
class ConferenceItemClickListener implements AdapterView.OnItemClickListener {

	final ConferenceActivity activity;

	ConferenceItemClickListener(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MeetingActivity.class);
		intent.putExtra("cid", activity.items.get(position).cId);
		intent.putExtra("uid", activity.userId);
		activity.startActivity(intent);
		// Finishing right after the launch takes the conference list off the back stack.
		activity.finish();
	}
}
