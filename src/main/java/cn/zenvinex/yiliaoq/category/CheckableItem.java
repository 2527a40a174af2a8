/*
 * Checklist entry that notifies observers with no argument when it is toggled, and adopts any
 * Boolean pushed to it by an observed group.
 */
package cn.zenvinex.yiliaoq.category;

import java.util.Observable;
import java.util.Observer;

public class CheckableItem extends Observable implements Observer{
	private String name;
	private String description;
	private boolean selected;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void toggle() {
		this.selected = !this.selected;
		//通知其他的对象
		this.setChanged();
		// The argument sent is null; CheckableGroup.update ignores it and rescans every item.
		this.notifyObservers();
	}
	@Override
	public void update(Observable observable, Object data) {
		// Non-Boolean data, such as the null sent by another item's toggle, leaves the state
		// unchanged. Because update does not notify, a group push never echoes back.
		if (data instanceof Boolean) {
			this.selected = (boolean) data;
		}	
	}


}
