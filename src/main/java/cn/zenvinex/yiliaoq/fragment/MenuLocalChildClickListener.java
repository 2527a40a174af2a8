/*
 * Child clicks in MenuLocalFragment's area list make the tapped child item the fragment's
 * selectedArea and confirm it at once.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.ExpandableListView;


class MenuLocalChildClickListener implements ExpandableListView.OnChildClickListener {
    final MenuLocalFragment fragment;

    MenuLocalChildClickListener(MenuLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // The child is found through checkableGroups by the list's group and child positions, so
        // the adapter's order must match that list.
        fragment.selectedArea = fragment.checkableGroups.get(groupPosition).getItems().get(childPosition);
        fragment.confirmSelection();
        // Returning true marks the click as handled.
        return true;
    }
}
