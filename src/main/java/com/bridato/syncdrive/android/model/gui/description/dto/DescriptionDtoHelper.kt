/*
 * A single Dagger factory whose get() builds one of several unrelated objects, chosen by
 * providerId. Each branch reads the three stored providers, and both the role each provider plays
 * and the type it is cast to depend on the id. The secondary constructors fix ids 10, 6 and 1 and
 * map their arguments onto the primary slots. Ids 0, 2 to 5 and 7 to 9 come only from the primary
 * constructor. Every get() call constructs a new instance.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import android.content.res.Resources
import androidx.compose.foundation.text.s
import com.bridato.syncdrive.android.model.DelegatingFactory
import com.bridato.syncdrive.android.model.analytics.AnalyticsProvider
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.configuration.ModuleFactory
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.timeline.TimelineServiceFactory
import com.bridato.syncdrive.android.model.util.ProviderDelegate
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider
import com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.service.localytics.SwitchingProvider
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.di.ConfigValueProvider
import com.minonia.android.features.refinepaths.scanpaths.model.ScanPathsMapper
import com.minonia.android.features.sharedstorage.SharedStorageService
import com.minonia.android.features.sharedstorage.tasks.SharedStorageEligibilityCheck
import com.minonia.android.features.sharedstorage.ui.SharedStorageConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.AboutTitleGroupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SendLogsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper
import com.minonia.android.remotenotificationapi.RemoteNotificationConfiguration
import com.minonia.android.stickyalbum.view.tile.GeniusAlbumTile
import com.minonia.android.stickyalbum.view.tile.ScreenshotAlbumTile
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener
import com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoaderFactory
import com.minonia.mobilecomponents.android.backgroundtasks.BackgroundTaskRegistry
import com.minonia.mobilecomponents.android.backgroundtasks.BackgroundUploadCapability
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncTasks
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction
import javax.inject.Provider

/**
 * The providers are typed loosely as Provider<*>, so a wrong pairing of id and providers shows up
 * only as a ClassCastException inside get().
 */
