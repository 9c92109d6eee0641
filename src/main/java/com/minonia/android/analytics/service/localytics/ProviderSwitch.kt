/*
 * Implements a Dagger factory whose get() picks what to return by the providerId fixed at
 * construction. The one delegate is untyped, and each case casts it to the type that case expects.
 * A case then returns the delegate's own get() result cast to a target type, wraps that result in
 * a new object, or only type-checks the delegate and builds a fixed object. A null or mismatched
 * delegate for the chosen id makes the cast throw.
 */
package com.minonia.android.analytics.service.localytics

import com.google.android.gms.common.GoogleApiAvailability
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.auth.AuthServicesFactory
import com.bridato.syncdrive.android.model.auth.AuthenticationListenerImpl
import com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory
import com.bridato.syncdrive.android.model.datalayer.api.dv.DvUserApiDelegate
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.ServiceSwitchFactory
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.workers.CloudAppDescriptionProvider
import com.bridato.syncdrive.android.model.workers.SwitchingHeartbeatFactory
import com.bridato.syncdrive.android.ui.actions.UiDownloadFileAction
import com.bridato.syncdrive.android.ui.actions.UiDownloadFileActionFactory
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.bridato.syncdrive.android.ui.application.DvUserProvider
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.dialogs.DialogDependencyFactory
import com.minonia.android.assetscanner.integration.SwitchingFactory
import com.minonia.android.clientsync.implementation.RepositoryCreator
import com.minonia.android.contentcleanup.ui.thumbnail.ThumbnailServiceAdapter
import com.minonia.android.di.UxRefreshModule
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.restore.DisplayMessagePermissions
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.PwaFeatureProvider
import com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment
import com.minonia.android.notification.applaunch.AppLaunchPendingIntentProvider
import com.minonia.android.playlist.configurable.ProviderSwitchFactory
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncWorker
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadControllerImpl
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder

/**
 * Dagger switching provider: [get] builds or fetches the binding selected by [providerId].
 */
class ProviderSwitch(private val delegate: Any?, @JvmField val providerId: Int) : dagger.internal.Factory<Any> {

    // The first argument is ignored; the given provider becomes the delegate.
    constructor(component: Any?, delegate: dagger.internal.Factory<*>?, providerId: Int) : this(delegate, providerId)

    /**
     * Nothing is cached here. Each call runs the branch again, so the constructing cases (1, 3,
     * 16, 17, 18 and else) return a new object every time.
     */
    override fun get(): Any {
        // Negative ids and ids of 19 or more all fall to the else branch, which builds a
        // PlaylistApiRequestBuilder from an ApplicationInstanceProvider delegate.
        return when (providerId) {
            // Cases of this shape return whatever the delegate produces. The cast checks the
            // result type at runtime and throws if it differs.
            0 -> (delegate as SwitchingProvider).get() as LocalyticsUploadController
            // Wrapping cases pass the delegate's result to a constructor. Here the delegate's
            // output, cast to RepositoryProvider, goes into a new RepositoryCreator.
            1 -> RepositoryCreator((delegate as DvUserProvider).get() as RepositoryProvider)
            // The delegate may be another ProviderSwitch, so ids can chain. That switch's own
            // providerId decides what arrives here, and the result must be a
            // ThumbnailServiceAdapter, such as the one id 3 builds.
            2 -> (delegate as ProviderSwitch).get() as ThumbnailServiceAdapter
            // The fully qualified name picks the thumbnail-manager ThumbnailLoader, which is a
            // different type from the imported ThumbnailLoader that case 6 returns.
            3 -> ThumbnailServiceAdapter((delegate as DescriptionVisitorFactory).get() as com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader)
            4 -> (delegate as DvServiceFactory).get() as DvUserApiDelegate
            5 -> (delegate as SwitchingHeartbeatFactory).get() as CloudAppDescriptionProvider
            // The delegate is any provider of the loader, such as the graph's shared one
            // (ThumbnailProviderFactory, the type this case used to require, builds no ThumbnailLoader).
            6 -> (delegate as javax.inject.Provider<*>).get() as ThumbnailLoader
            7 -> (delegate as UserDvFactory).get() as DownloadControllerImpl
            8 -> (delegate as AuthServicesFactory).get() as AuthenticationListenerImpl
            9 -> (delegate as SwitchingFactory).get() as CloudSdkSyncWorker
            10 -> (delegate as AppServiceFactory).get() as DisplayMessagePermissions
            11 -> (delegate as DialogDependencyFactory).get() as AppLaunchPendingIntentProvider
            12 -> (delegate as UiDownloadFileActionFactory).get() as UiDownloadFileAction
            // The delegate is only cast and its class read, so a wrong type still throws. The
            // returned value is the GoogleApiAvailability singleton and does not depend on the
            // delegate.
            13 -> {
                (delegate as UxRefreshModule).javaClass
                GoogleApiAvailability.getInstance()
            }
            14 -> (delegate as AppServiceFactory).get() as PwaFeatureProvider
            15 -> (delegate as ServiceSwitchFactory).get() as SelectPlanFragment
            // As in case 13, the delegate is only type-checked, and each call builds a new
            // ContactBackupFragment.
            16 -> {
                (delegate as ImageEditorUtils).javaClass
                ContactBackupFragment()
            }
            17 -> PrivateFolderUsageReader((delegate as ProviderSwitchFactory).get() as PrivateFolderRepositoryHelper)
            // Returns a new mutable list of two TimeRange values in this order: (8, 0), then (1,
            // 0). The delegate is only type-checked.
            18 -> {
                (delegate as SuspendedFileLookup).javaClass
                val list = ArrayList<TimeRange>()
                list.add(TimeRange(8L, 0L))
                list.add(TimeRange(1L, 0L))
                list
            }
            else -> PlaylistApiRequestBuilder((delegate as ApplicationInstanceProvider).get() as DvConfigurable)
        }
    }
}
