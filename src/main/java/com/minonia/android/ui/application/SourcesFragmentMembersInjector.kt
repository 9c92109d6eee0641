/*
 * Fills the dependency fields of a SourcesViewFragment from the application component. The
 * constructor combines the context, log, feature manager, sources util and sort-filter util
 * providers into a SortAndFilterAdapterFactory and wraps it with
 * SourcesAdapterFactoryImpl.provideFactory, so the adapter factory provider is built once per
 * injector. inject sets the same base fragment fields as SortFragmentMembersInjector, in the same
 * order. It then sets the sources adapter factory, a presenter over the constructor's fragment and
 * a SourcesModel, and the sort and filter helper.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.sources.adapters.SortAndFilterAdapterFactory
import com.minonia.android.features.sources.adapters.SourcesAdapter
import com.minonia.android.features.sources.adapters.SourcesAdapterFactoryImpl
import com.minonia.android.features.sources.model.SourcesModel
import com.minonia.android.features.sources.presenter.SourcesPresenter
import com.minonia.android.features.sources.view.SourcesViewFragment
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import dagger.android.AndroidInjector

internal class SourcesFragmentMembersInjector : AndroidInjector<Any> {
    private val applicationComponent: ApplicationComponentImpl

    /**
     * Provider built in the constructor; each inject casts what it returns to
     * SourcesAdapter.SourcesAdapterFactory.
     */
    private val sourcesAdapter: ApplicationInstanceProvider

    /**
     * Fragment captured at construction; it becomes the view of the SourcesPresenter, while the
     * other fields go onto the object given to inject.
     */
    private val sourcesFragment: SourcesViewFragment
    internal constructor(applicationComponent: ApplicationComponentImpl, module: androidx.collection.c, sourcesFragment: SourcesViewFragment) {
        this.applicationComponent = applicationComponent
        this.sourcesFragment = sourcesFragment
        val contextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent)
        val logProvider = ApplicationComponentImpl.getLogProvider(applicationComponent)
        val featureManagerBinding = ApplicationComponentImpl.getFeatureManagerBinding(applicationComponent)
        val sourcesUtilProvider = ApplicationComponentImpl.getSourcesUtilProvider(applicationComponent)
        // The sort-filter util provider feeds the adapter factory here and is read again at the
        // end of inject to fill the fragment's sortAndFilterUtils field.
        val sortFilterUtilProvider = ApplicationComponentImpl.getSortFilterUtilProvider(applicationComponent)
        sourcesAdapter = SourcesAdapterFactoryImpl.provideFactory(SortAndFilterAdapterFactory(contextProvider, logProvider, featureManagerBinding, sourcesUtilProvider, sortFilterUtilProvider))
    }

    override fun inject(instance: Any) {
        // ClassCastException results if the argument is not a SourcesViewFragment.
        val instance = instance as SourcesViewFragment
        val mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponent).get() as ActivityLayoutAndDialogHelper
        instance.mBaseActivityUtils = mBaseActivityUtils
        val mLog = ApplicationComponentImpl.getLogProvider(applicationComponent).get() as Logger2
        instance.mLog = mLog
        val mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponent).get() as AppConfig
        instance.mApiConfigManager = mApiConfigManager
        val featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponent)
        // Receives the provider itself rather than a resolved value; mBundleHelperProvider below
        // is handled the same way.
        instance.featureManagerProvider = featureManagerProvider
        val authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponent).get() as AuthTokenStorage
        instance.authenticationStorage = authenticationStorage
        val mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponent).get() as FragmentQueryLogicHelper
        instance.mFragmentQueryLogicHelper = mFragmentQueryLogicHelper
        val placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponent).get() as ResourceFormatter
        instance.placeholderHelper = placeholderHelper
        val mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponent)
        instance.mBundleHelperProvider = mBundleHelperProvider
        // These static helpers on BaseFragmentMembersInjector set the stories, collage, private
        // folder cache and image editor providers on the fragment.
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
        ApplicationComponentImpl.getSyncHelper(applicationComponent)
        // The adapter factory comes from the provider made once in the constructor, not from the
        // component directly.
        val sourcesOptionAdapterFactory = sourcesAdapter.get() as SourcesAdapter.SourcesAdapterFactory
        instance.sourcesOptionAdapterFactory = sourcesOptionAdapterFactory

        // The presenter gets the fragment captured at construction as its view, a SourcesModel
        // from the component and a DispatcherProvider created fresh for this injection.
        val sourcesPresenter = SourcesPresenter(sourcesFragment, ApplicationComponentImpl.getSourcesModelProvider(applicationComponent).get() as SourcesModel, DispatcherProvider())

        instance.sourcesPresentable = sourcesPresenter
        val sortAndFilterUtils = ApplicationComponentImpl.getSortFilterUtilProvider(applicationComponent).get() as SortAndFilterHelper
        instance.sortAndFilterUtils = sortAndFilterUtils
    }
}
