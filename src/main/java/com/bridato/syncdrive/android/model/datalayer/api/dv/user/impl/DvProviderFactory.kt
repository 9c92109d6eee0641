/*
 * Implements a multi-purpose factory: a providerId fixed at construction picks which of nine
 * branches get runs, and each branch casts the two stored dependencies to the types it needs. Some
 * branches hand back the secondary provider's result unchanged (ids 1, 2 and 6), others construct
 * a new object from both dependencies (ids 0, 3, 4 and the fallback). Three constructors exist;
 * they differ only in parameter order and types, and one fixes id 7. Because typing happens
 * through casts in get, a wrong pairing of id and dependencies fails only when get is called.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl

import com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider
import com.bridato.syncdrive.android.model.util.ServiceFactory
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.bridato.syncdrive.android.network.interfaces.appfeedback.AppFeedbackApi
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory3
import com.minonia.android.authentication.atp.AuthDependencyFactory
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.di.MultiProviderFactory
import com.minonia.android.features.assistantlink.actions.account.AccountDeepLinkPolicy
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository
import com.minonia.android.features.stories.notification.StoriesNotificationHandler
import com.minonia.android.features.stories.workers.StoryDataWorker
import com.minonia.android.managestorage.plans.screens.select.model.SelectPlanModel
import com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter
import com.minonia.android.network.NetworkManager
import com.minonia.android.tagging.search.TaggingSearchProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileDownloadStore
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.MediaStoreDownloadStore
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.nab.sync.BackUpSyncAdapter
import com.minonia.nab.sync.SyncService2
import java.lang.ref.WeakReference

/**
 * A multi factory used by dagger; [providerId] selects which dependency [get] provides.
 */
class DvProviderFactory : dagger.internal.Factory<Any> {

    /**
     * This providerId marks the index of the related dependency listed bellow.
     *
     * 0 -> [EmptyDvUserApi]
     * 1 -> [AccountDeepLinkPolicy]
     * 2 -> [StoriesNotificationHandler]
     * 3 -> [LegacyStoryRepository]
     * 4 -> [SelectPlanPresenter]
     * 5 -> [AppFeedbackApi]
     * 6 -> [TaggingSearchProvider]
     * 7 -> [FileDownloadStore] or [MediaStoreDownloadStore]
     * else -> [BackUpSyncAdapter]
     */
    val providerId: Int

    /**
     * Primary dependency used by this multi factory.
     */
    private val primaryDependency: Any

    /**
     * Secondary dependency used by this multi factory.
     */
    private val secondaryDependency: javax.inject.Provider<*>

    /**
     * Primary comes first and providerId last; the second constructor takes the same three values
     * with the two dependencies swapped in the parameter list.
     */
    constructor(
        primaryDependency: Any,
        secondaryDependency: javax.inject.Provider<*>,
        providerId: Int
    ) {
        this.providerId = providerId
        this.primaryDependency = primaryDependency
        this.secondaryDependency = secondaryDependency
    }

    /**
     * A factory constructor with switched dependency types.
     */
    constructor(
        secondaryDependency: javax.inject.Provider<*>,
        primaryDependency: dagger.internal.Factory<*>,
        providerId: Int
    ) {
        // Stores the same fields as the first constructor; primaryDependency arrives typed as a
        // dagger Factory.
        this.providerId = providerId
        this.secondaryDependency = secondaryDependency
        this.primaryDependency = primaryDependency
    }

    /**
     * Providing the download store (providerId 7).
     */
    constructor(
        transferDaggerModule: TransferDaggerModule,
        providerSwitchFactory: ProviderSwitchFactory,
        multiProviderFactory: MultiProviderFactory
    ) {
        // Here secondaryDependency holds the ProviderSwitchFactory and primaryDependency the
        // MultiProviderFactory, the reverse of DvServiceFactory's local-store constructor; branch
        // 7 casts accordingly.
        providerId = 7
        this.secondaryDependency = providerSwitchFactory
        this.primaryDependency = multiProviderFactory
    }

    /**
     * Depending of the current providerId returns one of the providers
     *
     * @return One of the providers.
     */
    override fun get(): Any {
        when (providerId) {

            0 -> {
                // Id 0 takes the item source from secondaryDependency and the mapper from
                // primaryDependency, which must be a SwitchingProvider.
                val itemSource = secondaryDependency.get() as ClientSyncItemSourceBase
                val scopeProvider = primaryDependency as SwitchingProvider
                val scopesMapper =
                    scopeProvider.get() as ClientSyncMapper
                return EmptyDvUserApi(
                    itemSource,
                    scopesMapper
                )
            }

            1 -> {
                // Ids 1, 2 and 6 add nothing of their own: each returns whatever the secondary
                // provider yields, cast to the listed type.
                val deepLinkPolicy =
                    (secondaryDependency as javax.inject.Provider<AccountDeepLinkPolicy>).get()
                return deepLinkPolicy
            }

            2 -> {
                val savedStoryEndPoint =
                    (secondaryDependency as javax.inject.Provider<StoriesNotificationHandler>).get()
                return savedStoryEndPoint
            }

            3 -> {
                // Id 3 needs both dependencies: a ServiceFactory yielding the StoryDataWorker and
                // a provider of the converter.
                val storyDataWorker =
                    (primaryDependency as ServiceFactory).get() as StoryDataWorker
                val dataTransform =
                    (secondaryDependency as javax.inject.Provider<StoryItemConverter>).get()
                return LegacyStoryRepository(storyDataWorker, dataTransform)
            }

            4 -> {
                // Despite the variable name, the value is the SelectPlanModel produced by the
                // AuthDependencyFactory.
                val authDependencyFactory =
                    (primaryDependency as AuthDependencyFactory).get() as SelectPlanModel
                val logger = (secondaryDependency as javax.inject.Provider<Logger2>).get()
                return SelectPlanPresenter(authDependencyFactory, logger)
            }

            5 -> {
                val networkManagerProvider =
                    secondaryDependency as javax.inject.Provider<NetworkManager>
                val networkManager = networkManagerProvider.get()
                // The number is passed as is to the network manager, and the returned object must
                // implement AppFeedbackApi or the cast fails.
                return networkManager.getRetrofitApi(318767104) as AppFeedbackApi
            }

            6 -> {
                val taggingSearchUtils =
                    secondaryDependency as javax.inject.Provider<TaggingSearchProvider>
                val taggingSearchManager = taggingSearchUtils.get()
                return taggingSearchManager
            }

            7 -> {
                // Both stores are obtained before the choice, so both factories run on every call;
                // only the one matching scoped storage is returned.
                val fileDownloadStore =
                    (secondaryDependency as ProviderSwitchFactory).get() as FileDownloadStore
                val mediaStoreDownloadStore =
                    (primaryDependency as MultiProviderFactory).get() as MediaStoreDownloadStore
                return if (MediaStoreUtils.isExternalStorageScoped()) mediaStoreDownloadStore else fileDownloadStore
            }

            else -> {
                // Every id not matched above, including negatives, builds a BackUpSyncAdapter; the
                // registry arrives wrapped in a WeakReference from MiscProviderFactory3.
                val syncService2 = (secondaryDependency as javax.inject.Provider<SyncService2>).get()
                val weakReference =
                    (primaryDependency as MiscProviderFactory3).get() as WeakReference<com.minonia.nab.sync.BackUpObserverRegistry>
                return BackUpSyncAdapter(syncService2, weakReference)
            }
        }
    }

}
