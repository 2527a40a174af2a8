/*
 * Supplies ArticleItemView rows to BaseListAdapter for HomeActivity's article list, passing along
 * the list view, a fixed image size and the activity.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.domain.NewsList.ArticleItem;
import cn.zenvinex.yiliaoq.article.ArticleItemView;

import java.util.List;

/**
 * List adapter for home articles. Each row adapter gets the image size and the activity's
 * pageNumber as they are when that row adapter is created.
 */
class HomeNewsAdapter extends BaseListAdapter<ArticleItem> {

	final HomeActivity activity;
	/**
	 * Final, so every row adapter gets the size given to the constructor.
	 */
	private final int imageSize;

	HomeNewsAdapter(HomeActivity activity, List<ArticleItem> list, int imageSize) {
		super(list);
		this.activity = activity;
		this.imageSize = imageSize;
	}

	@Override
	protected BaseItemAdapter<ArticleItem> createItemAdapter() {
		return new ArticleItemView(activity.postListView, imageSize, activity,
				activity.pageNumber);
	}

}
