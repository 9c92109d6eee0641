/*
 * Fills MainMenuActivity's fields from outside the activity, one static setter per field, so the
 * target fields cannot be private. The setters share no state and need no order among themselves,
 * but the activity can rely on a field only after its setter has run. None checks for null, so a
 * null argument is stored and a second call replaces the first value. Many field names differ from
 * the types they hold, so pick the setter by the field it names.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl;
import com.bridato.syncdrive.android.ui.util.BaInstalledHelper;
import com.minonia.android.applogs.ClientLogHolder;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.deeplinks.DeepLinkHelper;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;

/**
 * Each static method assigns one dependency to one activity field and does nothing else.
 */
public final class MainMenuActivityMembersInjector
{

    /**
     * The field named permissionHandler receives a UserPermissionRequester.
     */
    public static void injectPermissionHandler(MainMenuActivity mainmenuactivity, UserPermissionRequester userpermissionrequester)
    {
        mainmenuactivity.permissionHandler = userpermissionrequester;
    }

    /**
     * Stores the nested RestoreNotificationTask.Factory, not a task instance.
     */
    public static void injectRestoreNotificationTaskFactory(MainMenuActivity mainmenuactivity, RestoreNotificationTask.Factory factory)
    {
        mainmenuactivity.restoreNotificationTaskFactory = factory;
    }

    /**
     * The parameter is the concrete ScanPathAnalyticsManagerImpl, so only that class or a subclass
     * can be passed.
     */
    public static void injectScanPathAnalyticsManager(MainMenuActivity mainmenuactivity, ScanPathAnalyticsManagerImpl scanpathanalyticsmanagerimpl)
    {
        mainmenuactivity.scanPathAnalyticsManager = scanpathanalyticsmanagerimpl;
    }

    /**
     * Despite the names, the value is a SearchMenuController, not the android.app.SearchManager
     * that AllFilesActivity and ArtistViewPager receive through their own injectors.
     */
    public static void injectSearchManager(MainMenuActivity mainmenuactivity, com.minonia.android.features.search.SearchMenuController searchmenucontroller)
    {
        mainmenuactivity.searchManager = searchmenucontroller;
    }

    public static void injectUsageHelper(MainMenuActivity mainmenuactivity, UsageHelper usagehelper)
    {
        mainmenuactivity.usageHelper = usagehelper;
    }

    public static void injectAnalyticsBackupHealthNotification(MainMenuActivity mainmenuactivity, AnalyticsBackupHealthNotification analyticsbackuphealthnotification)
    {
        mainmenuactivity.analyticsBackupHealthNotification = analyticsbackuphealthnotification;
    }

    /**
     * UploadDownloadStatusActivity receives the same AppFeedbackManager type through its own
     * injector.
     */
    public static void injectAppFeedbackManager(MainMenuActivity mainmenuactivity, AppFeedbackManager appfeedbackmanager)
    {
        mainmenuactivity.appFeedbackManager = appfeedbackmanager;
    }

    /**
     * The field named atpAuthAnalyticsEvent holds an AuthenticationAnalytics from the same atp
     * package as the AtpAuthSession set by injectAuthenticationManager.
     */
    public static void injectAtpAuthAnalyticsEvent(MainMenuActivity mainmenuactivity, com.minonia.android.authentication.atp.AuthenticationAnalytics authenticationanalytics)
    {
        mainmenuactivity.atpAuthAnalyticsEvent = authenticationanalytics;
    }

    public static void injectBatteryOptimizationAnalytics(MainMenuActivity mainmenuactivity, com.minonia.android.features.battery.BatteryOptimizationAnalytics batteryoptimizationanalytics)
    {
        mainmenuactivity.batteryOptimizationAnalytics = batteryoptimizationanalytics;
    }

    /**
     * capabilityManager holds a CapabilityRegistry.
     */
    public static void injectCapabilityManager(MainMenuActivity mainmenuactivity, CapabilityRegistry capabilityregistry)
    {
        mainmenuactivity.capabilityManager = capabilityregistry;
    }

    /**
     * cloudBackUpManager holds a BackUpController.
     */
    public static void injectCloudBackUpManager(MainMenuActivity mainmenuactivity, BackUpController backupcontroller)
    {
        mainmenuactivity.cloudBackUpManager = backupcontroller;
    }

    /**
     * This, injectFreeCloudServiceFeature and injectMergeAccountsAppFeature all take a FeatureGate.
     * Only the method chosen decides which feature field gets the gate, so swapping calls compiles
     * without error but wires the wrong feature.
     */
    public static void injectCollectEmailNicknameAppFeature(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.collectEmailNicknameAppFeature = featuregate;
    }

    public static void injectConfigManager(MainMenuActivity mainmenuactivity, ConfigManager configmanager)
    {
        // This ConfigManager comes from the app feedback config package and is a different type
        // from the SncConfigManager that ActivityLayoutAndDialogHelper uses.
        mainmenuactivity.configManager = configmanager;
    }

    public static void injectDeepLinkingHelper(MainMenuActivity mainmenuactivity, DeepLinkHelper deeplinkhelper)
    {
        // deepLinkingHelper holds a DeepLinkHelper.
        mainmenuactivity.deepLinkingHelper = deeplinkhelper;
    }

