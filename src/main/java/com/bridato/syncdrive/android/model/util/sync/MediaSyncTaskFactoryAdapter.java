/*
 * Adapts a SyncActionFactory to the MediaSyncTask.MediaSyncTaskFactory interface, so code that
 * asks for that factory gets tasks built by SyncActionFactory.createMediaSyncTask. createFactory
 * wraps a new adapter in an ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Provides {@link MediaSyncTask.MediaSyncTaskFactory} instances backed by a {@link SyncActionFactory}.
 */
public final class MediaSyncTaskFactoryAdapter implements MediaSyncTask.MediaSyncTaskFactory {
    private final SyncActionFactory syncActionFactory;

    MediaSyncTaskFactoryAdapter(SyncActionFactory syncActionFactory) {
        this.syncActionFactory = syncActionFactory;
    }

    public static ApplicationInstanceProvider createFactory(SyncActionFactory obj) {
        return ApplicationInstanceProvider.ofInstance(new MediaSyncTaskFactoryAdapter(obj));
    }

    /**
     * Hands every argument to createMediaSyncTask unchanged and in the same order.
     */
    @Override
    public final MediaSyncTask create(SyncBackUpManager syncBackUpManager, boolean backup, boolean interval, boolean isManuallyStarted, boolean wifi, boolean start) {
        return this.syncActionFactory.createMediaSyncTask(syncBackUpManager, backup, interval, isManuallyStarted, wifi, start);
    }
}
