package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.article.ArticleItemView;
import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.domain.NewsList;

import java.util.List;

/**
 * Adapter over the activity's article list. Every row view is built by ArticleItemView from the
 * list view, the layout id given here and the activity's columns.
 */
class NewsAdapter extends BaseListAdapter<NewsList.ArticleItem> {
    final MyNewsActivity activity;
    private final int itemLayout;

    NewsAdapter(MyNewsActivity activity1, List list, int i) {
        super(list);
        activity = activity1;
        itemLayout = i;
    }

    @Override
    protected BaseItemAdapter createItemAdapter() {
        return new ArticleItemView(activity.listView, itemLayout, activity, activity.columns);
    }
}
