/*
 * Callback that tells whether any item is selected after a selection change.
 */
package com.bridato.syncdrive.android.ui.gui;

public interface SelectionChangeListener {
    void onItemSelectionChanged(boolean hasSelection);
}
