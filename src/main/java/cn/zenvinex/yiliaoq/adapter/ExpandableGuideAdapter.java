/*
 * Maps each Guide to one group row showing getgName and exactly one child row showing the picture
 * at getImgUrl, loaded through the shared image loader. Ids are plain positions, and the picture
 * rows cannot be selected.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Guide;

import java.util.List;

/**
 * The meeting guide as an expandable list: each entry's name is a group, and opening it shows
 * the entry's picture.
 */
public class ExpandableGuideAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Guide> guides;

	public ExpandableGuideAdapter(Context context, List<Guide> guides) {
		this.context = context;
		this.guides = guides;
	}

	@Override
	public int getGroupCount() {
		return guides.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every guide has exactly one child, its picture, so getChild returns the same Guide as
		// getGroup.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return guides.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return guides.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever the list changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_guide_group, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_guide_name);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_has_more);
		name.setText(guides.get(groupPosition).getgName());
		// Set on every bind because group rows are reused for both expanded and collapsed groups;
		// arrow_normal shows while expanded and arrow_selected while collapsed.
		arrow.setImageResource(isExpanded ? R.drawable.arrow_normal : R.drawable.arrow_selected);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_guide_child, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_guide_image);
		// The picture is requested again on each bind, using the app-wide display options.
		MyApplication.imageLoader.displayImage(guides.get(groupPosition).getImgUrl(), image,
				MyApplication.displayOptions);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means taps on the picture are not reported as child clicks.
		return false;
	}
}
