/*
 * Applies article lists from NewsListCallback to HomeActivity. What 0 ends a refresh and replaces
 * the articles; what 1 ends a load-more and appends them.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.NewsList.ArticleItem;

import java.util.List;

class HomeHandler extends Handler {

	final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<ArticleItem> list = (List<ArticleItem>) msg.obj;
		switch (msg.what) {
		case 0:
			activity.postListView.stopRefresh();
			activity.articles.clear();
			activity.articles.addAll(list);
			break;
		case 1:
			activity.postListView.stopLoadMore();
			activity.articles.addAll(list);
			break;
		}
		// This runs for every what value, so msg.obj must always hold a non-null list.
		activity.postListView.setResultCount(list.size());
		activity.articleAdapter.notifyDataSetChanged();
	}

}
