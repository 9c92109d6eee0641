/*
 * Static factory that wraps the given SharedPreferences in a new TosHeaderStore on every call.
 */
package com.bridato.syncdrive.android.model.analytics.termsandconditions.header;

import android.content.SharedPreferences;

public final class TosHeaderStoreFactory {
    public static TosHeaderStore create(SharedPreferences sharedPreferences) {
        return new TosHeaderStore(sharedPreferences);
    }
}
