/*
 * Group in a two-level checklist that uses Observable in both directions. toggle flips the group
 * and notifies observers with the new Boolean, and update recomputes the group's state from its
 * items whenever an observed item changes. Items must be added as observers of the group, and the
 * group as an observer of each item, elsewhere.
 */
package cn.zenvinex.yiliaoq.category;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CheckableGroup extends Observable implements Observer {
	private String name;
	private boolean selected;
	private String description;
	private List<CheckableItem> items = new ArrayList<CheckableItem>();

	public String getName() {
		return name;
	}

	public void setItems(List<CheckableItem> items) {
		this.items = items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSelected() {
		return selected;
	}

	public List<CheckableItem> getItems() {
		return items;
	}

	public String getDescription() {

		return description;
	}

	public void toggle() {
		this.selected = !this.selected;
		this.setChanged();
		this.notifyObservers(this.selected);
	}

	/**
	 * 检查全选的时候进行判定
	 */
	@Override
	public void update(Observable observable, Object data) {
		// For example, items [true, false] give false and [true, true] give true; an empty list
		// gives true. update does not notify anyone in turn, so no notification loop can start.
		boolean allSelected = true;
		for (CheckableItem item : items) {
			if (!item.isSelected()) {
				allSelected = false;
			}
		}
		this.selected = allSelected;
	}

}
