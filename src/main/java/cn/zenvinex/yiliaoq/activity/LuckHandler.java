/*
 * Updates LuckActivity's draw list. What 1 replaces luckDraws with the delivered list, or shows
 * the empty layout when that list is null or empty. What 2 clears the list.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.LuckDraw;

import java.util.List;

class LuckHandler extends Handler {

	final LuckActivity activity;

	LuckHandler(LuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<LuckDraw> list = (List<LuckDraw>) msg.obj;
			// In the empty case luckDraws keeps its earlier contents and only the list view is
			// hidden.
			if (list == null || list.size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.luckDraws.clear();
				activity.luckDraws.addAll(list);
				activity.luckAdapter.notifyDataSetChanged();
			}
			break;

		case 2:
			// The list view's visibility is left as it was.
			activity.luckDraws.clear();
			activity.luckAdapter.notifyDataSetChanged();
			break;
		}
	}
}
