package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.article.ArticleItemView;
import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.domain.NewsList;

import java.util.List;

/**
 * Adapter over the activity's article list. Every row view is built by ArticleItemView from the
 * list view, the image size given here and the activity's columns.
 */
class NewsAdapter extends BaseListAdapter<NewsList.ArticleItem> {
    final MyNewsActivity activity;
    private final int imageSize;

    NewsAdapter(MyNewsActivity activity, List list, int imageSize) {
        super(list);
        this.activity = activity;
        this.imageSize = imageSize;
    }

    @Override
    protected BaseItemAdapter createItemAdapter() {
        return new ArticleItemView(activity.listView, imageSize, activity, activity.columns);
    }
}
