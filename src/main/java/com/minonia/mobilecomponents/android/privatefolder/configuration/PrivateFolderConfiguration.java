package com.minonia.mobilecomponents.android.privatefolder.configuration;

import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderUser;

/**
 * Supplies the enabled flag, the user object and the item limit.
 */
public interface PrivateFolderConfiguration {
    boolean isEnabled();

    PrivateFolderUser getAuthorization();

    int getMaxItems();
}
