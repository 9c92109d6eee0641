package com.bridato.syncdrive.android.ui.gui.views;

/**
 * Marks a view host that follows the scroll state of its list; no member is called through this
 * type.
 */
public interface ScrollStateListener {
}
