/*
 * Handles a loaded user profile when checking cleaning status: it saves the enabled flag and date
 * on the model, then passes the flag and held callback on to the holder's model.
 */
package com.minonia.android.trash.model;

import com.minonia.android.trash.interfaces.UserProfileListener;
import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User;

public final class GetUserProfileListener implements UserProfileListener {
    final AutoTrashCleaningModelImpl model;
    final AutoTrashCleaningHolder holder;

    GetUserProfileListener(AutoTrashCleaningModelImpl model, AutoTrashCleaningHolder holder) {
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onUserLoaded(User user) {
        boolean enabled = user != null && user.getAutoTrashCleaningEnabled();
        String date = user != null ? user.getAutoTrashCleaningDate() : null;
        model.getLog().debug("AutoTrashCleaningModelImpl", "getUserProfile isOptedIn : " + enabled + " optedInDate: " + date);
        model.saveOptInStatus(enabled, date);
        // This runs whether or not cleaning is enabled, so updateOptInSettings also sees false,
        // including for a null user.
        holder.model.updateOptInSettings(enabled, holder.callback);
    }
}
