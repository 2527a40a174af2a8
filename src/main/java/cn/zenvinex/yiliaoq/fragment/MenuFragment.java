/*
 * Builds a two-level checklist of medical areas inside a sliding menu and writes the chosen areas
 * back to the activity that opened it. initData parses the area list cached in preferences and
 * marks the entries the host already lists as focuses. It then groups level-1 entries with their
 * children by parent id and wraps them in linked CheckableGroup/CheckableItem objects for
 * ExpandableCategoryAdapter. Every click in onClick first copies the adapter's visible selections
 * into the host's focus list; confirm then checks the count (1 to 5) and hands codes and a display
 * name to the host. The Flag argument decides which host activity is cast to, so it must match the
 * real host.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.RegistThirdActivity;
import cn.zenvinex.yiliaoq.activity.SelfInformationActivity;
import cn.zenvinex.yiliaoq.adapter.ExpandableCategoryAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.category.CheckableGroup;
import cn.zenvinex.yiliaoq.category.CheckableItem;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.MediArea;
import cn.zenvinex.yiliaoq.domain.UserFocus;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单页面
 */
public class MenuFragment extends NewBaseFragment implements View.OnClickListener {

	private TextView cancelView, confirmView;
	private ExpandableListView listView;
	private Button clearAllButton;
	private ExpandableCategoryAdapter adapter;
	/**
	 * Taken from the "Flag" argument: 1 for RegistThirdActivity, 2 for SelfInformationActivity;
	 * any other value skips every read from and write to the host.
	 */
	private int flag;
	private String userId;
	private List<MediArea.MediAreaItem> allAreas;
	private List<MediArea.MediAreaItem> topItems;
	private List<MediArea.MediAreaItem> subItems;
	/**
	 * Reassigned for each header in initData, so after the loop it holds only the last header's
	 * children.
	 */
	private List<MediArea.MediAreaItem> children;
	/**
	 * Parallel to topItems: index i holds the children of topItems.get(i), which is how the
	 * group-building loop pairs them.
	 */
	private List<List<MediArea.MediAreaItem>> childrenByGroup;
	List<UserFocus> focuses;
	/**
	 * One group per level-1 item, in topItems order; the adapter and the clear-all handler both
	 * work on these same objects.
	 */
	private List<CheckableGroup> checkableGroups = new ArrayList<CheckableGroup>();
	private List<Object> selectedItems;

