package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import cn.zenvinex.yiliaoq.category.CheckableGroup;

class MenuLocalGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MenuLocalFragment fragment;

    MenuLocalGroupClickListener(MenuLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        boolean b = false;
        // A group without children is selected directly
        if (((CheckableGroup) fragment.groups.get(groupPosition)).getItems().size() == 0) {
            fragment.selectedItem = fragment.groups.get(groupPosition);
            fragment.onSelectionChanged();
            b = true;
        }
        return b;
    }
}
