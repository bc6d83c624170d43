/* Stands in for the sort-list library's com.sortlistview.PinyinComparator: orders people by their
 * section letter, A to Z, with "#" (no letter) last. */
package com.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
