/*
 * Populates a ShareSheetActivity's dependencies from ApplicationComponentImpl each time inject
 * runs. Shared activity fields are set first, partly through RootActivityMembersInjector. Then two
 * share presenters are constructed from upload, share model, share controller and log
 * dependencies, plus the activity given to the constructor. Most bindings are resolved with get()
 * at injection time, while a few fields receive the provider objects themselves. The constructor's
 * component and activity are kept, and the other constructor arguments are not stored.
 */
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
    private val component: ApplicationComponentImpl,
    sectionTitleHelper: SectionTitleHelper,
    manageStorageUtils: ManageStorageUtils,
    private val activity: ShareSheetActivity
) : AndroidInjector<Any> {

    override fun inject(obj: Any) {
        // Throws ClassCastException unless obj is a ShareSheetActivity. The unqualified
        // assignments below target that activity's properties.
        with(obj as ShareSheetActivity) {
            log = ApplicationComponentImpl.provideLogProvider(component).get()
            mApiConfigManager = ApplicationComponentImpl.provideConfigurationBinding(component).get()
            notificationManager = ApplicationComponentImpl.provideNotificationManagerProvider(component).get()
            mActivityRuntimeState = ApplicationComponentImpl.provideActivityRuntimeStateProvider(component).get()
            analytics = ApplicationComponentImpl.provideAnalyticsServiceBinding(component).get()
            campaignService = ApplicationComponentImpl.provideAnalyticsCampaignServicesFactory(component).get()
            analyticsSessionManager = ApplicationComponentImpl.provideAnalyticsSessionManagerProvider(component).get()
            mNabUtil = ApplicationComponentImpl.provideCloudAppNabUtilProvider(component).get()
            errorDisplayerFactory = ApplicationComponentImpl.provideErrorDisplayerFactoryProvider(component).get()
            // From here the RootActivityMembersInjector helpers receive resolved instances, each
            // from its own get() call.
            RootActivityMembersInjector.injectAccountPropertiesManager(this, (ApplicationComponentImpl.provideAccountPropertiesManagerFactory(component).get()))
            RootActivityMembersInjector.injectSncConfigRequest(this, (ApplicationComponentImpl.provideSncConfigRequestProvider(component).get()))
            RootActivityMembersInjector.injectContext(this, (ApplicationComponentImpl.provideContextProvider(component).get()))
            RootActivityMembersInjector.injectLogOutHelper(this, (ApplicationComponentImpl.provideLogoutHelperFactory(component).get()))
            RootActivityMembersInjector.injectIntentFactory(this, (ApplicationComponentImpl.provideContentResolverIntentFactoryProvider(component).get()))
            RootActivityMembersInjector.injectPackageNameHelper(this, (ApplicationComponentImpl.provideAppInfoFactory(component).get()))
            RootActivityMembersInjector.injectLocalBroadcastManager(this, (ApplicationComponentImpl.provideLocalBroadcastWrapperProvider(component).get()))
            // The link presenter takes its share model from createShareModel, while the files
            // presenter below calls get() on provideShareModelProvider. A new DispatcherProvider
            // is constructed on every inject.
            this.shareLinkPresentable = ShareLinkPresenter(
                ApplicationComponentImpl.provideUploadProvider(component).get(),
                activity,
                ApplicationComponentImpl.createShareModel(component),
                ApplicationComponentImpl.provideShareController(component).get(),
                ApplicationComponentImpl.provideLogProvider(component).get(),
                DispatcherProvider()
            )
            // Both presenters use the activity passed to the constructor rather than obj, and each
            // resolves the share controller with its own get() call.
            this.shareFilesPresentable = ShareFilesPresenter(
                ApplicationComponentImpl.provideUploadProvider(component).get(),
                activity,
                ApplicationComponentImpl.provideShareModelProvider(component).get(),
                ApplicationComponentImpl.provideContentResolverIntentFactoryProvider(component).get(),
                ApplicationComponentImpl.provideLogProvider(component).get(),
                ApplicationComponentImpl.provideShareController(component).get()
            )
            // Reads the same analytics binding as analytics above, but through a second get()
            // call. Whether both fields hold one object depends on that binding.
            this.analyticsService = ApplicationComponentImpl.provideAnalyticsServiceBinding(component).get()
            util = ApplicationComponentImpl.provideApplicationInstanceProviderFactory(component).get()
            // These three fields store providers without get(), so nothing behind them is resolved
            // during inject.
            shareUtil = ApplicationComponentImpl.provideShareUtil(component)
            remoteDescriptionObserver = ApplicationComponentImpl.getDescriptionItemVisitorProvider(component)
            thumbnailLoader = ApplicationComponentImpl.provideThumbnailsProvider(component)
            fileContentMapper = ApplicationComponentImpl.provideFileContentMapperProvider(component).get()
            // Uses the same share controller binding the presenters received, resolved once more
            // for this field.
            shareOptionsHelper = ApplicationComponentImpl.provideShareController(component).get()
            deviceProperties = ApplicationComponentImpl.provideMemoryConfigurationProvider(component).get()
            featureManagerProvider = ApplicationComponentImpl.provideFeatureManagerProvider(component)
            dialogFactory = ApplicationComponentImpl.provideDialogFactoryFactory(component).get()
        }
    }
}
