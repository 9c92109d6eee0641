package com.bridato.syncdrive.android.ui.adapters;

/**
 * An adapter whose items can be selected; actionable when an action can run on the selection.
 */
public interface SelectableAdapter<T> {

    /** True when an action can run on the selected items. */
    boolean isActionable();
}
