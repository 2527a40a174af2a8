/*
 * Click handler for a group checkbox in ExpandableCategoryAdapter: it flips the group's selection,
 * asks the list to rebind its rows, then rebuilds the adapter's list of selected entries through
 * refresh.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.category.CheckableGroup;

class GroupClickListener implements View.OnClickListener {
    final ExpandableCategoryAdapter adapter;
    private final CheckableGroup group;

    GroupClickListener(ExpandableCategoryAdapter adapter, CheckableGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.toggle();
        adapter.notifyDataSetChanged();
        adapter.refresh();
    }
}
