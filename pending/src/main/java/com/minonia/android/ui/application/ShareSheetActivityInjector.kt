package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.share.sdk.presenter.ShareFilesPresenter
import com.minonia.android.share.sdk.presenter.ShareLinkPresenter
import com.minonia.android.share.ux.ShareSheetActivity
import dagger.android.AndroidInjector

/**
 * Members injector for [ShareSheetActivity], created by the parent component.
 *
 * @param component refers to a real instance of the parent component
 */
internal class ShareSheetActivityInjector(
    private val component: AppComponent,
    sectionTitleHelper: SectionTitleHelper,
    manageStorageUtils: ManageStorageUtils,
    private val activity: ShareSheetActivity
) : AndroidInjector<Any> {

    /**
     * Assigns every dependency of the activity in one pass. The cast is unchecked by type, so any
     * other object passed in throws ClassCastException before anything is set.
     */
    override fun inject(obj: Any) {
        with(obj as ShareSheetActivity) {
            log = AppComponent.provideLogProvider(component).get()
            mApiConfigManager = AppComponent.provideConfigurationBinding(component).get()
            notificationManager = AppComponent.provideNotificationManagerProvider(component).get()
            mActivityRuntimeState = AppComponent.provideActivityRuntimeStateProvider(component).get()
            analytics = AppComponent.provideAnalyticsServiceBinding(component).get()
            campaignService = AppComponent.provideAnalyticsCampaignServicesFactory(component).get()
            analyticsSessionManager = AppComponent.provideAnalyticsSessionManagerProvider(component).get()
            mNabUtil = AppComponent.provideCloudAppNabUtilProvider(component).get()
            errorDisplayerFactory = AppComponent.provideErrorDisplayerFactoryProvider(component).get()
            // Package-private fields of the root activity are set through its generated members
            // injector rather than by direct assignment.
            RootActivityMembersInjector.injectAccountPropertiesManager(this, (AppComponent.provideAccountPropertiesManagerFactory(component).get()))
            RootActivityMembersInjector.injectSncConfigRequest(this, (AppComponent.provideSncConfigRequestProvider(component).get()))
            RootActivityMembersInjector.injectContext(this, (AppComponent.provideContextProvider(component).get()))
            RootActivityMembersInjector.injectLogOutHelper(this, (AppComponent.provideLogoutHelperFactory(component).get()))
            RootActivityMembersInjector.injectIntentFactory(this, (AppComponent.provideContentResolverIntentFactoryProvider(component).get()))
            RootActivityMembersInjector.injectPackageNameHelper(this, (AppComponent.provideAppInfoFactory(component).get()))
            RootActivityMembersInjector.injectLocalBroadcastManager(this, (AppComponent.provideLocalBroadcastWrapperProvider(component).get()))
            // The presenter is handed the activity captured at construction, not the object passed
            // to inject. When the two differ, the presenter talks to a different activity than the
            // one receiving the fields.
            this.shareLinkPresentable = ShareLinkPresenter(
                AppComponent.provideUploadProvider(component).get(),
                activity,
                AppComponent.createShareModel(component),
                AppComponent.provideShareController(component).get(),
                AppComponent.provideLogProvider(component).get(),
                DispatcherProvider()
            )
            // This presenter gets the share model from provideShareModelProvider, while the link
            // presenter above gets it from createShareModel. Whether they share one instance
            // depends on how those bindings are scoped.
            this.shareFilesPresentable = ShareFilesPresenter(
                AppComponent.provideUploadProvider(component).get(),
                activity,
                AppComponent.provideShareModelProvider(component).get(),
                AppComponent.provideContentResolverIntentFactoryProvider(component).get(),
                AppComponent.provideLogProvider(component).get(),
                AppComponent.provideShareController(component).get()
            )
            // Same binding as analytics above, held under a second field name.
            this.analyticsService = AppComponent.provideAnalyticsServiceBinding(component).get()
            util = AppComponent.provideApplicationInstanceProviderFactory(component).get()
            shareUtil = AppComponent.provideShareUtil(component)
            remoteDescriptionObserver = AppComponent.getDescriptionItemVisitorProvider(component)
            thumbnailLoader = AppComponent.provideThumbnailsProvider(component)
            fileContentMapper = AppComponent.provideFileContentMapperProvider(component).get()
            // The share controller fills this field and is also passed to both presenters, so all
            // three hold whatever instance the binding returns.
            shareOptionsHelper = AppComponent.provideShareController(component).get()
            deviceProperties = AppComponent.provideMemoryConfigurationProvider(component).get()
            // The provider is stored rather than resolved, so the feature manager is looked up
            // each time the activity calls get().
            featureManagerProvider = AppComponent.provideFeatureManagerProvider(component)
            dialogFactory = AppComponent.provideDialogFactoryFactory(component).get()
        }
    }
}
