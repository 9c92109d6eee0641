/*
 * Base screen for the account provisioning flow: it decides whether to open the main screen or
 * provision the user, creates the account through a sync service call, then finishes provisioning
 * and closes with RESULT_OK. Control runs from checkUserEligibilityNewFlow to launchSignUpFlow,
 * then to provisionUser or launchMainActivity. Account creation passes through GED and quota
 * dialogs into callCreateAccount, whose result returns through baseNabCallBack to
 * handleOnNabCallSuccess or handleOnNabCallFail. Success syncs user preferences, may download SNC
 * config, and reaches finishProvisioning. Fields such as signUpObject, autoProvisionPending,
 * isNewUserPriorProvision and progressDialog carry state between these steps, and
 * prepareNabCallBacks must run in onCreate before any account call.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.bridato.syncdrive.android.model.util.UserTypeUtils;
import com.bridato.syncdrive.android.ui.nab.prepay.PrepayOfferSelectionRouter;
import com.minonia.android.autoprovision.analytics.AutoProvisionAnalytics;
import com.minonia.android.autorestore.AutoRestoreService;
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration;
import com.minonia.android.features.passwordmanager.PasswordManagerService;
import common.platform.android.api.device.Build2;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabConstants;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.dialogs.DialogClickListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragment;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.bridato.syncdrive.android.ui.nab.model.PermissionStatusNotifier;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.MenuInflaterWrapper;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.snc.SncConfigListener;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.userpreferences.UserPreferencesConfigurable;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.FormattedSize;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public abstract class NabBaseActivity extends AppCompatActivity
        implements CloudAppNabConstants, AnalyticsEventTagger, ErrorDialogButtonClickCallBack {

    /**
     * Configuration object passed to userPreferencesService.configure by
     * launchSignUpFlowForExistingUser; it declares nothing beyond a public no-argument
     * constructor.
     */
    public static final class CloudGetUserPreferencesCallback implements UserPreferencesConfigurable {
        public CloudGetUserPreferencesCallback() {}
    }

    /**
     * Builds the data-class selection for the auto-provision path without any view; a fresh
     * instance is made per createAccountAutoProvisionWithGedAndQuotaCheck call, so its cache lives
     * only for that call chain.
     */
    static final class ProvisioningDataClassesInterfaces implements DataClassesInterfaces {
        private final DataClassesDataImpl.Factory dataClassesDataImplFactory;
        /**
         * Created lazily by getDataClassesData and cleared by releaseDataClasses.
         */
        private DataClassesDataImpl dataClassesData = null;
        private final SelectDataClassesAdapter.Factory selectDataClassesAdapterFactory;
        private final SignUpObject signUpObject;
        private final DataClassUtils dataClassUtils;

        ProvisioningDataClassesInterfaces(
                SignUpObject signUpObject,
                DataClassesDataImpl.Factory dataClassesDataImplFactory,
                SelectDataClassesAdapter.Factory selectDataClassesAdapterFactory,
                DataClassUtils dataClassUtils) {
            this.signUpObject = signUpObject;
            this.dataClassesDataImplFactory = dataClassesDataImplFactory;
            this.selectDataClassesAdapterFactory = selectDataClassesAdapterFactory;
            this.dataClassUtils = dataClassUtils;
        }

        @Override
        public DataClassesData getDataClassesData() {
            // The first call builds and caches the data; later calls return the same object until
            // releaseDataClasses runs.
            if (null == dataClassesData) {
                dataClassesData =
                        dataClassesDataImplFactory.create(signUpObject, false);
                // The adapter is made with this object as its interfaces and a null second
                // argument, then filled with the classes from getDataClasses(true) before being
                // attached.
                SelectDataClassesAdapter adapter = selectDataClassesAdapterFactory.create(this, null);
                adapter.setDataClasses(
                        dataClassUtils.getDataClasses(
                                true), false);

                dataClassesData.setAdapter(adapter, null);
            }
            return dataClassesData;
        }

        @Override
        public DataClassesViewController getDataClassesViewController() {
            // No view exists on this path, so null is returned; callers such as
            // showCloudTooSmallDialog check for null before use.
            return null;
        }

        @Override
        public PermissionStatusNotifier getPermissionStatusNotifier() {
            // Also null here; callers must handle its absence.
            return null;
        }

        @Override
        public void releaseDataClasses() {
            // Precondition: getDataClassesData has run since the last release, otherwise the field
            // is null here.
            dataClassesData.free();
            dataClassesData = null;
        }
    }

    /**
     * Button listener for the DV account disable dialog: whichever button is pressed, it ends the
     * activity through finishActivity with the captured auto-provision flag.
     */
    protected static class ShowDvAccountDisableDialogOnClickListener
            implements DialogInterface.OnClickListener {

        private final boolean autoProvision;
        private final NabBaseActivity nabBaseActivity;

        ShowDvAccountDisableDialogOnClickListener(NabBaseActivity nabBaseActivity, boolean autoProvision) {
            this.nabBaseActivity = nabBaseActivity;
            this.autoProvision = autoProvision;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            nabBaseActivity.finishActivity(autoProvision);
        }
    }

    /**
     * Error path used by handleOnNabCallFail: hides the splash progress views and the progress
     * dialog before showing the error, so the error is not shown over a still-visible spinner.
     */
    static final class ShowErrorRunnable implements Runnable {

        private final NabError error;
        private final NabBaseActivity activity;
        private final ErrorDisplayer errorDisplayer;

        ShowErrorRunnable(NabBaseActivity activity, ErrorDisplayer errorDisplayer, NabError error) {
            this.activity = activity;
            this.errorDisplayer = errorDisplayer;
            this.error = error;
        }

        @Override
        public void run() {
            NabBaseActivity nabBaseActivity = activity;
            nabBaseActivity.setProgressFirstVisibility(View.GONE);
            nabBaseActivity.dismissProgressDialog();
            errorDisplayer.showErrorDialog(error);
        }
    }

    /**
     * Result of the SNC config download started by continueProvisioning; the autoProvision flag
     * holds the value autoProvisionPending had when the task was created, not when it ends.
     */
    static final class SncConfigCallback implements SncConfigListener {

        private final NabBaseActivity activity;
        private final boolean autoProvision;
        private final NotifierListener notifier;

        SncConfigCallback(NabBaseActivity activity,
                                 NotifierListener notifier,
                                 boolean autoProvision) {
            this.activity = activity;
            this.notifier = notifier;
            this.autoProvision = autoProvision;
        }

        @Override
        public void sncConfigDownloadSuccess(Exception exception) {
            NabBaseActivity nabBaseActivity = activity;
            // A null exception means the download succeeded; otherwise the progress UI is cleared
            // and the failure dialog is shown instead of finishing.
            if (exception == null) {
                nabBaseActivity.finishProvisioning(autoProvision);
            } else {
                nabBaseActivity.setProgressFirstVisibility(View.GONE);
                nabBaseActivity.dismissProgressDialog();
                nabBaseActivity.showSncConfigFailureDialog();
            }
            // The notifier is told in both outcomes.
            notifier.onDismiss();
        }
    }

    /**
     * Observer with a null Handler, so onChange, if delivered, runs on an arbitrary thread rather
     * than on a looper.
     */
    static final class StateContentObserver extends ContentObserver {
        protected StateContentObserver() {
            super(null);
        }
    }

    /**
     * Continuation after a user-preferences sync: run picks between opening the main screen
     * (launchMainActivity path) and resuming provisioning (handleOnNabCallSuccess path).
     */
    static final class UserPreferencesCallback
            implements com.minonia.android.userpreferences.UserPreferencesCallback, Runnable {
        private final NabBaseActivity activity;
        private final boolean launchMainActivity;

        UserPreferencesCallback(NabBaseActivity activity, boolean launchMainActivity) {
            this.activity = activity;
            this.launchMainActivity = launchMainActivity;
        }

        public void run() {
            boolean launch = launchMainActivity;
            NabBaseActivity nabBaseActivity = activity;
            if (launch) {
                nabBaseActivity.launchMainActivityAfterUpdateUserPreferences();
                return;
            }
            nabBaseActivity.continueProvisioning();
        }
    }

    /**
     * Last displayer chosen by handleOnNabCallFail for the current error.
     */
    private ErrorDisplayer errorDisplayer;

    public FeatureGate collectEmailNicknameAppFeature;

    public FeatureGate offersAppFeature;

    protected AtpAuthSession authenticationManager;

    AtpHelper atpHelper;

    public LegacyActivityHook analyticsSessionManager;

    public DeepLinkHandler campaignService;

    public AuthTokenStorage authenticationStorage;

    public Provider<FeatureConfig> featureManagerProvider;

    public AndroidSystemInfo androidSystemInfo;

    protected AnalyticsProvider analyticsConfigurations;

    NotifierListener notifierHandler;

    protected TextWrapper textUtils;

    NotificationManager notificationManager;

    StateContentObserver stateContentObserver;

    LocalBroadcastWrapper localBroadcastManager;

    private TermsOfServiceManager.TermsOfServiceCallback tosUpdateListener = new TosUpdateListener();

    String environment;

    /**
     * Current provisioning state; set by checkUserEligibilityNewFlow, replaced by the
     * create-account response in handleOnNabCallSuccess, and read by the flow's branches through
     * needProvision and lcid.
     */
    public SignUpObject signUpObject;

    public PermissionRequestManager permissionManager;

    public AnalyticsService analytics;

    public SettingsDatabaseWrapper settingsDatabaseWrapper;

    HybridHuxSupport huxManager;

    protected TermsOfServiceManager termsOfServicesManager;

    AccountPropertiesManager accountPropertiesManager;

    public CloudAccountHelper androidAccountHelper;

    ResourceFormatter placeholderHelper;

    /**
     * True for a user with no lcid who still needs provisioning; see isNewUser(SignUpObject).
     */
    boolean isNewUser() {
        return isNewUser(signUpObject);
    }

    /**
     * The caller sees success after the account is added.
     */
    protected void addAccountIfNotPresent() {
        androidAccountHelper.ensureAccountExists();
        setResult(RESULT_OK);
        finish();
    }

    protected void addTermsAndConditionsUpdateBar() {
        if (!checkActivityStateAndPreConditions()) {
            TermsHeaderFragment fragment = new TermsHeaderFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.terms_and_conditions_accept_fragment_container, fragment, null);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change may
            // be lost if state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public void analyticsSessionStart() {
        mLog.debug(
                LOG_TAG,
                "analyticsSessionStart(), class name: %s",
                getClass().getName());
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.getClass();
        }
    }

    public void analyticsSessionStop() {
        mLog.debug(
                LOG_TAG,
                "analyticsSessionStop(), class name: %s",
                getClass().getName());
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.getClass();
        }
    }

    /**
     * Starts the create-account service call with action 3, which handleOnNabCallSuccess
     * recognises, after picking the progress message. If needProvision is true, the formatted
     * new-user message is shown. If needProvision is false and autoProvision is true, no dialog is
     * shown and autoProvisionPending is set, so continueProvisioning later finishes as
     * auto-provision. If both are false, the restore message is shown.
     */
    public void callCreateAccount(boolean autoProvision) {
        AnalyticsService analyticsService = analytics;

        analyticsService.setUserSegment(R.string.screen_provisioning_account_dialog);
        // Captured before the call, because the response replaces signUpObject;
        // handleOnNabCallSuccess uses it for analytics and the notifier.
        if (isNewUser()) {
            isNewUserPriorProvision = true;
        }

        boolean needProvision = signUpObject.needProvision;
        ResourceFormatter formatter = placeholderHelper;
        if (needProvision) {
            showProgressDialog(formatter.formatResource(R.string.nab_new_user_provision_dialog));
        } else if (autoProvision) {
            autoProvisionPending = true;
        } else {
            showProgressDialog(getString(R.string.nab_existing_user_restore_dialog));
        }

        HashMap<String, Object> apiParams = new HashMap<>();
        VzNabUtil vzNabUtil = mNabUtil;

        // Fills apiParams according to the user type; the contact-only flag comes from mNabUtil
        // itself.
        mNabUtil.updateCreateAccountParamsByUserType(apiParams, vzNabUtil.isContactOnly());
        // A new handler is made per call and wired to baseNabCallBack, which is null unless
        // prepareNabCallBacks has run.
        syncServiceHandler = mNabSyncServiceHandlerFactory.create(baseNabCallBack);

        syncServiceHandler.makeServiceCall(3, apiParams);
    }

    /**
     * On a recorded crash this clears the flag, removes all notifications, finishes this screen
     * and restarts the app through its launcher intent; in any other state nothing happens.
     */
    public void checkIfAppForceCloseOrCrashed() {
        ApplicationState state = mApiConfigManager.getApplicationState();
        if (ApplicationState.CRASHED == state) {
            mPreferencesEndPoint.putBoolean("applicationCrashed", false);
            notificationManager.cancelAll();

            finish();
            String pkg = getBaseContext().getPackageName();
            Intent i = getPackageManager().getLaunchIntentForPackage(pkg);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        }
    }

    /**
     * Entry point of the sign-up flow: stores the object, persists it under "sign_up_object_13_5"
     * via updateComplexPref, then branches in launchSignUpFlow.
     */
    public void checkUserEligibilityNewFlow(SignUpObject signUpObject) {
        this.signUpObject = signUpObject;
        updateComplexPref();
        launchSignUpFlow(signUpObject);
    }

    /**
     * Builds a blocking dialog whose only button closes the activity.
     */
    protected void constructDialogForNetwork(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = getAlertDialogBuilder();
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        NabBaseActivity.this.finish();
                    }
                });
        // Not shown while the activity is finishing, since its window is about to go away.
        if (!isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Last step before finishProvisioning. Without stay-logged-in, an SNC config download runs
     * first and its callback either finishes or shows the failure dialog. With stay-logged-in,
     * provisioning finishes at once.
     */
    public void continueProvisioning() {
        if (!authenticationStorage.isStayLoggedIn()) {
            sncConfigTaskFactory.create(
                            new SncConfigCallback(
                                    this,
                                    notifierHandler,
                                    autoProvisionPending))
                    .execute();
        } else {
            finishProvisioning(autoProvisionPending);
        }
    }

    /**
     * Sets autoProvisionPending to the inverse of the argument (true clears it, false sets it);
     * callCreateAccount further down may set it again. Uses a fresh
     * ProvisioningDataClassesInterfaces built from the current signUpObject.
     */
    public void createAccountAutoProvisionWithGedAndQuotaCheck(boolean autoProvision) {
        autoProvisionPending = !autoProvision;
        createAccountWithGedAndQuotaCheck(
                getUserPreferencesDataClassesInterfaces(), autoProvision);
    }

    /**
     * Marks the DV disable dialog as already shown, so finishProvisioning skips it later, then
     * creates the account.
     */
    public void createAccountWithContactsOnly(boolean autoProvision) {
        mNabUiUtils.setDvDisableDiaglogShown(true);
        callCreateAccount(autoProvision);
    }

    /**
     * Decides what follows account-type selection when a contacts.sync class is present. A GED
     * device with contacts selected shows the Google account dialog; otherwise, if signUpObject is
     * set, the quota check runs. Without that class, or with no data at all, nothing happens.
     */
    public void createAccountWithGedAndQuotaCheck(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {
        DataClassesData dataClassesData = dataClassesInterfaces.getDataClassesData();
        if (dataClassesData == null) {
            return;
        }

        DataClass dataClass = dataClassesData.getDataClass("contacts.sync");
        if (null != dataClass) {
            if (mNabUiUtils.isDeviceGED(this) && dataClass.selected) {
                showGoogleAccountDialog(dataClassesInterfaces, autoProvision);
            } else if (signUpObject != null) {
                handleCloudQuotaLimit(dataClassesInterfaces, autoProvision);
            }

            // The selection is saved right after the dialog or call is dispatched, without waiting
            // for any dialog answer.
            dataClassesData.saveDataClassesSelection();
        }
    }

    /**
     * The factory is null-checked because onDestroy calls this even when onCreate skipped
     * injection.
     */
    public void dismissProgressDialog() {
        DialogFactory dialogFactory = mDialogFactory;
        if (dialogFactory != null) {
            dialogFactory.dismissOnUiThread(this, progressDialog);
        }
    }

    /**
     * Both branches end with RESULT_OK and finish; the auto-provision branch goes through
     * onActivityResult with request code 2, so any override of it runs first.
     */
    protected void finishActivity(boolean autoProvision) {
        if (autoProvision) {
            onActivityResult(2, RESULT_OK, null);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Finishes at once unless a DV disable dialog is actually shown. Showing it needs
     * stay-logged-in, no earlier dialog, and showDvAccountDisableDialog returning true; the ||
     * chain short-circuits, so the dialog is only attempted in that case. When it is shown, its
     * listener calls finishActivity later.
     */
    protected void finishProvisioning(boolean autoProvision) {
        if (!authenticationStorage.isStayLoggedIn()
                || mNabUiUtils.getDvDisableDiaglogShown(this)
                || !mNabUiUtils.showDvAccountDisableDialog(
                        this, getShowDvAccountDisableDialogOnClickListener(autoProvision))) {
            finishActivity(autoProvision);
        }
    }

    /**
     * Hook run by initializeActivity before initView; empty here.
     */
    public void getActivityExtras() {}

    AlertDialog.Builder getAlertDialogBuilder() {
        return new AlertDialog.Builder(this,
              R.style.commonux_app_compat_alert_dialog_style);
    }

    protected boolean getAllowConnectivityWarnings() {
        return true;
    }

    /**
     * Returns the charge as a whole-number string: the text is parsed as a float and rounded, so
     * "9.99" gives "10" and "4.4" gives "4". Non-numeric text makes Float.valueOf throw
     * NumberFormatException.
     */
    String getDisplayCharge() {
        return String.valueOf(Math.round(Float.valueOf(signUpObject.getExistingFeature()
                .getCharge())
                .floatValue()));
    }

    public ProgressDialog getProgressDialog() {
        return new ProgressDialog(this,
                R.style.commonux_custom_progress_bar_dialog);
    }

    /**
     * Returns a new listener on each call, carrying the auto-provision flag through to
     * finishActivity.
     */
    ShowDvAccountDisableDialogOnClickListener getShowDvAccountDisableDialogOnClickListener(
            boolean autoProvision) {

        return new ShowDvAccountDisableDialogOnClickListener(this, autoProvision);
    }

    public MenuInflater getSupportMenuInflater() {

        return new MenuInflaterWrapper(
                getApplicationContext(), getMenuInflater());
    }

    /**
     * Scales the feature quota by 1024 × 1024 before formatting; for example, a quota of 2 becomes
     * 2097152.
     */
    protected FormattedSize getUnitPairValue(Feature feature) {

        return converter.formatFileSize(
                Math.round(feature.getQuota() * 1024.0d * 1024.0d));
    }

    /**
     * Shows the error on the UI thread without touching the progress views, unlike
     * handleOnNabCallFail.
     */
    protected void handleAnyNabExceptionAndDisplayErrorMessage(NabError nabError) {

        ErrorDisplayer errorDisplayer = mErrorDisplayerFactory.create(this);
        runOnUiThread(new ErrorDialogRunnable(errorDisplayer, nabError));
    }

    /**
     * Quota check before account creation, applied only to a new user. If the formatted available
     * quota is smaller than the formatted selected media size (scaled by 1024 × 1024), the
     * cloud-too-small dialog appears. Otherwise a contacts-only selection creates a contacts-only
     * account, and any other selection creates a normal account. Existing users go straight to
     * callCreateAccount.
     */
    protected void handleCloudQuotaLimit(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {

        DataClassesData dataClassesData = dataClassesInterfaces.getDataClassesData();
        // Expects a contacts.sync data class to exist.
        boolean contactData =
                dataClassesData.getDataClass("contacts.sync").selected;
        // Is 1 only when contacts is the single selected class: {contacts} gives 1, while
        // {contacts, photos} or a selection without contacts gives 0.
        int contactOnly =
                (contactData && 1 == dataClassesData.getSelectedDataClasses().length) ? 1 : 0;

        if (isNewUser()) {
            FormattedSize formattedValueOfAvailableQuota =
                    converter.formatFileSize(
                            Math.round((double) dataClassesData.getStorageQuota()));
            FormattedSize formattedValueOfUsedFile =
                    converter.formatFileSize(
                            Math.round(dataClassesData.getTotalMediaSizeSelected() * 1024.0d * 1024.0d));
            if (formattedValueOfAvailableQuota.getSize() < formattedValueOfUsedFile.getSize()) {
                showCloudTooSmallDialog(dataClassesInterfaces, autoProvision);
            } else if (0 != contactOnly) {
                mLog.debug(
                        LOG_TAG,
                        "handleCloudQuotaLimit triggerCreateAccountCall for contacts only");
                createAccountWithContactsOnly(autoProvision);
            } else {
                callCreateAccount(autoProvision);
            }
        } else {
            callCreateAccount(autoProvision);
        }
    }

    /**
     * Chooses an error displayer by error code, then shows it on the UI thread after clearing
     * progress. Code 4600 formats the existing feature's quota into the message, and 4610 and 4611
     * pass the rounded charge. Codes 4608, 4610 and 4611 also register this activity for button
     * clicks, so their positive button calls onPositiveButtonClick.
     */
    protected void handleOnNabCallFail(NabError nabError) {
        int mConnectionErrCode = nabError.getErrorCode();
        if (4600 == mConnectionErrCode) {
            FormattedSize formattedSize = getUnitPairValue(signUpObject.getExistingFeature());
            formattedSize.setRounded(true);
            errorDisplayer = mErrorDisplayerFactory.create(this, formattedSize.toString());

        } else if (4608 == mConnectionErrCode) {
            errorDisplayer = mErrorDisplayerFactory.create(this);
            errorDisplayer.setButtonClickListener(this);

        } else if (4611 == mConnectionErrCode || 4610 == mConnectionErrCode) {
            errorDisplayer = mErrorDisplayerFactory.create(this, getDisplayCharge());
            errorDisplayer.setButtonClickListener(this);
        } else {
            errorDisplayer = mErrorDisplayerFactory.create(this);
        }

        runOnUiThread(new ShowErrorRunnable(this, errorDisplayer, nabError));
    }

    /**
     * Handles only action 3, the create-account call from callCreateAccount; other actions are
     * ignored. Lint's DefaultLocale check is suppressed for the toUpperCase call below, which uses
     * the device's default locale.
     */
    @SuppressLint({"DefaultLocale"})
    protected void handleOnNabCallSuccess(int nabUserAction, Map<String, Object> result) {

        if (nabUserAction == 3) {
            // Create Profile success
            int dvStatusCode = mNabUiUtils.getDvAccountStatusCode(this);
            // For these DV status codes the media data classes are set before the response is
            // processed.
            if (4548 == dvStatusCode
                    || 4552 == dvStatusCode
                    || 4546 == dvStatusCode) {
                // Set dataclasses to media if dv account status has above status codes.
                mNabUtil.setMediaDataclasses(
                        syncConfigurationPrefHelper, authenticationStorage, false, true);
            }

            // signUpObject is replaced by the processed response, so the premium check below sees
            // the new values.
            signUpObject = mNabUtil.handleCreateAccountResponseValuesIfNeeded(
                    syncConfigurationPrefHelper, result);
            printShopIconUtils.onPackageChanged(
                    getPackageName(), getPackageManager());
            androidAccountHelper.ensureAccountExists();

            // Cloud User Preferences backup and restore
            updateUserPreferencesAndContinueProvisioning();

            // The new-trial event is logged only when this pref or an install referrer containing
            // CONTENTTRANSFER (matched case-insensitively via toUpperCase) is present and the user
            // is premium.
            boolean createUserIfNotExistsPref =
                    preferencesEndPoint.getBoolean2("vct_trg_cloud_create_user_if_not_exists");

            String installReferrer = preferencesEndPoint
                            .getString("InstallReferrer")
                            .toUpperCase();
            boolean isContentransfer =
                    installReferrer.contains("CONTENTTRANSFER");
            if ((createUserIfNotExistsPref || isContentransfer)
                    && mNabUtil.isPremiumUser(signUpObject)) {
                HashMap includeNoVct = new HashMap<>();
                // The contacts-only marker takes precedence over the new-user case and is removed,
                // so the event for it is logged once.
                if (preferencesEndPoint.getBoolean2("vct_contacts_only_prior_provisioning")) {
                    preferencesEndPoint.remove("vct_contacts_only_prior_provisioning");
                    includeNoVct.put("User Type", "Contacts Only-opting free trial user");
                    analytics.logEventWithAttributes(R.string.event_vct_cloud_new_trial_user, includeNoVct);
                } else if (isNewUserPriorProvision) {
                    includeNoVct.put("User Type", "New user");
                    analytics.logEventWithAttributes(R.string.event_vct_cloud_new_trial_user, includeNoVct);
                }
            }

            // Empty hook in this class; false marks the provisioning call, while true is passed
            // when the main screen launches.
            tagVctProvisionEventIfNeeded(false);

            // Runs after the provisioning continuation above has been started; the notifier gets
            // the new-user flag captured in callCreateAccount.
            launchEmailCollectionScreen();
            provisioningServiceNotifier.onNabCallSuccess(result, isNewUserPriorProvision);
        }
    }

    /**
     * Resumes auto-provision after the permission dialog when launchSignUpFlowWithUserPreferences
     * left it pending. The returned flag is read after that call, which clears it, though
     * callCreateAccount may set it again.
     */
    protected boolean handleRequestedPermissionResult(
            int requestCode, String[] permissions, int[] grantResults) {

        if (autoProvisionPending) {
            createAccountAutoProvisionWithGedAndQuotaCheck(true);
        }
        return autoProvisionPending;
    }

    public void hideActionBar() {
        // getSupportActionBar can return null for themes without an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Implemented by each subclass to bind its views; each of the three setContentView overloads
     * reaches it through initializeActivity.
     */
    public abstract void initView();

    protected void initializeActivity() {
        getActivityExtras();
        initView();
    }

    /**
     * Dagger injection is possible only if the Application implements HasAndroidInjector; onCreate
     * checks this.
     */
    boolean isInjector() {
        return getApplication() instanceof dagger.android.HasAndroidInjector;
    }

    protected boolean isResetPending() {

        // A reset counts as pending while the nab preferences hold the
        // "resetPendingWithStatusCode" key, whatever its value.
        return mNabUiUtils.getNabPreferences().contains("resetPendingWithStatusCode");
    }

    public void launchEmailCollectionScreen() {
        // If the feature is on, the progress dialog is closed and the screen opens with request
        // code 2; a RESULT_OK from it ends this activity in onActivityResult.
        if (collectEmailNicknameAppFeature.isEnabled()) {
            dismissProgressDialog();
            startActivityForResult(
                    collectEmailNicknameAppFeature.createIntent(this),
                    2);
        }
    }

    /**
     * Opens the main screen directly when a reset is pending, the user is not NAB-authenticated,
     * or no preference update is pending; otherwise preferences are synced first and
     * UserPreferencesCallback with true opens the screen afterwards.
     */
    protected void launchMainActivity() {
        if (isResetPending()
                || !preferenceManager.isNabAuthenticated()
                || !userPreferencesService.isUpdatePending()) {
            launchMainActivityAfterUpdateUserPreferences();
        } else {
            updateUserPreferences(true);
        }
    }

    /**
     * Opens either the stand-alone or the regular main activity, then disables GetContentActivity
     * in the stand-alone case and enables it otherwise; DONT_KILL_APP keeps the process alive
     * while the component state changes.
     */
    protected void launchMainActivityAfterUpdateUserPreferences() {
        overridePendingTransition(R.anim.short_fade_out, R.anim.short_fade_out);

        tagVctProvisionEventIfNeeded(true);
        int enabledSetting;

        VzNabUtil vzNabUtil = mNabUtil;
        if (vzNabUtil.isStandAloneMainActivityToLaunch(signUpObject)) {
            mActivityLauncher.launchStandAloneMainActivity(this, getIntent());
            enabledSetting = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } else {
            mActivityLauncher.launchMainActivity(this, getIntent());
            enabledSetting = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }

        PackageManager packageManager = getApplicationContext().getPackageManager();
        String packageName = getPackageName();
        ((BaseSyncApplication) getApplication())
                .disableOneTouchUploadComponent(packageName, packageManager);

        ComponentName componentName =
                new ComponentName(packageName,
                        GetContentActivity.class.getCanonicalName());

        packageManager.setComponentEnabledSetting(
                componentName, enabledSetting, PackageManager.DONT_KILL_APP);
    }

    public void launchSignUpFlow(SignUpObject signUpObject) {
        VzNabUtil vzNabUtil = mNabUtil;
        // A provisioned state opens the main screen; otherwise provisioning starts.
        if (vzNabUtil.isStateProvisioned()) {
            launchMainActivity();
        } else {
            provisionUser();
        }
    }

    protected void launchSignUpFlowForExistingUser() {
        // needProvision, or a disabled preference backup, opens the new sign-up flow; otherwise
        // the user-preferences service is configured first.
        if (signUpObject.needProvision
                || !featureManagerProvider.get().isUserPreferencesBackupEnabled()) {
            launchSignUpFlowWithoutUserPreferences();
        } else {
            userPreferencesService.configure(getCloudGetUserPreferencesCallback());
        }
    }

    /**
     * Shows the preparing text, then asks for optional permissions for the enabled contacts,
     * messages and call-log sync settings. A null request means none is needed, and account
     * creation starts immediately.
     */
    protected void launchSignUpFlowWithUserPreferences() {
        setProgressFirstVisibility(View.VISIBLE, R.string.auto_provision_state_preparing);
        PermissionRequest permissionRequest = permissionManager.buildOptionalRequest(
                this,
                syncConfigurationPrefHelper.isSettingEnabled("contacts.sync"),
                syncConfigurationPrefHelper.isSettingEnabled("messages.sync"),
                syncConfigurationPrefHelper.isSettingEnabled("calllogs.sync"));
        if (permissionRequest != null) {
            // Account creation continues once the permission result arrives.
            autoProvisionPending = true;
            permissionManager.dispatchPermissionRequest(this, permissionRequest);
        } else {
            createAccountAutoProvisionWithGedAndQuotaCheck(true);
        }
    }

    protected void launchSignUpFlowWithoutUserPreferences() {
        // Passes signUpObject under the same key that updateComplexPref uses for storage.
        mActivityLauncher.launchNewSignUpFlow(
                this, "sign_up_object_13_5", signUpObject);
    }

    /**
     * Any RESULT_OK, whatever the request code, ends this activity with RESULT_OK; other results
     * leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        superOnActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Window feature 5 is requested before super.onCreate, since window features must be requested
     * before content is set. Without a Dagger-capable Application, the activity hands over to
     * InvalidAppStateErrorActivity and finishes, skipping prepareNabCallBacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(5);

        superCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0f);
        }

        if (isInjector()) {
            ManageStorageUtils.injectActivity(this);
            prepareNabCallBacks();
        } else {
            startActivity(new Intent(this, InvalidAppStateErrorActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any progress dialog so it does not outlive the activity window.
        dismissProgressDialog();
    }

    /**
     * The negative button of the error dialogs from handleOnNabCallFail does nothing.
     */
    public void onNegativeButtonClick() {}

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.getClass();
        }
    }

    @Override
    protected void onPause() {
        superNabbaseOnPause();
        // Connectivity warnings are turned off while paused and turned back on in onResume.
        mActivityRuntimeState.setAllowConnectivityWarnings2(this, false);
        termsOfServicesManager.getClass();
    }

    /**
     * Positive button of the error dialogs for codes 4608, 4610 and 4611: creates a contacts-only
     * account without auto-provision.
     */
    public void onPositiveButtonClick() {
        createAccountWithContactsOnly(false);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestManager permissionRequestManager = permissionManager;

        // The manager records the result first; auto-provision may then resume.
        permissionRequestManager.onRequestPermissionsResult(requestCode, grantResults, true);
        handleRequestedPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        superOnResumeNabBaseActivity();
        HybridHuxSupport hybridHuxSupport = huxManager;

        hybridHuxSupport.getClass();
        mLog.debug(LOG_TAG, "onResume");
        // Re-enables connectivity warnings according to getAllowConnectivityWarnings, which
        // returns true unless a subclass overrides it. The terms bar is only considered when the
        // user is not logged out, and the analytics session only when localyticsEnabled is on.
        mActivityRuntimeState.setAllowConnectivityWarnings2(this, getAllowConnectivityWarnings());
        if (!mApiConfigManager.isLoggedOut()) {
            addTermsAndConditionsUpdateBar();
            termsOfServicesManager.getClass();
        }
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.attachActivity(this);
        }
    }

    /**
     * Must run before callCreateAccount, which hands baseNabCallBack to the service handler;
     * results are forwarded to the two handle methods.
     */
    protected void prepareNabCallBacks() {
        this.baseNabCallBack = new NabCallback() {
            @Override
            public void onNabCallFail(NabError nabError) {
                handleOnNabCallFail(nabError);
            }

            @Override
            public void onNabCallSuccess(
                    int nabUserAction, Map<String, Object> result) {
                handleOnNabCallSuccess(nabUserAction, result);
            }
        };
    }

    /**
     * Runs at most once per activity instance: isLaunchSignUpFlowCalled is set before any branch,
     * and nothing here resets it. An offer intent carrying "offerType" is started with request
     * code 2; otherwise the existing-user flow continues.
     */
    protected void provisionUser() {
        if (this.isLaunchSignUpFlowCalled) {
            return;
        }
        provisioningServiceNotifier.onProvisionStarted();

        this.isLaunchSignUpFlowCalled = true;
        // Users who still need provisioning get their preferences marked as attempted and the
        // progress UI hidden before any offer screen appears.
        if (signUpObject.needProvision) {
            userPreferencesService.markPreferencesAttempted();
            setProgressFirstVisibility(View.INVISIBLE);
            dismissProgressDialog();
        }
        Intent provisioningOfferIntent = offersAppFeature.createIntent(this);
        if (provisioningOfferIntent.hasExtra("offerType")) {
            startActivityForResult(
                    provisioningOfferIntent, 2);
        } else {
            launchSignUpFlowForExistingUser();
        }
    }

    /**
     * An InflateException mentioning a missing WebView calls
     * launchPlayStoreMissingWebViewPackageException instead of crashing, and any other one is
     * rethrown; initializeActivity still runs after the WebView case.
     */
    public void setContentView(int layoutResId) {
        try {
            superSetContentView(layoutResId);
        } catch (InflateException inflateException) {
            String message = inflateException.getMessage();
            if (message != null
                    && message.contains("No WebView installed")) {
                mActivityLauncher.launchPlayStoreMissingWebViewPackageException(this);
            } else {
                throw inflateException;
            }
        }
        initializeActivity();
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        initializeActivity();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        initializeActivity();
    }

    /**
     * Shorthand with message 0, which leaves the text unchanged.
     */
    public void setProgressFirstVisibility(int progressFirstVisibility) {
        setProgressFirstVisibility(progressFirstVisibility, 0);
    }

    /**
     * Posts to the UI thread, so it may be called from service callbacks, and skips any view that
     * is missing. A positive message resource replaces the text, while 0 keeps it. For example,
     * (View.VISIBLE, R.string.auto_provision_state_preparing) shows both views with that text, and
     * (View.GONE, 0) hides both.
     */
    protected void setProgressFirstVisibility(int progressFirstVisibility, int message) {

        NabBaseActivity nabBaseActivity = this;

        nabBaseActivity.runOnUiThread(
                new Runnable() {
                    public final void run() {
                        AppCompatActivity activity = nabBaseActivity;
                        View progressBar = (ProgressBar) activity.findViewById(R.id.progressSplash);
                        int progressFirstVisibility2 = progressFirstVisibility;
                        if (progressBar != null) {
                            progressBar.setVisibility(progressFirstVisibility2);
                        }
                        FontTextView textView =
                                (FontTextView) activity.findViewById(R.id.progress_splash_text);
                        if (textView != null) {
                            int message2 = message;
                            if (message2 > 0) {
                                textView.setText(message2);
                            }
                            textView.setVisibility(progressFirstVisibility2);
                        }
                    }
                });
    }

    /**
     * The result intent carries back_key_action as an int extra.
     */
    public void setResultData(int result, int back_key_action) {
        Intent data = new Intent();
        data.putExtra("back_key_action", back_key_action);
        setResult(result, data);
    }

    /**
     * Negative opens details only when a view controller exists, so on the auto-provision path,
     * which has none, it does nothing; positive moves on to the upgrade confirmation.
     */
    void showCloudTooSmallDialog(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {
        mNabUiUtils.showCloudTooSmallDialog(dataClassesInterfaces, this, new NabUiUtils.TwoButtonsDialogListener() {
            @Override
            public void onClickNegative() {
                DataClassesViewController viewController =
                        dataClassesInterfaces.getDataClassesViewController();
                if (viewController != null) {
                    viewController.showDetails();
                }
            }

            @Override
            public void onClickPositive() {
                NabBaseActivity.this.showConfirmUpgradeDialog(
                        dataClassesInterfaces, autoProvision);
            }
        });
    }

    /**
     * Positive switches the selection to the next feature's quota and then creates the account;
     * negative behaves as in showCloudTooSmallDialog.
     */
    void showConfirmUpgradeDialog(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {
        mNabUiUtils.showConfirmUpgradeDialog(dataClassesInterfaces, this, new NabUiUtils.TwoButtonsDialogListener() {
            @Override
            public void onClickNegative() {
                DataClassesViewController viewController =
                        dataClassesInterfaces.getDataClassesViewController();
                if (viewController != null) {
                    viewController.showDetails();
                }
            }

            @Override
            public void onClickPositive() {
                DataClassesData data = dataClassesInterfaces.getDataClassesData();
                data.changeQuota(data.getNextFeature());
                NabBaseActivity.this.callCreateAccount(autoProvision);
            }
        });
    }

    /**
     * Positive with an account name stores it as "ged_Account_Name", while a null name turns
     * contacts sync off; either way the quota check follows. Negative shows showJustSoYouKnow,
     * whose negative returns here, so the two dialogs alternate until a positive choice is made.
     */
    void showGoogleAccountDialog(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {
        mNabUiUtils.showGoogleAccountDialog(this, new NabUiUtils.GoogleTwoButtonDialogListener() {
            @Override
            public void onClickNegative() {
                NabBaseActivity.this.showJustSoYouKnow(dataClassesInterfaces, autoProvision);
            }

            @Override
            public void onClickPositive(String str) {
                NabBaseActivity activity = NabBaseActivity.this;
                if (str == null) {
                    activity.syncConfigurationPrefHelper.setSyncEnabled("contacts.sync", false);
                } else {
                    activity.mNabUtil.getSessionManagerInstance(activity)
                            .putString("ged_Account_Name", str);
                }
                NabBaseActivity.this.handleCloudQuotaLimit(
                        dataClassesInterfaces, autoProvision);
            }
        });
    }

    protected void showJustSoYouKnow(
            DataClassesInterfaces dataClassesInterfaces, boolean autoProvision) {
        // Positive turns contacts sync off and runs the quota check.
        mNabUiUtils.showJustSoYouKnow(this, new NabUiUtils.TwoButtonsDialogListener() {
            @Override
            public void onClickNegative() {
                NabBaseActivity.this.showGoogleAccountDialog(
                        dataClassesInterfaces, autoProvision);
            }

            @Override
            public void onClickPositive() {
                NabBaseActivity activity = NabBaseActivity.this;
                activity.syncConfigurationPrefHelper.setSyncEnabled("contacts.sync", false);
                NabBaseActivity.this.handleCloudQuotaLimit(
                        dataClassesInterfaces, autoProvision);
            }
        });
    }

    /**
     * Builds a non-cancelable spinner dialog (style 0) and keeps it in progressDialog, which
     * dismissProgressDialog later dismisses; each call replaces the reference.
     */
    public void showProgressDialog(String msg) {
        progressDialog = getProgressDialog();
        progressDialog.setProgressStyle(0);
        progressDialog.setOwnerActivity(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        mDialogFactory.postDismissOnUiThread(this, progressDialog);
    }

    protected void showSncConfigFailureDialog() {
        // Builds a new displayer each time; the DialogClickListener is created with this activity
        // and 1.
        mErrorDisplayerFactory.create(this)
                .showSncConfigDownloadFailureDialog(new DialogClickListener(this,  1));
    }

    /**
     * Thin wrappers around super calls; onCreate, onPause, onResume, onActivityResult and
     * setContentView go through these instead of calling super directly.
     */
    void superCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superNabbaseOnPause() {
        super.onPause();
    }

    protected void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void superOnResumeNabBaseActivity() {
        super.onResume();
    }

    public void superSetContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    protected boolean superSupportRequestWindowFeature(int i) {
        return super.supportRequestWindowFeature(i);
    }

    // Feature 1 (no title) is handled by hiding the action bar.
    @Override
    public final boolean supportRequestWindowFeature(int i) {
        // Other features go to AppCompat; feature 1 never reaches it and reports success.
        if (1 != i) {
            return superSupportRequestWindowFeature(i);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        return true;
    }

    /**
     * No-op hook; it is told whether the main screen is launching.
     */
    protected void tagVctProvisionEventIfNeeded(boolean isMainLaunch) {}

    public void updateComplexPref() {
        // Persists signUpObject under "sign_up_object_13_5".
        jsonStore.putObject("sign_up_object_13_5", signUpObject);
    }

    void updateUserPreferences(boolean launchMainActivity) {
        // The callback's run method decides what follows the sync; see UserPreferencesCallback.
        userPreferencesService.syncUserPreferences(
                new UserPreferencesCallback(this, launchMainActivity));
    }

    protected void updateUserPreferencesAndContinueProvisioning() {
        // With preference backup on, a sync runs first and its callback calls
        // continueProvisioning; otherwise provisioning continues directly.
        if (featureManagerProvider.get().isUserPreferencesBackupEnabled()) {
            updateUserPreferences(false);
        } else {
            continueProvisioning();
        }
    }

    public ErrorDisplayer.Factory mErrorDisplayerFactory;

    public PreferencesApi mPreferencesEndPoint;

    public NabUiUtils mNabUiUtils;

    public Logger2 mLog;

    public PreferencesApi preferencesEndPoint;

    public VzNabUtil mNabUtil;

    public ActivityLauncher mActivityLauncher;

    public JsonStore jsonStore;

    public AppConfig mApiConfigManager;

    protected ActivityRuntimeState mActivityRuntimeState;

    protected UserPreferencesService userPreferencesService;

    protected DataClassesDataImpl.Factory dataClassesDataImplFactory;

    protected SelectDataClassesAdapter.Factory selectDataClassesAdapterFactory;

    protected DataClassUtils dataClassUtils;

    public ProvisioningServiceNotifier provisioningServiceNotifier;

    public PackageStatusListener printShopIconUtils;

    AnalyticsProfileExtras analyticsProfileExtras;

    UserTypeUtils userTypeUtils;

    AutoProvisionAnalytics autoProvisionAnalytics;

    AutoRestoreService autoRestoreService;

    PasswordManagerService passwordManagerService;

    BetaLabFeatureConfiguration betaLabFeatureConfiguration;

    Build2 build;

    PrepayOfferSelectionRouter prepayOfferSelectionRouter;

    public DialogFactory mDialogFactory;

    /**
     * Guard set once by provisionUser.
     */
    public boolean isLaunchSignUpFlowCalled;

    /**
     * Set in callCreateAccount before the response replaces signUpObject; read on success.
     */
    public boolean isNewUserPriorProvision;

    protected NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory;

    MessageWrapper looperUtils;

    FormatUtils converter;

    IntentFactory mIntentFactory;

    protected ActivityLayoutAndDialogHelper mBaseActivityUtils;

    protected FileUtils utils;

    protected SncConfigTask.SncConfigTaskFactory sncConfigTaskFactory;

    PreferenceManager preferenceManager;

    protected SyncSettingsManager syncConfigurationPrefHelper;

    /**
     * Last dialog built by showProgressDialog and the target of dismissProgressDialog.
     */
    protected ProgressDialog progressDialog;

    /**
     * Auto-provision in progress: set by callCreateAccount and
     * launchSignUpFlowWithUserPreferences, set to the inverse of its argument by
     * createAccountAutoProvisionWithGedAndQuotaCheck, and read by continueProvisioning and
     * handleRequestedPermissionResult.
     */
    protected boolean autoProvisionPending = false;

    protected NabSyncServiceHandler syncServiceHandler;

    /**
     * Created in prepareNabCallBacks.
     */
    protected NabCallback baseNabCallBack;

    private String LOG_TAG = "NabBaseActivity";

    boolean isNewUser(SignUpObject signUpObject) {
        // TextUtils.isEmpty treats null and "" alike, so a null lcid with needProvision true gives
        // true, and any non-empty lcid gives false.
        boolean lcidEmpty = TextUtils.isEmpty(signUpObject.lcid);
        return lcidEmpty && signUpObject.needProvision;
    }

    private boolean checkActivityStateAndPreConditions() {
        if (!isDestroyed() && !isFinishing()
                && findViewById(R.id.terms_and_conditions_accept_fragment_container) != null) {
            termsOfServicesManager.getClass();
        }
        return true;
    }

    private CloudGetUserPreferencesCallback getCloudGetUserPreferencesCallback() {
        return new CloudGetUserPreferencesCallback();
    }

    /**
     * Returns a new instance on each call, bound to the current signUpObject and the injected
     * factories.
     */
    private ProvisioningDataClassesInterfaces getUserPreferencesDataClassesInterfaces() {
        return new ProvisioningDataClassesInterfaces(
                signUpObject,
                dataClassesDataImplFactory,
                selectDataClassesAdapterFactory,
                dataClassUtils);
    }

    /**
     * Ignores the dialog and the button and calls onBackPressed.
     */
    public static void onSncConfigFailureClick(NabBaseActivity nabBaseActivity, DialogInterface dialogInterface, int i) {
        nabBaseActivity.onBackPressed();
    }
}
