/*
 * Applies a media page to ResourceActivity. A message with what 0 ends a refresh and replaces
 * mediaList, and what 1 ends a load-more and appends to it. In both cases the page size goes to
 * setResultCount and the adapter is notified.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.Media;

import java.util.List;

class ResourceHandler extends Handler {

	private final ResourceActivity activity;

	ResourceHandler(ResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<Media> temp = (List<Media>) msg.obj;
		switch (msg.what) {
		case 0:
			activity.listView.stopRefresh();
			activity.mediaList.clear();
			activity.mediaList.addAll(temp);
			break;
		case 1:
			activity.listView.stopLoadMore();
			activity.mediaList.addAll(temp);
			break;
		default:
			break;
		}
		// These two lines run for every what, including values the switch ignores. With 20 items
		// returned, setResultCount receives 20.
		activity.listView.setResultCount(temp.size());
		activity.adapter.notifyDataSetChanged();
	}

}
