/*
 * Shows the cached city list as a two-level tree in SelfInformationActivity's sliding menu so the
 * user can pick their area. initData parses the "LocalArea" preference and pre-checks the city
 * whose name equals the user's current area name. It then groups level-1 cities with their
 * children by parent id and builds linked CheckableGroup/CheckableItem objects for
 * ExpandableCategoryAdapter in mode 3. Confirm and clear-all are hidden; group and child clicks go
 * to listener objects that receive this fragment, and confirmSelection passes selectedArea to the
 * host and closes the menu.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.SelfInformationActivity;
import cn.zenvinex.yiliaoq.adapter.ExpandableCategoryAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.category.CheckableGroup;
import cn.zenvinex.yiliaoq.category.CheckableItem;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MenuLocalFragment extends NewBaseFragment implements View.OnClickListener {

	private TextView cancelView, confirmView;
	private ExpandableListView listView;
	private Button clearAllButton;
	private ExpandableCategoryAdapter adapter;
	private List<GetCity.CityItem> allCities, topItems, subItems, children;
	private List<List<GetCity.CityItem>> childrenByGroup;
	List<CheckableGroup> checkableGroups = new ArrayList<CheckableGroup>();
	/**
	 * Given unchanged to SelfInformationActivity.setArea by confirmSelection; this class never
	 * assigns it, so it stays null unless set by code that holds this fragment.
	 */
	Object selectedArea;

	/* (non-Javadoc)
	 * @see cn.zenvinex.yiliaoq.base.NewBaseFragment#createView(android.view.LayoutInflater)
	 */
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
	
	/**
	 * Works only while the host is SelfInformationActivity, since the activity is cast directly.
	 */
	public void confirmSelection(){
		((SelfInformationActivity) getActivity()).setArea(selectedArea);
		((SelfInformationActivity) getActivity()).getSlidingMenu().toggle();
	}

	/* (non-Javadoc)
	 * @see cn.zenvinex.yiliaoq.base.NewBaseFragment#initData(android.os.Bundle)
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		String city = MyApplication.getInstance().getPreferences()
				.getString("LocalArea", "");
		GetCity getCity = MyApplication.gson.fromJson(city, GetCity.class);
		// The host's userDetail and its user must already be loaded before this menu initializes,
		// because the current area name is read straight from them.
		String localArea = ((SelfInformationActivity) getActivity()).userDetail.user.uAreaName;
		allCities = getCity.city;
		topItems = new ArrayList<GetCity.CityItem>();
		subItems = new ArrayList<GetCity.CityItem>();
		for (GetCity.CityItem item : allCities) {
			item.isChecked = false;
			// Cities are matched by display name, so every city with that name gets checked.
			if (item.dictName.equals(localArea)) {
				item.isChecked = true;
			}
			// Level 1 cities become headers; all others become children.
			if (item.dictLevel == 1) {
				topItems.add(item);
			} else {
				subItems.add(item);
			}

		}

		childrenByGroup = new ArrayList<List<GetCity.CityItem>>();
		for (GetCity.CityItem item : topItems) {
			int id = item.dictId;
			children = new ArrayList<GetCity.CityItem>();
			for (GetCity.CityItem itemChild : subItems) {
				// Children join a header when dictPid equals its dictId, in cached order; cities
				// with no level-1 parent are left out.
				if (itemChild.dictPid == id) {
					children.add(itemChild);
				}
			}
			childrenByGroup.add(children);
		}

		for (int i = 0; i < topItems.size(); i++) {
			CheckableGroup group = new CheckableGroup();
			group.setName(topItems.get(i).dictName);
			group.setDescription(topItems.get(i).dictCode);
			// Headers always start unchecked; only a matching child city shows the user's current
			// area as selected.
			group.setSelected(false);

			List<CheckableItem> items = new ArrayList<CheckableItem>();
			if (childrenByGroup.get(i).size() != 0) {
				for (int j = 0; j < childrenByGroup.get(i).size(); j++) {
					CheckableItem itemTemp = new CheckableItem();
					itemTemp.setName(childrenByGroup.get(i).get(j).dictName);
					itemTemp.setDescription(childrenByGroup.get(i).get(j).dictCode);
					itemTemp.setSelected(childrenByGroup.get(i).get(j).isChecked);
					items.add(itemTemp);
					itemTemp.addObserver(group);
					group.addObserver(itemTemp);
				}
			}
			group.setItems(items);
			checkableGroups.add(group);
		}

		cancelView.setOnClickListener(this);
		// Without confirm or clear-all, the only ways out of the menu are cancel and
		// confirmSelection.
		confirmView.setVisibility(View.GONE);
		clearAllButton.setVisibility(View.GONE);
		// Mode 3 is passed where MenuFragment passes its flag of 1 or 2.
		adapter = new ExpandableCategoryAdapter(checkableGroups, 3);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new MenuLocalGroupClickListener(this));
		listView.setOnChildClickListener(new MenuLocalChildClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			((SelfInformationActivity) getActivity()).getSlidingMenu()
					.toggle();
			break;
		default:
			break;
		}
	}
}
