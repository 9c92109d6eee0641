package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model;

import androidx.compose.runtime.d1;

/**
 * Model for the ActionSheet used to control the bottom sheet (open/close).
 *
 */
public interface ActionSheetModel {

	/**
	 * Observable expanded flag that the sheet reads to open or close.
	 */
	d1 getExpandedState();

	void setExpanded(boolean expanded);
}
