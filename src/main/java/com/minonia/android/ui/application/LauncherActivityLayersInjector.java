/*
 * Populates the injected members of an `AbstractLauncherActivity` from the application component
 * in one static call. `BaseActivityLayersInjector` fills the base activity layers first. The
 * launcher-level members are then set either through static setters on
 * `LauncherActivityMembersInjector` or by writing fields directly. Each dependency except the
 * `TabTitleInflater` built here comes from a provider's `get()` at the moment `inject` runs, so
 * injecting the same activity twice rewrites these members with whatever the providers return
 * then. The class keeps no state, and the component argument is its only shared input.
 */
package com.minonia.android.ui.application;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.SchedulerFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.appfeedback.RatingManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.BaInstalledHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.networkmanager.reachability.Reachability;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger;
import com.minonia.android.util.PackageNameHelper;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastFactory;
import dagger.android.AndroidInjector;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;

/**
 * Fills the members every AbstractLauncherActivity declares through its layers: the base activity
 * layers, then the launcher activity's own, with the same accessors as the home screen's injector.
 * For the launcher screens whose injector fills only their own members.
 */
final class LauncherActivityLayersInjector {

    /**
     * With a private constructor, nothing outside this class can create an instance, so the class
     * serves only as a holder for the static `inject` method.
     */
    private LauncherActivityLayersInjector() {
    }

    /**
     * The component and activity are arguments and are not stored, so one call injects exactly one
     * activity and keeps no reference to it afterwards. A null activity is not checked here and
     * goes straight into the base injector and the setters.
     */
    static void inject(ApplicationComponentImpl applicationComponentImpl, AbstractLauncherActivity activity) {
        // Supertype members are set first and the launcher layer follows. A new launcher member
        // belongs after this call so the base-first order is kept.
        BaseActivityLayersInjector.inject(applicationComponentImpl, activity);
        // Each accessor returns a provider and `get()` is called at once, so the activity keeps a
        // resolved instance rather than the provider. Whether that instance is shared depends on
        // how the component scopes the provider.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataContainer(activity, ApplicationComponentImpl.castDataContainer(applicationComponentImpl).get());
        // This class lives in a different package from `AbstractLauncherActivity`, so the fields
        // written directly here must stay public for these assignments to compile. These are
        // `mPreferencesEndPoint`, `mVaultSyncManager`, `intentFactory` and
        // `authenticationStorage`.
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        // `mVaultSyncManager` is filled from `getSyncDvUtilFactory`. The accessor's return type
        // has to match the field's declared type, whatever the names suggest.
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        // The setter named for an intents builder receives a SchedulerFactory taken from the photo
        // provider. The types must line up with the setter's parameter, not with its name.
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        // A SyncManager is passed to the setter named for the image scanner, so changing the sync
        // feature binding changes this member too.
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        // The private folder manager is resolved once, here, from `getPrivateFolderProvider`.
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        // `setApiConfigManager` takes its value from `getConfigurationBinding`, not from an
        // accessor named for a config manager.
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        // `setIntentBuilder` is a separate setter from `setIntentsBuilder` above and receives the
        // description visitor utility. The two names differ by one letter and must not be swapped.
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        // `intentFactory` is filled from `getContentResolverProvider`, so the field's type must
        // accept what that provider yields.
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        // `setFontUtil` is fed from the general `getUtilProvider` accessor.
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // A new TabTitleInflater is created for each activity rather than taken from the
        // component.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        // `authenticationStorage` is written directly rather than through a setter.
        activity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        // `setShareResultReporter` receives its value from `getOnlineProvider`.
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        // The data storage member is set last. When this returns, every launcher-level member
        // listed here has been written.
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
    }
}
