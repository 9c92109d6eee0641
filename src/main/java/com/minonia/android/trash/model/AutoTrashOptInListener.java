/*
 * Handles the user profile returned after an opt-in request: it records the enabled flag and date
 * on the model, then tells the callback when opt-in succeeded.
 */
package com.minonia.android.trash.model;

import com.minonia.android.trash.interfaces.UserProfileListener;
import com.minonia.android.trash.ui.presenter.TrashCanPresenter;
import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User;

public final class AutoTrashOptInListener implements UserProfileListener {
    final AutoTrashCleaningModelImpl model;
    final TrashCanPresenter.TrashOptInCallback callback;

    AutoTrashOptInListener(AutoTrashCleaningModelImpl model, TrashCanPresenter.TrashOptInCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onUserLoaded(User user) {
        // A null user saves false with a null date instead of throwing.
        boolean enabled = user != null && user.getAutoTrashCleaningEnabled();
        String date = user != null ? user.getAutoTrashCleaningDate() : null;
        model.getLog().debug("AutoTrashCleaningModelImpl", "enableAutoTrash isOptedIn : " + enabled + " optedInDate: " + date);
        model.saveOptInStatus(enabled, date);
        // Only a successful opt-in is reported; if cleaning is still disabled or no callback was
        // given, the callback is never called.
        if(enabled && callback != null) {
            callback.onOptInResult(true);
        }
    }
}
