/*
 * A Dagger factory covering several bindings at once: a constructor fixes providerId and three
 * providers, and each get() call uses the id to choose which object to build from them. Ids 1, 2
 * and 4 come from dedicated constructors, while ids 0 and 3 can only be set through the
 * constructor that takes the id explicitly, and any id outside 0 to 3 falls to the last branch.
 * The providers are stored as Provider<*> and cast inside get(), so a mismatched provider fails
 * with a ClassCastException only when the object is requested. Nothing is cached here, and each
 * call resolves its providers again.
 */
package com.minonia.android.assetscanner.integration

import android.content.Context
import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.ui.application.AppComponent
import com.minonia.android.analytics.heartbeat.HeartbeatListener
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.di.CommonServiceProvider
import com.minonia.android.di.UxRefreshModule
import com.minonia.android.features.backup.model.BackUpStatusViewModelImpl
import com.minonia.android.features.backup.model.TopBarBackUpModel
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.DebugTitleGroupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability
import com.minonia.android.search.glue.PrintSearchHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncWorker
import javax.inject.Provider

/**
 * Provider that builds one of several objects, selected by [providerId].
 */
class SwitchingFactory : dagger.internal.Factory<Any> {

    /**
     * Exposed as a public field to Java callers through JvmField; it is fixed at construction and
     * read on every get().
     */
    @JvmField
    val providerId: Int
    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>
    private val thirdProvider: Provider<*>

    /**
     * Parameter order differs from field order: second is stored as secondProvider and first as
     * firstProvider. This is the only constructor that can set ids 0 and 3.
     */
    constructor(second: dagger.internal.Factory<*>, first: Provider<*>, third: Provider<*>, id: Int) {
        providerId = id
        secondProvider = second
        firstProvider = first
        thirdProvider = third
    }

    constructor(
        first: Provider<*>,
        second: Provider<*>,
        dispatcherProviderFactory: DispatcherProviderFactory,
        third: CommonServiceProvider,
    ) {
        // Id 4 selects the last branch of get(), which builds a CloudSdkSyncWorker.
        providerId = 4
        firstProvider = first
        secondProvider = second
        thirdProvider = third
    }

    constructor(
        first: Provider<*>,
        second: Provider<*>,
        third: AppServiceFactory,
    ) {
        // Id 2 builds a DebugTitleGroupCapability, and get() asks the AppServiceFactory stored
        // here for the SettingsIndexViewCapability.
        providerId = 2
        firstProvider = first
        secondProvider = second
        thirdProvider = third
    }

    constructor(
        module: UxRefreshModule,
        first: Provider<*>,
        second: AppComponent,
        third: dagger.internal.Provider<*>,
    ) {
        // Id 1 stores the AppComponent as the second provider, which get() asks for the
        // TopBarBackUpModel.
        providerId = 1
        firstProvider = first
        secondProvider = second
        thirdProvider = third
    }

    override fun get(): Any =
        when (providerId) {
            // Builds a SongScanObserver: firstProvider yields the Logger2, secondProvider itself
            // is passed as the UserUtilProviderFactory without being resolved, and thirdProvider,
            // cast to AppComponent, yields the MediaQueryHelper.
            0 -> {
                val mediaUpdateListenerProvider =
                    firstProvider.get() as Logger2
                val hostActivity = secondProvider as UserUtilProviderFactory
                val userUtilProviderFactory = thirdProvider as AppComponent
                SongScanObserver(hostActivity, mediaUpdateListenerProvider, userUtilProviderFactory.get() as MediaQueryHelper)
            }
            1 -> {
                // Both candidates are resolved on every call and the config flag picks one.
                // Example: isBackupContentEnabled true returns the BackUpStatusViewModelImpl,
                // false returns the TopBarBackUpModel.
                val asBackup: Any = firstProvider.get() as BackUpStatusViewModelImpl
                val capability = secondProvider as AppComponent
                val syncManager = capability.get() as TopBarBackUpModel
                val storageInfoProvider =
                    thirdProvider.get() as SncConfigManager
                if (storageInfoProvider.isBackupContentEnabled) {
                    asBackup
                } else {
                    syncManager
                }
            }
            2 -> {
                val capsylFeedFeatureProvider =
                    firstProvider.get() as Resources
                val settingsTitleGroupProvider =
                    secondProvider.get() as Context
                val settingsIndexViewCapability =
                    thirdProvider.get() as SettingsIndexViewCapability
                DebugTitleGroupCapability(capsylFeedFeatureProvider, settingsTitleGroupProvider, settingsIndexViewCapability)
            }
            3 -> {
                // The handler and listener are resolved here, while the FeatureConfig provider is
                // passed on unresolved rather than called.
                val debugOverlayFun = secondProvider.get() as PrintServiceActivityHandler
                val applicationContext = firstProvider.get() as PrintSelectionListener
                @Suppress("UNCHECKED_CAST")
                val globalDrawer = thirdProvider as Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>
                PrintSearchHelper(debugOverlayFun, applicationContext, globalDrawer)
            }
            else -> {
                // Reached for id 4 and for any id outside 0 to 3.
                val logFactory = firstProvider.get() as Logger2
                val getConflictDetectionUseCase = secondProvider.get() as VaultSyncManager
                // A fresh DispatcherProvider is built on each call rather than taken from a
                // provider.
                val dispatcherProvider: DispatcherProvider = DispatcherProvider()
                val uploadConflictResolutionUseCases =
                    thirdProvider as CommonServiceProvider
                CloudSdkSyncWorker(
                    logFactory,
                    getConflictDetectionUseCase,
                    dispatcherProvider,
                    uploadConflictResolutionUseCases.get() as HeartbeatListener,
                )
            }
        }
}
