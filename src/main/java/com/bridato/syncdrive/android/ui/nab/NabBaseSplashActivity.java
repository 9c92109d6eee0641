/*
 * Base splash screen that decides, on each start, whether the app may go straight to the main
 * screen, must reset, must show a status dialog, or must first ask for permissions.
 * checkAndLaunchMainActivity makes that decision; onResume and a granted permission result both
 * call it, and it routes to resetApp, showDvStatusDialog, the account check or the abstract
 * sign-up flow. A reset goes to the start-up controller, and continueResetApp runs a logout task
 * whose ResetAppResultReceiver clears the pending reset code and downloads the global SNC
 * configuration. That download reports to configurationUpdated, which unregisters the listener and
 * branches to onSuccess or onError, either launching the main activity or leaving the screen to
 * subclass hooks and error dialogs.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.node.j0;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask;
import com.bridato.syncdrive.android.ui.nab.util.NabHelper;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.applogs.ClientLogHolder;
import com.minonia.android.auth.AuthStartUpController;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.SncErrorReporter;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

@SuppressLint("CustomSplashScreen")
public abstract class NabBaseSplashActivity extends NabBaseActivity
    implements AuthStartUpController.AuthView, ConfigurationUpdateListener {

  static final String LOG_TAG = "NabBaseSplashActivity";
  /**
   * True between onAttachedToWindow and onDetachedFromWindow; onError shows its configuration
   * error dialog only while this is set.
   */
  protected boolean isAttachedToWindows;
  /**
   * Snapshot taken in initialize; the other methods here ask mNabUtil directly instead of reading
   * this field.
   */
  protected boolean isStateProvisioned;
  protected boolean confListenerAlreadyTriggered;
  // Set when request 4 returns OK and has run the launch check, so the onResume that follows does not run it again.
  private boolean launchCheckedOnResult;
  public AuthStartUpController startUpController;
  protected SyncSettingsManager mSyncConfigurationPrefHelper;
  /**
   * Same object as this; handleConfigError builds its error displayer from it.
   */
  Activity activity = this;
  ActivityLauncher activityLauncher;
  Provider<LocalContentsTask> localContentsTaskProvider;
  LogoutTask.LogoutTaskFactory mLogOutTaskFactory;
  ResourceFormatter placeholderHelper;
  PermissionRequestManager mPermissionManager;
  public NabHelper nabHelper;
  public NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory;
  ThreadFactory mThreadFactory;
  public SncConfigRequest sncConfigRequest;
  ClientLogHolder loggingHelper;
  ReachabilityMonitor reachability;
  LocalMediaManager mLocalMediaManager;
  SncErrorReporter sncErrorEventHandler;

  /**
   * check self permissions with sim
   *
   * @return {@link Boolean} is all permissions granted
   */
  private boolean checkPermissionTabletWithSimSlot() {
    // Tests the manager's full required set, the same list that
    // checkMandatorySelfPermissionsForMobile tests; used for tablets that report telephony.
    String[] permissions = mPermissionManager.getRequiredPermissions();
    return mPermissionManager.checkPermissions(this, permissions);
  }

  /**
   * check self permissions without sim
   *
   * @return {@link Boolean} is all permissions granted
   */
  private boolean checkSelfPermissionsWithOutSim() {
    // Devices without telephony are held only to the fixed media-store set from PermissionSets.
    String[] permissions = PermissionSets.mediaStorePermissions;
    return mPermissionManager.checkPermissions(this, permissions);
  }

  private String getMediaServiceAddedMessage() {
    return getTextWithApplicationLabel(R.string.media_service_added_dialog_message);
  }

  private String getTextWithApplicationLabel(int resourceId) {
    return placeholderHelper.formatResource(resourceId);
  }

  /**
   * Picks the header from the stored reset status: 4548 and 4546 each have their own header, and
   * any other code gets the generic information title, including the default 0 that is read when
   * no code is stored.
   */
  protected String constructDialogTitle(int status) {
    if (4548 == status) {
      return getString(R.string.media_backup_available_notification_header);
    }
    if (4546 == status) {
      return getString(R.string.media_activated_notification_header);
    }
    return getString(R.string.information_dialog_title);
  }

  @Override
  public abstract void showLoginActivity(String msg);

  public abstract void showMainActivity();

  @Override
  public abstract void setInitialSetup();

  @Override
  public abstract void showNetworkErrorDialog();

  public abstract void updateProgress();

  public abstract void handlePostAccountSummary(Map<String, Object> accountSummary);

  /**
   * Hook checked first once permissions pass; returning true makes checkAndLaunchMainActivity
   * reset at once and skip the pending-reset and launch logic.
   */
  protected boolean shouldPerformReset() {
    return false;
  }

  /**
   * Called by ResetAppResultReceiver; returning true means the subclass handled the reset, so
   * account properties are not fetched and no configuration download starts.
   */
  protected boolean handleResetResult() {
    return false;
  }

  @Override
  public void initView() {}

  /**
   * Marks the application as starting; checkAndLaunchMainActivity calls it on every path except an
   * immediate reset or a redirect to the permission or onboarding screen.
   */
  protected void initRunTimeState() {
    ((BaseSyncApplication) getApplication()).setStartingState();
  }

  protected void processGetStarted(final boolean fromSwipe) {
    // Override in subclasses
  }

  /**
   * The ternary is true when permissions are sufficient: tablets must pass
   * checkPermissionsForTablet, and phones must have no mandatory permission missing. When
   * permissions pass, a pending reset takes priority over launching. Launching also needs no MDN
   * change and no extra sign-in; a provisioned, returning user goes to the account check and
   * anyone else goes to the sign-up flow.
   */
  public void checkAndLaunchMainActivity() {
    // Read before any branch so the denied-permissions path can tell a returning user from a first
    // run.
    boolean subsequentLaunch = mNabUtil.isStateProvisioned();
    mLog.debug(getLocalClassName(), "subsequentLaunch FLAG : %b", subsequentLaunch);
    if (mApiConfigManager.isTablet() ? checkPermissionsForTablet()
        : !checkMandatorySelfPermissionsForMobile()) {
      if (shouldPerformReset()) {
        mLog.debug(LOG_TAG, "performing reset app");
        resetApp();
        return;
      }

      if (isResetPending()) {
        int statusCode = mNabUiUtils.getNabPreferences()
            .getInt("resetPendingWithStatusCode", 0);
        mLog.debug(getLocalClassName(), "RESET_PENDING_WITH_STATUS_CODE: %d",
            statusCode);
        // Example: a stored 4548, or the default 0, shows the status dialog, whose buttons reset
        // or exit; a stored 4546 skips the dialog and resets straight away.
        if (4546 != statusCode) {
          showDvStatusDialog();
        } else {
          resetApp();
        }
      } else if (!mNabUtil.checkMDNChange(true) && !isAdditionalSignRequired()) {
        if (isMainActivityToLaunch()) {
          checkIfAccountExistsAndAddAccount();
        } else {
          runThroughTheSignUpFlow();
        }
      }

      initRunTimeState();
    } else {
      // Mandatory permissions are missing
      if (subsequentLaunch && !isPermissionsDisclaimerRequired()) {
        // With the onboarding refresh feature, the composable onboarding screen replaces this
        // splash, which then finishes. Otherwise the permission screen is started with 4 as its
        // first argument, the same value onActivityResult treats as the permission request.
        if (featureManagerProvider.get().isFeatureEnabled("onboardingRefresh")) {
          mActivityLauncher.launchOnboardingComposableActivity(this);
          finish();
          return;
        }
        mActivityLauncher.launchPermissionActivity(this, 4, 2, true);
        return;
      }
      initRunTimeState();
    }
  }

  protected boolean isAdditionalSignRequired() {
    return preferencesEndPoint.getBoolean2("additional_sign_in_required");
  }

  protected abstract void runThroughTheSignUpFlow();

  protected void initialize() {
    isStateProvisioned = mNabUtil.isStateProvisioned();
    // True on a phone lacking mandatory permissions, or on a tablet that fails its own check while
    // the mobile check also reports a missing permission.
    boolean permissionsMissing = (!mApiConfigManager.isTablet() || !checkPermissionsForTablet())
        && checkMandatorySelfPermissionsForMobile();
    // processGetStarted(false) runs only when no permissions are missing and the tools login flag
    // is set; every other case goes through initializeSetUp.
    if (permissionsMissing || !mNabUtil.isVZTLoginFromTools()) {
      // A provisioned user with no extra sign-in pending counts as first activity, and
      // initializeSetUp then skips the controller setup.
      boolean isFirstActivity = isStateProvisioned && !isAdditionalSignRequired();
      initializeSetUp(isFirstActivity);
    } else {
      processGetStarted(false);
    }
  }

  protected void initializeSetUp(boolean isFirstActivity) {
    if (!isFirstActivity) {
      startUpController.initializeSetup();
    }
  }

  /**
   * Completes a reset once the logout task reports back, using the collaborators captured at
   * construction plus a strong reference to the activity. It is built with a null Handler, so
   * ResultReceiver runs onReceiveResult directly on whichever thread sends the result.
   */
  static final class ResetAppResultReceiver extends ResultReceiver {
    private final SncConfigManager configuration;
    private final NabUiUtils nabUiUtils;
    private final SyncSettingsManager syncConfigurationPrefHelper;
    private final CloudAppNabUtil cloudAppNabUtil;
    private final AuthTokenStorage utilityHelper;
    private final NabSyncServiceHandlerFactory nabSyncServiceHandlerFactory;
    private final NabHelper nabHelper;
    private final NabBaseSplashActivity activity;

    ResetAppResultReceiver(final SncConfigManager configuration, NabUiUtils nabUiUtils,
        final SyncSettingsManager syncConfigurationPrefHelper, final CloudAppNabUtil cloudAppNabUtil,
        final AuthTokenStorage utilityHelper, final NabSyncServiceHandlerFactory nabSyncServiceHandlerFactory,
        final NabHelper nabHelper, final NabBaseSplashActivity activity) {
      super(null);
      this.configuration = configuration;
      this.nabUiUtils = nabUiUtils;
      this.syncConfigurationPrefHelper = syncConfigurationPrefHelper;
      this.cloudAppNabUtil = cloudAppNabUtil;
      this.utilityHelper = utilityHelper;
      this.nabSyncServiceHandlerFactory = nabSyncServiceHandlerFactory;
      this.nabHelper = nabHelper;
      this.activity = activity;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
      super.onReceiveResult(resultCode, resultData);

      // Writes the configured application identifier under the X-SNCR-APP-ID key in the session
      // manager.
      cloudAppNabUtil.getSessionManagerInstance(activity).putString("X-SNCR-APP-ID",
          configuration.getApplicationIdentifier());
      // clear the pending reset status code
      nabUiUtils.getNabPreferences().edit().remove("resetPendingWithStatusCode").apply();

      cloudAppNabUtil.setMediaDataclasses(syncConfigurationPrefHelper, utilityHelper,
          true, false);
      // Unless the subclass claims the result, an unprovisioned account first requests account
      // properties, and then the configuration download restarts the start-up path.
      if (!activity.handleResetResult()) {
        if (!cloudAppNabUtil.isStateProvisioned()) {
          nabHelper.getAccountProperties(nabSyncServiceHandlerFactory);
        }
        activity.downloadConfigAccountSummary();
      }
    }
  }

  /**
   * Resets the app.
   */
  protected void resetApp() {
    // Progress stays visible until a later step hides it;
    // handleAnyNabExceptionAndDisplayErrorMessage hides it on failure.
    setProgressFirstVisibility(View.VISIBLE);
    mNabUtil.setLoggedOutFalse();

    localContentsTaskProvider.get().execute();
    startUpController.resetApp();
  }

  public void continueResetApp() {
    // Completion of this logout task lands in a fresh ResetAppResultReceiver.onReceiveResult; the
    // j0 argument is built from the application context and logger.
    mLogOutTaskFactory.create(new j0(getApplicationContext(), mLog), true, createResetAppResultReceiver(), false).execute();
  }

  /**
   * Each call creates a new receiver; mNabUtil fills the CloudAppNabUtil slot and
   * authenticationStorage fills the token storage slot.
   */
  ResetAppResultReceiver createResetAppResultReceiver() {
    return new ResetAppResultReceiver(mApiConfigManager, mNabUiUtils,
        syncConfigurationPrefHelper, mNabUtil, authenticationStorage,
        mNabSyncServiceHandlerFactory, nabHelper, this);
  }

  /**
   * Downloads SNC configuration.
   */
  protected void downloadConfigAccountSummary() {
    // Sets the starting state and starts a media scan, then requests the global configuration with
    // UI updates; the outcome arrives in configurationUpdated.
    mLog.debug(NabBaseSplashActivity.LOG_TAG, "downloadConfigAccountSummary");

    ((BaseSyncApplication) getApplication()).setStartingState();
    mLocalMediaManager.triggerScan();
    downloadGlobalSncConfig(true);
  }

  public void downloadGlobalSncConfig(final boolean updateUi) {
    mLog.debug(LOG_TAG, "downloadGlobalSncConfig(%b)", updateUi);
    // Passes this activity as the ConfigurationUpdateListener; configurationUpdated and onDestroy
    // later unregister it.
    sncConfigRequest.downloadGlobalConfig(updateUi, this);
  }

  /**
   * 4548 uses the block-removed text, while 4546 and every other code use the service-added text.
   * When a reactivation date is stored, the result is the text, a newline, the note, a space, the
   * formatted month and date, and a period.
   */
  String getDvStatusDialogMessage(final int statusCode) {
    String datetoreactivatedv = mNabUiUtils.getNabPreferences()
        .getString("datetoreactivatedv", null);
    if (4548 == statusCode) {
      if (datetoreactivatedv != null) {
        return getMediaBlockRemovedMessage() + "\n" + getString(R.string.media_block_removed_note)
            + " " + mNabUiUtils.getDvAccountDeletePendingMonthAndDate(getApplicationContext(), datetoreactivatedv)
            + ".";
      }
      return getMediaBlockRemovedMessage();
    }
    if (4546 == statusCode) {
      if (datetoreactivatedv != null) {
        return getMediaServiceAddedMessage() + "\n" + getString(R.string.media_block_removed_note)
            + " " + mNabUiUtils.getDvAccountDeletePendingMonthAndDate(getApplicationContext(), datetoreactivatedv)
            + ".";
      }
      return getMediaServiceAddedMessage();
    }
    return getMediaServiceAddedMessage();
  }

  public String getMediaBlockRemovedMessage() {
    return getTextWithApplicationLabel(R.string.media_block_removed_dialog_message);
  }

  @Override
  public void handleAnyNabExceptionAndDisplayErrorMessage(NabError error) {
    // The parent handles the error first; the dialog work is then posted to the UI thread, because
    // views may only be touched there, so this may be called from a background task.
    super.handleAnyNabExceptionAndDisplayErrorMessage(error);
    ErrorDisplayer errorDisplayer = mErrorDisplayerFactory.create(this);
    runOnUiThread(() -> {
      setProgressFirstVisibility(View.GONE);
      errorDisplayer.showErrorDialog(error);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result for request 4 with OK reruns the launch decision now that permissions are granted.
    // For results that reach the general check, OK opens the main screen without the network check
    // and closes the splash, and a cancel only closes it.
    mLog.debug(getLocalClassName(), "resultCode: %d", resultCode);
    if (4 == requestCode) {
      if (Activity.RESULT_OK == resultCode) {
        mLog.debug(getLocalClassName(), "Mandatory granted so launching normal flow");
        launchCheckedOnResult = true;
        checkAndLaunchMainActivity();
        return;
      }
      finish();
    }
    if (Activity.RESULT_OK == resultCode) {
      launchHomeScreenWithoutNetworkCheck();
      finish();
    } else if (Activity.RESULT_CANCELED == resultCode) {
      finish();
    }
  }

  protected void launchHomeScreenWithoutNetworkCheck() {
    launchMainActivity();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Sets the RGBA_8888 window format once the window exists; the attached flag then lets onError
    // show its dialog.
    getWindow().setFormat(PixelFormat.RGBA_8888);
    isAttachedToWindows = true;

  }

  /**
   * Invoked when SNC configuration is successfully downloaded and the main activity is not
   * launched.
   */
  protected void onConfigDownloadSuccess() {
    // Tablets continue to the Wi-Fi login screen with the label Tablet users; phones stay here for
    // subclasses to continue.
    mNabUtil.settingUpVobsFeature();

    if (mBaseActivityUtils.isTablet()) {
      mActivityLauncher.launchWifiLogin(this, "Tablet users");
    }
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    // Parent creation goes through superOnCreateParent, which a subclass can override.
    superOnCreateParent(savedInstanceState);
    loggingHelper.getClass();
    // The controller receives this activity before any later start-up call, such as
    // initializeSetup or resetApp.
    startUpController.setActivity(this);
    // Reset the SSL pin mismatch flag
    preferenceManager.saveString("ssl_pin_mismatch_shown", String.valueOf(false));
  }

  protected void superOnCreateParent(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Undoes the setActivity from onCreate and removes the listener passed in
    // downloadGlobalSncConfig before the parent teardown.
    startUpController.clearActivity(this);
    sncConfigRequest.unregisterListener(true, this);
    super.onDestroy();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    isAttachedToWindows = false;
  }

  @Override
  public void configurationUpdated(boolean isUpdated,@Nullable SncException e) {
    // The listener is removed before branching: a non-null exception selects onError and null
    // selects onSuccess, and isUpdated is not consulted.
    sncConfigRequest.unregisterListener(true, this);
    if (e != null) {
      onError(e);
    } else {
      onSuccess();
    }
  }

  /**
   * Invoked when SNC configuration fails to download.
   */
  public void onError(SncException throwable) {
    mLog.debug(LOG_TAG, "SNC Config download - onError");
    // A pin mismatch before provisioning is only logged; it is not reported, and no dialog or
    // launch follows.
    if ("err_io_snc_pin".equals(throwable.getCode()) && !mNabUtil.isStateProvisioned()) {
      mLog.debug(LOG_TAG, "onError - Pin mismatch error, user is not logged in.");
      return;
    }
    sncErrorEventHandler.reportSncError(throwable);

    // Any stored pins send the user to the main activity despite the failure; with no pins, the
    // dialog appears only while the window is attached.
    int configurationsSize = mApiConfigManager.getPins().size();
    if (configurationsSize > 0) {
      mLog.debug(LOG_TAG, "onError - Pins exist, open main activity.");
      launchMainActivity();
    } else if (isAttachedToWindows) {
      mLog.debug(LOG_TAG, "onError - display error dialog");
      runOnUiThread(() -> callOnError(this, throwable));
    }
  }

  public static void callOnError(NabBaseSplashActivity activity, SncException throwable) {
    activity.handleConfigError(throwable);
  }

  @Override
  protected void onResume() {
    superNabBaseSplashOnResume();
    loggingHelper.getClass();
    // A check already made by onActivityResult consumes the flag here, so each permission grant
    // triggers one check; every other resume reevaluates the launch.
    if (launchCheckedOnResult) {
      launchCheckedOnResult = false;
    } else {
      checkAndLaunchMainActivity();
    }
  }

  void superNabBaseSplashOnResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    loggingHelper.getClass();
  }

  /**
   * Invoked when SNC configuration is successfully downloaded.
   */
  public void onSuccess() {
    mLog.debug(LOG_TAG, "SNC Config Download - onSuccess");
    // The local contents task runs on every success. Only a provisioned user who is not logged out
    // and owes no extra sign-in goes to the main activity, and account properties are checked in
    // both cases.
    localContentsTaskProvider.get().execute();
    if (!mNabUtil.isStateProvisioned() || mNabUiUtils.hasTheUserBeenLoggedOut() || isAdditionalSignRequired()) {
      onConfigDownloadSuccess();
    } else {
      launchMainActivity();
    }
    accountPropertiesManager.checkAndUpdateAccountProperties();
  }

  private void handleConfigError(final SncException throwable) {
    // updateProgress lets the subclass refresh its progress UI. With SSL pinning enabled, the SSL
    // dialog receives the exception; otherwise the generic initialize error text is shown.
    updateProgress();
    if (featureManagerProvider.get().isSslPinningEnabled()) {
      mErrorDisplayerFactory.create(activity).showSslErrorDialog(throwable, true);
    } else {
      mErrorDisplayerFactory.create(activity)
          .showErrorDialog(getString(R.string.initialize_error));
    }
  }

  boolean checkPermissionsForTablet() {
    // Tablets with telephony need the full required set, and others only the media-store set; true
    // means the chosen set passed.
    return mPermissionManager.hasTelephony() ? checkPermissionTabletWithSimSlot()
        : checkSelfPermissionsWithOutSim();
  }

  boolean checkMandatorySelfPermissionsForTablet() {
    return !checkPermissionTabletWithSimSlot() && !checkSelfPermissionsWithOutSim();
  }

  boolean checkMandatorySelfPermissionsForMobile() {
    // Inverted sense: true means mandatory permissions are missing, which is why the granted-case
    // callers negate it.
    boolean mandatoryPermissionsNotGranted =
        !mPermissionManager.checkPermissions(this, mPermissionManager.getRequiredPermissions());
    return mandatoryPermissionsNotGranted;
  }

  /**
   * Navigates to either Home Screen or Get Started Screen depending on the status of SyncDrive API
   * service.
   */
  protected void launchHomeScreenWithNetworkCheck() {
    setProgressFirstVisibility(View.VISIBLE);
    // The reachability check runs on a thread from mThreadFactory, off the UI thread; the
    // no-network dialog is posted back to the UI thread.
    mThreadFactory.newThread(new NetworkCheckRunnable(this)).start();
  }

  protected boolean isMainActivityToLaunch() {
    boolean isMainActivityToLaunch;
    if (mApiConfigManager.isTablet()) {
      mLog.debug(getLocalClassName(), "isMainActivityToLaunch ");

      // Tablets launch when provisioned and not logged out; phones instead need provisioning plus
      // the not-first-run preference, and the logged-out flag is not consulted.
      isMainActivityToLaunch = mNabUtil.isStateProvisioned() && !mNabUiUtils.hasTheUserBeenLoggedOut();
    } else {
      boolean isCloundAccountFirstRun = nabHelper.getPreferenceNotFirstRun();

      mLog.debug(getLocalClassName(), "isCloundAccountFirstRun " + isCloundAccountFirstRun);
      isMainActivityToLaunch = mNabUtil.isStateProvisioned() && isCloundAccountFirstRun;
    }
    return isMainActivityToLaunch;
  }

  protected boolean isPermissionsDisclaimerRequired() {
    // The disclaimer is owed only when it was never accepted, the disclaimer feature is on and
    // onboarding refresh is off; with onboarding refresh on, it is never owed.
    return !mPreferencesEndPoint.getBoolean2("permission_disclaimer_accepted") &&
        featureManagerProvider.get().isFeatureEnabled("showPermissionsDisclaimer") &&
        !featureManagerProvider.get().isFeatureEnabled("onboardingRefresh");
  }

  protected void checkIfAccountExistsAndAddAccount() {
    // With no Android account yet, one is added first; with an account present, the
    // network-checked launch runs.
    if (!androidAccountHelper.hasAccounts()) {
      addAccountIfNotPresent();
    } else {
      launchHomeScreenWithNetworkCheck();
    }
  }

  protected void displayAlertDialog(final String title, final String msg) {
    // The get-started button resets the app, and the exit button finishes the splash.
    mNabUiUtils.showAlertDialog(NabBaseSplashActivity.this, DialogDetails.MessageType.INFORMATION, title, msg,
        getString(R.string.splash_screen_getStarted), (dialog, which) -> resetApp(),
        getString(R.string.exit), (dialog, which) -> finish());
  }

  protected void showDvStatusDialog() {
    // Reads the code stored for the pending reset, defaulting to 0, so the title and the message
    // come from the same value.
    int statusCode = mNabUiUtils.getNabPreferences()
        .getInt("resetPendingWithStatusCode", 0);
    String message;
    String title = constructDialogTitle(statusCode);
    message = getDvStatusDialogMessage(statusCode);
    displayAlertDialog(title, message);
  }

  /**
   * Posted to the UI thread by NetworkCheckRunnable; shows the no-connectivity dialog through the
   * activity held by that runnable.
   */
  static final class NoNetworkDialogRunnable implements Runnable {

    private final NetworkCheckRunnable networkCheckRunnable;

    NoNetworkDialogRunnable(NetworkCheckRunnable networkCheckRunnable) {
      this.networkCheckRunnable = networkCheckRunnable;
    }

    @Override
    public final void run() {
      NetworkCheckRunnable runnable = networkCheckRunnable;
      NabBaseSplashActivity activity = runnable.activity;
      activity.constructDialogForNetwork(activity
          .getString(R.string.no_internet_connectivity), runnable.activity
          .getString(R.string.no_internet_connectivity_message));
    }
  }

  /**
   * Background step of launchHomeScreenWithNetworkCheck that decides between the no-network dialog
   * and a launch.
   */
  final static class NetworkCheckRunnable implements Runnable {

    private final NabBaseSplashActivity activity;

    NetworkCheckRunnable(final NabBaseSplashActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      NabBaseSplashActivity activity = this.activity;
      // When no network of the Any kind is allowed, the dialog is posted to the UI thread and
      // nothing launches.
      if (!activity.reachability.isNetworkAllowed("Any")) {
        activity.runOnUiThread(new NoNetworkDialogRunnable(this));
      } else {
        activity.mLog.debug(LOG_TAG, "launchHomeScreenWithNetworkCheck : Network Available");
        // With a pending reset, the main activity opens at once; otherwise it opens only when
        // fetchIfPinsExpired returns false, and a true result launches nothing here.
        if (activity.isResetPending() || !activity.sncConfigRequest.fetchIfPinsExpired(activity)) {
          activity.mLog.debug(LOG_TAG, "launchMainActivity");
          activity.launchMainActivity();
        }
      }
    }
  }
}
