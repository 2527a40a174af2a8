package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.domain.NewsList.ArticleItem;
import cn.zenvinex.yiliaoq.article.ArticleItemView;

import java.util.List;

/**
 * List adapter for home articles. Each row adapter gets the view type and the activity's
 * pageNumber as they are when that row adapter is created.
 */
class HomeNewsAdapterFactory extends BaseListAdapter<ArticleItem> {

	final HomeActivity activity;
	private final int viewType;

	HomeNewsAdapterFactory(HomeActivity activity, List<ArticleItem> list, int view) {
		super(list);
		this.activity = activity;
		viewType = view;
	}

	@Override
	protected BaseItemAdapter<ArticleItem> createItemAdapter() {
		return new ArticleItemView(activity.postListView, viewType, activity,
				activity.pageNumber);
	}

}
