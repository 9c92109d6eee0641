/*
 * Orders HttpElement objects by key, using String natural order. Used to sort vars before encoded
 * serialization.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import java.util.Comparator;

final class EncodedVarsKeyComparator implements Comparator{
	@Override
	public int compare(Object param1, Object param2) {

		HttpElement httpElement1 = (HttpElement)param1;
		HttpElement httpElement2 = (HttpElement)param2;
		// Both arguments must be HttpElement instances, and the first key must be non-null, or
		// this line throws.
		return httpElement1.getKey().compareTo(httpElement2.getKey());
	}
}
