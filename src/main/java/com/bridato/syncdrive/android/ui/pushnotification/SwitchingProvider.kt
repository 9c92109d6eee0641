/*
 * Maps an integer id to one of eleven ways of building a value, each combining what the wrapped
 * provider returns with the module object. get() runs the chosen branch every time it is called,
 * so it calls the provider again on each call. Ids 0 to 5 and the default branch construct a new
 * object. Ids 6, 8 and 9 hand back the provider's value after casting the module, and id 7 returns
 * an API object taken from the network manager. Both inputs are loosely typed and cast inside each
 * branch, so an id paired with the wrong objects fails with a ClassCastException only when get()
 * runs.
 */
package com.bridato.syncdrive.android.ui.pushnotification

import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.util.SyncLogger
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory
import com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationHandler
import com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationHandlerFactory
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.appfeedback.FeedbackDeviceInfo
import com.minonia.android.features.appfeedback.config.ConfigCache
import com.minonia.android.features.appfeedback.config.ConfigManager
import com.minonia.android.features.details.DetailsDialogFragment
import com.minonia.android.features.details.viewmodel.DetailsViewModel
import com.minonia.android.features.sharedstorage.SharedStorageRequestHeaders
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DownloadMenuItemCapability
import com.minonia.android.features.workmanager.BackgroundTaskFactory
import com.minonia.android.managestorage.plans.PlansConstants
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.managestorage.plans.network.ManageStorageRetrofit
import com.minonia.android.network.NetworkManager
import com.minonia.android.search.enhanced.EnhancedSearchImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.util.SelectionBuilder
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mockable.android.text.TextWrapper
import dagger.internal.Factory
import dagger.internal.SetFactory
import javax.inject.Provider

/**
 * Builds the binding selected by [providerId] from the wrapped provider and module.
 */
class SwitchingProvider<T>(
    private val module: Any,
    private val provider: Provider<*>,
    val providerId: Int,
) : Factory<T> {

    /**
     * Takes the provider first and the module second and swaps them into the primary constructor's
     * order; here the module must itself be a dagger Provider, as branch 3 and the default branch
     * expect when they call get() on it.
     */
    constructor(provider: Provider<*>, module: dagger.internal.Provider<*>, providerId: Int) : this(module, provider, providerId)

    /**
     * Any providerId outside 0 to 9, negatives included, falls through to the SelectionBuilder
     * branch.
     */
    override fun get(): T {
        when (providerId) {
            // Ids 0, 1, 2 and 4 share one shape: the provider supplies the first constructor
            // argument, and the module is a factory whose get() result is cast to the second.
            0 -> {
                val log = provider.get() as Logger2
                @Suppress("UNCHECKED_CAST")
                return PushNotificationHandler(log, (module as RichPushNotificationHandlerFactory).get() as RichPushNotificationHandler) as T
            }
            1 -> {
                val feedbackDeviceInfo = provider.get() as FeedbackDeviceInfo
                @Suppress("UNCHECKED_CAST")
                return ConfigManager(feedbackDeviceInfo, (module as SaltConfigFactory).get() as ConfigCache) as T
            }
            2 -> {
                val dialogFactory = provider.get() as DialogFactory
                @Suppress("UNCHECKED_CAST")
                return DetailsDialogFragment(dialogFactory, (module as AppServiceFactory ).get() as DetailsViewModel) as T
            }
            // Unlike the factory-based branches, this one treats both inputs as dagger Providers
            // and calls get() on each.
            3 -> {
                val authSession = (provider as dagger.internal.Provider<AtpAuthSession>).get()
                val requestHeaders = (module as dagger.internal.Provider<RequestHeaders>).get()
                @Suppress("UNCHECKED_CAST")
                return SharedStorageRequestHeaders(authSession, requestHeaders) as T
            }
            4 -> {
                val log = provider.get() as Logger2
                @Suppress("UNCHECKED_CAST")
                return DownloadMenuItemCapability(log, (module as ToastingDownloadHelperFactory).get() as ToastingDownloadHelper) as T
            }
            // The SetFactory object itself is passed on, without calling get() on it here.
            5 -> {
                val log = provider.get() as Logger2
                @Suppress("UNCHECKED_CAST")
                return BackgroundTaskFactory(log, module as SetFactory<com.minonia.android.workmanager.task.WorkerTask>) as T
            }
            6 -> {
                val manageStorageRetrofit = provider.get() as ManageStorageRetrofit
                // The module only has to be present; the provided value is passed through.
                val plansModule = module as PlansConstants
                @Suppress("UNCHECKED_CAST")
                return manageStorageRetrofit as T
            }
            // The numeric key selects which Retrofit API the network manager returns; the result
            // is cast to PlayListApi, and the module is only cast.
            7 -> {
                val networkManager = provider.get() as NetworkManager
                val eventsModule = module as ManageStorageUtils
                @Suppress("UNCHECKED_CAST")
                return (networkManager.getRetrofitApi(285212928) as PlayListApi) as T
            }
            // Ids 8 and 9 return the provider's value unchanged, after a module cast like the one
            // in id 6.
            8 -> {
                val syncLogger = provider.get() as SyncLogger
                val eventsModule = module as ManageStorageUtils
                @Suppress("UNCHECKED_CAST")
                return syncLogger as T
            }
            9 -> {
                val searchApi = provider.get() as EnhancedSearchImpl
                val composeModule = module as androidx.compose.foundation.g
                @Suppress("UNCHECKED_CAST")
                return searchApi as T
            }
            else -> {
                // The text wrapper is typed as nullable and goes to SelectionBuilder as it is.
                val log = (provider as dagger.internal.Provider<*>).get() as Logger2
                val textWrapper = (module as dagger.internal.Provider<TextWrapper?>).get()
                @Suppress("UNCHECKED_CAST")
                return SelectionBuilder(log, textWrapper) as T
            }
        }
    }
}
