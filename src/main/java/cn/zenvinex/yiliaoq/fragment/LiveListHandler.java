/*
 * Applies a live list, delivered as message 1, to a LivelistFragment's views. A null or empty list
 * hides the list, the search bar and the divider and shows the empty layout. A non-empty list is
 * copied into liveItems and bound through a new LiveAdapter.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import cn.zenvinex.yiliaoq.adapter.LiveAdapter;

 class LiveListHandler extends Handler {
final LivelistFragment fragment;
 
 LiveListHandler(LivelistFragment fragment){
	this.fragment=fragment;
}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List items = (List) msg.obj;
			if (items==null||items.size()<=0) {
				fragment.liveList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.searchLayout.setVisibility(View.GONE);
				fragment.divider.setVisibility(View.GONE);
			} else {
				fragment.liveList.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.searchLayout.setVisibility(View.VISIBLE);
				fragment.divider.setVisibility(View.VISIBLE);
				// Clearing before addAll replaces the rows instead of appending, so a reload does
				// not duplicate entries.
				fragment.liveItems.clear();
				fragment.liveItems.addAll(items);
				fragment.liveAdapter = new LiveAdapter(fragment.liveItems, fragment.activity);
				fragment.liveList.setAdapter(fragment.liveAdapter);
				fragment.liveAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
