/*
 * Sync adapter that hands each framework sync request to a SyncAdapterHelper, passing along only
 * the extras bundle and the SyncResult to fill in.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public final class ClientSyncAdapter extends AbstractThreadedSyncAdapter {
    private final SyncAdapterHelper syncEngine;

    @Override // android.content.AbstractThreadedSyncAdapter
    public final void onPerformSync(Account account, Bundle bundle, String str, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        this.syncEngine.performSync(bundle, syncResult);
    }

    public ClientSyncAdapter(Context context, SyncAdapterHelper engine) {
        // The true argument turns on auto-initialize, so the base class handles initialize-only
        // sync requests itself.
        super(context, true);
        this.syncEngine = engine;
    }
}
