/*
 * Callback told which fragment's data set changed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.Fragment;

public interface OnDataSetChangedListener {

	void onDataSetChanged(Fragment fragment);
}
