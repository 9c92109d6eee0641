package com.bridato.syncdrive.android.ui.util;

/**
 * A view or item that can be active or inactive, apart from the view's own enabled state.
 */
public interface Enableable {

    boolean isEnabled();
}
