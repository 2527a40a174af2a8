/*
 * Click handler for one item checkbox in ExpandableCategoryAdapter: it flips the item's selection,
 * asks the list to rebind its rows, then rebuilds the adapter's list of selected entries.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;

import cn.zenvinex.yiliaoq.category.CheckableItem;

class ChildClickListener implements View.OnClickListener {
    final ExpandableCategoryAdapter adapter;
    private final CheckableItem child;

    ChildClickListener(ExpandableCategoryAdapter adapter, CheckableItem child) {
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        child.toggle();
        adapter.notifyDataSetChanged();
        adapter.refresh();
    }
}
