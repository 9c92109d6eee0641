/*
 * Builds one of five objects from six stored providers, chosen in get() by factoryId: 0 a
 * DescriptionIntentFactory, 1 a WlAuthApi, 2 a BatteryOptimizationNotificationController, 3 a
 * LocalSncConfig, and any other value a RecoveryDatabaseHelper. The primary constructor takes the
 * id, while three secondary constructors fix it at 1, 2 or 4 and differ in parameter order and
 * provider types. Each branch reads the slots in its own order and casts every result to the type
 * its target expects, so a provider wired into the wrong slot fails at get() with a
 * ClassCastException, not at construction.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util

import android.content.Context
import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler
import com.minonia.android.analytics.service.localytics.SwitchingProvider
import com.minonia.android.auth.wl.WlAuthApi
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.battery.BatteryOptimizationNotificationController
import com.minonia.android.features.battery.BatteryUtil
import com.minonia.android.notification.NotificationManager
import com.minonia.android.snc.LocalSncConfig
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.io.FileOutputStreamOpener
import com.minonia.mobilecomponents.android.clientsync.io.FileStreamOpener
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.salt.UrlBuilder

// Factory shared by several bindings; factoryId selects the object that get() builds.
class ServiceFactory : dagger.internal.Factory<Any> {
    /**
     * Slot names carry no type; what a slot must supply depends on factoryId, for example
     * firstProvider gives an IntentFactory for id 0 but a Context for id 2.
     */
    private val firstProvider: javax.inject.Provider<*>
    private val secondProvider: javax.inject.Provider<*>
    private val thirdProvider: javax.inject.Provider<*>
    private val fourthProvider: javax.inject.Provider<*>
    private val fifthProvider: javax.inject.Provider<*>
    private val sixthProvider: javax.inject.Provider<*>
    /**
     * Fixed at construction; 0 to 3 each pick a branch in get(), and any other value, including
     * the 4 set by the last constructor, builds a RecoveryDatabaseHelper.
     */
    val factoryId: Int

    /**
     * The only constructor that takes the id, and therefore the only way to get ids 0 and 3.
     */
    constructor(
        firstProvider: javax.inject.Provider<*>,
        secondProvider: dagger.internal.Provider<*>,
        thirdProvider: javax.inject.Provider<*>,
        fourthProvider: javax.inject.Provider<*>,
        fifthProvider: javax.inject.Provider<*>,
        sixthProvider: javax.inject.Provider<*>,
        factoryId: Int
    ) {
        this.factoryId = factoryId
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.sixthProvider = sixthProvider
    }

    /**
     * Fixes factoryId at 1; the parameters come in a different order from the slot numbers, so
     * call sites must follow this order.
     */
    constructor(
        secondProvider: dagger.internal.Provider<*>,
        fifthProvider: dagger.internal.Provider<*>,
        sixthProvider: dagger.internal.Provider<*>,
        firstProvider: javax.inject.Provider<*>,
        thirdProvider: javax.inject.Provider<*>,
        fourthProvider: javax.inject.Provider<*>
    ) {
        factoryId = 1
        this.secondProvider = secondProvider
        this.fifthProvider = fifthProvider
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
        this.sixthProvider = sixthProvider
        this.fourthProvider = fourthProvider
    }

    /**
     * Fixes factoryId at 2; typing sixthProvider as SwitchingProvider guarantees the cast in that
     * branch succeeds.
     */
    constructor(
        firstProvider: javax.inject.Provider<*>,
        sixthProvider: SwitchingProvider,
        thirdProvider: javax.inject.Provider<*>,
        fourthProvider: javax.inject.Provider<*>,
        fifthProvider: javax.inject.Provider<*>,
        secondProvider: dagger.internal.Provider<*>
    ) {
        factoryId = 2
        this.firstProvider = firstProvider
        this.sixthProvider = sixthProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.secondProvider = secondProvider
    }

    /**
     * Fixes factoryId at 4, which has no branch of its own and so takes the RecoveryDatabaseHelper
     * path.
     */
    constructor(
        firstProvider: javax.inject.Provider<*>,
        thirdProvider: javax.inject.Provider<*>,
        fourthProvider: javax.inject.Provider<*>,
        fifthProvider: javax.inject.Provider<*>,
        sixthProvider: javax.inject.Provider<*>,
        secondProvider: javax.inject.Provider<*>
    ) {
        factoryId = 4
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.sixthProvider = sixthProvider
        this.secondProvider = secondProvider
    }

    /**
     * Each call invokes get() on the providers a branch uses, so whether results are new or shared
     * depends on those providers.
     */
    override fun get(): Any {
        when (factoryId) {
            0 -> {
                // Slots map one-to-one onto DescriptionIntentFactory's parameters, first through
                // sixth in order.
                val intentFactoryProvider = firstProvider.get() as IntentFactory
                val packageNameProvider = secondProvider.get() as SncConfigManager
                val service_api_versionProvider = thirdProvider.get() as BundleWrapper
                val service_api_serviceNameProvider = fourthProvider.get() as TextWrapper
                val playlistPathStoreProvider = fifthProvider.get() as PlaylistPathStore
                val urlBuilderProvider = sixthProvider.get() as UrlBuilder
                return DescriptionIntentFactory(
                    intentFactoryProvider,
                    packageNameProvider,
                    service_api_versionProvider,
                    service_api_serviceNameProvider,
                    playlistPathStoreProvider,
                    urlBuilderProvider
                )
            }
            1 -> {
                // Only second, fifth, first, sixth and fourth are resolved here; thirdProvider is
                // not.
                val requestObjectHttpProvider = secondProvider.get() as SncConfigManager
                val myAccountCacheProvider = fifthProvider.get() as AtpAuthSession
                val converterProvider = firstProvider.get() as UserAgentBuilder
                val dispatcherProvider = sixthProvider.get() as RequestHeaders
                val errorResolverProvider = fourthProvider.get() as Logger2
                // thirdProvider goes in as a provider rather than a value; the cast is unchecked,
                // so a wrong element type fails only when WlAuthApi calls get on it.
                return WlAuthApi(
                    requestObjectHttpProvider,
                    myAccountCacheProvider,
                    converterProvider,
                    thirdProvider as javax.inject.Provider<com.minonia.mobilecomponents.android.pai.TokenExchangeApi>,
                    dispatcherProvider,
                    errorResolverProvider
                )
            }
            2 -> {
                val context = firstProvider.get() as Context
                // sixthProvider must really be a SwitchingProvider here, or this cast throws
                // before get is reached.
                val promotionManager =
                    (sixthProvider as SwitchingProvider).get() as BatteryUtil
                val preferenceRepository = thirdProvider.get() as NotificationManager
                val errorResolver = fourthProvider.get() as BaseFeatureConfig
                val errorReporter = fifthProvider.get() as NabAlarmScheduler
                val appConfig = secondProvider.get() as AppConfig
                return BatteryOptimizationNotificationController(
                    context,
                    promotionManager,
                    preferenceRepository,
                    errorResolver,
                    errorReporter,
                    appConfig
                )
            }
            3 -> {
                // The casts, not the local names, define each slot: third must supply a
                // UserAgentBuilder, fourth Resources and fifth an AuthTokenStorage.
                val errorResolverProvider = firstProvider.get() as Logger2
                val configManagerProvider = secondProvider.get() as SncConfigManager
                val authTokenStorageProvider = thirdProvider.get() as UserAgentBuilder
                val requestHeadersProvider = fourthProvider.get() as Resources
                val resourcesProvider = fifthProvider.get() as AuthTokenStorage
                val userAgentBuilderProvider = sixthProvider.get() as BaseRequestHeaders
                // Arguments leave slot order: fifth comes before fourth, which comes before third,
                // so LocalSncConfig receives AuthTokenStorage third and UserAgentBuilder fifth.
                return LocalSncConfig(
                    errorResolverProvider,
                    configManagerProvider,
                    resourcesProvider,
                    requestHeadersProvider,
                    authTokenStorageProvider,
                    userAgentBuilderProvider
                )
            }
        }
        // Reached for factoryId 4 and any value outside 0 to 3; arguments take slots first, third,
        // fourth, fifth and sixth, with second last.
        val clientSyncImportFileOpenerProvider = firstProvider.get() as FileOutputStreamOpener
        val clientSyncExportFileOutputStreamOpenerProvider = thirdProvider.get() as FileStreamOpener
        val clientSyncImportClientProvider = fourthProvider.get() as ClientSyncConfigurable
        val clientSyncImportContextProvider = fifthProvider.get() as VaultDatabaseHelper
        // Here the sixth slot must supply the Context, while branch 2 takes it from the first.
        val clientSyncImportConfigurationProvider = sixthProvider.get() as Context
        val errorResolverProvider2 = secondProvider.get() as Logger2
        return RecoveryDatabaseHelper(
            clientSyncImportFileOpenerProvider,
            clientSyncExportFileOutputStreamOpenerProvider,
            clientSyncImportClientProvider,
            clientSyncImportContextProvider,
            clientSyncImportConfigurationProvider,
            errorResolverProvider2
        )
    }
}
