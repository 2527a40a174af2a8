/*
 * Makes a grid view report the full height of all its rows rather than scroll, so the list row
 * that holds it grows to show every image.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of up to nine images, as tall as all its rows, for use inside a list row.
 */
public class SodukuGridView extends GridView {

	public SodukuGridView(Context context) {
		super(context);
	}

	public SodukuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SodukuGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets GridView measure every row; shifting right
		// by two keeps the size within the bits MeasureSpec leaves free, since its top two bits
		// hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
