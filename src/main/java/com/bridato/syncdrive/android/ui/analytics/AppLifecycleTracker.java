/*
 * Counts started activities from Android lifecycle callbacks and runs work when the app reaches or
 * leaves the foreground: analytics tagging, update redirection, a zero-usage alarm, a
 * blocked-domain test or account refresh, session-day bookkeeping and a backup-in-progress
 * notification. onActivityStarted increments the count and flags a fresh start. onActivityResumed
 * does its main work only while exactly one activity is started, then clears that flag.
 * onActivityStopped decrements the count and does teardown at zero. The same object is also given
 * to the network manager as its ServiceLifecycle, and its start() repeats the account refresh.
 */
package com.bridato.syncdrive.android.ui.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.EmptyNabCallback;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.nab.AppUpdateActivity;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.SessionListener;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupState;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.network.utils.ServiceLifecycle;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.privatefolder.view.PrivateFolderActivity;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class AppLifecycleTracker
		implements Application.ActivityLifecycleCallbacks, ServiceLifecycle {
	private final TermsOfServiceManager tosManager;
	private final NabSyncServiceHandlerFactory syncServiceHandlerFactory;
	protected final CloudAppNabUtil nabUtil;
	private final AnalyticsService analyticsService;
	private final AppConfig appConfiguration;
	private final AuthTokenStorage sessionManager;
	private final PreferencesApi preferencesApi;
	private final NetworkManager networkMonitor;
	private final AppUpdateHandler updateManager;
	protected final ThreadFactory threadFactory;
	private final Logger2 logger;
	private final StorageSetupCallback storageSetupChecker;
	protected final CloudAppSncConfigRequest configRequest;
	private final AnalyticsLaunchTracker activityHandler;
	private final AnalyticsInitializer cacheCleaner;
	private final ActivityTimeTracker foregroundListener;
	private final PreferenceManager appPreferences;
	private final AuthenticationAnalytics authTokenProvider;
	private final ThumbnailCacheState thumbnailManagerProvider;
	private final ThumbnailCacheManager thumbnailCacheManager;
	private final SessionListener sessionAnalytics;
	private final NabAlarmScheduler alarmScheduler;
	private final Provider<BaseFeatureConfig> configProvider;
	private final NotificationManager notificationManager;
	private final BackUpStatusCardViewModel backUpStatusViewModel;
	private final SyncPreferences syncStateProvider;

	/**
	 * Set by onActivityStarted and cleared at the end of every onActivityResumed, so it is true
	 * only for a resume that directly follows a start, not for one that follows a mere pause.
	 */
	private boolean activityStarted;
	/**
	 * Number of activities between onActivityStarted and onActivityStopped; 1 on resume means a
	 * single activity is in front, and 0 on stop means none is started.
	 */
	private int startedActivityCount;
	/**
	 * True from onActivitySaveInstanceState until the next resume; isInForeground reads it.
	 */
	private boolean stateSaved;
	/**
	 * Raw list filled only by addBackupSkipListener; its entries get onReady on each resume that
	 * sees exactly one started activity.
	 */
	ArrayList listeners = new ArrayList();
	PrivateFolderActivity privateFolderActivity;
	/**
	 * Recomputed on every resume; refreshAccountProperties does nothing while it is false.
	 */
	boolean appInForeground;

	public AppLifecycleTracker(AnalyticsLaunchTracker activityHandler, TermsOfServiceManager manager,
							   NabSyncServiceHandlerFactory syncServiceHandlerFactory, CloudAppNabUtil nabUtil,
							   AnalyticsInitializer cacheCleaner, ActivityTimeTracker foregroundListener,
							   AnalyticsService analyticsService, AppConfig appConfiguration,
							   AuthTokenStorage sessionManager, PreferencesApi preferencesApi,
							   NetworkManager networkMonitor, AppUpdateHandler updateHandler,
							   Logger2 logger, SessionListener sessionListener,
							   StorageSetupCallback storageSetupChecker, CloudAppSncConfigRequest sncConfigRequest,
							   ThreadFactory threadFactory, PreferenceManager appPreferences,
							   NabAlarmScheduler alarmScheduler, Provider<BaseFeatureConfig> configProvider,
							   NotificationManager notificationManager, BackUpStatusCardViewModel backUpStatusViewModel,
							   SyncPreferences syncStateProvider, AuthenticationAnalytics authTokenProvider,
							   ThumbnailCacheManager thumbnailCacheManager, ThumbnailCacheState thumbnailManagerProvider) {
		this.tosManager = manager;
		this.activityHandler = activityHandler;
		this.foregroundListener = foregroundListener;
		this.syncServiceHandlerFactory = syncServiceHandlerFactory;
		this.nabUtil = nabUtil;
		this.analyticsService = analyticsService;
		this.appConfiguration = appConfiguration;
		this.sessionManager = sessionManager;
		this.cacheCleaner = cacheCleaner;
		this.preferencesApi = preferencesApi;
		this.networkMonitor = networkMonitor;
		this.updateManager = updateHandler;
		this.threadFactory = threadFactory;
		this.logger = logger;
		this.storageSetupChecker = storageSetupChecker;
		this.configRequest = sncConfigRequest;
		this.appPreferences = appPreferences;
		this.sessionAnalytics = sessionListener;
		this.alarmScheduler = alarmScheduler;
		this.configProvider = configProvider;
		this.notificationManager = notificationManager;
		this.backUpStatusViewModel = backUpStatusViewModel;
		this.syncStateProvider = syncStateProvider;
		this.authTokenProvider = authTokenProvider;
		this.thumbnailCacheManager = thumbnailCacheManager;
		this.thumbnailManagerProvider = thumbnailManagerProvider;
	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {
		stateSaved = false;
		// Any CLEAR_TOP bit in the resuming intent's flags gives a nonzero mask, so such a resume
		// sets appInForeground to false.
		appInForeground = !((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) > 0);
		// A non-empty "ll" extra marks the same intent with opened_from_notification set to the
		// string "true".
		if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("ll"))) {
			activity.getIntent().putExtra("opened_from_notification", "true");
		}
		// Start AppUpdateActivity if update is enabled and the current activity is not AppUpdateActivity.
		boolean isUpdateEnabled = updateManager.isUpdateEnabled();
		// Storage setup being incomplete is also required for the redirect. finish() does not
		// return from this method, so the rest of the resume logic still runs for the finishing
		// activity.
		if (isUpdateEnabled
				&& !(activity instanceof AppUpdateActivity)
				&& !storageSetupChecker.isSetupComplete()) {
			updateManager.launchAppUpdateActivity(activity.getApplicationContext());
			activity.finish();
		}

		// Holds on every resume while one activity is started, including a resume after a pause;
		// the auth tagging inside is further limited by activityStarted.
		if (1 == startedActivityCount) {
			foregroundListener.startTimer();
			if (activityStarted) {
				boolean isAuthAttempted = appPreferences
						.getBackUpPreferences()
						.getBoolean("isAuthenticationAttempted", false);
				// Three outcomes: an attempted login with an empty context token tags a failure,
				// an attempted login with a token tags success, and no attempt tags only the
				// profile attribute.
				if (isAuthAttempted) {
					if (TextUtils.isEmpty(sessionManager.getContextToken())) {
						authTokenProvider.tagAppLaunchAuthFailureReason(new Throwable("No Token"));
						authTokenProvider.tagAppLaunchAuthenticationStatus(true);
						authTokenProvider.tagAuthenticationProfileAttribute("Not Authenticated");
					} else {
						authTokenProvider.tagAppLaunchAuthenticationStatus(false);
						authTokenProvider.tagAuthenticationProfileAttribute("Authenticated");
					}
				} else {
					authTokenProvider.tagAuthenticationProfileAttribute("Not Attempted Authentication");
				}
				activityHandler.trackActivityLaunch(activity);
			}

			// register the alarm which will be launched after 30 days to check for zero usage notifications
			if (this.configProvider.get().isFeatureEnabled("showZeroUsageNotifications")) {
				// Rescheduled on each qualifying resume, due 30 days ahead: a resume at time T ms
				// sets T + 2,592,000,000 ms.
				this.alarmScheduler.scheduleAppLaunchNotification(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30L));
			}

			if (listeners != null && !listeners.isEmpty()) {
				ArrayList<com.bridato.syncdrive.android.ui.application.SimpleCallback> completeListeners =
						(ArrayList<com.bridato.syncdrive.android.ui.application.SimpleCallback>) listeners;
				for (com.bridato.syncdrive.android.ui.application.SimpleCallback listener : completeListeners) {
					listener.onReady();
				}
			}

			// Don't check for api queries if an app update is enabled.
			if (!isUpdateEnabled) {
				// With blocked domains, this object is passed as the ServiceLifecycle callback to
				// the async test instead of refreshing here.
				if (networkMonitor.hasBlockedDomains()) {
					networkMonitor.testBlockedDomainsAsync(this);
				} else {
					// that will start global config refresh only when not isConfigFetchInProgress
					refreshAccountProperties();
				}
			}

			if (appConfiguration.isAppStateActive()) {
				if (!appConfiguration.isDvAccountStatus4552()
						&& !sessionManager.isStayLoggedIn()) {
					if (nabUtil.getLocationServiceStatus()) {
						analyticsService.setCustomDimension("Location Services", "Disabled");
					} else {
						analyticsService.setCustomDimension("Location Services", "Enabled");
					}
				}
				// The local-config upgrade check runs on a new thread from the injected factory,
				// so the resume callback does not wait for it.
				threadFactory.newThread(configRequest::checkUpgradeLocalConfig).start();
			}

			// 0 is the default when nothing is stored, and it yields 0 days instead of days since
			// the epoch.
			final long last_session_time = this.preferencesApi.getLong2(0L, "last_session_time");
			long currentTimeMillis = System.currentTimeMillis();
			long last_session_days = 0;
			if (last_session_time != 0) {
				// Whole days by integer division: a last session 3.5 days ago (302,400,000 ms)
				// gives 3.
				last_session_days = (currentTimeMillis - last_session_time) / 86400000L;
			}

			this.preferencesApi.putLong(last_session_days, "last_session_days");
			// The current time becomes the base for the gap computed on the next single-activity
			// resume.
			this.preferencesApi.putLong(currentTimeMillis, "last_session_time");
		}
		// set to default
		activityStarted = false;
	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {
		// The decrement runs on every stop, and the block below runs only when no activity remains
		// started.
		if (--startedActivityCount == 0) {
			tosManager.getClass();
		}
		if (startedActivityCount == 0) {
			foregroundListener.stopTimer();
			// Undoes the setLocalOnlyMode(true) from onActivityStarted, but only after the last
			// activity stops.
			appConfiguration.setLocalOnlyMode(false);
			if (privateFolderActivity != null) {
				privateFolderActivity.onAppBackgrounded(activity);
			}
			if (configProvider.get().isFeatureEnabled("showZeroUsageNotifications")) {
				// A missing flow or a flow with no value ends the method without any notification.
				if (backUpStatusViewModel.getBackupStatusFlow() == null) {
					return;
				}
				if (backUpStatusViewModel.getBackupStatusFlow().getValue() == null) {
					return;
				}
				BackupState backUpState = backUpStatusViewModel.getBackupStatusFlow().getValue().getBackupState();
				logger.debug("o", "notifyUserIfBackupInProgress: backupState - %s", backUpState.name());
				// notify only in sync states 1 and 8 while a backup is scanning or running
				final int syncState = syncStateProvider.getBackupFlags();
				// Both conditions must hold: sync state 8 with an IN_PROGRESS backup posts, while
				// sync state 1 with an idle backup state does not.
				if ((syncState == 1 || syncState == 8)
						&& (BackupState.SCANNING == backUpState || BackupState.IN_PROGRESS == backUpState)) {
					notificationManager.postNotification(6567686);
				}
			}
		}
	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
		stateSaved = true;
	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
		// Number of started activities in our application.
		startedActivityCount++;
		// Marks a fresh start for the next onActivityResumed.
		activityStarted = true;

		foregroundListener.recordActivity(activity);
		appConfiguration.setLocalOnlyMode(true);

		// Only the step from zero to one started activity tells the thumbnail cache manager that
		// the app started.
		if (1 == startedActivityCount) {
			thumbnailManagerProvider.getClass();
			thumbnailCacheManager.onAppStarted();
		}
	}

	/**
	 * Needs the last resume to have set appInForeground, a provisioned state and no global config
	 * fetch in progress. The request carries code 26 and appInForeground=true, and its callback is
	 * an EmptyNabCallback.
	 */
	private void refreshAccountProperties() {
		if (appInForeground) {
			logger.debug("o", "getAccountProperties");
			if (nabUtil.isStateProvisioned() && !configRequest.isConfigFetchInProgress(true)) {
				logger.debug("o", "isStateProvisioned and global config refresh not started");
				EmptyNabCallback emptyCallback = new EmptyNabCallback();
				NabSyncServiceHandler nabSyncServiceHandler = syncServiceHandlerFactory.create(emptyCallback);
				HashMap<String, Object> args = new HashMap<>();
				args.put("appInForeground", true);
				nabSyncServiceHandler.makeServiceCall(26, args);
			}
		}
	}

	/**
	 * Delegates to the injected initializer's tagUserAttributes; this class touches no cache
	 * itself.
	 */
	public void clearCache() {
		cacheCleaner.tagUserAttributes();
	}

	public boolean isInForeground() {
		// True while at least one activity is started or after a state save not yet followed by a
		// resume.
		return stateSaved || startedActivityCount > 0;
	}

	@Override
	public void start() {
		// Runs through ServiceLifecycle. It refreshes account properties under the same guards as
		// a resume, then stores a false pin-mismatch status and calls the session listener's
		// onStop.
		refreshAccountProperties();
		appPreferences.savePinMismatchStatus(false);
		sessionAnalytics.onStop();
	}

	@Override
	public void stop() {
	}

	public void addBackupSkipListener(BackUpSkipAnalyticsProvider backupSkipLifecycleObserver) {
		// contains uses equals, so an equal listener is never added twice.
		if (!listeners.contains(backupSkipLifecycleObserver)) {
			listeners.add(backupSkipLifecycleObserver);
		}
	}

	public void setPrivateFolderActivity(PrivateFolderActivity privateFolderActivity) {
		// The held activity gets onAppBackgrounded when the last started activity stops; passing
		// null stops that.
		this.privateFolderActivity = privateFolderActivity;
	}
}
