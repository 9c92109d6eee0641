package com.minonia.mobilecomponents.android.privatefolder.configuration;

import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderUser;

/**
 * Supplies the enabled flag, the user object and the session timeout in seconds.
 */
public interface PrivateFolderConfiguration {
    boolean isEnabled();

    PrivateFolderUser getAuthorization();

    int sessionTimeout();
}