    /**
     * Sets freeCloudServiceFeature; the FeatureGate pairing rule on
     * injectCollectEmailNicknameAppFeature applies here too.
     */
    public static void injectFreeCloudServiceFeature(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.freeCloudServiceFeature = featuregate;
    }

    /**
     * The field named handlerFactory receives a LooperWrapper, not a handler factory type.
     */
    public static void injectHandlerFactory(MainMenuActivity mainmenuactivity, LooperWrapper looperwrapper)
    {
        mainmenuactivity.handlerFactory = looperwrapper;
    }

    /**
     * hibernationHelper holds a HibernationManager.
     */
    public static void injectHibernationHelper(MainMenuActivity mainmenuactivity, HibernationManager hibernationmanager)
    {
        mainmenuactivity.hibernationHelper = hibernationmanager;
    }

    /**
     * huxManager holds a HybridHuxSupport.
     */
    public static void injectHuxManager(MainMenuActivity mainmenuactivity, HybridHuxSupport hybridhuxsupport)
    {
        mainmenuactivity.huxManager = hybridhuxsupport;
    }

    /**
     * loggingHelper holds a ClientLogHolder.
     */
    public static void injectLoggingHelper(MainMenuActivity mainmenuactivity, ClientLogHolder clientlogholder)
    {
        mainmenuactivity.loggingHelper = clientlogholder;
    }

    public static void injectActivityLauncher(MainMenuActivity mainmenuactivity, ActivityLauncher activitylauncher)
    {
        mainmenuactivity.mActivityLauncher = activitylauncher;
    }

    /**
     * mAuthenticationManager holds an AtpAuthSession, the same type
     * UploadDownloadStatusActivityMembersInjector stores in that activity's field of the same
     * name.
     */
    public static void injectAuthenticationManager(MainMenuActivity mainmenuactivity, com.minonia.android.authentication.atp.AtpAuthSession atpauthsession)
    {
        mainmenuactivity.mAuthenticationManager = atpauthsession;
    }

    public static void injectBaInstalledHelper(MainMenuActivity mainmenuactivity, BaInstalledHelper bainstalledhelper)
    {
        mainmenuactivity.mBaInstalledHelper = bainstalledhelper;
    }

    /**
     * mBundleFactory holds a BundleWrapper from the mockable os package.
     */
    public static void injectBundleFactory(MainMenuActivity mainmenuactivity, BundleWrapper bundlewrapper)
    {
        mainmenuactivity.mBundleFactory = bundlewrapper;
    }

    /**
     * Stores the nested LogoutTask.LogoutTaskFactory rather than a LogoutTask.
     */
    public static void injectLogOutTaskFactory(MainMenuActivity mainmenuactivity, LogoutTask.LogoutTaskFactory logouttaskfactory)
    {
        mainmenuactivity.mLogOutTaskFactory = logouttaskfactory;
    }

    public static void injectNabSyncServiceHandlerFactory(MainMenuActivity mainmenuactivity, NabSyncServiceHandlerFactory nabsyncservicehandlerfactory)
    {
        mainmenuactivity.mNabSyncServiceHandlerFactory = nabsyncservicehandlerfactory;
    }

    /**
     * AppConfigurationSettingMembersInjector stores the same NabUiUtils type in its activity's
     * mNabUiUtils field; whether both share one instance rests with the caller.
     */
    public static void injectNabUiUtils(MainMenuActivity mainmenuactivity, NabUiUtils nabuiutils)
    {
        mainmenuactivity.mNabUiUtils = nabuiutils;
    }

    public static void injectRatingManager(MainMenuActivity mainmenuactivity, com.bridato.syncdrive.android.ui.appfeedback.RatingManager ratingmanager)
    {
        mainmenuactivity.mRatingManager = ratingmanager;
    }

    /**
     * mSyncConfigurationPrefHelper holds a SyncSettingsManager.
     */
    public static void injectSyncConfigurationPrefHelper(MainMenuActivity mainmenuactivity, SyncSettingsManager syncsettingsmanager)
    {
        mainmenuactivity.mSyncConfigurationPrefHelper = syncsettingsmanager;
    }

    /**
     * The field named mSyncUtils receives a BackupSyncTask.
     */
    public static void injectSyncUtils(MainMenuActivity mainmenuactivity, BackupSyncTask backupsynctask)
    {
        mainmenuactivity.mSyncUtils = backupsynctask;
    }

    /**
     * mainMenuSearchHandler holds a MessagePresenter and is separate from the searchManager field
     * set by injectSearchManager.
     */
    public static void injectMainMenuSearchHandler(MainMenuActivity mainmenuactivity, MessagePresenter messagepresenter)
    {
        mainmenuactivity.mainMenuSearchHandler = messagepresenter;
    }

    /**
     * The third FeatureGate setter; only its name routes the gate to mergeAccountsAppFeature.
     */
    public static void injectMergeAccountsAppFeature(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.mergeAccountsAppFeature = featuregate;
    }
}
