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
    private val component: AppComponent,
    collection: androidx.collection.c,
    private val filterFragment: FilterViewFragment
) : AndroidInjector<Any> {

    /**
     * Built once per injector, so every fragment injected through this instance draws its adapter
     * factory from the same provider. The four bindings go in as providers, so they are resolved
     * only when the factory needs them.
     */
    private val filterAdapterProvider = FilterOptionsAdapterFactory_Impl.createFactory(
        FilterAdapterProviders(
            AppComponent.provideContextProvider(component),
            AppComponent.provideLogProvider(component),
            AppComponent.provideFeatureManagerBinding(component),
            AppComponent.provideJsonLoader(component)
        )
    )

    override fun inject(obj: Any) {
        // Sets the base fragment fields first and the filter fields last. The cast throws
        // ClassCastException for any other type.
        with(obj as FilterViewFragment) {
            mBaseActivityUtils = AppComponent.provideRootActivityApplicationInstanceProviderFactory(component).get()
            mLog = AppComponent.provideLogProvider(component).get()
            mApiConfigManager = AppComponent.provideConfigurationBinding(component).get()
            featureManagerProvider = AppComponent.provideFeatureManagerProvider(component)
            authenticationStorage = AppComponent.provideAuthenticationStorageProvider(component).get()
            mFragmentQueryLogicHelper = AppComponent.provideFragmentQueryLogicHelperProvider(component).get()
            placeholderHelper = AppComponent.provideResourceFormatterFactory(component).get()
            mBundleHelperProvider = AppComponent.provideBundleHelperProvider(component)
            // These fields are reached through the base fragment's generated injector and are
            // given providers, so their objects are created lazily.
            BaseFragmentMembersInjector.injectStoriesManagerProvider(this, AppComponent.provideStoriesManagerProvider(component))
            BaseFragmentMembersInjector.injectStoriesPlayerProvider(this, AppComponent.provideStoriesPlayerProvider(component))
            BaseFragmentMembersInjector.injectCollageUtilProvider(this, AppComponent.provideCollagesApiUtilProvider(component))
            localFileDao = AppComponent.provideThumbnailsLocalProvider(component).get()
            BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(
                this,
                AppComponent.providePrivateFolderLocalCacheDatabaseProvider(component)
            )
            BaseFragmentMembersInjector.injectImageEditorHelperProvider(
                this,
                AppComponent.provideImageEditHelperProvider(component)
            )
            // Each inject call asks the prebuilt provider for a factory. Whether that is a new one
            // each time depends on how the provider is scoped.
            filterOptionsAdapterFactory = filterAdapterProvider.get()
            // The presenter binds to the fragment captured at construction, not to the injected
            // object.
            filterPresentable = ModelViewPresenter(
                filterFragment, AppComponent.provideFilterModelProvider(component).get()
            )
            sortAndFilterUtils = AppComponent.provideSortFilterUtilProvider(component).get()
        }
    }
}
