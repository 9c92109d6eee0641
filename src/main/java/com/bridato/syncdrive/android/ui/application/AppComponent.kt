/*
 * Resolves the application's injected bindings from a single wrapped dependency, chosen by the id
 * fixed at construction. For most ids, get casts the dependency to a specific factory or provider
 * type, calls its get and casts that result to the expected binding type. A few ids instead wrap
 * that result, read a DAO from a database, or create a value directly. Several branches reach into
 * other switching providers such as DvUserProvider. The id each wrapped provider was built with
 * must therefore yield exactly the type the cast here expects.
 */
package com.bridato.syncdrive.android.ui.application

import com.minonia.android.features.image.editor.di.DiChecks
import com.bridato.syncdrive.android.model.analytics.FeatureDependencyFactory
import com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory
import com.bridato.syncdrive.android.model.datalayer.store.ComponentFactory
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory
import com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory
import com.bridato.syncdrive.android.model.transport.TransportBindingsFactory
import com.bridato.syncdrive.android.model.util.ServiceFactory
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderDetailDelegate
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderDetailDelegateAlt
import com.bridato.syncdrive.android.model.util.sync.clientsync.RepositoryProviderSwitch
import com.bridato.syncdrive.android.model.workers.ControllerFactory
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncherImpl_Factory
import com.minonia.android.analytics.service.sip.event.database.SipEventsDatabase
import com.minonia.android.assetscanner.integration.util.SongQueryHelper
import com.minonia.android.clientsync.implementation.ClientSyncFinalizer
import com.minonia.android.di.ConfigModule
import com.minonia.android.features.backup.model.TopBarBackUpModel
import com.minonia.android.features.image.editor.ImageEditedSaveHandler
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.refinepaths.CloudAppBackupPathHelper
import com.minonia.android.features.scanpathalbums.ScanPathAlbumsFactory
import com.minonia.android.features.scanpathalbums.ScanPathAlbumsPresenter
import com.minonia.android.features.trashcan.TrashCanManager
import com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.HomeScreenModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel_Factory
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler
import com.minonia.android.features.uxrefreshia.decorators.FileItemDecoratorComposable
import com.minonia.android.notification.deeplink.DeepLinkNotificationSettingsPolicy
import com.minonia.android.remotenotificationapi.wl.retrofit.RetrofitRemoteNotificationApi
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.spacesaver.model.SpaceSaverModelImpl
import com.minonia.android.trash.model.AutoTrashCleaningModelImpl
import com.minonia.android.trash.ui.TrashCanLauncher
import com.minonia.android.views.GalleryFragmentFactory
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService
import java.util.concurrent.Executors

// Switching provider: builds the binding selected by id from the wrapped dependency.
open class AppComponent(private val dependency: Any?, val id: Int) : dagger.internal.Factory<Any?> {

    /**
     * Accepts a leading module argument and delegates with the factory as the dependency, so the
     * factory is what get later casts.
     */
    constructor(module: Any?, factory: dagger.internal.Factory<*>, id: Int) : this(factory, id)

    override fun get(): Any? {

        // Both casts in each branch are checked at runtime: a dependency or result of the wrong
        // type throws ClassCastException, and a null dependency also fails the first cast. Ids
        // outside 0 to 21 fall to the else branch, which expects a TransferServiceFactory.
        when (id) {
            0 -> {
                val activityLauncher = (dependency as ActivityLauncherImpl_Factory).get()
                DiChecks.checkNotNull(activityLauncher)
                return activityLauncher
            }

            1 -> return (dependency as SwitchingProvider).get() as FileItemDecoratorComposable

            2 -> return (dependency as DescriptionProviderFactory).get() as GalleryFragmentFactory

            3 -> return (dependency as SaltConfigFactory).get() as RetrofitRemoteNotificationApi

            4 -> return (dependency as DescriptionProviderFactory).get() as TrashCanLauncher

            5 -> {
                // Relies on nested resolution: the wrapped DvUserProvider's get must yield a
                // SipEventsDatabase, and among its branches only id 6 does, by building a Room
                // database. Every call here therefore builds a fresh database object before
                // reading its sipEventDao.
                val sipEventsDao = ((dependency as DvUserProvider).get() as SipEventsDatabase).sipEventDao
                DiChecks.checkNotNull(sipEventsDao)
                return sipEventsDao
            }

            6 -> return (dependency as FeatureDependencyFactory).get() as ClientSyncFinalizer

            // The systeminfo switching provider's id 1 builds the song query helper.
            7 -> return (dependency as com.torsavio.android.systeminfo.SwitchingProvider).get() as SongQueryHelper

            8 -> return (dependency as ControllerFactory).get() as CloudAppBackupPathHelper

            9 -> return (dependency as ProviderSwitch).get() as CloudAppFolderDetailDelegate

            10 -> return (dependency as RepositoryProviderSwitch).get() as CloudAppFolderDetailDelegateAlt

            // Returns a new list on every call, so callers never share or see each other's changes
            // to it.
            11 -> return createDefaultSizes(dependency as ConfigModule)

            12 -> return (dependency as ServiceFactory).get() as DeepLinkNotificationSettingsPolicy

            13 -> return (dependency as TransportBindingsFactory).get() as ImageEditedSaveHandler

            14 -> return (dependency as ScanPathAlbumsFactory).get() as ScanPathAlbumsPresenter

            15 -> return (dependency as ThumbnailProviderFactory).get() as TrashCanManager

            // Builds a new TopBarBackUpModel around the click handler on each call instead of
            // returning the handler.
            16 -> {
                val clickHandler = (dependency as CapsylServiceFactory).get() as TopBarActionClickHandler
                return TopBarBackUpModel(clickHandler)
            }

            // Wraps the resolved view model in a MemoriesPwaViewModelFactory, so consumers receive
            // the factory rather than the model.
            17 -> {
                val model = (dependency as MemoriesPwaViewModel_Factory).get() as MemoriesPwaViewModel
                return MemoriesPwaViewModelFactory(model)
            }

            18 -> {
                // Reads hintDao from the SearchDatabase that the DvServiceFactory produces, in the
                // same way id 5 reads a DAO from its database.
                val hintDao = ((dependency as DvServiceFactory).get() as SearchDatabase).hintDao
                DiChecks.checkNotNull(hintDao)
                return hintDao
            }

            19 -> return (dependency as HomeScreenModelFactory).get() as SpaceSaverModelImpl

            20 -> return (dependency as ComponentFactory).get() as AutoTrashCleaningModelImpl

            21 -> {
                (dependency as TransferDaggerModule).javaClass
                // The cast above serves only as a type check on the dependency. The result is the
                // JDK's default thread factory, which does not depend on it.
                return Executors.defaultThreadFactory()
            }

            else -> return (dependency as TransferServiceFactory).get() as DigitalVaultRestoreService

        }

    }

    companion object {

        /**
         * Marked JvmStatic so Java callers reach it as a static method on AppComponent.
         */
        @JvmStatic
        fun createDefaultSizes(module: ConfigModule): ArrayList<DataClass2> {

            // Each call allocates a new four-element list of DataClass2 values in this fixed
            // order, each with 0 as the second argument.
            return arrayListOf(DataClass2(32L, 0L), DataClass2(64L, 0L), DataClass2(16L, 0L), DataClass2(4L, 0L))

        }
    }
}
