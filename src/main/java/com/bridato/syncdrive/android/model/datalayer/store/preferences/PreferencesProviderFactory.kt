/*
 * Each call to get reads the upstream provider and casts its value to the type the selected branch
 * expects. The branch then does one of three things: wraps the value in a new object, derives a
 * system service, PackageManager or Gson from it, or returns it unchanged after passing it through
 * ImageEditorUtils.checkProvidesNotNull. Nothing is cached, so every call repeats the work and
 * builds any wrapped object again. The supplied provider must yield the type that the chosen
 * branch casts to, or get fails at that cast.
 */
package com.bridato.syncdrive.android.model.datalayer.store.preferences

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.AudioManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bridato.syncdrive.android.model.analytics.AnalyticsEventHelper
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UsageRepository
import com.bridato.syncdrive.android.model.util.UpgradeNotificationBootHandler
import com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.CloudAppEndpointImpl
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ConfigLoadEndpointImpl
import com.bridato.syncdrive.android.model.permission.PermissionResourcesHolder
import com.bridato.syncdrive.android.ui.ActionNameProvider
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener
import com.minonia.android.analytics.api.AnalyticsProvider
import com.minonia.android.analytics.api.ErrorAttributesFactory
import com.minonia.android.analytics.service.localytics.AbTestingAnalytics
import com.minonia.android.analytics.service.localytics.AbTestingStore
import com.minonia.android.backgroundwork.AttBackgroundTasks
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFeature
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.android.features.locations.data.LocationDataProvider
import com.minonia.android.features.notifier.NotifierHandler
import com.minonia.android.features.sharedstorage.ui.SharedStorageConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreIndexViewComposable
import com.minonia.android.notification.buildservice.DefaultNotificationBuildService
import com.minonia.android.push.messaging.AppIndexingReporter
import com.minonia.android.search.glue.SearchGlueMarker
import com.minonia.android.search.glue.SearchLocationFragmentProvider
import com.minonia.android.search.glue.SearchTaggingManager
import com.minonia.android.search.glue.SearchUiThumbnailsProviderImpl
import com.minonia.android.search.glue.TaggingLoginHandler
import com.minonia.android.snc.SncFeatureFlags
import com.minonia.android.snc.provider.PollingConfigProvider
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.nab.vox.retrofit.gsonadapter.ArrayAdapterFactory
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider: [providerId] selects which binding [get] builds from [provider].
 */
