/*
 * Turns a guide result into what the guide list shows. Message what 1 replaces fragment.guides
 * with the payload, then shows either the list or the empty layout; other what values are ignored.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.adapter.ExpandableGuideAdapter;
import cn.zenvinex.yiliaoq.domain.Guide;

import java.util.List;

/**
 * what 1 carries the guide from BasicGuideCallback: a single Guide, or a list of them.
 */
class BasicHandler extends Handler {

	final BasicFragment fragment;

	BasicHandler(BasicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.guides.clear();
			// A list payload is copied whole, and a single Guide becomes a one-item list. A null
			// payload leaves the list empty, so the empty layout shows.
			if (msg.obj instanceof List) {
				fragment.guides.addAll((List<Guide>) msg.obj);
			} else if (msg.obj != null) {
				fragment.guides.add((Guide) msg.obj);
			}
			if (fragment.guides.size() == 0) {
				fragment.guideList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.guideList.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.guideAdapter = new ExpandableGuideAdapter(fragment.activity, fragment.guides);
				fragment.guideList.setAdapter(fragment.guideAdapter);
			}
			break;
		default:
			break;
		}
	}
}
