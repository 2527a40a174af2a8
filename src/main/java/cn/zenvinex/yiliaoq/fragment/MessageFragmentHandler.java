/*
 * Applies a page of Coninfo messages to MessageFragment: what 0 replaces the list and what 1
 * appends to it. After either case the refresh layout is told how many results arrived, and the
 * adapter is notified.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.Coninfo;

import java.util.List;

class MessageFragmentHandler extends Handler {
    final MessageFragment fragment;

    MessageFragmentHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        List<Coninfo> messages = (List<Coninfo>) msg.obj;
        // what 0 is a refresh, what 1 appends the next page
        switch (msg.what) {
            case 0:
                // An empty refresh hides the refresh layout and shows the empty view, and the
                // previous messages stay in the list.
                if (messages == null || messages.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.stopRefresh();
                    fragment.messages.clear();
                    fragment.messages.addAll(messages);
                }
                break;
            case 1:
                fragment.refreshLayout.stopLoadMore();
                if (messages != null) {
                    fragment.messages.addAll(messages);
                }
                break;
        }
        // A null page counts as 0 results. setResultCount gets only this page's size, not the
        // total, e.g. 20 rows already shown plus 5 appended passes 5.
        fragment.refreshLayout.setResultCount(messages == null ? 0 : messages.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
