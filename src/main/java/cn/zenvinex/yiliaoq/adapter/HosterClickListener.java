/*
 * Handles a tap on a person row according to the adapter's mode. Mode 1 opens the speaker detail
 * screen with the person's id parsed to an int and the meeting id. Mode 2 opens the person's card
 * if they have a user id, or otherwise shows a centered toast. Other modes do nothing.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.TalkerDetailActivity;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

class HosterClickListener implements View.OnClickListener {
	
	final HosterListAdapter adapter;
	private final int position;

	HosterClickListener(HosterListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.mode == 1) {
			Intent intent = new Intent(adapter.context, TalkerDetailActivity.class);
			intent.putExtra("pId", TextFormatUtil.parseInt(adapter.users.get(position).getId()));
			// Requires the adapter context to be a NewMeetingActivity.
			intent.putExtra("cId", ((NewMeetingActivity) adapter.context).getCid());
			adapter.context.startActivity(intent);
		} else if (adapter.mode == 2) {
			String uid = adapter.users.get(position).getId();
			String name = adapter.users.get(position).getName();
			// An empty or null id means the person has no account in the app, so a toast is shown
			// instead of opening the card.
			if (TextUtils.isEmpty(uid) || uid == null) {
				Toast toast = Toast.makeText(adapter.context, "该用户还未加入医疗圈！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent intent = new Intent(adapter.context, MyCardActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("name", name);
				adapter.context.startActivity(intent);
			}
		}
	}
}
