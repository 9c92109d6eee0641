/*
 * Dagger factory that builds a new ItemDescriptionWorker on each get() call from eleven injected
 * sources. Each source is asked for its object only when get() runs. Most results are cast to the
 * type the worker's constructor expects for that position.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.store.ComponentFactory;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemDescriptionWorkerFactory implements Factory<ItemDescriptionWorker> {

    private final Provider<Logger2> contextProvider;
    private final Provider<VaultSyncManager> syncManagerProvider;
    /**
     * Supplies the PlaylistQueryWorker, not the summary controller; several field names here do
     * not match the object they produce, so the mapping in get() is the one to follow.
     */
    private final ControllerFactory summaryWorkerProvider;
    private final ThumbnailProviderFactory thumbnailsProvider;
    private final ComponentFactory storeProvider;
    private final SaltConfigFactory saltConfigProvider;
    private final ProviderSwitch localyticsServiceA;
    private final ProviderSwitch localyticsServiceB;
    private final CacheAndMessageFactory diProvider;
    private final Provider<FolderDetailQueryMapper> mapperProvider;
    private final ApplicationInstanceProvider applicationProvider;


    /**
     * The parameter order differs from the field order: the thumbnail and store factories come
     * before summaryWorkerProvider, and the second parameter is stored as syncManagerProvider.
     */
    public ItemDescriptionWorkerFactory(Provider<Logger2> contextProvider, Provider<VaultSyncManager> cclProvider,
                                        ThumbnailProviderFactory thumbnailsProvider, ComponentFactory storeProvider,
                                        ControllerFactory summaryWorkerProvider,
                                        SaltConfigFactory saltConfigProvider,
                                        ProviderSwitch localyticsServiceA,
                                        ProviderSwitch localyticsServiceB,
                                        CacheAndMessageFactory diProvider,
                                        Provider<FolderDetailQueryMapper> mapperProvider,
                                        ApplicationInstanceProvider applicationProvider){
        this.contextProvider = contextProvider;
        this.syncManagerProvider = cclProvider;
        this.thumbnailsProvider = thumbnailsProvider;
        this.storeProvider = storeProvider;
        this.summaryWorkerProvider = summaryWorkerProvider;
        this.saltConfigProvider = saltConfigProvider;
        this.localyticsServiceA = localyticsServiceA;
        this.localyticsServiceB = localyticsServiceB;
        this.diProvider = diProvider;
        this.mapperProvider = mapperProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each cast result must be an instance of its target type: thumbnailsProvider must give a
     * SummaryQueryController, saltConfigProvider a RepositoryQueryController, the two
     * ProviderSwitch fields a DescriptionListBuilder and a UserDvRequestApi, and
     * applicationProvider a ClientSyncManagerFactory. A mismatch throws ClassCastException when
     * get() runs.
     */
    @Override
    public final ItemDescriptionWorker get() {
        return new ItemDescriptionWorker(contextProvider.get(),
                syncManagerProvider.get(),
                (SummaryQueryController) thumbnailsProvider.get(),
                (FileDescriptionsWorker) storeProvider.get(),
                (PlaylistQueryWorker) summaryWorkerProvider.get(),
                (RepositoryQueryController) saltConfigProvider.get(),
                (DescriptionListBuilder) localyticsServiceA.get(),
                (UserDvRequestApi) localyticsServiceB.get(),
                (PathResolver) diProvider.get(),
                mapperProvider.get(),
                (ClientSyncManagerFactory) applicationProvider.get());
    }

}
