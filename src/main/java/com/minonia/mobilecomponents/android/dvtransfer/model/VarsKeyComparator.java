/*
 * Orders HttpElement objects by key in String natural order. varsToString sorts vars with it
 * before serializing.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import java.util.Comparator;

final class VarsKeyComparator implements Comparator{
	@Override
	public int compare(Object param1, Object param2) {

		HttpElement httpElement1 = (HttpElement)param1;
		HttpElement httpElement2 = (HttpElement)param2;
		return httpElement1.getKey().compareTo(httpElement2.getKey());
	}

}
