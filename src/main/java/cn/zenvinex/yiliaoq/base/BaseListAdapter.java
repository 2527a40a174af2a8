/*
 * List adapter that reuses row holders through view tags. A recycled view's tag supplies its
 * BaseItemAdapter; otherwise createItemAdapter makes a new one.
 */
package cn.zenvinex.yiliaoq.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the given list (kept by reference) whose rows are BaseItemAdapters.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final List<T> items;

	public BaseListAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem still needs a real list.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseItemAdapter<T> itemAdapter;
		// A view without a holder tag, including a view from elsewhere, gets a fresh holder
		// instead of a failed cast.
		if (convertView != null && convertView.getTag() instanceof BaseItemAdapter) {
			itemAdapter = (BaseItemAdapter<T>) convertView.getTag();
		} else {
			itemAdapter = createItemAdapter();
		}
		// The item is set before getRootView and bindData, so both see the row's current item.
		itemAdapter.setItem(getItem(position));
		View view = itemAdapter.getRootView();
		itemAdapter.bindData();
		return view;
	}

	/** Makes the holder of one row. */
	protected abstract BaseItemAdapter<T> createItemAdapter();
}
