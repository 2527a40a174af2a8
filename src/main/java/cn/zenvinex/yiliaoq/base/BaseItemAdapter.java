/*
 * Row holder used by BaseListAdapter, which sets the item, asks for the root view, then calls
 * bindData, in that order.
 */
package cn.zenvinex.yiliaoq.base;

import android.content.Context;
import android.view.View;

/**
 * The holder of one list row: makes the row view once and binds each item shown in it.
 */
public abstract class BaseItemAdapter<T> {

	public Context context;

	private View rowView;
	private T item;

	public BaseItemAdapter() {
	}

	public BaseItemAdapter(Context context) {
		this.context = context;
	}

	/** Makes the row view; runs once per row view. */
	protected abstract View createView();

	/** Shows getItem() in the row view. */
	public abstract void bindData();

	public T getItem() {
		return item;
	}

	void setItem(T item) {
		this.item = item;
	}

	/**
	 * Creates the view lazily and tags it with this holder, so a recycled row view leads back to
	 * its holder.
	 */
	View getRootView() {
		if (rowView == null) {
			rowView = createView();
			rowView.setTag(this);
		}
		return rowView;
	}
}
