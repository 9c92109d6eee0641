/*
 * Fills the dependency fields of a SortOptionsFragment from the application component. The
 * constructor builds a FilterSortAdapterHelper from the context, log, config manager and util
 * providers and wraps it through HolderFactory.provide, so the single-choice adapter factory
 * provider is set up once per injector and read by every inject call. inject first sets the base
 * fragment fields, partly by direct assignment and partly through BaseFragmentMembersInjector. It
 * then sets the sort-specific ones: adapter factory, analytics, sort and filter helper, a
 * presenter and a date range model. The presenter's view is the fragment captured at construction,
 * not the object passed to inject.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper
import com.bridato.syncdrive.android.ui.adapters.HolderFactory
import com.bridato.syncdrive.android.ui.adapters.SingleChoiceOptionsAdapter
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.daterange.model.DateRangeModel
import com.minonia.android.features.sort.model.SortOptionsModel
import com.minonia.android.features.sort.view.SortOptionsFragment
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import dagger.android.AndroidInjector

internal class SortFragmentMembersInjector : AndroidInjector<Any> {
    private val applicationComponent: ApplicationComponentImpl

    /**
     * Provider built in the constructor; inject casts its result to
     * SingleChoiceOptionsAdapter.SingleChoiceAdapterFactory.
     */
    private val sortAdapter: ApplicationInstanceProvider

    /**
     * Fragment captured at construction and used only as the view of the SortOptionsPresenter made
     * in inject.
     */
    private val sortFragment: SortOptionsFragment
    internal constructor(applicationComponent: ApplicationComponentImpl, singleChoiceFactoryProvider: androidx.collection.c, sortFragment: SortOptionsFragment) {
        this.applicationComponent = applicationComponent
        this.sortFragment = sortFragment
        val contextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent)
        val logProvider = ApplicationComponentImpl.getLogProvider(applicationComponent)
        val configManagerProvider = ApplicationComponentImpl.getSncConfigManagerProvider(applicationComponent)
        val utilProvider = ApplicationComponentImpl.getUtilProvider(applicationComponent)
        // The helper receives the four providers themselves, not values already taken from them.
        val filterSortAdapterHelper = FilterSortAdapterHelper(contextProvider, logProvider, configManagerProvider, utilProvider)
        sortAdapter = HolderFactory.provide(filterSortAdapterHelper)
    }

    override fun inject(instance: Any) {
        // Throws ClassCastException when given anything other than a SortOptionsFragment.
        val instance = instance as SortOptionsFragment
        val mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponent).get() as ActivityLayoutAndDialogHelper
        instance.mBaseActivityUtils = mBaseActivityUtils
        val mLog = ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2
        instance.mLog = mLog
        val mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponent).get() as AppConfig
        instance.mApiConfigManager = mApiConfigManager
        val featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponent)
        // This field receives the provider itself, not a value from it, as mBundleHelperProvider
        // does below.
        instance.featureManagerProvider = featureManagerProvider
        val authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponent).get() as AuthTokenStorage
        instance.authenticationStorage = authenticationStorage
        val mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponent).get() as FragmentQueryLogicHelper
        instance.mFragmentQueryLogicHelper = mFragmentQueryLogicHelper
        val placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponent).get() as ResourceFormatter
        instance.placeholderHelper = placeholderHelper
        val mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponent)
        instance.mBundleHelperProvider = mBundleHelperProvider
        // The stories, collage, private folder and image editor providers are set through
        // BaseFragmentMembersInjector's static helpers rather than by direct assignment. The local
        // file repository in between is assigned directly.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponent))
        val iStories = ApplicationComponentImpl.getStoriesApi(applicationComponent)
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, iStories)
        val provider = ApplicationComponentImpl.getCollagesProvider(applicationComponent)
        BaseFragmentMembersInjector.injectCollageUtilProvider(instance, provider)
        val localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponent).get() as ThumbnailRepository
        instance.localFileDao = localFileDao
        val build = ApplicationComponentImpl.getPrivateFolderService(applicationComponent)
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, build)
        val imageEditorHelperProvider = ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponent)
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, imageEditorHelperProvider)
        // Each inject call asks the provider built in the constructor for the adapter factory.
        val selectableStringAdapterFactory = sortAdapter.get() as SingleChoiceOptionsAdapter.SingleChoiceAdapterFactory
        instance.selectableStringAdapterFactory = selectableStringAdapterFactory
        val analyticsTracker = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponent).get() as AnalyticsService
        instance.analyticsTracker = analyticsTracker
        val sortAndFilterUtils = ApplicationComponentImpl.getSortFilterUtilProvider(applicationComponent).get() as SortAndFilterHelper
        instance.sortAndFilterUtils = sortAndFilterUtils
        val sortOptionsModel = ApplicationComponentImpl.getSortModelProvider(applicationComponent).get() as SortOptionsModel
        // A new SortOptionsPresenter is made per injection. It pairs the constructor's
        // sortFragment as view with the SortOptionsModel from the component.
        val sortOptionsPresentation = androidx.compose.ui.node.SortOptionsPresenter(sortFragment, sortOptionsModel)
        instance.sortPresentable = sortOptionsPresentation
        // The DateRangeModel comes from a factory provider on the component and is cast without a
        // check, so a binding of another type fails here with ClassCastException.
        instance.dateRangeModel = ApplicationComponentImpl.getDateRangeFactory(applicationComponent).get() as DateRangeModel
    }
}
