package com.minonia.mobilecomponents.android.clientsync.features.sync;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * The client sync's sync feature, built with the logger, context, intent factory and sync adapter
 * helper it works with.
 */
public class SyncFeatureManager {

    private final Logger2 log;
    private final Context context;
    private final IntentFactory intentFactory;
    private final SyncAdapterHelper syncAdapterHelper;

    public SyncFeatureManager(Logger2 log, Context context, IntentFactory intentFactory,
            SyncAdapterHelper syncAdapterHelper) {
        this.log = log;
        this.context = context;
        this.intentFactory = intentFactory;
        this.syncAdapterHelper = syncAdapterHelper;
    }
}
