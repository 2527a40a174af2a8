/*
 * Handles taps in the day grid. Each tap flips that day's clicked flag, keeps selectedDays in step
 * with it, and redraws the grid through the adapter passed in.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.adapter.DayAdapter;

/**
 * Toggles one day's clicked flag and adds or removes that same instance in selectedDays.
 */
class DayItemClickListener implements AdapterView.OnItemClickListener {

	final CalenderFirstFragment fragment;
	private final DayAdapter daysAdapter;

	DayItemClickListener(CalenderFirstFragment fragment, DayAdapter daysAdapter) {
		this.fragment = fragment;
		this.daysAdapter = daysAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked flag and membership in selectedDays always change together. A day that is
		// already clicked is removed, so a second tap on the same day undoes the first.
		if (fragment.days.get(position).clicked) {
			fragment.days.get(position).clicked = false;
			fragment.selectedDays.remove(fragment.days.get(position));
		} else {
			fragment.days.get(position).clicked = true;
			fragment.selectedDays.add(fragment.days.get(position));
		}
		daysAdapter.notifyDataSetChanged();
	}
}
