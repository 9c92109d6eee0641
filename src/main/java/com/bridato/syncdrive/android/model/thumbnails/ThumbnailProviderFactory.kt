/*
 * Builds one of seven unrelated objects on demand: the integer variant, fixed at construction,
 * picks which class get() constructs and how the five stored provider slots are read. Each
 * secondary constructor fixes one variant and takes its parameters in an order and typing of its
 * own, so overload resolution tells them apart, then maps them back into the first-to-fifth slots
 * of the primary constructor. get() casts each slot, or the value it yields, to the type that
 * variant expects, so a mismatch throws ClassCastException only when get() runs. Variant 2 and any
 * value outside 0 to 5 are set only through the primary constructor.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import com.bridato.syncdrive.android.model.DelegatingFactory
import com.bridato.syncdrive.android.model.PageSizeResolver
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.bridato.syncdrive.android.model.workers.SummaryQueryController
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.contentcleanup.ContentCleanUp
import com.minonia.android.di.ModuleProviderFactory
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.privatefolder.PrivateFolderDeepLinkPolicy
import com.minonia.android.features.trashcan.TrashCanManager
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentCleanupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LogoutSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability
import com.minonia.android.messaging.DefaultSmsAppHandler
import com.minonia.android.messaging.DefaultSmsAppManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

/**
 * Dagger factory that builds one of several objects, chosen by [variant].
 */
@Suppress("unused")
class ThumbnailProviderFactory(private val firstProvider: Provider<Any>, private val secondProvider: Provider<Any>, private val thirdProvider: Provider<Any>, private val fourthProvider: Provider<Any>, private val fifthProvider: Provider<Any>, val variant: Int) : dagger.internal.Factory<Any> {

    /**
     * Variant 0 (LocalThumbnailSource): fifthProvider must be a dagger.internal.Provider, since get()
     * casts it back to that type.
     */
    constructor(
        fifthProvider: dagger.internal.Provider<Any>,
        firstProvider: Provider<Any>,
        secondProvider: Provider<Any>,
        thirdProvider: Provider<Any>,
        fourthProvider: Provider<Any>
    ) : this(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, 0)

    /**
     * Variant 4 (ContentCleanupCapability): fourthProvider must be an AppServiceFactory and
     * fifthProvider a DelegatingFactory, since get() casts the slots themselves to these types
     * before calling get() on them; both types must also be Provider<Any> for this delegation to
     * compile.
     */
    constructor(
        fifthProvider: DelegatingFactory,
        fourthProvider: AppServiceFactory,
        firstProvider: Provider<Any>,
        secondProvider: Provider<Any>,
        thirdProvider: Provider<Any>
    ) : this(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, 4)

    /**
     * Variant 5 (LogoutSettingsCapability): thirdProvider must be an AppServiceFactory and
     * fourthProvider a dagger.internal.Provider, because get() casts them to exactly these types.
     */
    constructor(
        firstProvider: Provider<Any>,
        thirdProvider: AppServiceFactory,
        fourthProvider: dagger.internal.Provider<Any>,
        fifthProvider: DelegatingFactory,
        secondProvider: Provider<Any>
    ) : this(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, 5)

    /**
     * Variant 3 (TrashCanManager): third, fourth and fifth providers must all be dagger.internal.Provider
     * for the casts in get() to succeed.
     */
    constructor(
        fifthProvider: dagger.internal.Provider<Any>,
        firstProvider: Provider<Any>,
        thirdProvider: dagger.internal.Provider<Any>,
        fourthProvider: dagger.internal.Provider<Any>,
        secondProvider: Provider<Any>
    ) : this(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, 3)

    // The dispatcher provider factory is not used; a new DispatcherProvider is created in get().
    constructor(
        firstProvider: Provider<Any>,
        secondProvider: Provider<Any>,
        dispatcherProviderFactory: DispatcherProviderFactory,
        fifthProvider: ProviderSwitch,
        thirdProvider: Provider<Any>,
        fourthProvider: Provider<Any>
    ) : this(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, 1)

