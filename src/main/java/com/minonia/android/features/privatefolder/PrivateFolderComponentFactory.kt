/*
 * Builds one of three unrelated objects from dependency providers. Which object depends on the
 * constructor that was used: each constructor fixes caseId and stores its arguments in one shared
 * set of provider fields, and get() reads those fields back according to the case. The same field
 * holds a different dependency in each case, so outside one case a field name says nothing about
 * its content. Each constructor's stores and the casts in get() must stay in step. Every get()
 * call builds a new object instead of returning a cached one.
 */
package com.minonia.android.features.privatefolder

import android.content.ContentResolver
import android.content.Context
import android.os.Handler

import com.bridato.syncdrive.android.model.analytics.AnalyticsServiceFactory
import com.bridato.syncdrive.android.model.configuration.ConfigManager
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver
import com.bridato.syncdrive.android.model.datalayer.store.PathResolverImplFactory
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.util.sync.SyncConfig
import com.bridato.syncdrive.android.ui.analytics.SettingsTracker
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.di.MiscProvidersFactory
import com.minonia.android.di.LocalFileCacheProvider
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.notification.cloud.CloudNotificationManager
import com.minonia.android.util.Log
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.mobilecomponents.android.messageminder.rcs.MediaDurationReader
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageProcessor
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.net.NetWrapper
import com.minonia.mockable.android.os.MessageWrapper
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import javax.inject.Provider

/**
 * Declared as a Factory of Any, so callers must cast the result of get() to the type their case
 * produces, as the logout handler does.
 */
class PrivateFolderComponentFactory : dagger.internal.Factory<Any> {
    // Selects what get() builds: 0 = local cache database, 1 = cloud notification manager, otherwise the RCS message processor
    private val caseId: Int
    /**
     * get() resolves these wildcard providers with as casts. A provider that yields the wrong type
     * for the active case fails with ClassCastException on the first get(), not at construction.
     */
    private val context: Provider<*>
    private val log: Provider<*>
    private val looperUtils: Provider<*>
    private val excludePathsHelper: Provider<*>
    private val localBroadcastManager: Provider<*>
    private val intentFactory: Provider<*>
    private val preferencesEndPoint: Provider<*>
    private val typeRecognized: Provider<*>
    /**
     * Declared as a dagger.internal.Provider, so every constructor argument stored here must
     * implement that interface for the assignment to compile: LocalFileCacheProvider,
     * SaltConfigFactory or a plain dagger Provider.
     */
    private val configuration: dagger.internal.Provider<*>
    /**
     * Holds a different factory type per case: PathResolverImplFactory in case 0,
     * MiscProvidersFactory in case 1 and AnalyticsServiceFactory otherwise. get() casts it back to
     * that type.
     */
    private val dependencyProvider: dagger.internal.Factory<*>

    /**
     * Case 2 constructor, for the RCS message processor. configuration is later passed to
     * RcsMessageProcessor as the provider itself, without calling its get().
     */
    constructor(context: Provider<*>, log: Provider<*>, looperUtils: Provider<*>, typeRecognized: dagger.internal.Provider<*>, excludePathsHelper: Provider<*>, configuration: LocalFileCacheProvider, localBroadcastManager: Provider<*>, intentFactory: Provider<*>, preferencesEndPoint: Provider<*>, dependencyProvider: AnalyticsServiceFactory) {
        this.caseId = 2
        this.context = context
        this.log = log
        this.looperUtils = looperUtils
        this.typeRecognized = typeRecognized
        this.excludePathsHelper = excludePathsHelper
        this.configuration = configuration
        this.localBroadcastManager = localBroadcastManager
        this.intentFactory = intentFactory
        this.preferencesEndPoint = preferencesEndPoint
        this.dependencyProvider = dependencyProvider
    }

    /**
     * Case 0 constructor. configuration must be a SaltConfigFactory and dependencyProvider a
     * PathResolverImplFactory, because get() casts them back to those types.
     */
    constructor(context: Provider<*>, log: Provider<*>, looperUtils: Provider<*>, configuration: SaltConfigFactory, excludePathsHelper: Provider<*>, localBroadcastManager: Provider<*>, intentFactory: Provider<*>, preferencesEndPoint: Provider<*>, dependencyProvider: PathResolverImplFactory, typeRecognized: Provider<*>, coroutinesFactory: DispatcherProviderFactory) {
        this.caseId = 0
        this.context = context
        this.log = log
        this.looperUtils = looperUtils
        this.configuration = configuration
        this.excludePathsHelper = excludePathsHelper
        this.localBroadcastManager = localBroadcastManager
        this.intentFactory = intentFactory
        this.preferencesEndPoint = preferencesEndPoint
        this.dependencyProvider = dependencyProvider
        this.typeRecognized = typeRecognized
    }

