/*
 * Acts as a dagger Factory over a single provider, where the id given at construction picks one of
 * thirty outputs for get(). Some branches build a new object from the resolved dependency. Others
 * return the dependency itself after passing it through ImageEditorUtils.checkProvidesNotNull, and
 * others derive a value from it, such as a resource string, a SharedPreferences file or a Gson
 * converter factory. The LogoutCacheClearer branch hands over the provider itself rather than its
 * value, which defers resolution until later. Both constructors store the same two values, and the
 * id never changes afterwards.
 */
package com.bridato.syncdrive.android.model.manager

import android.content.Context
import android.content.res.Resources
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.DisplayInfoImpl
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.mappers.QueryMapper
import com.bridato.syncdrive.android.model.util.FragmentCache
import com.bridato.syncdrive.android.model.util.ThreadHelper
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter
import com.bridato.syncdrive.android.ui.gui.views.ContextMenuHelper
import com.minonia.android.AndroidRoot
import com.minonia.android.appconfigs.AppConfigStore
import com.minonia.android.authentication.atp.ListeningAtpHelper
import com.minonia.android.features.backup.HashCheckedBackup
import com.minonia.android.features.details.viewmodel.DetailsViewModel
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.logout.LogoutHelperImpl
import com.minonia.android.features.nofeature.NoFeatureStub
import com.minonia.android.features.settings.backup.notifier.observers.EmptyBackupNotifier
import com.minonia.android.features.stories.StoriesPreferenceStore
import com.minonia.android.features.stories.collections.factories.StoryItemQueryControllerSelector
import com.minonia.android.features.uxrefreshia.capsyl.models.BackUpStatusCardViewModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.PwaFeatureProviderImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability
import com.minonia.android.nabsyncvox.ui.ContactSettings
import com.minonia.android.network.NetworkManager
import com.minonia.android.util.Logger2
import com.minonia.auth.wl.AuthWebPresenter
import com.minonia.mobilecomponents.android.authentication.ssoapi.SsoHelper
import com.minonia.mobilecomponents.android.authentication.ssoapi.manager.SsoManager
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.mobilecomponents.android.dvtransfer.upload.PrivateFolderUploadTransfer
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.storage.io.InputStreamTracker
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLinkBuilder
import com.minonia.syncdrive.android.image.util.FileContentMapper
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

class AppServiceFactory : Factory<Any> {

    /**
     * Chooses the branch in get(). Ids 0 to 28 map to named cases, and every other value reaches
     * the thumbnail link builder.
     */
    @JvmField
    val providerId: Int

