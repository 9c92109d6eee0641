/*
 * Serves bindings from a delegate held as a plain object rather than a provider. For each case,
 * caseId decides one of four things: the type the delegate is cast to and whether get() is called
 * on it, a new object built around it, or the delegate returned as is. Cases 1 to 13, 18 and 20
 * forward to the delegate factory's own get(). The companion's create stores a caller's instance
 * with caseId 21, which no branch matches, so get() hands that instance straight back. A delegate
 * of the wrong type for its case throws ClassCastException when get() runs, not at construction.
 */
package com.bridato.syncdrive.android.ui.application

import com.minonia.android.features.image.editor.di.DiChecks
import android.app.Application
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDataSourceFactory
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.ServiceSwitchFactory
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.TaskFactory
import com.bridato.syncdrive.android.model.configuration.ConfigurationFactory2
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory
import com.bridato.syncdrive.android.model.timeline.TimelineProviderFactory
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.android.analytics.service.group.AnalyticsDependencyFactory
import com.minonia.android.appconfigs.utils.ProviderFactory
import com.minonia.android.features.appfeedback.CapabilityFactory
import com.minonia.android.features.backup.MultiServiceFactory
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory
import com.minonia.android.features.privatefolder.PrivateFolderLogoutHandler
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory
import com.minonia.android.features.uxrefreshia.configuration.ThemeCapabilityFactory
import com.minonia.android.playlist.configurable.ProviderSwitchFactory
import com.minonia.android.ui.application.NotificationFactory
import com.minonia.mobilecomponents.android.dvtransfer.impl.DvTransferTaskFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener
import com.minonia.mobilecomponents.android.thumbnailmanager.dagger.ThumbnailCacheManagerHolder
import dagger.internal.Factory

// Switching provider over a plain instance: caseId selects which binding get() returns.
class ApplicationInstanceProvider(private val delegate: Any, val caseId: Int) : Factory<Any> {
    /**
     * Accepts a Factory delegate after a leading module argument and forwards only delegate and
     * caseId.
     */
    constructor(module: Any?, delegate: Factory<*>, caseId: Int) : this(delegate, caseId)

    override fun get(): Any? = when(caseId){
        // Calls get() on the ApplicationDependencyProvider only for its effect, discards that
        // value and returns false as the binding.
        0-> {
            (delegate as ApplicationDependencyProvider).get()
            false
        }
        1-> (delegate as ThemeCapabilityFactory).get()
        2-> (delegate as NotificationFactory).get()
        3-> (delegate as DvTransferTaskFactory).get()
        4-> (delegate as MultiServiceFactory).get()
        5-> (delegate as TimelineProviderFactory).get()
        6-> (delegate as AnalyticsDependencyFactory).get()
        7-> (delegate as TaskFactory).get()
        8-> (delegate as SwitchingServiceFactory).get()
        9-> (delegate as UserDataSourceFactory).get()
        10-> (delegate as ProviderSwitchFactory).get()
        11-> (delegate as ProviderFactory).get()
        12-> (delegate as CapabilityFactory).get()
        13-> (delegate as DescriptionProviderFactory).get()
        14-> {
            // Case 14 chains through another ApplicationInstanceProvider. That provider's get()
            // must yield an Application that also implements UploadStateListener, or one of the
            // two casts throws.
            val app=(delegate as ApplicationInstanceProvider).get() as Application
            @Suppress("UNCHECKED_CAST")
            app as UploadStateListener
        }
        // Builds a new PrivateFolderLogoutHandler around the delegate on each call.
        15-> PrivateFolderLogoutHandler(delegate as PrivateFolderComponentFactory)
        // The switching factory is the library view model's provider here.
        16-> LibraryScreenViewModelFactory((delegate as ServiceSwitchFactory) as javax.inject.Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModel>)
        // Case 17 returns a fresh Gson each call and ignores the delegate.
        17-> com.google.gson.Gson()
        18-> (delegate as ConfigurationFactory2).get()
        // Returns the ThumbnailCacheManagerHolder itself; the let only passes the cast value
        // through.
        19-> (delegate as ThumbnailCacheManagerHolder).let { it }
        // This fully qualified ProviderFactory is the dvtransfer one, a different type from the
        // imported appconfigs ProviderFactory used in case 11.
        20-> (delegate as com.minonia.mobilecomponents.android.dvtransfer.util.ProviderFactory).get()
        else -> delegate
    }

    companion object {
        // Wraps a fixed instance; its get() returns the instance itself.
        @JvmStatic
        fun create(instance: Any?): ApplicationInstanceProvider {
            // If the check lets a null through, the !! on the next line throws
            // NullPointerException, so the constructor always receives a non-null delegate.
            ImageEditorUtils.checkNotNullWithMessage(instance, "instance cannot be null")
            // Example: create(x).get() finds caseId 21 in no branch, reaches else and returns x,
            // the same object on each call.
            return ApplicationInstanceProvider(instance!!, 21)
        }

        /**
         * The same as create: a provider whose get() returns the given instance, handed out as
         * whichever provider type the caller holds it under.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <P> ofInstance(instance: Any?): P = create(instance) as P

        /** The same as ofInstance. */
        @JvmStatic
        fun <P> of(instance: Any?): P = ofInstance(instance)
    }
}
