/*
 * Applies speaker-detail results to the activity. Message 1 carries a GetHosterDetail: its person
 * is bound to the view and its concalendar list replaces sessions. Message 2 carries an Integer
 * used as the intro text's maximum line count.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.GetHosterDetail;

import java.util.List;

class TalkerDetailHandler extends Handler {
	final TalkerDetailActivity activity;

	TalkerDetailHandler(TalkerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				GetHosterDetail details = (GetHosterDetail) msg.obj;
				// A null person only shows a toast; the session list below is still refreshed.
				if (details.person == null) {
					Toast.makeText(activity, "信息加载失败！", Toast.LENGTH_LONG).show();
				} else {
					activity.person = details.person;
					activity.bindPerson(details.person);
				}
				activity.sessions.clear();
				List<Concalendar> result = details.concalendar;
				activity.sessions.addAll(result);
				activity.sessionAdapter.notifyDataSetChanged();

				break;
			case 2:
				// obj must be an Integer here; it is unboxed to set the intro's line limit.
				int max = (Integer) msg.obj;
				activity.introText.setMaxLines(max);
				// postInvalidate requests a redraw of the intro text.
				activity.introText.postInvalidate();
				break;
		}
	}
}
