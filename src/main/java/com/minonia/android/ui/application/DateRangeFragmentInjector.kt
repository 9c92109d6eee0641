/*
 * Member injector for the date range fragment. inject casts the instance and fills its
 * base-fragment fields one by one from providers exposed by static accessors on
 * ApplicationComponentImpl. Most fields get a value resolved with get and a cast, while a few
 * receive the provider itself so the fragment resolves them later. The presenter is assembled here
 * from the fragment given at construction and a date range model.
 */
package com.minonia.android.ui.application

import androidx.collection.c
import androidx.compose.ui.text.intl.a
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.minonia.android.features.daterange.model.DateRangeModel
import com.minonia.android.features.daterange.view.DateRangeFragment
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import dagger.android.AndroidInjector

/**
 * Holds the component whose providers are read on every inject, and the fragment that the
 * presenter is built around.
 */
internal class DateRangeFragmentInjector(
    private val component: ApplicationComponentImpl,
    collection: c,
    private val delegate: DateRangeFragment,
) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Throws ClassCastException for any instance that is not a DateRangeFragment, before any
        // field is written.
        val dateRangeFragment = instance as DateRangeFragment
        dateRangeFragment.mBaseActivityUtils =
            ApplicationComponentImpl.getActivityProvider(component).get() as ActivityLayoutAndDialogHelper
        dateRangeFragment.mLog = ApplicationComponentImpl.getLogProvider(component).get() as Logger2
        dateRangeFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get() as AppConfig
        // Stores the provider rather than a value, so the fragment decides when, and how often, to
        // call get.
        dateRangeFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component)
        dateRangeFragment.authenticationStorage =
            ApplicationComponentImpl.getAuthenticationStorageProvider(component).get() as AuthTokenStorage
        dateRangeFragment.mFragmentQueryLogicHelper =
            ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get() as FragmentQueryLogicHelper
        dateRangeFragment.placeholderHelper =
            ApplicationComponentImpl.getPlaceholderHelperProvider(component).get() as ResourceFormatter
        dateRangeFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component)
        // These fields are set through BaseFragmentMembersInjector's static helpers instead of
        // direct assignment, passing the component accessors' return values without calling get.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(dateRangeFragment, ApplicationComponentImpl.getStoriesManagerProvider(component))
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(dateRangeFragment, ApplicationComponentImpl.getStoriesApi(component))
        BaseFragmentMembersInjector.injectCollageUtilProvider(dateRangeFragment, ApplicationComponentImpl.getCollagesProvider(component))
        dateRangeFragment.localFileDao =
            ApplicationComponentImpl.getLocalFileDaoProvider(component).get() as ThumbnailRepository
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(dateRangeFragment, ApplicationComponentImpl.getPrivateFolderService(component))
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(dateRangeFragment, ApplicationComponentImpl.getImageEditorHelperProvider(component))
        val dateRangeModel = ApplicationComponentImpl.getDateRangeModelProvider(component).get() as DateRangeModel
        // The presenter is made by a from the delegate fragment passed to the constructor and the
        // fetched model, not from instance, so it is tied to the fragment this injector was
        // created for.
        dateRangeFragment.presenter = a(delegate, dateRangeModel)
        dateRangeFragment.log = ApplicationComponentImpl.getSaltUtilProvider(component).get() as com.minonia.salt.util.Logger2
        val typefaceLoader = ApplicationComponentImpl.getUtilProvider(component).get() as TypefaceLoader
    }
}
