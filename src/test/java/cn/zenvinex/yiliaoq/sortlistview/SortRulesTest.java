/*
 * Builds rows the way the people lists do, sorts them with PinyinComparator and checks the
 * resulting letter order. It then feeds synthetic touches to a SideBar laid out over 27 letter
 * slots. Each reported letter is mapped to a row through ContactSortAdapter.getPositionForSection.
 * The list built by sorted() is the adapter's data, so the positions found are indexes into that
 * sorted order.
 */
package cn.zenvinex.yiliaoq.sortlistview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The letter index of the people lists: pinyin sort with '#' last, and the side bar's letter lookup. */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {

	/** A row as the lists build it: the index letter is the upper-cased first pinyin letter, else "#". */
	private static SortModel row(String name) {
		SortModel m = new SortModel();
		m.setName(name);
		// For names that start with a digit or a symbol, the first pinyin character is not A-Z, so
		// "3号床" and "_匿名" get "#", while lowercase "bob" becomes "B". A name with empty pinyin
		// would make substring throw.
		String first = CharacterParser.getInstance().getPinyin(name).substring(0, 1).toUpperCase();
		m.setSortLetters(first.matches("[A-Z]") ? first : "#");
		return m;
	}

	private static List<SortModel> sorted(String... names) {
		List<SortModel> rows = new ArrayList<SortModel>();
		for (String n : names) {
			rows.add(row(n));
		}
		Collections.sort(rows, new PinyinComparator());
		return rows;
	}

	@Test
	public void pinyinSortPutsLettersInOrderAndHashLast() {
		assertEquals("zhangsan", CharacterParser.getInstance().getPinyin("张三"));
		// 重 has two readings, and in 重庆 the parser must pick chong.
		assertEquals("chongqing", CharacterParser.getInstance().getPinyin("重庆"));
		List<SortModel> rows = sorted("3号床", "王五", "_匿名", "李四", "Alice", "张三", "bob");
		List<String> names = new ArrayList<String>();
		List<String> letters = new ArrayList<String>();
		for (SortModel m : rows) {
			names.add(m.getName());
			letters.add(m.getSortLetters());
		}
		// The two "#" rows are checked only by their letter, not by the order of their names.
		assertEquals(Arrays.asList("A", "B", "L", "W", "Z", "#", "#"), letters);
		assertEquals(Arrays.asList("Alice", "bob", "李四", "王五", "张三"), names.subList(0, 5));
	}

	@Test
	public void sideBarLetterFindsFirstRowOfThatLetter() {
		final ContactSortAdapter adapter = new ContactSortAdapter(RuntimeEnvironment.getApplication(),
				sorted("王五", "李四", "刘备", "张三", "9床", "李白"), 1);
		SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
		TextView dialog = new TextView(RuntimeEnvironment.getApplication());
		bar.setDialogView(dialog);
		final List<String> seen = new ArrayList<String>();
		final List<Integer> found = new ArrayList<Integer>();
		bar.setSideBarListener(new SideBar.SideBarListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				seen.add(s);
				found.add(adapter.getPositionForSection(s.charAt(0)));
			}
		});
		// 27 slots of 10 px: A at 0-9, B at 10-19, ..., Z at 250-259, # at 260-269
		bar.layout(0, 0, 24, 270);
		touch(bar, MotionEvent.ACTION_DOWN, 115); // L
		assertEquals("L", dialog.getText().toString());
		touch(bar, MotionEvent.ACTION_MOVE, 118); // still L: not reported again
		touch(bar, MotionEvent.ACTION_MOVE, 225); // W
		// No row has C, so getPositionForSection gives -1.
		touch(bar, MotionEvent.ACTION_MOVE, 25); // C: no one
		touch(bar, MotionEvent.ACTION_MOVE, 265); // #
		// Lifting the finger reports nothing new and hides the dialog, which the check below
		// confirms.
		touch(bar, MotionEvent.ACTION_UP, 265);
		assertEquals(Arrays.asList("L", "W", "C", "#"), seen);
		// rows: 李四 刘备 李白 (L 0-2), 王五 (W 3), 张三 (Z 4), 9床 (# 5)
		assertEquals(Arrays.asList(0, 3, -1, 5), found);
		assertEquals(android.view.View.INVISIBLE, dialog.getVisibility());
	}

	private static void touch(SideBar bar, int action, float y) {
		// x = 10 lies inside the 24 px wide bar, and only y picks the letter slot.
		MotionEvent e = MotionEvent.obtain(0, 0, action, 10, y, 0);
		bar.dispatchTouchEvent(e);
		e.recycle();
	}
}
