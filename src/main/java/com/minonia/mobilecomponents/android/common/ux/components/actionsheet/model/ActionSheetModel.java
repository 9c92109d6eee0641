package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model;

import androidx.compose.runtime.MutableState;


/**
 * Model for the ActionSheet used to control the bottom sheet (open/close).
 *
 */
public interface ActionSheetModel {

	/**
	 * Observable expanded flag that the sheet reads to open or close.
	 */
	MutableState<Boolean> getExpandedState();

	void setExpanded(boolean expanded);
}
