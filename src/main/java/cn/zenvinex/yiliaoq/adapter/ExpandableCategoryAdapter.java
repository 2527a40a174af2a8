/*
 * Backs an expandable list of categories whose groups and items can be selected, drawn in one of
 * two looks chosen by mode: checkbox rows for modes 1 and 2, or plain text rows for mode 3. In
 * checkbox mode, clicks go to GroupClickListener or ChildClickListener, which toggle the entry,
 * call notifyDataSetChanged and then refresh. The constructor and refresh build visibleItems the
 * same way: a selected group is listed alone and its items are skipped, otherwise each selected
 * item of that group is listed. Group and child views are recycled through holder objects kept in
 * each view's tag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.category.CheckableGroup;
import cn.zenvinex.yiliaoq.category.CheckableItem;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {

    private List<CheckableGroup> groups; //菜单分类，多选类别
    /**
     * Holds CheckableGroup and CheckableItem objects in group order; getVisibleItems returns this
     * same list, which refresh clears and refills in place, so a caller's reference stays current.
     */
    private List<Object> visibleItems = new ArrayList<Object>(); //选中的项
    /**
     * Any value other than 1, 2 or 3 matches no switch case, and the view methods then return
     * convertView unchanged, which is null for a new row.
     */
    private int mode; //显示模式；1、2：复选框；3：城市文本

    /**
     * Seeds visibleItems from the selection state already in groups, using the same loop as
     * refresh; for example, group A selected and group B unselected with only item b2 selected
     * gives [A, b2].
     */
    public ExpandableCategoryAdapter(List<CheckableGroup> groups, int mode) {
        this.groups = groups;
        this.mode = mode;
        for (CheckableGroup group : this.groups) {
            if (group.isSelected()) {
                visibleItems.add(group);
            } else {
                for (final CheckableItem item : group.getItems()) {
                    if (item.isSelected()) {
                        visibleItems.add(item);
                    }
                }
            }
        }
    }

    public List<Object> getVisibleItems() {
        return visibleItems;
    }

    /**
     * Called by both click listeners after a toggle; clearing first keeps entries from piling up
     * across clicks, and a selected group is listed alone with its items skipped even when some of
     * them are selected too.
     */
    public void refresh() {
        visibleItems.clear();
        for (CheckableGroup group : this.groups) {
            if (group.isSelected()) {
                visibleItems.add(group);
            } else {
                for (final CheckableItem item : group.getItems()) {
                    if (item.isSelected()) {
                        visibleItems.add(item);
                    }
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions, unique only within one group, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckableItem item = (CheckableItem) getChild(groupPosition, childPosition);
        switch (mode) {
            case 1:
            case 2:
                CheckBoxChildHolder checkBoxHolder;
                if (convertView != null) {
                    // This cast holds only because mode never changes after construction, so every
                    // recycled child view was built by this same branch.
                    checkBoxHolder = (CheckBoxChildHolder) convertView.getTag();
                } else {
                    checkBoxHolder = new CheckBoxChildHolder();
                    // The adapter holds no context of its own, so inflation takes one from
                    // ToastUtil.getContext().
                    convertView = View.inflate(ToastUtil.getContext(), R.layout.medi_category_childitem, null);
                    checkBoxHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
                    convertView.setTag(checkBoxHolder);
                }
                checkBoxHolder.checkBox.setText("    " + item.getName());
                checkBoxHolder.checkBox.setChecked(item.isSelected());
                // A fresh listener on each bind ties the recycled checkbox to the item now shown;
                // after a click, notifyDataSetChanged rebinds the row and setChecked above shows
                // the item's new state.
                checkBoxHolder.checkBox.setOnClickListener(new ChildClickListener(this, item));
                break;
            case 3:
                TextChildHolder textHolder;
                if (convertView != null) {
                    textHolder = (TextChildHolder) convertView.getTag();
                } else {
                    textHolder = new TextChildHolder();
                    convertView = View.inflate(ToastUtil.getContext(), R.layout.city_category_childitem, null);
                    textHolder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                    convertView.setTag(textHolder);
                }
                // Text rows get no listener of their own; since isChildSelectable returns true, a
                // click can reach the list's own child-click listener.
                textHolder.textView.setText("    " + item.getName());
                break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CheckableGroup group = (CheckableGroup) getGroup(groupPosition);
        switch (mode) {
            case 1:
            case 2:
                CheckBoxGroupHolder checkBoxGroupHolder;
                if (convertView != null) {
                    checkBoxGroupHolder = (CheckBoxGroupHolder) convertView.getTag();
                } else {
                    checkBoxGroupHolder = new CheckBoxGroupHolder();
                    convertView = View.inflate(ToastUtil.getContext(), R.layout.medi_category_item, null);
                    checkBoxGroupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
                    checkBoxGroupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_has_more);
                    convertView.setTag(checkBoxGroupHolder);
                }
                checkBoxGroupHolder.checkBox.setChecked(group.isSelected());
                checkBoxGroupHolder.checkBox.setText("    " + group.getName());
                checkBoxGroupHolder.checkBox.setChecked(group.isSelected());
                // Same pattern as the child rows: a new GroupClickListener on each bind, with the
                // checked state already set from the group.
                checkBoxGroupHolder.checkBox.setOnClickListener(new GroupClickListener(this, group));
                // A group with no items hides the arrow; otherwise the arrow shows arrow_normal
                // when expanded and arrow_selected when collapsed, and it is set on every bind
                // because views are recycled.
                if (groups.get(groupPosition).getItems().size() == 0) {
                    checkBoxGroupHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    checkBoxGroupHolder.arrowIcon.setVisibility(View.VISIBLE);
                    if (isExpanded) {
                        checkBoxGroupHolder.arrowIcon.setImageResource(R.drawable.arrow_normal);
                    } else {
                        checkBoxGroupHolder.arrowIcon.setImageResource(R.drawable.arrow_selected);
                    }
                }
                break;
            case 3:
                TextGroupHolder textGroupHolder;
                if (convertView != null) {
                    textGroupHolder = (TextGroupHolder) convertView.getTag();
                } else {
                    textGroupHolder = new TextGroupHolder();
                    convertView = View.inflate(ToastUtil.getContext(), R.layout.city_category_item, null);
                    textGroupHolder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                    textGroupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_has_more);
                    convertView.setTag(textGroupHolder);
                }
                // City-style group rows show the name without leading spaces and have no checkbox
                // or listener, so selection cannot change from this row.
                textGroupHolder.textView.setText(group.getName());
                if (groups.get(groupPosition).getItems().size() == 0) {
                    textGroupHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    textGroupHolder.arrowIcon.setVisibility(View.VISIBLE);
                    if (isExpanded) {
                        textGroupHolder.arrowIcon.setImageResource(R.drawable.arrow_normal);
                    } else {
                        textGroupHolder.arrowIcon.setImageResource(R.drawable.arrow_selected);
                    }
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class CheckBoxGroupHolder {
        CheckBox checkBox;
        ImageView arrowIcon;
    }

    class CheckBoxChildHolder {
        CheckBox checkBox;
    }

    class TextGroupHolder {
        TextView textView;
        ImageView arrowIcon;
    }

    class TextChildHolder {
        TextView textView;
    }
}
