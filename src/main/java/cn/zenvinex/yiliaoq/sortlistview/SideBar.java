/*
 * Draws the 27 index letters in equal vertical slots and turns touches into slot indexes. The
 * touch handler keeps choose, the highlighted slot, and onDraw reads it to colour and embolden
 * that letter. A listener hears each new letter, and the optional dialog view shows it until the
 * finger lifts.
 */
package cn.zenvinex.yiliaoq.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical index of the letters A to Z and "#". Touching or sliding over it reports the letter
 * under the finger and shows it in the dialog view while the finger is down.
 */
public class SideBar extends View {

	public interface SideBarListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	private SideBarListener listener;
	private TextView dialogView;
	/**
	 * Index of the highlighted letter in LETTERS; -1 when no finger is down.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDialogView(TextView dialogView) {
		this.dialogView = dialogView;
	}

	public void setSideBarListener(SideBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float slot = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		// The text fills 80% of a slot but never exceeds 14sp: at 540px tall each slot is 20px,
		// giving 16px, which 14sp at a scaled density of 1 caps to 14px.
		paint.setTextSize(Math.min(slot * 0.8f,
				14 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			// Subtracting half of ascent plus descent moves the baseline so the glyphs centre on
			// the slot's middle.
			float y = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Maps the finger's y to a slot: y of 100 on a 540px bar gives 100 / 540 * 27 = 5, "F".
		// The int cast truncates toward zero, so a touch less than one slot above the top still
		// gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (dialogView != null) {
				dialogView.setVisibility(View.INVISIBLE);
			}
			break;
		// Down and move: the bar darkens, and a change of slot is reported once; staying in one
		// slot sends nothing more.
		default:
			setBackgroundColor(Color.parseColor("#22000000"));
			if (index != choose && index >= 0 && index < LETTERS.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (dialogView != null) {
					dialogView.setText(LETTERS[index]);
					dialogView.setVisibility(View.VISIBLE);
				}
				choose = index;
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the whole gesture here, so moves and the final up keep
		// arriving.
		return true;
	}
}
