package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view;

/**
 * Abstraction of a sheet view.
 *
 */
public interface ActionSheetView {

    /**
     * Dismiss or close the view.
     */
    void dismiss();
}
