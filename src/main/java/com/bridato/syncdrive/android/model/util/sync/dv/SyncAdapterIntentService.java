/*
 * Runs a sync on the IntentService worker thread for each delivered intent, passing the intent's
 * extras and a new SyncResult to syncRunner.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.content.Intent;
import android.content.SyncResult;

import com.minonia.android.common.injection.InjectedIntentService;

public class SyncAdapterIntentService extends InjectedIntentService {

    SyncRunner syncRunner;

    public SyncAdapterIntentService() {
        super("SyncAdapterIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped.
        if (intent != null) {
            syncRunner.runSync(intent.getExtras(), new SyncResult());
        }
    }
}
