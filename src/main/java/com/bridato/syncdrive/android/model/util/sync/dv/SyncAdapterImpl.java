package com.bridato.syncdrive.android.model.util.sync.dv;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The sync adapter SyncService exposes; each sync the system asks for is run by the SyncRunner.
 */
public class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

    private final SyncRunner syncRunner;

    public SyncAdapterImpl(Context context, SyncRunner syncRunner) {
        super(context, true);
        this.syncRunner = syncRunner;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        syncRunner.runSync(extras, syncResult);
    }
}
