/*
 * Shows the organisation list delivered as message 1. A non-empty list replaces
 * fragment.organizations, and a new OrganizationAdapter is built over it and set on the list view.
 * A null or empty list hides the list view and shows the empty view instead.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.adapter.OrganizationAdapter;

import java.util.List;

class OrganizationHandler extends Handler {
    final OrganizationFragment fragment;

    OrganizationHandler(OrganizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                List list = (List) message.obj;
                if (list != null && list.size() > 0) {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.organizations.clear();
                    fragment.organizations.addAll(list);
                    // A new adapter is set on every non-empty result, replacing whatever
                    // fragment.adapter held before.
                    fragment.adapter = new OrganizationAdapter(fragment.activity,
                            fragment.organizations);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // Earlier organisations stay in fragment.organizations but are hidden.
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