	/* (non-Javadoc)
	 * @see cn.zenvinex.yiliaoq.base.NewBaseFragment#createView(android.view.LayoutInflater)
	 */
	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.medi_categroy, null);
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		confirmView = (TextView) view.findViewById(R.id.tv_confirm);
		listView = (ExpandableListView) view
				.findViewById(R.id.elv_medi_category);
		clearAllButton = (Button) view.findViewById(R.id.bt_clear_all);
		return view;
	}

	/* (non-Javadoc)
	 * @see cn.zenvinex.yiliaoq.base.NewBaseFragment#initData(android.os.Bundle)
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		userId = MyApplication.getInstance().getPreferences().getString("uId", "");// 用户id
		flag = this.getArguments().getInt("Flag");// 区分添加领域页面Flag=1/个人信息页面Flag=2
		String area = MyApplication.getInstance().getPreferences()
				.getString("MediArea", "");
		MediArea mediArea = MyApplication.gson.fromJson(area, MediArea.class);
		// Gson turns an empty preference string into null, so with no cached areas the menu shows
		// no groups instead of failing.
		allAreas = mediArea == null ? new ArrayList<MediArea.MediAreaItem>() : mediArea.area;
		focuses = new ArrayList<UserFocus>();
		// The host's own list is read, so an area starts checked when its name equals any focus
		// name the host already holds; with another flag value the empty list leaves everything
		// unchecked.
		if (flag == 2) {
			focuses = ((SelfInformationActivity) getActivity()).focusAreas;
		} else if (flag == 1) {
			focuses = ((RegistThirdActivity) getActivity()).focusList;
		}

		topItems = new ArrayList<MediArea.MediAreaItem>();
		subItems = new ArrayList<MediArea.MediAreaItem>();
		for (MediArea.MediAreaItem item : allAreas) {
			// Reset first because a match only ever sets the flag to true; duplicate focus names
			// just set it again.
			item.isChecked = false;
			for (UserFocus focus : focuses) {
				if (item.dictName.equals(focus.fcsAreaName)) {
					item.isChecked = true;
				}
			}
			// Level 1 marks a group header; every other level is treated as a child, deeper levels
			// included.
			if (item.dictLevel == 1) {
				topItems.add(item);
			} else {
				subItems.add(item);
			}

		}

		childrenByGroup = new ArrayList<List<MediArea.MediAreaItem>>();
		for (MediArea.MediAreaItem item : topItems) {
			int id = item.dictId;
			children = new ArrayList<MediArea.MediAreaItem>();
			for (MediArea.MediAreaItem itemChild : subItems) {
				// Children join a header when dictPid equals its dictId and keep their cached
				// order; a child whose parent id matches no level-1 entry never appears.
				if (itemChild.dictPid == id) {
					children.add(itemChild);
				}
			}
			childrenByGroup.add(children);
		}

		for (int i = 0; i < topItems.size(); i++) {
			CheckableGroup group = new CheckableGroup();
			group.setName(topItems.get(i).dictName);
			// dictCode travels as the description, and onClick later reads it back as the area id
			// given to the host.
			group.setDescription(topItems.get(i).dictCode);
			group.setSelected(topItems.get(i).isChecked);

			List<CheckableItem> items = new ArrayList<CheckableItem>();
			if (childrenByGroup.get(i).size() != 0) {
				for (int j = 0; j < childrenByGroup.get(i).size(); j++) {
					CheckableItem itemTemp = new CheckableItem();
					itemTemp.setName(childrenByGroup.get(i).get(j).dictName);
					itemTemp.setDescription(childrenByGroup.get(i).get(j).dictCode);
					itemTemp.setSelected(childrenByGroup.get(i).get(j).isChecked);
					items.add(itemTemp);
					// Child and group register as observers of each other, linking each child's
					// selection to its group's.
					itemTemp.addObserver(group);
					group.addObserver(itemTemp);
				}
			}
			group.setItems(items);
			checkableGroups.add(group);

		}

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		clearAllButton.setOnClickListener(this);
		adapter = new ExpandableCategoryAdapter(checkableGroups, flag);
		listView.setAdapter(adapter);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Runs for every click, cancel and clear-all included, so the host's focus list always
		// takes the selections shown at click time; for clear-all that is the state before the
		// reset below.
		selectedItems = adapter.getVisibleItems();
		
		List<UserFocus> focusList = new ArrayList<UserFocus>();
		// Each selection becomes a UserFocus with its code as fcsAreaId and its name as
		// fcsAreaName; initData matches these names when the menu is built again.
		for(Object item : selectedItems){
			if(item instanceof CheckableGroup){
				CheckableGroup group = (CheckableGroup) item;
				UserFocus focus = new UserFocus();
				focus.fcsAreaId=group.getDescription();
				focus.fcsAreaName=group.getName();
				focusList.add(focus);
			} else if(item instanceof CheckableItem){
				CheckableItem item1 = (CheckableItem) item;
				UserFocus focus = new UserFocus();
				focus.fcsAreaId=item1.getDescription();
				focus.fcsAreaName=item1.getName();
				focusList.add(focus);
			}
		}
		
		if (flag == 2) {
			((SelfInformationActivity) getActivity()).focusAreas = focusList;
		} else if (flag == 1) {
			((RegistThirdActivity) getActivity()).focusList = focusList;
		}
		
		
		switch (view.getId()) {
		case R.id.tv_cancel:
			if (flag == 1) {
				((RegistThirdActivity) getActivity()).getSlidingMenu()
						.toggle();
			} else if (flag == 2) {
				((SelfInformationActivity) getActivity()).getSlidingMenu()
						.toggle();
			}

			break;
		case R.id.tv_confirm:
			// Confirm accepts 1 to 5 selections; none asks the user to choose an area, 6 or more
			// warns that only 5 are allowed, and in both cases the menu stays open.
			if (selectedItems == null || selectedItems.size() == 0) {
				Toast.makeText(this.getActivity(), "请选择关注领域", Toast.LENGTH_SHORT)
						.show();
			} else if (selectedItems.size() > 5) {
				Toast.makeText(this.getActivity(), "只能选择5个领域！",
						Toast.LENGTH_SHORT).show();
			} else {
				if (flag == 1) {
					// Codes and names are comma-joined and the trailing comma is cut, e.g. codes
					// "A" and "B" give "A,B," and then "A,B"; the size check above means at least
					// one entry was appended.
					StringBuffer idBuffer = new StringBuffer();
					StringBuffer nameBuffer = new StringBuffer();
					for (Object item : selectedItems) {
						String id = "";
						String name = "";
						if (item instanceof CheckableGroup) {
							id = ((CheckableGroup) item).getDescription() + ",";
							name = ((CheckableGroup) item).getName() + ",";
						} else {
							id = ((CheckableItem) item).getDescription() + ",";
							name = ((CheckableItem) item).getName() + ",";

						}

						nameBuffer.append(name);
						idBuffer.append(id);
					}
					String MediCode = idBuffer.toString().substring(0,
							idBuffer.toString().length() - 1);
					String MediName = nameBuffer.toString().substring(0,
							nameBuffer.toString().length() - 1);
					((RegistThirdActivity) getActivity())
							.setSelectedAreas(selectedItems);
					((RegistThirdActivity) getActivity()).setAreaCode(MediCode);
					// 为显示的领域名称
					((RegistThirdActivity) getActivity()).setAreaName(MediName);
					((RegistThirdActivity) getActivity()).getSlidingMenu()
							.toggle();
				} else if (flag == 2) {
					StringBuffer idBuffer = new StringBuffer();
					String MediCode = "";// 存放关注领域的id
					// 截取ID
					for (Object item : selectedItems) {
						// Any element that is not a CheckableGroup is cast to CheckableItem, so
						// the adapter's list must hold only these two types.
						MediCode = item instanceof CheckableGroup ? ((CheckableGroup) item)
								.getDescription() + ","
								: ((CheckableItem) item).getDescription() + ",";
						idBuffer.append(MediCode);
					}
					MediCode = idBuffer.toString().substring(0,
							idBuffer.toString().length() - 1);
					
					String MediName = "";
					if (selectedItems == null || selectedItems.size() == 0) {
						MediName = "";
					} else if (selectedItems.size() == 1) {
						// One selection reads as its name plus "1个专业领域"; more read as the first
						// name, "等", the count and "个专业领域", e.g. first name X with 3 selections
						// gives "X等3个专业领域".
						MediName = selectedItems.get(0) instanceof CheckableGroup ? ((CheckableGroup) selectedItems
								.get(0)).getName() + "1个专业领域"
								: ((CheckableItem) selectedItems.get(0))
										.getName() + "1个专业领域";
					} else {
						MediName = selectedItems.get(0) instanceof CheckableGroup ? ((CheckableGroup) selectedItems
								.get(0)).getName()
								+ "等"
								+ selectedItems.size()
								+ "个专业领域"
								: ((CheckableItem) selectedItems.get(0))
										.getName()
										+ "等"
										+ selectedItems.size()
										+ "个专业领域";
					}
					((SelfInformationActivity) getActivity())
							.setMenuItems(selectedItems);
					((SelfInformationActivity) getActivity())
							.setFocusId(MediCode);
					// 为显示的领域名称
					((SelfInformationActivity) getActivity())
							.setFocusAreaText(MediName);
					((SelfInformationActivity) getActivity()).getSlidingMenu()
							.toggle();
				}
			}

			break;
		case R.id.bt_clear_all:
			// Only the selected flags on the shared group and item objects are reset; the adapter
			// is then notified and refreshed so the list redraws them unchecked.
			for (CheckableGroup group : checkableGroups) {
				group.setSelected(false);
				List<CheckableItem> items = group.getItems();
				for (CheckableItem item : items) {
					item.setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
			adapter.refresh();
			break;
		default:
			break;
		}
	}

}
