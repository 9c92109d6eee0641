/*
 * Assembles thirty bindings from one upstream provider. Most branches cast the provider's value
 * and wrap it or return it. Several instead read a resource string, a named SharedPreferences
 * file, the ContentResolver or a Retrofit API from that value. Branch 0 and the fallback never
 * call provider.get; they pass the provider object into GroupDescriptionLogoutHandler or
 * GalleryFragmentFactory, which resolve it later. Branches 9 and 13 take identical steps and both
 * return CloudPreferences. Nothing is cached, so each get call reads the provider again.
 */
package com.bridato.syncdrive.android.model.gui.description

import android.content.Context
import android.content.SharedPreferences
import android.content.ContentResolver
import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.CloudPreferences
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ConfigLoadEndpointImpl
import com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.minonia.android.authentication.atp.NwbAuthSession
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.cloudshare.retrofit.task.SharesInfoTask
import com.minonia.android.features.assistantlink.actions.account.resolver.cases.AssistantSearchCase
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.android.features.prints.PrintDescriptionHandler
import com.minonia.android.features.stories.collections.factories.StoryActionProviderSelector
import com.minonia.android.features.stories.impl.StoryQueryRouter
import com.minonia.android.features.stories.interfaces.StoryQueryHandlerProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingLogoCopyrightCapability
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper
import com.minonia.android.features.locations.mapview.helpers.MapItemCountProvider
import com.minonia.android.network.NetworkManager
import com.minonia.android.remotenotificationapi.snc.RemoteNotificationConfigProvider
import com.minonia.android.search.glue.TaggingDataValidatorImpl
import com.minonia.android.setup.att.ui.model.AttDataClassHelper
import com.minonia.android.tagging.retrofit.api.TaggingApi
import com.minonia.android.trash.ui.TrashCanLauncher
import com.minonia.android.util.Logger2
import com.minonia.android.views.GalleryFragmentFactory
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRequestFactory
import com.minonia.mockable.android.content.IntentFactory
import dagger.internal.Factory
import javax.inject.Provider

// Hands a wildcard provider to a constructor that expects a typed one.
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>

/**
 * Switching provider: [providerId] selects which binding [get] builds from [provider].
 */
class DescriptionProviderFactory(
    private val provider: Provider<*>,
    @JvmField val providerId: Int
) : Factory<Any?> {

    // Only provider and providerId are kept; the module argument is discarded.
    constructor(module: Any?, provider: Provider<*>, providerId: Int) : this(provider, providerId)

    override fun get(): Any? {
        val obj: Any? = when (providerId) {
            // The handler keeps this provider and asks it for a GroupDescriptionItemManager only
            // when clear runs, so building the handler does not create a manager.
            0 -> GroupDescriptionLogoutHandler(provider.typed())
            1 -> UriStringBuilder(provider.get() as FormatUtils)
            2 -> {
                val manager = provider.get() as IntentActivityManager?
                ImageEditorUtils.checkProvidesNotNull(manager)
                manager
            }
            3 -> {
                // Example: with providerId 3 the provider must yield a Context. The result is the
                // current_locale_region string for that Context's configuration, not the Context.
                val string = (provider.get() as Context).getString(R.string.current_locale_region)
                ImageEditorUtils.checkProvidesNotNull(string)
                string
            }
            4 -> {
                val handler = provider.get() as PrintDescriptionHandler?
                ImageEditorUtils.checkProvidesNotNull(handler)
                handler
            }
            5 -> {
                val selector = provider.get() as StoryActionProviderSelector?
                ImageEditorUtils.checkProvidesNotNull(selector)
                selector
            }
            6 -> SharesInfoTask(provider.get() as Logger2)
            7 -> {
                // Same pattern as branch 3, but the provider must yield Resources rather than a
                // Context, and the value returned is the action_settings string.
                val string = (provider.get() as Resources).getString(R.string.action_settings)
                ImageEditorUtils.checkProvidesNotNull(string)
                string
            }
            8 -> {
                val session = provider.get() as NwbAuthSession?
                ImageEditorUtils.checkProvidesNotNull(session)
                session
            }
            9 -> {
                val preferences = provider.get() as CloudPreferences?
                ImageEditorUtils.checkProvidesNotNull(preferences)
                preferences
            }
            10 -> {
                val endpoint = provider.get() as ConfigLoadEndpointImpl?
                ImageEditorUtils.checkProvidesNotNull(endpoint)
                endpoint
            }
            11 -> {
                val dataStore = provider.get() as ContextDataStore?
                ImageEditorUtils.checkProvidesNotNull(dataStore)
                dataStore
            }
            12 -> {
                val thumbnailSource = provider.get() as ThumbnailSource?
                ImageEditorUtils.checkProvidesNotNull(thumbnailSource)
                thumbnailSource
            }
            13 -> {
                val preferences = provider.get() as CloudPreferences?
                ImageEditorUtils.checkProvidesNotNull(preferences)
                preferences
            }
            14 -> {
                val uploadAction = provider.get() as CloudAppUploadAction?
                ImageEditorUtils.checkProvidesNotNull(uploadAction)
                uploadAction
            }
            15 -> {
                // MODE_PRIVATE limits the file to this app. Android returns the same
                // SharedPreferences object for a given name within a process, so repeated calls
                // with id 15 share state.
                val sharedPreferences: SharedPreferences? = (provider.get() as Context).getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
                ImageEditorUtils.checkProvidesNotNull(sharedPreferences)
                sharedPreferences
            }
            16 -> {
                // Returns the Context's ContentResolver rather than the Context itself.
                val contentResolver: ContentResolver? = (provider.get() as Context).contentResolver
                ImageEditorUtils.checkProvidesNotNull(contentResolver)
                contentResolver
            }
            17 -> {
                val requestFactory = provider.get() as ThumbnailRequestFactory?
                ImageEditorUtils.checkProvidesNotNull(requestFactory)
                requestFactory
            }
            18 -> {
                // Same steps as branch 15, but this opens the messageManager file, so ids 15 and
                // 18 never see each other's keys.
                val sharedPreferences: SharedPreferences? = (provider.get() as Context).getSharedPreferences("messageManager", Context.MODE_PRIVATE)
                ImageEditorUtils.checkProvidesNotNull(sharedPreferences)
                sharedPreferences
            }
            19 -> CapabilityRegistry(provider.get() as Logger2)
            20 -> AssistantSearchCase(provider.get() as Resources)
            21 -> MapItemCountProvider(provider.get() as LocationsDataStore)
            22 -> StoryQueryRouter(provider.get() as StoryQueryHandlerProvider)
            23 -> SettingLogoCopyrightCapability(provider.get() as DiagnosticLogsHelper)
            24 -> RemoteNotificationConfigProvider(provider.get() as SncConfigurationFacade)
            25 -> {
                // The provider must yield a NetworkManager. getRetrofitApi is called with a fixed
                // integer argument, and its result is cast nullable so that a null value reaches
                // checkProvidesNotNull instead of failing at the cast.
                val taggingApi = (provider.get() as NetworkManager).getRetrofitApi(285278208) as TaggingApi?
                ImageEditorUtils.checkProvidesNotNull(taggingApi)
                taggingApi
            }
            26 -> TaggingDataValidatorImpl(provider.get() as ClientSyncItemSourceBase)
            27 -> AttDataClassHelper(provider.get() as AttSetupController)
            28 -> TrashCanLauncher(provider.get() as IntentFactory)
            else -> GalleryFragmentFactory(provider.typed())
        }
        return obj
    }
}
