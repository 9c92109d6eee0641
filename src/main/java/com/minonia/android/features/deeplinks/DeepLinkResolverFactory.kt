/*
 * Dagger Factory that builds a new DefaultDeepLinkResolver on each get call, resolving every
 * provider at that moment. Several providers are untyped or of unrelated types, so their results
 * are cast with as; a mismatched binding fails with ClassCastException at get time rather than at
 * compile time. Only the feature-config provider is passed through unresolved, so the resolver
 * reads FeatureConfig afresh at each flag check.
 */
package com.minonia.android.features.deeplinks

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.di.ResourceOrSchedulerProvider
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.trashcan.TrashScreenEntry
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper

import dagger.internal.Factory

import javax.inject.Provider

/**
 * Declared as Factory<Any>, so callers receive the resolver typed as Any and must cast it
 * themselves. The provider order mirrors DeepLinkResolver's parameter list, and get passes the
 * values in that order.
 */
class DeepLinkResolverFactory (
    private val intentFactoryProvider: Provider<IntentFactory>,
    private val bundleFactoryProvider: Provider<BundleWrapper>,
    private val apiConfigManagerProvider: dagger.internal.Provider<*>,
    private val nabUtilsProvider: Provider<NabUtil>,
    private val authenticationStorageProvider: Provider<AuthTokenStorage>,
    private val logProvider: Provider<Logger2>,
    private val analyticsServiceProvider: dagger.internal.Provider<*>,
    private val urlPrefixProvider: ResourceOrSchedulerProvider,
    private val myAccountAppFeatureProvider: Provider<FeatureGate>,
    private val mainMenuAppFeatureProvider: Provider<FeatureGate>,
    private val quotaManagementAppFeatureProvider: Provider<FeatureGate>,
    private val deleteAccountAppFeatureProvider: Provider<FeatureGate>,
    private val activityLauncherProvider: Provider<ActivityLauncher>,
    private val printFolderLauncherProvider: Provider<PrintSelectionListener>,
    private val stickyAlbumManagerProvider: SaltConfigFactory,
    private val trashCanLaunchableProvider: Provider<TrashScreenEntry>,
    private val featureManagerProvider: Provider<FeatureConfig>
) : Factory<Any> {
    override fun get(): Any {
        // Nothing is cached: each call constructs a separate matcher table and reads
        // delete-account availability again in init.
        return DefaultDeepLinkResolver(
            intentFactoryProvider.get(),
            bundleFactoryProvider.get(),
            apiConfigManagerProvider.get() as AppConfig,
            nabUtilsProvider.get(),
            authenticationStorageProvider.get(),
            logProvider.get(),
            analyticsServiceProvider.get() as AnalyticsService,
            urlPrefixProvider.get() as String,
            myAccountAppFeatureProvider.get(),
            mainMenuAppFeatureProvider.get(),
            quotaManagementAppFeatureProvider.get(),
            deleteAccountAppFeatureProvider.get(),
            activityLauncherProvider.get(),
            printFolderLauncherProvider.get(),
            stickyAlbumManagerProvider.get() as StickyAlbumApi,
            trashCanLaunchableProvider.get(),
            featureManagerProvider
        )
    }

}
