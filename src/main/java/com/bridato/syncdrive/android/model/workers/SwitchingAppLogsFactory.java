/*
 * One Dagger factory class builds one of three unrelated objects, chosen by the id that each
 * constructor fixes: 0 gives a ConfigurableItemListWorker, 1 a ClientLoggingUtils and 2 a
 * CloudBackUpModel. The three constructors fill the same five slots in different orders. Each
 * get() branch reads a slot under the type its own constructor stored there, so a slot's meaning
 * depends on the id. Each call to get() builds a new object. Most slots are resolved through
 * get(), but some are passed on as they are.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.applogs.LogWriter;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.backup.model.CloudBackUpModel;
import com.minonia.android.util.Logger2;

public final class SwitchingAppLogsFactory implements dagger.internal.Factory {
    // Selects which object get() builds; the provider slots below hold different dependencies per id.
    public final int id;
    /**
     * Holds a FolderDetailQueryMapper source for id 0 and a Logger2 source for ids 1 and 2.
     */
    private final javax.inject.Provider firstProvider;
    /**
     * Resolved as AppConfig for ids 0 and 1 and as BackUpController for id 2.
     */
    private final dagger.internal.Provider secondProvider;
    /**
     * Holds the DvUserProvider object itself for id 0, a provider passed on uncalled for id 1, and
     * a BackupSyncTask source for id 2.
     */
    private final javax.inject.Provider thirdProvider;
    /**
     * Resolved as Logger2 for id 0, NabUtil for id 1 and Context for id 2.
     */
    private final javax.inject.Provider fourthProvider;
    /**
     * Resolved as PageSizeResolver for id 0, LogWriter for id 1 and NabUtil for id 2.
     */
    private final javax.inject.Provider fifthProvider;

    public SwitchingAppLogsFactory(dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider thirdProvider) {
        this.id = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
    }

    public SwitchingAppLogsFactory(javax.inject.Provider firstProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider) {
        this.id = 2;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Sets id 0. The DvUserProvider is stored in the third slot, which is typed as
     * javax.inject.Provider, so the worker receives that object itself.
     */
    public SwitchingAppLogsFactory(DvUserProvider dvUserProvider, DispatcherProviderFactory dispatcherProviderFactory, dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider) {
        this.id = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = dvUserProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // Only the constructors set id, and only to 0, 1 or 2, so the default branch serves id 2.
        switch (this.id) {
            case 0:
                // The third slot is cast rather than called. The DispatcherProvider is created new
                // for each worker.
                ConfigurableItemListWorker configurableItemListWorker = new ConfigurableItemListWorker((FolderDetailQueryMapper) this.firstProvider.get(), (AppConfig) this.secondProvider.get(), (DvUserProvider) this.thirdProvider, (Logger2) this.fourthProvider.get(), (PageSizeResolver) this.fifthProvider.get(), new DispatcherProvider());
                return configurableItemListWorker;
            case 1:
                // The third slot is handed over uncalled, so ClientLoggingUtils receives the
                // provider and not a resolved value.
                return new ClientLoggingUtils((Logger2) this.firstProvider.get(), (AppConfig) this.secondProvider.get(), (NabUtil) this.fourthProvider.get(), (LogWriter) this.fifthProvider.get(), this.thirdProvider);
            default:
                // Reached for id 2, whose constructor requires a dagger.internal.Provider in the third
                // slot for this cast.
                return new CloudBackUpModel((Logger2) this.firstProvider.get(), (Context) this.fourthProvider.get(), (NabUtil) this.fifthProvider.get(), (BackUpController) this.secondProvider.get(), (BackupSyncTask) ((dagger.internal.Provider) this.thirdProvider).get());
        }
    }
}