class DescriptionDtoHelper(
    private val primaryProvider: Provider<*>,
    private val secondaryProvider: Provider<*>,
    private val tertiaryProvider: Provider<*>,
    @JvmField val providerId : Int
) : dagger.internal.Factory<Any> {

    /**
     * Fixes id 10, which falls to the else branch. The first argument fills the secondary slot.
     */
    constructor(
        secondaryProvider: SwitchingServiceFactory,
        primaryProvider: Provider<*>,
        tertiaryProvider: Provider<*>
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, 10)

    /**
     * Fixes id 6, the album tile list. The TransferFactory fills the secondary slot, the
     * SwitchingProvider the tertiary slot and the last argument the primary slot.
     */
    constructor(
        module: s,
        secondaryProvider: TransferFactory,
        tertiaryProvider: SwitchingProvider,
        primaryProvider: Provider<*>
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, 6)

    /**
     * Fixes id 1, the scan path analytics manager. The first argument fills the tertiary slot and
     * supplies the AnalyticsService.
     */
    constructor(
        tertiaryProvider: dagger.internal.Provider<*>,
        primaryProvider: ProviderDelegate,
        secondaryProvider: dagger.internal.Provider<*>,
        dispatcherProvider: DispatcherProviderFactory
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, 1)

    /**
     * Branches cast providers to the factory types they expect and cast the results to constructor
     * parameter types. Any mismatch throws when get() runs, not at construction.
     */
    override fun get(): Any {
        return when(providerId) {
            // The fixed default recipe name is what ThumbnailRecipeProvider falls back to when the
            // config manager has no non-blank recipe name.
            0 -> {
                val log = primaryProvider.get() as Logger2
                (secondaryProvider as ProviderSwitch).get()
                ThumbnailRecipeProvider(
                    log,
                    "j320",
                    (tertiaryProvider as dagger.internal.Provider<*>).get() as SncConfigManager,
                )
            }
            1 -> {
                ScanPathAnalyticsManagerImpl(
                    (tertiaryProvider as dagger.internal.Provider<*>).get() as AnalyticsService,
                    (primaryProvider as ProviderDelegate).get() as ScanPathsMapper,
                    (secondaryProvider as dagger.internal.Provider<*>).get() as SncConfigManager,
                    DispatcherProvider()
                )
            }
            // Config comes from the primary slot, the eligibility check from a
            // TimelineServiceFactory in the secondary slot, and Resources from the tertiary slot.
            2 -> {
                SharedStorageService(
                    primaryProvider.get() as SharedStorageConfig,
                    (secondaryProvider as TimelineServiceFactory).get() as SharedStorageEligibilityCheck,
                    tertiaryProvider.get() as Resources
                )
            }
            // The secondary provider is handed on unresolved, so AboutTitleGroupCapability decides
            // when to obtain its value.
            3 -> {
                AboutTitleGroupCapability(
                    primaryProvider.get() as Resources,
                    (tertiaryProvider as AppServiceFactory).get() as SettingsIndexViewCapability,
                    secondaryProvider.asTypedProvider()
                )
            }
            4 -> {
                SendLogsCapability(
                    (primaryProvider as AppServiceFactory).get() as SettingsIndexViewCapability,
                    (secondaryProvider as DelegatingFactory).get() as SettingsMenuAnalytics,
                    (tertiaryProvider as dagger.internal.Provider<*>).get() as DiagnosticLogsHelper
                )
            }
            // Unlike the other branches, this passes the provider objects themselves rather than
            // values obtained from them.
            5 -> {
                RemoteNotificationConfiguration(
                    primaryProvider as ConfigValueProvider,
                    secondaryProvider as AnalyticsProvider,
                    tertiaryProvider as ApplicationStringProvider
                )
            }
            // Returns a list rather than a single object: the genius tile first, then the
            // screenshot tile, each only if its flag is on. With both flags off the list is empty.
            // Both tiles are obtained before any flag is read.
            6 -> {
                val geniusAlbumTile = (secondaryProvider as TransferFactory).get() as GeniusAlbumTile
                val screenshotAlbumTile = (tertiaryProvider as SwitchingProvider).get() as ScreenshotAlbumTile
                val featureManagerProvider = primaryProvider

                val albums = mutableListOf<Any>()

                // The feature manager is obtained again for each flag check.
                if ((featureManagerProvider.get() as FeatureManager).isFeatureEnabled("geniusAlbumEnabled")) {
                    albums.add(geniusAlbumTile)
                }
                if ((featureManagerProvider.get() as FeatureManager).isFeatureEnabled("screenshotAlbum")) {
                    albums.add(screenshotAlbumTile)
                }

                albums
            }
            // The loader is produced by a LocalItemsLoaderFactory held in the secondary slot.
            7 -> {
                DocumentAssetScanner(
                    primaryProvider.get() as ObserverStore,
                    (secondaryProvider as LocalItemsLoaderFactory).get() as LocalItemsLoader,
                    tertiaryProvider.get() as MediaLoadListener
                )
            }
            8 -> {
                BackgroundTaskRegistry(
                    primaryProvider.get() as Logger2,
                    (secondaryProvider as ModuleFactory).get() as BackgroundUploadCapability,
                    (tertiaryProvider as ServiceFactory).get() as CloudSdkSyncTasks
                )
            }
            9 -> {
                FullSyncRequestBuilder(
                    primaryProvider.get() as Logger2,
                    secondaryProvider.get() as DvSyncRequestBuilder,
                    (tertiaryProvider as dagger.internal.Provider<*>).get() as ErrorResponseParser
                )
            }
            else -> {
                CloudAppUploadAction(
                    secondaryProvider as SwitchingServiceFactory,
                    primaryProvider.asTypedProvider(),
                    tertiaryProvider.asTypedProvider()
                )
            }
        }
    }

    // Passes a stored provider on as the element type the receiving constructor expects
    @Suppress("UNCHECKED_CAST")
    private fun <T> Provider<*>.asTypedProvider(): Provider<T> = this as Provider<T>
}
