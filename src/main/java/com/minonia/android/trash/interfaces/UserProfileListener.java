/*
 * Receives a loaded user; the implementations shown here accept a null user.
 */
package com.minonia.android.trash.interfaces;

import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User;

public interface UserProfileListener {
    void onUserLoaded(User user);
}
