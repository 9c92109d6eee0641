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
    private val component: AppComponent,
    collection: androidx.collection.c,
    private val sortAndFilterActivity: SortAndFilterActivity
) : AndroidInjector<Any> {

    override fun inject(obj: Any) {
        // Fields are filled in the order root activity, then base activity, then the sort and
        // filter fields. The cast throws ClassCastException for any other type.
        with(obj as SortAndFilterActivity) {
            this.log = AppComponent.provideLogProvider(component).get()
            mApiConfigManager = AppComponent.provideConfigurationBinding(component).get()
            notificationManager = AppComponent.provideNotificationManagerProvider(component).get()
            mActivityRuntimeState = AppComponent.provideActivityRuntimeStateProvider(component).get()
            analytics = AppComponent.provideAnalyticsServiceBinding(component).get()
            campaignService = AppComponent.provideAnalyticsCampaignServicesFactory(component).get()
            analyticsSessionManager = AppComponent.provideAnalyticsSessionManagerProvider(component).get()
            mNabUtil = AppComponent.provideCloudAppNabUtilProvider(component).get()
            errorDisplayerFactory = AppComponent.provideErrorDisplayerFactoryProvider(component).get()
            // Root activity fields that are not reachable directly are set through its generated
            // members injector.
            RootActivityMembersInjector.injectAccountPropertiesManager(this, (AppComponent.provideAccountPropertiesManagerFactory(component).get()))
            RootActivityMembersInjector.injectSncConfigRequest(this, (AppComponent.provideSncConfigRequestProvider(component).get()))
            RootActivityMembersInjector.injectContext(this, (AppComponent.provideContextProvider(component).get()))
            RootActivityMembersInjector.injectLogOutHelper(this, (AppComponent.provideLogoutHelperFactory(component).get()))
            RootActivityMembersInjector.injectIntentFactory(this, (AppComponent.provideContentResolverIntentFactoryProvider(component).get()))
            RootActivityMembersInjector.injectPackageNameHelper(this, (AppComponent.provideAppInfoFactory(component).get()))
            RootActivityMembersInjector.injectLocalBroadcastManager(this, (AppComponent.provideLocalBroadcastWrapperProvider(component).get()))
            // Base activity fields are set through its generated injector. Some of them take
            // providers rather than resolved instances, for example the bundle, battery analytics,
            // offline banner and storage meter bindings.
            BaseActivityMembersInjector.injectGroupDescriptionItemManager(this, (AppComponent.provideDescriptionItemManagerProvider(component).get()))
            mOfflineModeManager = AppComponent.provideOfflineModeManagerBuilder(component).get()
            BaseActivityMembersInjector.injectReachability(this, (AppComponent.provideReachabilityMonitorProvider(component).get()))
            BaseActivityMembersInjector.injectNetworkSwitchingDialogs(this, (AppComponent.provideNetworkSwitchingDialogsProvider(component).get()))
            mBaseActivityUtils = AppComponent.provideRootActivityApplicationInstanceProviderFactory(component).get()
            BaseActivityMembersInjector.injectWarningFactory(this, (AppComponent.provideDialogFactoryApplicationInstanceProviderFactory(component).get()))
            BaseActivityMembersInjector.injectBundleProvider(this, (AppComponent.provideBundleProvider(component)))
            dialogFactory = AppComponent.provideDialogFactoryFactory(component).get()
            mBundleFactory = AppComponent.provideBundleFactoryProvider(component).get()
            tosManger = AppComponent.provideTosManagerProvider(component).get()
            intentActivityManager = AppComponent.provideIntentActivityManagerProvider(component).get()
            BaseActivityMembersInjector.injectDataClassUtils(this, (AppComponent.provideDataClassUtilsProvider(component).get()))
            storageInfoUpdateController = AppComponent.provideFlashbacksUtilProvider(component).get()
            // Same binding as analytics above, held under a second name.
            analyticsService = AppComponent.provideAnalyticsServiceBinding(component).get()
            // A fresh AuthResponseListenerHolder is created on every inject call, so listeners are
            // not shared across activities.
            BaseActivityMembersInjector.injectOnAppModeChangedObservable(this, (AuthResponseListenerHolder()))
            BaseActivityMembersInjector.injectHowToBackUpSettingProfile(this, (AppComponent.provideBackupObserverProvider(component).get()))
            BaseActivityMembersInjector.injectHowToBackUpSettingHelper(this, (AppComponent.provideBackupSettingHelperFactory(component).get()))
            BaseActivityMembersInjector.injectNotificationAnalytics(this, (AppComponent.provideNotificationAnalyticsProvider(component).get()))
            BaseActivityMembersInjector.injectBatteryAnalytics(this, (AppComponent.provideBatteryAnalytics(component)))
            nabUiUtils = AppComponent.provideNabUiUtilsProvider(component).get()
            featureManagerProvider = AppComponent.provideFeatureManagerProvider(component)
            permissionManager = AppComponent.providePermissionRequestManagerBinding(component).get()
            activityLauncher = AppComponent.provideActivityLauncherProvider(component).get()
            preferenceManager = AppComponent.providePreferenceManagerFactory(component).get()
            BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                this,
                (AppComponent.provideOfflineBannerViewModelFactoryProvider(component))
            )
            BaseActivityMembersInjector.injectStorageMeterFragmentProvider(this, (AppComponent.provideStorageMeterFactoryProvider(component)))
            BaseActivityMembersInjector.injectBuild(this, (AppComponent.provideSdkVersionProvider(component).get()))
            // The presenter wraps the activity captured at construction, together with a helper
            // built from the sort, filter, sources and date range models.
            sortAndFilterPresentable = SortAndFilterPresenterImpl(
                sortAndFilterActivity, FilterSortAdapterHelper(
                    AppComponent.provideSortModelProvider(component).get(),
                    AppComponent.provideFilterModelProvider(component).get(),
                    AppComponent.provideSourcesModelProvider(component).get(),
                    AppComponent.provideDateRangeFactoryProvider(component).get()
                )
            ).apply {
                // The presenter's provider is set inside apply, right after construction, so it is
                // in place before the presenter is stored in the activity. Code in the presenter's
                // constructor cannot use it yet.
                featureManagerProvider = AppComponent.provideFeatureManagerProvider(component)
            }
            // Assigned last, once the presenter has been stored.
            sortAndFilterUtils = AppComponent.provideSortFilterUtilProvider(component).get()
        }
    }
}
