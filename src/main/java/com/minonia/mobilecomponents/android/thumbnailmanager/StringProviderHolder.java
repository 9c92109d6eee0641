/*
 * Holds a String Provider field that starts as null and is not reassigned, and returns that field
 * from getProvider().
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import javax.inject.Provider;

/* String provider holder */
public final class StringProviderHolder {
    private final Provider<String> provider = null;

    public final Provider<String> getProvider() {
        return this.provider;
    }
}
