/*
 * Injects a SortAndFilterActivity from ApplicationComponentImpl. The inject method sets the
 * activity's fields in one pass: first general activity services, then helpers applied through
 * RootActivityMembersInjector and BaseActivityMembersInjector, then the sort and filter presenter
 * and utility. Most values are resolved with get() when inject runs, while a few fields and helper
 * calls receive providers. The presenter wraps the activity passed to the constructor and a
 * FilterSortAdapterHelper built from sort, filter, sources and date range models. It receives its
 * own feature manager provider after construction.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder
import com.minonia.android.features.sortandfilter.presenter.SortAndFilterPresenterImpl
import com.minonia.android.features.sortandfilter.view.SortAndFilterActivity
import dagger.android.AndroidInjector

/**
 * Members injector for [SortAndFilterActivity], created by the parent component.
 *
 * @param component refers to a real instance of the parent component
 */
internal class SortAndFilterActivityInjector(
    private val component: ApplicationComponentImpl,
    collection: androidx.collection.c,
    private val sortAndFilterActivity: SortAndFilterActivity
) : AndroidInjector<Any> {

    override fun inject(obj: Any) {
        // obj must be a SortAndFilterActivity or the cast throws ClassCastException. The explicit
        // this.log and the bare names below both assign that activity's properties.
        with(obj as SortAndFilterActivity) {
            this.log = ApplicationComponentImpl.provideLogProvider(component).get()
            mApiConfigManager = ApplicationComponentImpl.provideConfigurationBinding(component).get()
            notificationManager = ApplicationComponentImpl.provideNotificationManagerProvider(component).get()
            mActivityRuntimeState = ApplicationComponentImpl.provideActivityRuntimeStateProvider(component).get()
            analytics = ApplicationComponentImpl.provideAnalyticsServiceBinding(component).get()
            campaignService = ApplicationComponentImpl.provideAnalyticsCampaignServicesFactory(component).get()
            analyticsSessionManager = ApplicationComponentImpl.provideAnalyticsSessionManagerProvider(component).get()
            mNabUtil = ApplicationComponentImpl.provideCloudAppNabUtilProvider(component).get()
            errorDisplayerFactory = ApplicationComponentImpl.provideErrorDisplayerFactoryProvider(component).get()
            // The RootActivityMembersInjector calls set fields from resolved instances, with one
            // get() each.
            RootActivityMembersInjector.injectAccountPropertiesManager(this, (ApplicationComponentImpl.provideAccountPropertiesManagerFactory(component).get()))
            RootActivityMembersInjector.injectSncConfigRequest(this, (ApplicationComponentImpl.provideSncConfigRequestProvider(component).get()))
            RootActivityMembersInjector.injectContext(this, (ApplicationComponentImpl.provideContextProvider(component).get()))
            RootActivityMembersInjector.injectLogOutHelper(this, (ApplicationComponentImpl.provideLogoutHelperFactory(component).get()))
            RootActivityMembersInjector.injectIntentFactory(this, (ApplicationComponentImpl.provideContentResolverIntentFactoryProvider(component).get()))
            RootActivityMembersInjector.injectPackageNameHelper(this, (ApplicationComponentImpl.provideAppInfoFactory(component).get()))
            RootActivityMembersInjector.injectLocalBroadcastManager(this, (ApplicationComponentImpl.provideLocalBroadcastWrapperProvider(component).get()))
            // The BaseActivityMembersInjector calls start here. They mix resolved instances with
            // providers, as in the bundle, battery, offline banner and storage meter entries.
            BaseActivityMembersInjector.injectMGroupDescriptionItemManager(this, (ApplicationComponentImpl.provideDescriptionItemManagerProvider(component).get()))
            mOfflineModeManager = ApplicationComponentImpl.provideOfflineModeManagerBuilder(component).get()
            BaseActivityMembersInjector.injectReachability(this, (ApplicationComponentImpl.provideReachabilityMonitorProvider(component).get()))
            BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(this, (ApplicationComponentImpl.provideNetworkSwitchingDialogsProvider(component).get()))
            mBaseActivityUtils = ApplicationComponentImpl.provideRootActivityApplicationInstanceProviderFactory(component).get()
            BaseActivityMembersInjector.injectMWarningFactory(this, (ApplicationComponentImpl.provideDialogFactoryApplicationInstanceProviderFactory(component).get()))
            // Passes the bundle provider itself, and no get() is called for it.
            BaseActivityMembersInjector.injectMBundleProvider(this, (ApplicationComponentImpl.provideBundleProvider(component)))
            dialogFactory = ApplicationComponentImpl.provideDialogFactoryFactory(component).get()
            mBundleFactory = ApplicationComponentImpl.provideBundleFactoryProvider(component).get()
            tosManger = ApplicationComponentImpl.provideTosManagerProvider(component).get()
            intentActivityManager = ApplicationComponentImpl.provideIntentActivityManagerProvider(component).get()
            BaseActivityMembersInjector.injectDataClassUtils(this, (ApplicationComponentImpl.provideDataClassUtilsProvider(component).get()))
            storageInfoUpdateController = ApplicationComponentImpl.provideFlashbacksUtilProvider(component).get()
            // A separate get() on the analytics binding already used for analytics. Whether the
            // two fields share one instance depends on that binding.
            analyticsService = ApplicationComponentImpl.provideAnalyticsServiceBinding(component).get()
            // A new AuthResponseListenerHolder is created on every inject rather than taken from
            // the component.
            BaseActivityMembersInjector.injectOnAppModeChangedObservable(this, (AuthResponseListenerHolder()))
            BaseActivityMembersInjector.injectHowToBackUpSettingProfile(this, (ApplicationComponentImpl.provideBackupObserverProvider(component).get()))
            BaseActivityMembersInjector.injectHowToBackUpSettingHelper(this, (ApplicationComponentImpl.provideBackupSettingHelperFactory(component).get()))
            BaseActivityMembersInjector.injectNotificationAnalytics(this, (ApplicationComponentImpl.provideNotificationAnalyticsProvider(component).get()))
            // Battery analytics come straight from the component call, with no get().
            BaseActivityMembersInjector.injectBatteryAnalytics(this, (ApplicationComponentImpl.provideBatteryAnalytics(component)))
            nabUiUtils = ApplicationComponentImpl.provideNabUiUtilsProvider(component).get()
            featureManagerProvider = ApplicationComponentImpl.provideFeatureManagerProvider(component)
            permissionManager = ApplicationComponentImpl.providePermissionRequestManagerBinding(component).get()
            activityLauncher = ApplicationComponentImpl.provideActivityLauncherProvider(component).get()
            preferenceManager = ApplicationComponentImpl.providePreferenceManagerFactory(component).get()
            // The offline banner view model factory and the storage meter are handed over as
            // providers, unresolved.
            BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                this,
                (ApplicationComponentImpl.provideOfflineBannerViewModelFactoryProvider(component))
            )
            BaseActivityMembersInjector.injectStorageMeterFragmentProvider(this, (ApplicationComponentImpl.provideStorageMeterFactoryProvider(component)))
            BaseActivityMembersInjector.injectBuild(this, (ApplicationComponentImpl.provideSdkVersionProvider(component).get()))
            // Each inject builds a new presenter and a new FilterSortAdapterHelper. The four
            // models are resolved with get() in the order sort, filter, sources, date range.
            sortAndFilterPresentable = SortAndFilterPresenterImpl(
                sortAndFilterActivity, FilterSortAdapterHelper(
                    ApplicationComponentImpl.provideSortModelProvider(component).get(),
                    ApplicationComponentImpl.provideFilterModelProvider(component).get(),
                    ApplicationComponentImpl.provideSourcesModelProvider(component).get(),
                    ApplicationComponentImpl.provideDateRangeFactoryProvider(component).get()
                )
            ).apply {
                // Set inside apply, so the presenter is created first and holds the feature
                // manager provider before it is stored. The activity's own featureManagerProvider
                // was set earlier from the same component call.
                featureManagerProvider = ApplicationComponentImpl.provideFeatureManagerProvider(component)
            }
            // Assigned last, after the presenter, and nothing in inject reads it afterwards.
            sortAndFilterUtils = ApplicationComponentImpl.provideSortFilterUtilProvider(component).get()
        }
    }
}
