/*
 * Merges a page of articles into MyNewsActivity. what 0 is a refresh that replaces the list, and
 * what 1 is a next page that is appended. In every case the list view gets the page size as its
 * result count, and the adapter is notified.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class NewsHandler extends Handler {
    final MyNewsActivity activity;

    NewsHandler(MyNewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // obj must be a List for every what value, because size() is read after the switch.
        List list = (List)message.obj;
        switch (message.what) {
        case 0:
            // refreshed: replace the list
            activity.listView.stopRefresh();
            activity.articles.clear();
            activity.articles.addAll(list);
            break;
        case 1:
            // next page: append to the list
            activity.listView.stopLoadMore();
            activity.articles.addAll(list);
            break;
        default:
            break;
        }
        // This is the size of this page only; for example, a second page of 10 items reports 10,
        // not the total shown.
        activity.listView.setResultCount(list.size());
        activity.adapter.notifyDataSetChanged();
    }
}
