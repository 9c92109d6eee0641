/*
 * Declares one callback reporting a fragment data change with a String and an int.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public interface FragmentDataSetChangedListener {
    void onFragmentDataSetChanged(String str, int i);
}
