/*
 * Fills a TrashCanFragment's dependencies from ApplicationComponentImpl. At construction it
 * creates one trash adapter provider from a TrashCanAdapterFactory. inject then sets the base
 * fragment fields, the list fragment helpers through ListFragmentInjector, the trash presenter and
 * the adapter factory taken from that provider. The presenter combines the constructor's fragment
 * with a freshly built TrashCanModelImpl, the log, CursorUtils and a trash model, and resolved
 * instances and raw providers are mixed across the fields.
 */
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
    private val component: ApplicationComponentImpl,
    sectionTitleHelper: SectionTitleHelper,
    private val trashCanFragment: TrashCanFragment
) : AndroidInjector<Any> {

    /**
     * Created once per injector, so all inject calls share this provider. The factory receives
     * unresolved providers, and its last argument is a ProviderSwitch built from the component's
     * b_getThumbnailLoader and the constant 6 rather than from a provideX call.
     */
    private val trashAdapterProvider = TrashCanAdapterProvider.create(
        TrashCanAdapterFactory(
            ApplicationComponentImpl.provideContextProvider(component),
            ApplicationComponentImpl.provideConfigurationBinding(component),
            ApplicationComponentImpl.provideFeatureManagerProvider(component),
            ApplicationComponentImpl.provideMyFilesUxIconUtilityLegacyFactory(component),
            ApplicationComponentImpl.provideUtilApplicationInstanceProviderFactory(component),
            ApplicationComponentImpl.provideThumbnailHelperProvider(component),
            ApplicationComponentImpl.provideDataClassUtilsFactory(component),
            com.minonia.android.analytics.service.localytics.ProviderSwitch(component.b_getThumbnailLoader, 6)
        )
    )

    override fun inject(obj: Any) {
        // The cast throws ClassCastException if obj is not a TrashCanFragment. The bare names
        // below assign that fragment's properties.
        with(obj as TrashCanFragment) {
            mBaseActivityUtils =
                ApplicationComponentImpl.provideRootActivityApplicationInstanceProviderFactory(component).get()
            mLog = ApplicationComponentImpl.provideLogProvider(component).get()
            mApiConfigManager = ApplicationComponentImpl.provideConfigurationBinding(component).get()
            // The fragment gets the feature manager both as a provider here and as a resolved
            // instance in featureManager further down.
            featureManagerProvider = ApplicationComponentImpl.provideFeatureManagerProvider(component)
            authenticationStorage = ApplicationComponentImpl.provideAuthenticationStorageProvider(component).get()
            mFragmentQueryLogicHelper = ApplicationComponentImpl.provideFragmentQueryLogicHelperProvider(component).get()
            placeholderHelper = ApplicationComponentImpl.provideResourceFormatterFactory(component).get()
            mBundleHelperProvider = ApplicationComponentImpl.provideBundleHelperProvider(component)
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
            analyticsApi = ApplicationComponentImpl.provideAnalyticsServiceBinding(component).get()
            // resolved, but not kept by the fragment
            ApplicationComponentImpl.provideUtilApplicationInstanceProviderFactory(component).get()
            analyticsSessionApi = ApplicationComponentImpl.provideAnalyticsSessionManagerProvider(component).get()
            nativeIntegration = ApplicationComponentImpl.provideOfflineModeManagerBuilder(component).get()
            dialogFactory = ApplicationComponentImpl.provideDialogFactoryFactory(component).get()
            contentMockable = ApplicationComponentImpl.provideContentResolverIntentFactoryProvider(component).get()
            // A new TabTitleInflater is created for each inject and passed to
            // ListFragmentInjector, and the resolved typeface utility is passed the same way.
            ListFragmentInjector.injectWidgetLoader(this, TabTitleInflater())
            ListFragmentInjector.injectUxUtil(this, ApplicationComponentImpl.provideTypefaceUtilProviderInternal(component).get())
            featureManager = ApplicationComponentImpl.provideFeatureManagerProvider(component).get()
            // Every inject builds a new presenter and model. The model gets the usage helper as a
            // provider but its other four dependencies resolved, and the log binding is resolved
            // separately for the model and the presenter. CursorUtils is passed as the object
            // itself, with no instance created.
            trashCanPresentable = TrashCanPresenter(
                trashCanFragment,
                TrashCanModelImpl(
                    ApplicationComponentImpl.provideTrashProvider(component).get(),
                    ApplicationComponentImpl.provideUsageHelperModelProvider(component),
                    ApplicationComponentImpl.provideLogProvider(component).get(),
                    ApplicationComponentImpl.provideStorageNotificationHelperProvider(component).get(),
                    ApplicationComponentImpl.provideSyncRequestHandlerFactoryProvider(component).get()
                ),
                ApplicationComponentImpl.provideLogProvider(component).get(),
                CursorUtils,
                ApplicationComponentImpl.provideTrashModelProvider(component).get()
            )
            // Reads the adapter provider created with the injector. The cast to
            // TrashItemAdapter.AdapterFactory throws if the provider returns another type.
            trashCanAdapterFactory = trashAdapterProvider.get() as com.minonia.android.trash.ui.adapters.TrashItemAdapter.AdapterFactory
            toastFactory = ApplicationComponentImpl.provideToastMakerProvider(component).get()
            // Stored as a provider, unresolved, unlike the fields around it.
            trashCanAnalytics = ApplicationComponentImpl.provideTrashAnalyticsProvider(component)
            // Uses the same configuration binding as mApiConfigManager, resolved with a second
            // get() call.
            appConfiguration = ApplicationComponentImpl.provideConfigurationBinding(component).get()
        }
    }
}
