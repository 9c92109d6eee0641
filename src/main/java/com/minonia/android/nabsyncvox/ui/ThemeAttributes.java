/*
 * Holds a single public static int array that every reader of the class shares.
 */
package com.minonia.android.nabsyncvox.ui;

public final class ThemeAttributes {

	// Theme attribute resource ids
	public static int[] attributeIds = new int[]{
		2130969666,
		2130969667,
		2130969668,
		2130969669,
		2130969670,
		2130969671
	};
}
