/*
 * Shows a list of calendar entries or an empty-state layout, based on message 1, whose obj holds
 * the new entries; on a non-empty result the activity's shared calendars list is refilled and its
 * adapter is told to redraw.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class CalendarHandler extends Handler {
	final CanlendarSeconActivity activity;

	CalendarHandler(CanlendarSeconActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				List newCalendars = (List) msg.obj;
				// On a null or empty result the old entries stay in calendars; only the visibility
				// of the list and of nullLayout changes.
				if (newCalendars == null || newCalendars.size() == 0) {
					activity.listView.setVisibility(View.GONE);
					activity.nullLayout.setVisibility(View.VISIBLE);
				} else {
					activity.listView.setVisibility(View.VISIBLE);
					activity.nullLayout.setVisibility(View.GONE);
					// The list is cleared before refilling, so entries from an earlier load are
					// never shown twice.
					activity.calendars.clear();
					activity.calendars.addAll(newCalendars);
					activity.adapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
