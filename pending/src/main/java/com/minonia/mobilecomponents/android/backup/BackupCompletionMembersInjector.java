package com.minonia.mobilecomponents.android.backup;

import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.ParcelWrapper;

public final class BackupCompletionMembersInjector implements dagger.MembersInjector<BackupCompletionParcelable> {
    /**
     * Leaving this unset makes both completion callbacks skip their work.
     */
    public static void injectSyncSettings(final BackupCompletionParcelable instance, final SyncStateController syncSettings) {
        instance.syncSettings = syncSettings;
    }

    public static void injectLooperWrapper(final BackupCompletionParcelable instance, final ParcelWrapper looperWrapper) {
        instance.looperWrapper = looperWrapper;
    }

    public static void injectLogger(final BackupCompletionParcelable instance, final Logger2 logger) {
        instance.logger = logger;
    }
}