    /**
     * Each call reads the slots again and constructs a fresh instance, so nothing is cached here;
     * whether the injected values repeat depends on the providers. No branch shown returns null,
     * even though the return type allows it.
     */
    override fun get(): Any? {
        return when (variant) {
            0 -> {
                // Slot mapping for variant 0: first gives the Context, second the Logger2, third
                // the MediaFileUtils, fourth the SdkVersion and fifth the ChecksumCalculator,
                // though the variant-0 constructor takes the fifth slot as its first parameter.
                val context: Context = firstProvider.get() as Context
                val checksumCalculator: ChecksumCalculator = (fifthProvider as dagger.internal.Provider<Any>).get() as ChecksumCalculator
                val logger: Logger2 = secondProvider.get() as Logger2
                val mediaFileUtils: MediaFileUtils = thirdProvider.get() as MediaFileUtils
                val sdkVersion: SdkVersion = fourthProvider.get() as SdkVersion

                LocalThumbnailSource(context, checksumCalculator, logger, mediaFileUtils, sdkVersion)
            }
            1 -> {
                val queryParametersMapper: QueryParametersMapper = firstProvider.get() as QueryParametersMapper
                val logger: Logger2 = secondProvider.get() as Logger2
                val dispatcherProvider = DispatcherProvider()
                val remoteDescriptionFactory = thirdProvider.get() as RemoteDescriptionFactory
                val pageSizeResolver = fourthProvider.get() as PageSizeResolver
                // The fifth slot is used directly as the ProviderSwitch, not through get(), so it
                // must be the object given to the variant-1 constructor; in the call below the
                // switch comes before the factory and the resolver.
                val providerSwitch = fifthProvider as ProviderSwitch
                SummaryQueryController(queryParametersMapper, logger, dispatcherProvider, providerSwitch, remoteDescriptionFactory, pageSizeResolver)
            }
            // Variant 2 reads all five slots with plain get() calls and needs no special provider
            // types; the Context comes from the fifth slot here, not the first as in variant 0.
            2 -> {
                val featureConfig = firstProvider.get() as FeatureConfig
                val activityLauncher = secondProvider.get() as ActivityLauncher
                val intentFactory = thirdProvider.get() as IntentFactory
                val deepLinkResolver = fourthProvider.get() as DeepLinkResolver
                val context = fifthProvider.get() as Context
                PrivateFolderDeepLinkPolicy(featureConfig, activityLauncher, intentFactory, deepLinkResolver, context)
            }
            3 -> {
                val sNCConfigManager = (fifthProvider as dagger.internal.Provider<Any>).get() as SncConfigManager
                // The third slot yields the AtpAuthSession that TrashCanManager takes as its third
                // argument, and the fourth slot yields the RequestHeaders.
                val loggerGCogPreferences = (thirdProvider as dagger.internal.Provider<Any>).get() as AtpAuthSession
                val requestHeaders = (fourthProvider as dagger.internal.Provider<Any>).get() as RequestHeaders
                val formatUtils = secondProvider.get() as FormatUtils
                // firstProvider goes to TrashCanManager unresolved; the cast to a FeatureConfig
                // provider is unchecked because generics are erased, so a provider of another type
                // fails only when TrashCanManager calls get() on it.
                TrashCanManager(sNCConfigManager, firstProvider as javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>, loggerGCogPreferences, requestHeaders, formatUtils)
            }
            4 -> {
                val resources = firstProvider.get() as Resources
                // The fourth and fifth slots are cast to their concrete factory types before being
                // queried, so a plain Provider in either slot throws here even if the value it
                // yields would fit.
                val settingsIndexViewCapability = (fourthProvider as AppServiceFactory).get() as SettingsIndexViewCapability
                val settingsMenuAnalytics = (fifthProvider as DelegatingFactory).get() as SettingsMenuAnalytics
                val contentCleanup = thirdProvider.get() as ContentCleanUp
                // As in variant 3, secondProvider is handed over unresolved through an unchecked
                // cast, here as a FeatureManager provider, while the third slot supplies the
                // ContentCleanUp through get().
                ContentCleanupCapability(resources, settingsIndexViewCapability, settingsMenuAnalytics, secondProvider as javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureManager>, contentCleanup)
            }
            5 -> {
                val resources = firstProvider.get() as Resources
                // Variant 5 keeps the AppServiceFactory in the third slot, not the fourth as
                // variant 4 does, so the two variants' constructors cannot be swapped without
                // changing get().
                val settingsIndexViewCapability = (thirdProvider as AppServiceFactory).get() as SettingsIndexViewCapability
                val settingsMenuAnalytics = (fifthProvider as DelegatingFactory).get() as SettingsMenuAnalytics
                // The dagger.internal.Provider is passed as is, without calling get();
                // LogoutSettingsCapability receives the factory itself.
                val atpAuthAccountManager = fourthProvider as dagger.internal.Provider<com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel>
                // The second slot is passed unresolved as a FeatureConfig provider, and the
                // arguments run resources, capability, logout model provider, analytics, config
                // provider, which differs from the slot order.
                LogoutSettingsCapability(resources, settingsIndexViewCapability, atpAuthAccountManager, settingsMenuAnalytics, secondProvider as javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>)
            }
            else -> {
                // Any variant other than 0 to 5, negative values included, ends here and builds a
                // DefaultSmsAppManager; the first four slots are resolved with get(), while the
                // fifth must itself be a ModuleProviderFactory.
                val logger = firstProvider.get() as Logger2
                val context = secondProvider.get() as Context
                val packageManager = thirdProvider.get() as PackageManager
                val defaultSmsAppHandler = fourthProvider.get() as DefaultSmsAppHandler
                val dependencyProvider = fifthProvider as ModuleProviderFactory
                DefaultSmsAppManager(logger, context, packageManager, defaultSmsAppHandler, dependencyProvider)
            }
        }
    }
}
