/*
 * Implements the account-properties manager with fixed answers. The sync interval is always 1 and
 * the server status code is always -1. The check, merge-message and summary-update calls do
 * nothing.
 */
package com.minonia.android.nab.vox.account;

import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;

public final class VoxAccountPropertiesManager implements AccountPropertiesManager {

    @Override
    public final int getNabSyncInterval() {
        return 1;
    }

    @Override
    public final void checkAndUpdateAccountProperties() {

    }

    @Override
    public final void setMergeAccountMessageInfo(final int listenerId, final int mergeKey) {

    }

    @Override
    public final void updateAccountSummary() {

    }

    @Override
    public final int getServerStatusCode() {
        return -1;
    }
}
