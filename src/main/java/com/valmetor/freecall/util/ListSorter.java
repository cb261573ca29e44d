/*
 * Sorts a list in place by a named property and order through a PropertyComparator.
 */
package com.valmetor.freecall.util;

import java.util.Collections;
import java.util.List;

public class ListSorter<E> {
	/**
	 * 对传入的数据进行排序
	 */
	public void sortList(List<E> list, String property, String sort) {
		PropertyComparator pro = new PropertyComparator(property, sort);
		Collections.sort(list, pro);
	}
}
