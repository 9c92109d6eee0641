/*
 * Stand-in for the family share SDK's share token, the authorization the family share service
 * grants for its folder (the folder's vault sync and its copies ask for it), which the tree does
 * not hold. A plain stand-in: with no family share service no token is granted, so it answers none.
 */
package com.minonia.android.familyshare.sdk;

import javax.inject.Provider;

public final class UnavailableFamilyShareToken implements Provider<String> {

    /** No family share service: no token (null). */
    @Override
    public String get() {
        return null;
    }
}
