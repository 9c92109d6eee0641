/*
 * Bound Android service that hands the system the binder of a sync adapter for the account.
 * onPerformSync returns immediately, so any sync the system runs through this adapter finishes
 * without doing work.
 */
package com.minonia.nab.vox.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class NabDefAccountService extends Service {

    private final class SyncAdapter extends AbstractThreadedSyncAdapter {
        public SyncAdapter(final Context context, final boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public final void onPerformSync(final Account account, final Bundle extras,
                                        final String authority, final ContentProviderClient provider,
                                        final SyncResult syncResult) {
            return;
        }

    }

    private SyncAdapter syncAdapter;

    @Override
    @Nullable
    public final IBinder onBind(final Intent intent) {
        // The adapter is created in onCreate, which Android runs before onBind, so the field is
        // set by the time this is reached.
        return this.syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Passing true for autoInitialize lets the framework initialize the adapter itself.
        this.syncAdapter = new SyncAdapter(this, true);
    }
}
