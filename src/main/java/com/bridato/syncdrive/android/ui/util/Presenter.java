package com.bridato.syncdrive.android.ui.util;

/**
 * The presenter that the dialog and snapshot widgets are injected with; a widget tells it that its
 * views are attached through the presenter's callbacks.
 */
public interface Presenter {
}
