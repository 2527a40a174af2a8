/*
 * Group clicks in MenuLocalFragment's area list: a group with no children is itself taken as the
 * selected area and confirmed. Groups that have children are left to the list's normal expand and
 * collapse.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.ExpandableListView;


class MenuLocalGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MenuLocalFragment fragment;

    MenuLocalGroupClickListener(MenuLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        boolean b = false;
        // A group without children is selected directly
        if (fragment.checkableGroups.get(groupPosition).getItems().size() == 0) {
            fragment.selectedArea = fragment.checkableGroups.get(groupPosition);
            fragment.confirmSelection();
            b = true;
        }
        // False lets ExpandableListView expand or collapse groups with children; true suppresses
        // that for groups without children.
        return b;
    }
}