    /**
     * Case 1 (cloud notification manager): intentFactory, preferencesEndPoint, typeRecognized and
     * configurationProvider must be dagger.internal.Provider, as get() casts them to it.
     */
    constructor(context: Provider<*>, intentFactory: dagger.internal.Provider<*>, preferencesEndPoint: dagger.internal.Provider<*>, log: Provider<*>, looperUtils: Provider<*>, excludePathsHelper: Provider<*>, typeRecognized: dagger.internal.Provider<*>, localBroadcastManager: Provider<*>, configurationProvider: dagger.internal.Provider<*>, dependencyProvider: MiscProvidersFactory) {
        this.caseId = 1
        this.context = context
        this.intentFactory = intentFactory
        this.preferencesEndPoint = preferencesEndPoint
        this.log = log
        this.looperUtils = looperUtils
        this.excludePathsHelper = excludePathsHelper
        this.typeRecognized = typeRecognized
        this.localBroadcastManager = localBroadcastManager
        this.configuration = configurationProvider
        this.dependencyProvider = dependencyProvider
    }

    /**
     * Resolves the active case's providers one by one and passes the results to a single
     * constructor. Any exception from a provider or a failed cast propagates to the caller.
     */
    override fun get(): Any {
        return when (this.caseId) {
            0 -> {
                // In case 0 each field yields the dependency its name suggests.
                val context = this.context.get() as Context
                val log = this.log.get() as Logger2
                val looperUtils = this.looperUtils.get() as MessageWrapper
                (this.configuration as SaltConfigFactory).get()
                val excludePathsHelper = this.excludePathsHelper.get() as ExcludePathsHelper
                val localBroadcastManager = this.localBroadcastManager.get() as LocalBroadcastWrapper
                val intentFactory = this.intentFactory.get() as IntentFactory
                val preferencesEndPoint = this.preferencesEndPoint.get() as PreferenceStore
                val pathResolver = (this.dependencyProvider as PathResolverImplFactory).get() as PathResolver
                val typeRecognized = this.typeRecognized.get() as MimeTypeMapper
                // Created directly rather than taken from a provider, so each task gets its own
                // DispatcherProvider.
                val dispatcherProvider = DispatcherProvider()
                // The database file name is fixed here, so every task this factory builds receives
                // the same name.
                PrivateFolderThumbnailTask(context, log, looperUtils, "private_local_file_cache.db", excludePathsHelper, localBroadcastManager, intentFactory, preferencesEndPoint, pathResolver, typeRecognized, dispatcherProvider)
            }
            1 -> {
                // Case 1 reuses the fields for other dependencies: context yields a Log,
                // intentFactory a SyncConfig, preferencesEndPoint a BackUpController and log an
                // AnalyticsService.
                val log = this.context.get() as Log
                val syncConfig = (this.intentFactory as dagger.internal.Provider<*>).get() as SyncConfig
                val backUpController = (this.preferencesEndPoint as dagger.internal.Provider<*>).get() as BackUpController
                val deepLinkHandler = this.log.get() as AnalyticsService
                val intentFactory2 = this.looperUtils.get() as IntentFactory
                // In this case excludePathsHelper yields a SettingsTracker and
                // localBroadcastManager an ActivityLauncher.
                val settingsTracker = this.excludePathsHelper.get() as SettingsTracker
                val launcher = this.localBroadcastManager.get() as ActivityLauncher
                val configManager = (this.configuration as dagger.internal.Provider<*>).get() as ConfigManager
                val handler = (this.dependencyProvider as MiscProvidersFactory).get() as Handler
                // Passed on as a provider, not resolved, so CloudNotificationManager decides when
                // that dependency is obtained.
                val typeRecognizedProvider = this.typeRecognized as dagger.internal.Provider<*>
                CloudNotificationManager(log, syncConfig, backUpController, deepLinkHandler, settingsTracker, typeRecognizedProvider, launcher, configManager, handler)
            }
            else -> {
                // Case 2: context yields a Log, log a ContentResolver, looperUtils a
                // FileOutputStreamFactory and excludePathsHelper a NetWrapper.
                val log = this.context.get() as Log
                val contentResolver = this.log.get() as ContentResolver
                val fileOutputStreamFactory = this.looperUtils.get() as FileOutputStreamFactory
                val messageMinderApi = (this.typeRecognized as dagger.internal.Provider<*>).get() as MessageMinderApi
                val netWrapper = this.excludePathsHelper.get() as NetWrapper
                // Here localBroadcastManager, intentFactory and preferencesEndPoint yield the
                // feature checker, duration reader and thread-id helper.
                val featureChecker = this.localBroadcastManager.get() as RcsFeatureChecker
                val mediaDurationReader = this.intentFactory.get() as MediaDurationReader
                val threadIdHelper = this.preferencesEndPoint.get() as ThreadIdHelper
                val rcsMessageHelper = (this.dependencyProvider as AnalyticsServiceFactory).get() as RcsMessageHelper
                // This cast cannot fail, since only the case 2 constructor leads to this branch
                // and it stores a LocalFileCacheProvider in configuration.
                RcsMessageProcessor(log, contentResolver, fileOutputStreamFactory, messageMinderApi, netWrapper, this.configuration as LocalFileCacheProvider, featureChecker, mediaDurationReader, threadIdHelper, rcsMessageHelper)
            }
        }
    }
}
