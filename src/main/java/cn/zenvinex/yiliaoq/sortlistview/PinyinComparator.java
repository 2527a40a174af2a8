/*
 * Sorts SortModel entries by their sortLetters text and forces "#" after every letter, so entries
 * with no letter end the list.
 */
package cn.zenvinex.yiliaoq.sortlistview;

import java.util.Comparator;

/**
 * Orders by index letter, A to Z, with "#" after every letter.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		} else if ("#".equals(l1)) {
			return 1;
		} else if ("#".equals(l2)) {
			return -1;
		} else {
			return l1.compareTo(l2);
		}
	}
}
