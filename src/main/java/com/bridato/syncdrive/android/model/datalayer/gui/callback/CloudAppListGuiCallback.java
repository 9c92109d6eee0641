package com.bridato.syncdrive.android.model.datalayer.gui.callback;

/**
 * Callback interface for UI components
 * @param <T> container
 */
public interface CloudAppListGuiCallback<T> extends ListGuiCallback<T> {

    /**
     * Progress states reported to the list UI; NO_SEARCH_RESULTS marks a finished search with
     * nothing to show.
     */
    enum ProgressAction {
        STARTED,
        PROGRESS,
        FINISHED,
        NO_SEARCH_RESULTS
    }
}
