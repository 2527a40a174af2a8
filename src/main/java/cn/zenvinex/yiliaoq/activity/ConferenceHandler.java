/*
 * Applies a loaded conference list to ConferenceActivity: replaces activity.items and refreshes
 * the adapter.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetMyConferenceList;

class ConferenceHandler extends Handler {

	final ConferenceActivity activity;

	ConferenceHandler(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// ConferenceListCallback puts the whole response object in obj, so the cast must match
			// it.
			GetMyConferenceList list = (GetMyConferenceList) msg.obj;
			// Clearing first makes each message replace the list. A null conference field leaves
			// the list empty.
			activity.items.clear();
			if (list.conference != null) {
				activity.items.addAll(list.conference);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
