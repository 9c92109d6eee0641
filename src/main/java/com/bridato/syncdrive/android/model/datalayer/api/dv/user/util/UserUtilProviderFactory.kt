/*
 * Acts as one injection factory serving many bindings, chosen by an integer case fixed at
 * construction. Every get() call queries the single provider and casts the value to the type the
 * case expects. It then wraps that value in a new object, derives a string, preferences store or
 * system service from it, or hands it back unchanged. Many cases pass the result through
 * checkProvidesNotNull before returning it. Nothing is cached, so each call repeats the lookup and
 * builds a new object.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.WindowManager
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics
import com.bridato.syncdrive.android.model.auth.SignInController
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.mappers.QueryMapper
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppVaultSyncManager
import com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState
import com.bridato.syncdrive.android.ui.util.ResourceHelper
import com.minonia.android.analytics.service.localytics.LocalyticsInboxManager
import com.minonia.android.appconfigs.utils.JsonConverter
import com.minonia.android.auth.att.BotDefenderPreferences
import com.minonia.android.cloudshare.retrofit.task.MembersTask
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.nofeature.NoFeatureStub
import com.minonia.android.features.stories.collections.factories.StoryQueryControllerSelector
import com.minonia.android.features.uxrefreshia.screens.homescreen.backupstatus.model.BackUpStatusCardModelImpl
import com.minonia.android.model.usage.UsageHelper
import com.minonia.android.network.NetworkManager
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.snc.CloudAppSncConfigRequest
import com.minonia.android.spm.TaggingPreferences
import com.minonia.android.util.Logger2
import com.minonia.android.utils.bitmap.BitmapConstants
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.android.features.uxrefreshia.screens.settingsmorecog.SettingsMoreViewModelFactory
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider

/**
 * caseId stays public and alone picks the branch in get(). The provider is the only source of
 * input values.
 */
class UserUtilProviderFactory(private val provider: javax.inject.Provider<*>,
                              val caseId: Int) : dagger.internal.Factory<Any> {

    /**
     * Both secondary constructors pass only provider and caseId to the primary one. The extra
     * module or dispatcher factory argument is not stored.
     */
    constructor(module: Any?, provider: javax.inject.Provider<*>, caseId: Int) : this(provider, caseId)

    constructor(provider: javax.inject.Provider<*>, dispatcherProviderFactory: DispatcherProviderFactory, caseId: Int) : this(provider, caseId)

    override fun get(): Any {
        // A mismatch between caseId and the type of the provider's actual value shows up as
        // ClassCastException at the cast, not at construction.
        return when (caseId) {
            0 -> ErrorResponseParser(provider.get() as NetworkManager)
            // also hands the value to checkProvidesNotNull and then returns the value itself, so
            // the check's own result never replaces it. Later cases repeat this pattern.
            1 -> (provider.get() as NoFeatureStub).also { ImageEditorUtils.checkProvidesNotNull(it) }
            // Yields a String, not the Resources object. Case 19 reads another string the same
            // way, and case 20 reads one through Context.getString instead.
            2 -> (provider.get() as Resources).getString(R.string.sip_app_module).also { ImageEditorUtils.checkProvidesNotNull(it) }
            3 -> (provider.get() as StoryQueryControllerSelector).also { ImageEditorUtils.checkProvidesNotNull(it) }
            4 -> (provider.get() as BackUpStatusCardModelImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
            5 -> AddCollectionToPlayNowState(provider.get() as Logger2)
            6 -> ResourceHelper(provider.get() as Resources)
            7 -> (provider.get() as LocalyticsInboxManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
            8 -> JsonConverter(provider.get() as Gson)
            9 -> BotDefenderPreferences(provider.get() as PreferencesApi)
            10 -> MembersTask(provider.get() as Logger2)
            11 -> (provider.get() as RestoreAnalytics).also { ImageEditorUtils.checkProvidesNotNull(it) }
            12 -> (provider.get() as SignInController).also { ImageEditorUtils.checkProvidesNotNull(it) }
            13 -> (provider.get() as ItemDescriptionWorker).also { ImageEditorUtils.checkProvidesNotNull(it) }
            // getSystemService returns a plain Object keyed by the service name, so the cast to
            // LayoutInflater ties this case to LAYOUT_INFLATER_SERVICE. Case 23 does the same for
            // WindowManager.
            14 -> ((provider.get() as Context).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also { ImageEditorUtils.checkProvidesNotNull(it) }
            15 -> (provider.get() as QueryMapper).also { ImageEditorUtils.checkProvidesNotNull(it) }
            16 -> (provider.get() as CloudAppSncConfigRequest).also { ImageEditorUtils.checkProvidesNotNull(it) }
            17 -> (provider.get() as CloudAppVaultSyncManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
            // Opens the private preferences file named spaceSaverPrefs. Android returns the same
            // SharedPreferences instance for the same name within a process, so repeated calls
            // share state.
            18 -> (provider.get() as Context).getSharedPreferences("spaceSaverPrefs", Context.MODE_PRIVATE).also { ImageEditorUtils.checkProvidesNotNull(it) }
            19 -> (provider.get() as Resources).getString(R.string.application_debug_file).also { ImageEditorUtils.checkProvidesNotNull(it) }
            20 -> (provider.get() as Context).getString(R.string.cloud_preference_name).also { ImageEditorUtils.checkProvidesNotNull(it) }
            21 -> (provider.get() as LocalMediaManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
            22 -> (provider.get() as Context).getResources().also { ImageEditorUtils.checkProvidesNotNull(it) }
            23 -> ((provider.get() as Context).getSystemService(Context.WINDOW_SERVICE) as WindowManager).also { ImageEditorUtils.checkProvidesNotNull(it) }
            24 -> SettingsMoreViewModelFactory(provider.get() as CapabilityRegistry)
            // A new DispatcherProvider is built here and in case 26 instead of coming from the
            // provider, so each built object gets its own instance.
            25 -> UsageHelper(provider.get() as UsageProvider, DispatcherProvider())
            26 -> FirebaseMessagingDispatcher(provider.get() as Logger2, DispatcherProvider())
            27 -> ShareItemStore(provider.get() as Logger2)
            28 -> TaggingPreferences(provider.get() as Context)
            else -> {
                // Every caseId other than 0 to 28, including negatives, ends here. The provider is
                // still queried, but a new BitmapConstants is returned in place of its value.
                provider.get()
                BitmapConstants()
            }
        }
    }
}
