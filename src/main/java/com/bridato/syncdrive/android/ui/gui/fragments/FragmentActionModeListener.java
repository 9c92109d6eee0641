/*
 * Declares an action-mode toggle and an int-indexed check for the primary fragment.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public interface FragmentActionModeListener {
    void activateActionMode(boolean active);

    boolean isFragmentPrimary(int i);
}
