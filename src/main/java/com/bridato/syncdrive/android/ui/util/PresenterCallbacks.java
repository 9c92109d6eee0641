package com.bridato.syncdrive.android.ui.util;

/**
 * Callbacks of the widgets' presenter: each widget tells it once its own views are inflated and
 * attached, so the presenter can fill them. A presenter answers only the widgets it serves.
 */
public interface PresenterCallbacks extends Presenter {

    /** The dialog buttons are attached. */
    default void onButtonsAttached() {
    }

    /** The dialog title is attached. */
    default void onTitleAttached() {
    }

    /** The snapshot view's content and no-content views are attached. */
    default void onSnapshotAttached() {
    }
}
