package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import com.minonia.android.trash.ui.adapters.TrashCanAdapterFactory
import com.minonia.android.trash.ui.adapters.TrashCanAdapterProvider
import com.minonia.android.trash.ui.model.TrashCanModelImpl
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.android.trash.ui.view.TrashCanFragment
import dagger.android.AndroidInjector

/**
 * Members injector for [TrashCanFragment], created by the parent component.
 *
 * @param component refers to a real instance of the parent component
 */
internal class TrashCanFragmentInjector(
    private val component: AppComponent,
    sectionTitleHelper: SectionTitleHelper,
    private val trashCanFragment: TrashCanFragment
) : AndroidInjector<Any> {

    /**
     * Created once when the injector is built. The eight bindings are passed as providers and
     * resolved only when an adapter factory is requested.
     */
    private val trashAdapterProvider = TrashCanAdapterProvider.create(
        TrashCanAdapterFactory(
            AppComponent.provideContextProvider(component),
            AppComponent.provideConfigurationBinding(component),
            AppComponent.provideFeatureManagerProvider(component),
            AppComponent.provideMyFilesUxIconUtilityLegacyFactory(component),
            AppComponent.provideUtilApplicationInstanceProviderFactory(component),
            AppComponent.provideThumbnailHelperProvider(component),
            AppComponent.provideDataClassUtilsFactory(component),
            AppComponent.provideLocalyticsService(component)
        )
    )

    override fun inject(obj: Any) {
        // Base fragment fields come first, then the list and trash fields. The cast throws
        // ClassCastException for anything other than a TrashCanFragment.
        with(obj as TrashCanFragment) {
            mBaseActivityUtils =
                AppComponent.provideRootActivityApplicationInstanceProviderFactory(component).get()
            mLog = AppComponent.provideLogProvider(component).get()
            mApiConfigManager = AppComponent.provideConfigurationBinding(component).get()
            featureManagerProvider = AppComponent.provideFeatureManagerProvider(component)
            authenticationStorage = AppComponent.provideAuthenticationStorageProvider(component).get()
            mFragmentQueryLogicHelper = AppComponent.provideFragmentQueryLogicHelperProvider(component).get()
            placeholderHelper = AppComponent.provideResourceFormatterFactory(component).get()
            mBundleHelperProvider = AppComponent.provideBundleHelperProvider(component)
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
            analyticsApi = AppComponent.provideAnalyticsServiceBinding(component).get()
            // resolved, but not kept by the fragment
            AppComponent.provideUtilApplicationInstanceProviderFactory(component).get()
            // Session analytics is resolved eagerly, like analyticsApi above, so both services
            // exist as soon as injection returns.
            analyticsSessionApi = AppComponent.provideAnalyticsSessionManagerProvider(component).get()
            nativeIntegration = AppComponent.provideOfflineModeManagerBuilder(component).get()
            dialogFactory = AppComponent.provideDialogFactoryFactory(component).get()
            contentMockable = AppComponent.provideContentResolverIntentFactoryProvider(component).get()
            // A new TabTitleInflater is built on every inject call instead of coming from the
            // component.
            ListFragmentInjector.injectWidgetLoader(this, TabTitleInflater())
            ListFragmentInjector.injectTypefaceUtil(this, AppComponent.provideTypefaceUtilProviderInternal(component).get())
            // Holds an instance already resolved, alongside featureManagerProvider above, which
            // resolves on demand. The two can differ if the binding is unscoped.
            featureManager = AppComponent.provideFeatureManagerProvider(component).get()
            // The presenter is tied to the fragment captured at construction. Its model is built
            // here, and the log binding is resolved twice, once for the model and once for the
            // presenter.
            trashCanPresentable = TrashCanPresenter(
                trashCanFragment,
                TrashCanModelImpl(
                    AppComponent.provideTrashProvider(component).get(),
                    AppComponent.provideUsageHelperModelProvider(component),
                    AppComponent.provideLogProvider(component).get(),
                    AppComponent.provideStorageNotificationHelperProvider(component).get(),
                    AppComponent.provideSyncRequestHandlerFactoryProvider(component).get()
                ),
                AppComponent.provideLogProvider(component).get(),
                CursorUtils(),
                AppComponent.provideTrashModelProvider(component).get()
            )
            // Draws from the adapter provider built once for this injector.
            trashCanAdapterFactory = trashAdapterProvider.get()
            toastMaker = AppComponent.provideToastMakerProvider(component).get()
            // Only the provider is stored, so the trash analytics object is not created until the
            // fragment asks for it.
            trashCanAnalytics = AppComponent.provideTrashAnalyticsProvider(component)
            // Same binding as mApiConfigManager, held under a second field name.
            appConfiguration = AppComponent.provideConfigurationBinding(component).get()
        }
    }
}
