/*
 * Reads auto trash cleaning state and requests opt-in, reporting the outcome through a callback.
 */
package com.minonia.android.trash.model;

import com.minonia.android.trash.ui.presenter.TrashCanPresenter;

import java.util.Date;

public interface AutoTrashCleaningModel {
    boolean isEnabled();
    Date getOptedInDate();

    void enableAutoTrash(TrashCanPresenter.TrashOptInCallback callback);
}
