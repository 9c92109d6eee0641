/*
 * Stand-in for the family share SDK's configuration, which the family share service hands the app
 * (the folder's service address, owner, repository and account) and which the tree does not hold.
 * A plain stand-in: with no family share service there is no family share folder, so there is no
 * address to give (asking for it fails, as the folder's copies and sync report), and no owner,
 * repository or account.
 */
package com.minonia.android.familyshare.api;

import java.net.URL;

public final class UnavailableFamilyShareConfiguration implements FamilyShareConfiguration {

    /** There is no family share folder, so there is no address to reach it at. */
    @Override
    public URL familyShareUrl() {
        throw new IllegalStateException("No family share folder: the family share service is not available");
    }

    /** No family share folder: no owner. */
    @Override
    public String ownerId() {
        return "";
    }

    /** No family share folder: no repository. */
    @Override
    public String repoName() {
        return "";
    }

    /** No family share folder: no account. */
    @Override
    public String accountId() {
        return "";
    }

    /** Nothing is kept, so there is nothing to forget. */
    @Override
    public void clear() {
    }
}
