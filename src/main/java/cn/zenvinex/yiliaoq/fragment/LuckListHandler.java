/*
 * Applies lottery lists to a LuckFragment. Message 1 with a null or empty list shows the empty
 * layout, while a non-empty list replaces luckItems and refreshes the existing luckAdapter.
 * Message 2 clears the rows.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import cn.zenvinex.yiliaoq.domain.LuckDraw;

class LuckListHandler extends Handler {

	final LuckFragment fragment;

	LuckListHandler(LuckFragment luckFragment) {
		this.fragment = luckFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<LuckDraw> items = (List<LuckDraw>) msg.obj;
			if (items == null || items.size()==0) {
				fragment.luckList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.luckList.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.luckItems.clear();
				fragment.luckItems.addAll(items);
				fragment.luckAdapter.notifyDataSetChanged();
			}
			break;
		// Message 2 does not change visibility, so the list stays visible but empty.
		case 2:
			fragment.luckItems.clear();
			fragment.luckAdapter.notifyDataSetChanged();
			break;
		}

	}

}
