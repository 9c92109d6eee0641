/*
 * Pairs a cleaning model with an opt-in callback so GetUserProfileListener can pass both to
 * updateOptInSettings after loading a profile.
 */
package com.minonia.android.trash.model;

import com.minonia.android.trash.ui.presenter.TrashCanPresenter;

public final class AutoTrashCleaningHolder {
    final AutoTrashCleaningModelImpl model;
    final TrashCanPresenter.TrashOptInCallback callback;


    AutoTrashCleaningHolder(AutoTrashCleaningModelImpl model,
                            TrashCanPresenter.TrashOptInCallback callback) {
        this.model = model;
        this.callback = callback;
    }
}
