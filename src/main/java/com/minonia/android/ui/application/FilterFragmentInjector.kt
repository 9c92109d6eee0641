/*
 * Fills the dependency fields of a FilterViewFragment from ApplicationComponentImpl when inject is
 * called. At construction it builds one filter options adapter provider from four component
 * providers. Each inject call then resolves the remaining bindings, mostly with one get() per
 * field, and assigns them to the fragment, some directly and some through
 * BaseFragmentMembersInjector. The component and the fragment given to the constructor are kept
 * for the injector's life, and the fragment's presenter pairs that constructor fragment with a
 * resolved filter model.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.minonia.android.features.filter.adapters.FilterAdapterProviders
import com.minonia.android.features.filter.adapters.FilterOptionsAdapterFactory_Impl
import com.minonia.android.features.filter.view.FilterViewFragment
import dagger.android.AndroidInjector

/**
 * Members injector for [FilterViewFragment], created by the parent component.
 *
 * @param component refers to a real instance of the parent component
 */
internal class FilterFragmentInjector(
    private val component: ApplicationComponentImpl,
    collection: androidx.collection.c,
    private val filterFragment: FilterViewFragment
) : AndroidInjector<Any> {

    /**
     * Built once per injector, so every inject call on this instance reads from the same adapter
     * provider. The four component providers are passed unresolved, with no get() call here.
     */
    private val filterAdapterProvider = FilterOptionsAdapterFactory_Impl.createProvider(
        FilterAdapterProviders(
            ApplicationComponentImpl.provideContextProvider(component),
            ApplicationComponentImpl.provideLogProvider(component),
            ApplicationComponentImpl.provideFeatureManagerBinding(component),
            ApplicationComponentImpl.provideJsonLoader(component)
        )
    )

    override fun inject(obj: Any) {
        // The cast throws ClassCastException for anything but a FilterViewFragment. Inside with,
        // the bare names below assign the fragment's own properties.
        with(obj as FilterViewFragment) {
            mBaseActivityUtils = ApplicationComponentImpl.provideRootActivityApplicationInstanceProviderFactory(component).get()
            mLog = ApplicationComponentImpl.provideLogProvider(component).get()
            mApiConfigManager = ApplicationComponentImpl.provideConfigurationBinding(component).get()
            // Keeps the provider itself rather than an instance, unlike the fields around it, so
            // no feature manager is resolved during inject.
            featureManagerProvider = ApplicationComponentImpl.provideFeatureManagerProvider(component)
            authenticationStorage = ApplicationComponentImpl.provideAuthenticationStorageProvider(component).get()
            mFragmentQueryLogicHelper = ApplicationComponentImpl.provideFragmentQueryLogicHelperProvider(component).get()
            placeholderHelper = ApplicationComponentImpl.provideResourceFormatterFactory(component).get()
            mBundleHelperProvider = ApplicationComponentImpl.provideBundleHelperProvider(component)
            // These BaseFragmentMembersInjector calls hand over providers without calling get(),
            // so their targets are not resolved here.
            BaseFragmentMembersInjector.injectStoriesManagerProvider(this, ApplicationComponentImpl.provideStoriesManagerProvider(component))
            BaseFragmentMembersInjector.injectStoriesPlayerProvider(this, ApplicationComponentImpl.provideStoriesPlayerProvider(component))
            BaseFragmentMembersInjector.injectCollageUtilProvider(this, ApplicationComponentImpl.provideCollagesApiUtilProvider(component))
            localFileDao = ApplicationComponentImpl.provideThumbnailsLocalProvider(component).get()
            BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(
                this,
                ApplicationComponentImpl.providePrivateFolderLocalCacheDatabaseProvider(component)
            )
            BaseFragmentMembersInjector.injectImageEditorHelperProvider(
                this,
                ApplicationComponentImpl.provideImageEditHelperProvider(component)
            )
            // The adapter provider's result is cast to
            // FilterOptionsAdapter.FilterOptionsAdapterFactory, and any other type would throw
            // here.
            filterOptionsAdapterFactory = filterAdapterProvider.get() as com.minonia.android.features.filter.adapters.FilterOptionsAdapter.FilterOptionsAdapterFactory
            // The presenter's view is the fragment passed to the constructor, not obj. The two are
            // the same object when this injector injects the fragment it was created for.
            filterPresentable = ModelViewPresenter(
                filterFragment, ApplicationComponentImpl.provideFilterModelProvider(component).get()
            )
            sortAndFilterUtils = ApplicationComponentImpl.provideSortFilterUtilProvider(component).get()
        }
    }
}