class PreferencesProviderFactory(
    private val provider: Provider<*>,
    @JvmField val providerId: Int
) : Factory<Any?> {

    /**
     * The module argument is never stored or read; only provider and providerId are kept, so a
     * caller can pass null for it.
     */
    constructor(module: Any?, provider: Provider<*>, providerId: Int) : this(provider, providerId)

    /**
     * Fixes providerId at 20, so an instance made this way always builds UploadStatusStorage. The
     * DispatcherProviderFactory argument is discarded.
     */
    constructor(module: DispatcherProviderFactory, provider: Provider<*>) : this(provider, 20)

    /**
     * Dispatches on providerId alone. Branches that cast with as T? let a null provider value
     * through the cast and then hand it to checkProvidesNotNull. Branches that cast with a plain
     * as T need a non-null value of that exact type before any constructor runs.
     */
    override fun get(): Any? {
        val obj: Any? = when (providerId) {
            // Example: with providerId 0 and a provider yielding a Context, the result is a fresh
            // CloudPreferences built on that Context, not the Context itself.
            0 -> CloudPreferences(provider.get() as Context)
            1 -> ActionNameProvider(provider.get() as AppInfo)
            2 -> {
                val handler = provider.get() as UpgradeNotificationBootHandler?
                ImageEditorUtils.checkProvidesNotNull(handler)
                handler
            }
            3 -> {
                val listener = provider.get() as MmRestoreListener?
                ImageEditorUtils.checkProvidesNotNull(listener)
                listener
            }
            4 -> {
                val locationDataProvider = provider.get() as LocationDataProvider?
                ImageEditorUtils.checkProvidesNotNull(locationDataProvider)
                locationDataProvider
            }
            5 -> {
                val helper = provider.get() as AnalyticsEventHelper?
                ImageEditorUtils.checkProvidesNotNull(helper)
                helper
            }
            6 -> {
                val handler = provider.get() as NotifierHandler?
                ImageEditorUtils.checkProvidesNotNull(handler)
                handler
            }
            7 -> ActivityRuntimeState(provider.get() as Logger2)
            8 -> ErrorAttributesFactory(provider.get() as AnalyticsProvider)
            9 -> AbTestingAnalytics(provider.get() as AbTestingStore)
            10 -> AttBackgroundTasks(provider.get() as Logger2)
            11 -> {
                // "audio" is the Context.AUDIO_SERVICE key. The result is cast nullable because
                // getSystemService may return null.
                val systemService = (provider.get() as Context).getSystemService("audio") as AudioManager?
                ImageEditorUtils.checkProvidesNotNull(systemService)
                systemService
            }
            12 -> {
                val worker = provider.get() as ItemDescriptionWorker?
                ImageEditorUtils.checkProvidesNotNull(worker)
                worker
            }
            13 -> {
                val endpoint = provider.get() as CloudAppEndpointImpl?
                ImageEditorUtils.checkProvidesNotNull(endpoint)
                endpoint
            }
            14 -> {
                val configProvider = provider.get() as PollingConfigProvider?
                ImageEditorUtils.checkProvidesNotNull(configProvider)
                configProvider
            }
            15 -> {
                val endpoint = provider.get() as ConfigLoadEndpointImpl?
                ImageEditorUtils.checkProvidesNotNull(endpoint)
                endpoint
            }
            16 -> PermissionResourcesHolder(provider.get() as Resources)
            17 -> {
                // Reads the PackageManager from the Context the provider yields, so this branch
                // needs a Context, not a PackageManager.
                val packageManager: PackageManager? = (provider.get() as Context).packageManager
                ImageEditorUtils.checkProvidesNotNull(packageManager)
                packageManager
            }
            18 -> {
                val repository = provider.get() as UsageRepository?
                ImageEditorUtils.checkProvidesNotNull(repository)
                repository
            }
            19 -> AttDeleteAccountSurveyFeature(provider.get() as SncFeatureFlags)
            // A new CoroutineContextPool is created on each get call, so two UploadStatusStorage
            // objects built here never share a pool. Only the logger comes from the provider, and
            // it is cast to Logger rather than Logger2.
            20 -> UploadStatusStorage(provider.get() as com.minonia.android.util.Logger, com.minonia.android.coroutines.CoroutineContextPool())
            21 -> SharedStorageConfig(provider.get() as SncConfigurationFacade)
            22 -> MoreIndexViewComposable(provider.get() as ResourceFormatter)
            23 -> {
                // The provider supplies the Logger2 handed to ArrayAdapterFactory. Each call
                // builds a separate Gson with that factory registered, so it holds no adapters
                // registered on any other Gson instance.
                val log = provider.get() as Logger2
                val gson: Gson = GsonBuilder().registerTypeAdapterFactory(ArrayAdapterFactory(log)).create()
                gson
            }
            24 -> DefaultNotificationBuildService(provider.get() as Context)
            25 -> AppIndexingReporter(provider.get() as Context)
            26 -> SearchLocationFragmentProvider(provider.get() as SearchGlueMarker)
            27 -> {
                val handler = provider.get() as TaggingLoginHandler?
                ImageEditorUtils.checkProvidesNotNull(handler)
                handler
            }
            28 -> {
                val impl = provider.get() as SearchUiThumbnailsProviderImpl?
                ImageEditorUtils.checkProvidesNotNull(impl)
                impl
            }
            else -> {
                // Every providerId outside 0 to 28, negative values included, lands here and
                // returns a SearchTaggingManager. An unmatched id therefore fails only if the
                // provider yields some other type.
                val manager = provider.get() as SearchTaggingManager?
                ImageEditorUtils.checkProvidesNotNull(manager)
                manager
            }
        }
        return obj
    }
}