    /**
     * The suppression covers case 0's cast of the star-projected provider to Provider<FileCache>,
     * which erasure leaves unchecked at runtime. Every other branch resolves the provider once per
     * call, and a value of the wrong type makes its cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        when(providerId){
            0->{
                // Passes the provider rather than a FileCache, so LogoutCacheClearer fetches the
                // cache only when clear() runs. If the provider yields some other type, the
                // failure appears at that point rather than here.
                return LogoutCacheClearer(dependencyProvider as Provider<FileCache>)
            }
            1->{
                return FragmentCache(dependencyProvider.get() as Logger2)
            }
            2->{
                return ThreadHelper(dependencyProvider.get() as Logger2)
            }
            3->{
                // Returns the resource string R.string.FLAVOR rather than a new object. The string
                // is handed to checkProvidesNotNull before it is returned.
                return (dependencyProvider.get() as Resources).getString(R.string.FLAVOR)
                        .also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            4->{
                // Since also yields its receiver, the caller gets the exact object the provider
                // returned, after the check has run on it. Cases 5, 6, 12 to 16 and 26 work the
                // same way.
                return (dependencyProvider.get() as LogoutHelperImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            5->{
                return (dependencyProvider.get() as NoFeatureStub).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            6->{
                return (dependencyProvider.get() as StoryItemQueryControllerSelector).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            7->{
                // Builds a one-entry map keyed by the literal "contacts.sync". The initial
                // capacity of 1 only sizes the table, and later puts still let it grow.
                return HashMap<String, ContactSettings>(1).also {
                    it["contacts.sync"] = ContactSettings(dependencyProvider.get() as Context) }
            }
            8->{
                return ItemInfoPresenter(dependencyProvider.get() as Context)
            }
            9->{
                // Resolves and casts the dependency, so a wrong binding still throws here, then
                // returns a ContextMenuHelper built with no arguments. Cases 10, 11, 20 and 27
                // follow the same pattern.
                dependencyProvider.get() as MimeTypeMapper
                return ContextMenuHelper()
            }
            10->{
                dependencyProvider.get() as NetworkManager
                return AndroidRoot()
            }
            11->{
                dependencyProvider.get() as Context
                return AppConfigStore()
            }
            12->{
                return (dependencyProvider.get() as ListeningAtpHelper).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            13->{
                return (dependencyProvider.get() as DisplayInfoImpl).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            14->{
                return (dependencyProvider.get() as QueryMapper).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            15->{
                return (dependencyProvider.get() as HashCheckedBackup).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            16->{
                return (dependencyProvider.get() as PrivateFolderUploadTransfer).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            17->{
                // Opens the app-private SharedPreferences file named "contentCleanupPrefs".
                // Android returns the same instance for the same name within a process, so
                // repeated calls share one store.
                return (dependencyProvider.get() as Context)
                        .getSharedPreferences("contentCleanupPrefs", Context.MODE_PRIVATE)
                        .also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            18->{
                // Unlike case 3, this resource string is returned without the checkProvidesNotNull
                // step.
                return (dependencyProvider.get() as Resources).getString(R.string.unknown_timeline_date_text)
            }
            19->{
                return DetailsViewModel((dependencyProvider.get() as TypefaceLoader))
            }
            20->{
                dependencyProvider.get() as SettingsAnalyticsTracker
                return EmptyBackupNotifier()
            }
            21->{
                return StoriesPreferenceStore(dependencyProvider.get() as Context)
            }
            22->{
                return BackUpStatusCardViewModelFactory(dependencyProvider.get() as BackUpStatusCardViewModel)
            }
            23->{
                return PwaFeatureProviderImpl(dependencyProvider.get() as SncConfigurationFacade)
            }
            24->{
                return SettingsIndexViewCapability(dependencyProvider.get() as ResourceFormatter)
            }
            25->{
                // Wraps the resolved Gson in a Retrofit converter factory. Each call creates a new
                // converter factory around whatever Gson instance the provider returns.
                return GsonConverterFactory.create(dependencyProvider.get() as Gson)
                        .also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            26->{
                return (dependencyProvider.get() as AuthWebPresenter).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            27->{
                dependencyProvider.get() as SsoManager
                return SsoHelper()
            }
            28->{
                return InputStreamTracker(dependencyProvider.get() as Logger2)
            }
            else->{
                // Any id outside 0 to 28, for example 29 or -1, lands here and builds a
                // ThumbnailLinkBuilder from a FileContentMapper.
                return ThumbnailLinkBuilder(dependencyProvider.get() as FileContentMapper)
            }
        }
    }

    /**
     * The only source of dependencies for every branch. It is kept as a provider so that case 0
     * can pass it on unresolved.
     */
    private val dependencyProvider: Provider<*>

    // The first argument is not used.
    constructor(
        mInstance: Any?,
        dependencyProvider: Provider<*>,
        providerId: Int
    ) {
        this.providerId = providerId
        this.dependencyProvider = dependencyProvider
    }

    /**
     * Matches the other constructor in effect. Both set the two fields once, and the fields stay
     * fixed for the object's lifetime.
     */
    constructor(
        dependencyProvider: Provider<*>,
        providerId: Int
    ) {
        this.providerId = providerId
        this.dependencyProvider = dependencyProvider
    }

}
