/*
 * Resolves one injected binding per instance, selected by the id given at construction, in the
 * same style as AppComponent. Most ids cast the dependency to a factory type, call its get and
 * cast the result. A few ids create values directly: a Room SipEventsDatabase, an empty Bundle and
 * an ActionSheetMenuViewModel. AppComponent's id 5 depends on the id 6 branch here, and id 21
 * resolves through another DvUserProvider, so the ids used when wiring these providers must agree.
 */
package com.bridato.syncdrive.android.ui.application

import android.app.Application
import android.os.Bundle
import androidx.room.Room
import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryDataSource
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.manager.LogoutCacheClearer
import com.bridato.syncdrive.android.model.salt.config.BasicSaltConfigurationImpl
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.timeline.TimelineServiceFactory
import com.bridato.syncdrive.android.model.util.sync.clientsync.ConfigAwareRepositories
import com.bridato.syncdrive.android.model.util.sync.clientsync.ServiceFactory
import com.bridato.syncdrive.android.model.workers.ControllerFactory
import com.bridato.syncdrive.android.ui.dialogs.DialogDependencyFactory
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentFactoryImpl
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentFactoryProvider
import com.bridato.syncdrive.android.ui.scanpaths.ScanPathConfigImpl
import com.minonia.android.analytics.SipAnalyticsEventLogger
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory
import com.minonia.android.analytics.albumheader.StickyAlbumHeaderAnalytics
import com.minonia.android.analytics.service.localytics.ProviderSwitch
import com.minonia.android.analytics.service.sip.event.database.SipEventsDatabase
import com.minonia.android.auth.wl.WlStartUpController
import com.minonia.android.clientsync.implementation.RepositoryCreator
import com.minonia.android.di.ApplicationProvider
import com.minonia.android.di.DiModule
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinatorFactory
import com.minonia.android.features.deeplinks.DeepLinkResolverFactory
import com.minonia.android.features.deeplinks.DefaultDeepLinkResolver
import com.minonia.android.features.notifier.NotifierRegistrarFactory
import com.minonia.android.features.privatefolder.PrivateFolderLogoutHandler
import com.minonia.android.features.sort.model.SwitchingFactory
import com.minonia.android.features.stories.StoriesLogoutHandler
import com.minonia.android.genius.GeniusFeatureConfig
import com.minonia.android.image.editor.imgly.ImglyImageEditorLauncher
import com.minonia.android.remotenotificationapi.wl.WlRemoteNotificationApi
import com.minonia.android.search.glue.SearchLocationFragmentProvider
import com.minonia.mobilecomponents.android.common.ux.components.actionsheetmenu.actionsheetmenu.ActionSheetMenuViewModel
import com.minonia.nab.vox.service.NabSyncService

// Switching provider: builds the binding selected by id from the wrapped dependency.
class DvUserProvider(private val dependency: Any?, val id: Int) : dagger.internal.Factory<Any?> {

    /**
     * Accepts a leading module argument and delegates, storing the factory as the dependency that
     * get casts.
     */
    constructor(module: Any?, factory: dagger.internal.Factory<*>, id: Int) : this(factory, id)

    override fun get(): Any? {

        // Nothing is cached: repeated get calls repeat the lookup and, for ids 6, 8 and 20, create
        // new objects each time. Ids outside 0 to 21 reach the else branch, which expects a
        // ControllerFactory.
        when (id) {
            0 -> return (dependency as AlbumHeaderFactory).get() as StickyAlbumHeaderAnalytics

            1 -> return (dependency as FragmentFactoryProvider).get() as FragmentFactoryImpl

            2 -> return (dependency as ApplicationServiceFactory).get() as NotifierRegistrarFactory

            3 -> return (dependency as ServiceFactory).get() as WlRemoteNotificationApi

            4 -> return (dependency as ApplicationServiceFactory).get() as WlStartUpController

            5 -> return (dependency as DeepLinkResolverFactory).get() as DefaultDeepLinkResolver

            6 -> {
                val application = (dependency as ApplicationProvider).get() as Application
                // Builds a Room database named sip_events.db from the Application the provider
                // supplies. Room uses that name as the file name in the app's database directory,
                // and a new database object is built on every call.
                return Room.databaseBuilder(application, SipEventsDatabase::class.java, "sip_events.db")
                        .build()
            }

            7 -> return (dependency as ProviderSwitch).get() as RepositoryCreator

            // The cast acts only as a type check on the dependency; the bound value is a new,
            // empty Bundle on each call.
            8 -> {
                (dependency as DiModule).javaClass
                return Bundle()
            }

            9 -> return (dependency as AppServiceFactory).get() as LogoutCacheClearer

            10 -> return (dependency as SwitchingFactory).get() as StoriesLogoutHandler

            // The ApplicationProvider here must supply a PrivateFolderLogoutHandler, while id 6
            // casts the same provider type's result to Application, so each ApplicationProvider
            // instance can feed only the id its output matches.
            11 -> return (dependency as ApplicationProvider).get() as PrivateFolderLogoutHandler

            12 -> return (dependency as MultiServiceFactory).get() as RepositoryDataSource

            13 -> return (dependency as TimelineServiceFactory).get() as SipAnalyticsEventLogger

            14 -> return (dependency as ServiceFactory).get() as ConfigAwareRepositories

            15 -> return (dependency as SaltConfigFactory).get() as BasicSaltConfigurationImpl

            16 -> return (dependency as DialogDependencyFactory).get() as ScanPathConfigImpl

            17 -> return (dependency as SwitchingProvider).get() as GeniusFeatureConfig

            18 -> return (dependency as OnboardingCoordinatorFactory).get() as ImglyImageEditorLauncher

            19 -> return (dependency as PreferencesProviderFactory).get() as SearchLocationFragmentProvider

            // As with id 8, the cast only checks the dependency's type, and a new
            // ActionSheetMenuViewModel is created on each call.
            20 -> {
                (dependency as ActionSheetModule).javaClass
                return ActionSheetMenuViewModel(androidx.collection.c())
            }

            // Resolves through another DvUserProvider whose get must return an
            // ActionSheetMenuViewModel. Id 20 does so directly, and id 21 does so by delegating
            // again.
            21 -> return (dependency as DvUserProvider).get() as ActionSheetMenuViewModel

            else -> return (dependency as ControllerFactory).get() as NabSyncService

        }

    }
}
