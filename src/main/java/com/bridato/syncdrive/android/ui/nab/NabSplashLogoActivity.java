/*
 * Runs the launch screen. It picks one of three paths: an onboarding activity, the get-started
 * layout with its buttons, or the path that launchTabletScreen takes. It then takes the user
 * through the permissions disclosure and permission requests before starting sign-up or
 * downloading the SncConfig. In the get-started path, a delayed runnable, a network check on a
 * background thread and the configured buttons lead to onGetStartedButtonClick and
 * processGetStarted. The other path calls startUpController or downloadGlobalSncConfig directly.
 * Shared state is the isSkipGetStartScreen flag set in onCreate, the list of configured buttons,
 * and the progress flag that lets a configuration change rebuild the layout with its spinner and
 * button states restored.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.securityprovider.SecurityProviderChecker;
import com.bridato.syncdrive.android.ui.util.PrimaryUserChecker;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.snc.SncConfigListener;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NabSplashLogoActivity extends NabBaseSplashActivity implements SncConfigListener {

    private static final String TAG = NabSplashLogoActivity.class.getSimpleName();

    protected static final int DUAL_SIM_COUNT = 2;

    /**
     * Holds every button set up by configureGetStartButton, so that all of them can be enabled or
     * disabled together. It is cleared on configuration change and on destroy, because those
     * buttons belong to a discarded layout.
     */
    private List<Button> getStartedButtonList = new ArrayList<>();

    /**
     * Intent extra that initCloudGetStartedScreen reads; when it is true, the screen acts as if
     * get started was pressed with subscription id -1 and uses the first spinner.
     */
    public static final String SKIP_GET_STARTED = "skip_get_started";

    /**
     * Intent extra read in onCreate; when it is true, launchStartupScreen runs even if the
     * developer options activity would otherwise have been launched.
     */
    public static final String REOPENED_AFTER_PERMISSION = "reopened_after_permission";

    /**
     * Delay of the splash timer in milliseconds, passed to debugProperties together with the
     * splashDebugTime key.
     */
    protected static final long SPLASH_DEFAULT_TIME = 1000;

    @Inject
    ConfigurationProperties debugProperties;

    public SubscriptionManager2 subscriptionManager;

    @Inject
    protected RobotoTypefaceSpan mCustomTypefaceSpan;

    @Inject
    public NativeIntegration intentActivityManager;

    @Inject
    FeatureFlagsBase featureFlag;

    @Inject
    public SecurityProviderChecker securityProviderChecker;

    @Inject
    public SncConfigTask.SncConfigTaskFactory sncConfigTaskFactory;

    @Inject
    LooperWrapper mHandlerFactory;

    @Inject
    PrimaryUserChecker userManagerCompat;

    @Inject
    javax.inject.Provider<AccessibilityHaptics> hapticFeedbackProvider;

    @Inject
    TextStyleUtils mSpanTokensHelper;

    @Inject
    LogoutHelper logOutHelper;

    @Inject
    AppLaunchNotificationHelper appLaunchNotificationHelper;

    @Inject
    ResourceFormatter placeholderHelper;

    /**
     * Second spinner of the get-started layout; it stays null until launchPhoneAndInitialize or
     * onConfigurationChanged looks it up, and setProgressSecond does nothing while it is null.
     */
    protected ProgressBar progressSecond;
    /**
     * Set once in onCreate from isSkipGetStartScreen(); false selects the get-started layout path
     * in nearly every method, and true selects the splashscreen path. It keeps its default false
     * when onCreate returns early for a non-primary user.
     */
    public boolean isSkipGetStartScreen;
    /**
     * Mirrors the visibility of progressSecond, so onConfigurationChanged can restore the spinner
     * and keep the buttons disabled after the layout is rebuilt.
     */
    private boolean progress;

    public void superOnConfigChange(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only the get-started path rebuilds its layout here; the other path just passes the change on
     * to the superclass.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if(!isSkipGetStartScreen) {
            setContentView(R.layout.get_started_screen);
            tagGetStartedScreen();
            // The old buttons belong to the layout just replaced, so the list is emptied.
            // initCloudGetStartedScreen then sees an empty list and configures a fresh button,
            // unless the SKIP_GET_STARTED extra is set.
            clearGetStartedButtons();
            // This restores the spinner state saved in the progress field before the rebuild. The
            // progressSecond view is looked up again first, since the earlier layout is detached.
            progressSecond = findViewById(R.id.progressSplashNext);
            setProgressSecond(progress);
            setTermsPrivacyClickListener();
            // With the list empty, setProgressSecond above re-enabled no button, so the new button
            // comes up enabled here. setButtonStates below disables it again when a task was
            // running.
            initCloudGetStartedScreen();
            // setButtonStates only acts when progress is true, so a rebuild during work leaves the
            // new button and the terms links disabled.
            setButtonStates(progress);
            nabHelper.toggleFullScreenVisibility(true, this);
        }

        // The superclass is notified only after the layout has been rebuilt.
        superOnConfigChange(newConfig);
    }

    protected void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: the superclass first, then the config refresh and UI setup, then the
     * primary-user gate, and only then the reading of the skip flag and the choice of a startup
     * screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        superOnCreate(savedInstanceState);
        initialSetupOnLaunch();

        // A non-primary user gets the message and nothing else: no startup screen and no
        // notification tagging.
        if(!userManagerCompat.isPrimaryUser()) {
            // If user is not primary then display non primary message
            nabHelper.showNonOwnerMessage(this);
            return;
        }

        isSkipGetStartScreen = isSkipGetStartScreen();

        // The startup screen is skipped only when the activity was not reopened after a permission
        // grant and launchDevOptionsActivityIfNeeded actually started the developer options
        // activity.
        if(getIntent().getBooleanExtra(REOPENED_AFTER_PERMISSION, false) || !launchDevOptionsActivityIfNeeded()) {
            launchStartupScreen();
        }
        // Runs for every primary user, whichever screen was launched.
        appLaunchNotificationHelper.tagNotificationAction(getIntent(), "Opened");
    }

    /**
     * The checks run in order. An unprovisioned state with the onboardingRefresh feature on goes
     * to onboarding and finishes this activity. Otherwise the get-started path loads its layout,
     * and the remaining case runs the launchTabletScreen path.
     */
    protected void launchStartupScreen() {
        if(!mNabUtil.isStateProvisioned() && featureManagerProvider.get().isFeatureEnabled("onboardingRefresh")) {
            launchOnboardingComposableActivity();
        } else if (!isSkipGetStartScreen) {
            launchPhoneAndInitialize();
        } else {
            launchTabletScreen();
        }
    }

    /**
     * The superclass gets the first chance; if it handles the result, nothing else runs. Otherwise
     * this method always reports the result as handled.
     */
    @Override
    protected boolean handleRequestedPermissionResult(int requestCodeFromPermission, final String[] permissions, final int[] grantResult) {
        if(super.handleRequestedPermissionResult(requestCodeFromPermission, permissions, grantResult)) {
            return true;
        }

        if(permissionManager.handleRequestResult(NabSplashLogoActivity.this, grantResult, permissions)) {
            handleMandatoryPermissionResult();
        } else {
            // When permissionManager does not accept the grant results, the disclosure activity is
            // shown again, with the same arguments as showPermissionsDisclaimerScreen.
            mActivityLauncher.launchDisclosureActivity(this, 5, 1, true);
        }
        return true;
    }


    /**
     * Hides both terms views only when the userConsentCollection flag is on. The null checks cover
     * layouts such as splashscreen that lack these ids, and any Throwable is logged, not rethrown.
     */
    protected void hideTermAndConditionsPrivacyPolicyText() {
        try {
            final boolean isUserConsentEnabled = featureFlag.getFlag("userConsentCollection");
            if (isUserConsentEnabled) {
                final LinearLayout termsAndConditionsAcceptView = findViewById(R.id.terms_and_conditions_ll);
                final TextView acceptTermsAndConditionText = findViewById(R.id.text_termsandcond_get_started);
                if (termsAndConditionsAcceptView != null) {
                    termsAndConditionsAcceptView.setVisibility(View.GONE);
                }
                if (acceptTermsAndConditionText != null) {
                    acceptTermsAndConditionText.setVisibility(View.GONE);
                }
            }
        } catch (final Throwable e) {
            mLog.logError("NabBaseSplashActivity", "Throwable caught in hideTermAndConditionsPrivacyPolicyText: ", e);
        }
    }

    /**
     * Shows the first spinner with the initializing text, marks that the app has run before, and
     * hands off to startUpController.
     */
    protected void launchSignUpFlow() {
        setProgressFirstVisibility(View.VISIBLE, R.string.auto_provision_state_initializing);
        // In multi-window mode the get-started buttons stay enabled.
        if(!inMultiWindowMode()) {
            disableGetStartedButtons();
        }
        nabHelper.savePreferencesNotFirstRun();
        startUpController.initializeSetup();
    }

    /**
     * The size span covers the whole string, and its inclusive flags let text inserted at either
     * end take the same size. For example, "Go" at 16 sp becomes a span from 0 to 2 sized
     * spToPx(16) pixels.
     */
    protected SpannableString configureGetStartedSpannableString(String buttonText, int spText) {
        SpannableString s = new SpannableString(buttonText);
        s.setSpan(new AbsoluteSizeSpan(spToPx(spText)), 0, buttonText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Chooses how setup starts, depending on the skip flag and on whether the user changed.
     */
    @Override
    protected void initializeSetUp(boolean isUserChanged) {
        if(! isSkipGetStartScreen) {
            mLog.log("NabBaseSplashActivity", "stateProvisioned:%b, isHuxProvisionSuccess:%b", isStateProvisioned, false);
            // The deactivated flag in the preferences takes priority: the error is shown and no
            // timer starts.
            if (mNabUiUtils.getNabPreferences().getBoolean("nab_deactivated_reset_app", false)) {
                nabHelper.displayErrorForNABDeactivate(this);
            } else if (!isUserChanged || isPermissionsDisclaimerRequired()) {
                startSplashScreenTimer(getSignUpRunnable());
                setTermsPrivacyClickListener();
            }
        } else {
            // On this path setup restarts unless the user changed, has accepted the disclaimer and
            // needs no permissions disclaimer.
            if(!isUserChanged || !preferenceManager.isDisclaimerAccepted() || isPermissionsDisclaimerRequired()) {
                startUpController.initializeSetup();
            }
        }
    }

    /**
     * Wraps launchSignUpOrPermissionsEvent so the splash timer can post it with a delay.
     */
    @NonNull
    protected Runnable getSignUpRunnable() {
        Runnable signUpRunnable = new Runnable() {
            @Override
            public void run() {
                launchSignUpOrPermissionsEvent();
            }
        };
        return signUpRunnable;
    }

    /**
     * The reachability check runs on a thread from mThreadFactory, and NetworkResultRunnable then
     * brings its result back to the UI thread.
     */
    public void checkForNetworkStatusAndDisplayDialog() {
        Thread loginThread = mThreadFactory.newThread(new NetworkCheckRunnable(this));
        loginThread.start();
    }

    /**
     * A static class with an explicit reference to the activity, used both for the check and,
     * through NetworkResultRunnable, for the UI follow-up.
     */
    private static class NetworkCheckRunnable implements Runnable {

        private final NabSplashLogoActivity activity;

        NetworkCheckRunnable(NabSplashLogoActivity nabSplashLogoActivity) {
            this.activity = nabSplashLogoActivity;
        }

        @Override
        public void run() {
            boolean hasNetworkError = !activity.reachability.isNetworkAllowed("Any");
            activity.runOnUiThread(new NetworkResultRunnable(this, hasNetworkError));
        }
    }
    /**
     * Runs on the UI thread through runOnUiThread. A network error shows the no-connectivity
     * dialog, and otherwise the choice screen with the get-started button is shown.
     */
    private static class NetworkResultRunnable implements Runnable {

        final NetworkCheckRunnable checkRunnable;
        final boolean hasNetworkError;

        NetworkResultRunnable(NetworkCheckRunnable runnable, boolean hasError) {
            this.checkRunnable = runnable;
            this.hasNetworkError = hasError;
        }

        @Override
        public void run() {
            if(hasNetworkError) {
                checkRunnable.activity.constructDialogForNetwork(checkRunnable.activity.getString(R.string.no_internet_connectivity), checkRunnable.activity.getString(R.string.no_internet_connectivity_message));
            } else {
                checkRunnable.activity.initiateChoiceScreen();
            }
        }
    }


    @Override
    public void showLoginActivity(String stringToShow) {
        this.mActivityLauncher.launchWifiLogin(this, stringToShow);
    }

    /**
     * Posts the given runnable once after the delay and records the splash screen view right away,
     * not when the runnable fires.
     */
    public void startSplashScreenTimer(Runnable signUpRunnable) {
        // The no-argument Handler binds to the looper of the calling thread, so the runnable runs
        // on that same thread.
        Handler handler = new Handler();
        // The result, SPLASH_DEFAULT_TIME of 1000 or whatever debugProperties returns for
        // splashDebugTime, is used as milliseconds by postDelayed.
        long splashMS = debugProperties.getLong(SPLASH_DEFAULT_TIME, "splashDebugTime");
        handler.postDelayed(signUpRunnable, splashMS);
        analytics.trackScreen(R.string.screen_splash);
    }

    /**
     * The get-started path checks the network off the main thread and then shows the choice
     * screen. The other path checks on the calling thread and goes straight to the SncConfig
     * download.
     */
    @Override
    public void setInitialSetup() {
        if (!isSkipGetStartScreen) {
            checkForNetworkStatusAndDisplayDialog();
        } else {
            if (reachability.isNetworkAllowed("Any")) {
                downloadGlobalSncConfig(true);
            } else {
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Only the get-started path with an already provisioned state continues to the home screen;
     * every other case does nothing here.
     */
    @Override
    protected void runThroughTheSignUpFlow() {
        if (!isSkipGetStartScreen && mNabUtil.isStateProvisioned()) {
            launchHomeScreenWithNetworkCheck();
        }
    }

    /**
     * Leaves full-screen mode before the superclass starts the home-screen launch.
     */
    @Override
    protected void launchHomeScreenWithNetworkCheck() {
        nabHelper.toggleFullScreenVisibility(false, this);
        super.launchHomeScreenWithNetworkCheck();
    }

    public boolean getBooleanResource(int resId) {
        return getResources().getBoolean(resId);
    }

    /**
     * The disclaimer comes first. If checkMandatorySelfPermissionsForMobile returns true,
     * permissions of type 1 are requested. Sign-up starts only when neither condition holds.
     */
    protected void launchSignUpOrPermissionsEvent() {
        if (isPermissionsDisclaimerRequired()) {
            showPermissionsDisclaimerScreen();
        } else if (checkMandatorySelfPermissionsForMobile()) {
            mPermissionManager.requestPermissionsByType(this, 1);
        } else {
            launchSignUpFlow();
        }
    }

    /**
     * Same order as launchSignUpOrPermissionsEvent, but with the tablet permission check. The
     * splashscreen layout is loaded and initialize called only when no disclaimer or permission
     * request is needed.
     */
    public void launchTabletScreen() {
        if (isPermissionsDisclaimerRequired()) {
            showPermissionsDisclaimerScreen();
        } else if (checkMandatorySelfPermissionsForTablet()) {
            int requestCode = getPermissionRequestCodeForTablet();
            mPermissionManager.requestPermissionsByType(this, requestCode);
        } else {
            setContentView(R.layout.splashscreen);
            initialize();
        }
    }

    /**
     * mApiConfigManager.isTablet() picks between the two type values passed to
     * requestPermissionsByType.
     */
    private int getPermissionRequestCodeForTablet() {
        if (mApiConfigManager.isTablet()) {
            return 10;
        } else {
            return 11;
        }
    }

    protected void showPermissionsDisclaimerScreen() {
        mActivityLauncher.launchDisclosureActivity(this, 5, 1, true);
    }

    /** The terms and conditions link's click, for click listeners that hold the activity. */
    public static void onTermsAndConditionsClick(NabSplashLogoActivity activity, View view) {
        activity.termsAndConditionsAction(view);
    }

    /** The privacy policy link's click, for click listeners that hold the activity. */
    public static void onPrivacyPolicyClick(NabSplashLogoActivity activity, View view) {
        activity.privacyPolicyAction(view);
    }

    /** The do-not-sell link's click, for click listeners that hold the activity. */
    public static void onDoNotSellMyInfoClick(NabSplashLogoActivity activity, View view) {
        activity.doNotSellAction(view);
    }

    /** The California privacy notice link's click, for click listeners that hold the activity. */
    public static void onCaliforniaPrivacyNoticeClick(NabSplashLogoActivity activity, View view) {
        // Unlike the other three helpers, this one calls onClickCaliforniaPrivacyNotice directly
        // instead of going through a private action; both routes end in the same call.
        activity.onClickCaliforniaPrivacyNotice();
    }

    private void termsAndConditionsAction(View view) {
        onClickTermsAndConditions();
    }

    private void privacyPolicyAction(View view) {
        onClickPrivacyPolicy();
    }

    /**
     * Records the click under the "Option" key before the launcher opens the page.
     */
    private void doNotSellAction(View view) {
        tagGetStartedScreenEvent(AnalyticsEvents.DO_NOT_SELL_MY_PERSONAL_INFORMATION_CLICKED);
        mActivityLauncher.launchDoNotSellMyInfo(activity.getApplicationContext());
    }

    private void californiaNoticeAction(View view) {
        onClickCaliforniaPrivacyNotice();
    }

    /**
     * Switches from the splash view to the scroll view before looking up the button, so the switch
     * happens even when the button is missing and the method returns early.
     */
    public void configureGetStartButton(int buttonResId, int buttonId, CharSequence getStarted) {
        showAppVersionSplashOrGetStartedScreen(false);
        Button button = findViewById(buttonResId);

        if (button == null) {
            return;
        }

        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
        // After this, findViewById(buttonResId) no longer finds the button, so
        // getStartedButtonList is the only way later code reaches it. The new id is also what the
        // click listener passes on as the subscription id.
        button.setId(buttonId);
        button.setText(getStarted);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeGetStartedButtonClick(NabSplashLogoActivity.this, v.getId());
            }
        });

        // Only buttons that were found and configured are added, so the list never holds a null
        // from this method.
        addGetStartedButtonInList(button);
    }

    @Override
    public void handlePostAccountSummary(Map<String, Object> result) {
        //Do nothing.
    }

    /**
     * Runs through a static helper that takes the activity; the click listener passes the button's
     * id, for example -1 from initCloudGetStartedButton.
     */
    static void invokeGetStartedButtonClick(NabSplashLogoActivity nabSplashLogoActivity, int id) {
        nabSplashLogoActivity.onGetStartedButtonClick(false, id);
    }

    /**
     * The subscription id is saved before the shared click handling runs, so the later network and
     * config steps see the selected subscription.
     */
    private void onGetStartedButtonClick(boolean sntConfigProgress, int id) {
        subscriptionManager.saveSelectedSubscription(id);
        onGetStartedButtonClick(sntConfigProgress);
    }

    private void tagGetStartedScreen() {
        if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
            analytics.trackScreen(R.string.screen_get_started);
        }
    }

    public void addGetStartedButtonInList(Button getStartButton) {
        getGetStartedButtonList().add(getStartButton);
    }

    public void clearGetStartedButtons() {
        getGetStartedButtonList().clear();
    }

    /**
     * Recreates the list if the field is null, so callers never get null.
     */
    List<Button> getGetStartedButtonList() {
        if (getStartedButtonList == null) {
            getStartedButtonList = new ArrayList<>();
        }
        return getStartedButtonList;
    }

    void disableGetStartedButtons() {
        updateGetStartedButtonsState(false);
    }

    public void enableGetStartedButtons() {
        updateGetStartedButtonsState(true);
    }

    /**
     * this will enable/disable the existing get started buttons without recreating them.
     */
    void updateGetStartedButtonsState(boolean value) {
        // The null check skips any null entry that could be added through the public
        // addGetStartedButtonInList.
        for (Button button : getGetStartedButtonList()) {
            if (button != null) {
                button.setEnabled(value);
            }
        }
    }

    @Override
    public void showNetworkErrorDialog() {
        constructDialogForNetwork(getString(R.string.no_internet_connectivity), getString(R.string.no_internet_connectivity_message));
    }

    protected void onClickPrivacyPolicy() {
        tagGetStartedScreenEvent(AnalyticsEvents.PRIVACY_POLICY_CLICKED);
        mActivityLauncher.launchPrivacyPolicy(activity.getApplicationContext(), getBooleanResource(R.bool.enable_privacy_policy_full_url_in_get_started));
    }

    public void onClickTermsAndConditions() {
        tagGetStartedScreenEvent(AnalyticsEvents.TERMS_AND_CONDITION_CLICKED);
        mActivityLauncher.launchTermsOfService(activity.getApplicationContext());
    }

    protected void onClickCaliforniaPrivacyNotice() {
        tagGetStartedScreenEvent(AnalyticsEvents.CALIFORNIA_PRIVACY_NOTICE_CLICKED);
        mActivityLauncher.launchCaliforniaPrivacyNoticeLink(activity.getApplicationContext());
    }

    /**
     * Each event becomes a one-entry map under the "Option" key and is recorded only when the
     * funnel feature is on.
     */
    protected void tagGetStartedScreenEvent(String optionTag) {
        if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
            final Map<String, Object> map = new HashMap<>();
            map.put("Option", optionTag);
            analytics.trackEvent(R.string.event_get_Started, map);
        }
    }

    /**
     * Converts with the current display metrics and casts to int, which drops the fraction. For
     * example, 14 sp at a scale of 2.0 gives 28.0 and returns 28, and a result of 28.7 would also
     * return 28.
     */
    protected int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            getResources().getDisplayMetrics());
    }

    /**
     * Configures the single default button with id -1, which invokeGetStartedButtonClick passes as
     * the saved subscription.
     */
    protected void initCloudGetStartedButton() {
        configureGetStartButton(R.id.getstartedbutton, -1, getString(R.string.splash_screen_getStarted));
    }

    /**
     * Cancels the notification with the given id, then takes one of three cases: the
     * SKIP_GET_STARTED extra runs the click path at once with the first spinner; existing buttons
     * are shown and enabled; otherwise the default button is configured.
     */
    protected synchronized void initCloudGetStartedScreen() {
        notificationManager.cancelNotification(6562564);

        Intent intent = getIntent();
        boolean skipStartScreen = intent.getBooleanExtra(SKIP_GET_STARTED, false);
        if (skipStartScreen) {
            setProgressFirstVisibility(View.VISIBLE);
            onGetStartedButtonClick(true,-1);
        } else if (!getGetStartedButtonList().isEmpty()) {
            showAppVersionSplashOrGetStartedScreen(false);
            enableGetStartedButtons();
        } else {
            initCloudGetStartedButton();
        }
    }

    /**
     * Runs before any other read of mApiConfigManager in onCreate, hides the action bar and leaves
     * full-screen mode.
     */
    protected void initialSetupOnLaunch() {
        mApiConfigManager.refreshConfig();
        hideActionBar();
        nabHelper.toggleFullScreenVisibility(false, this);
    }

    /**
     * Reached once the mandatory permissions are in place, either from onActivityResult or from an
     * accepted permission result, and continues along the path chosen by the skip flag.
     */
    protected void handleMandatoryPermissionResult() {
        // Launch the normal flow
        mLog.log(TAG, "Mandatory granted so launching normal flow");
        if(isSkipGetStartScreen) {
            setContentView(R.layout.splashscreen);
            initialize();
        } else {
            launchSignUpFlow();
        }
    }

    /**
     * Request codes 2, 5 and 9 are handled here; every other code goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 2:
                handleExitSignUpFlow(resultCode, data);
                break;

            case 5:
                handleMandatoryPermissionResult();
                break;

            case 9:
                launchStartupScreen();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are acted on; any other result code leaves the activity
     * as it is.
     */
    void handleExitSignUpFlow(final int resultCode, final Intent data) {
        mLog.log(TAG, "Exit signup flow");
        if (RESULT_OK == resultCode) {
            // The sign-up object is reloaded from jsonStore; when it is null, the terms config is
            // not fetched.
            signUpObject = jsonStore.getObject("sign_up_object_13_5", SignUpObject.class);

            setContentView(R.layout.splashscreen);
            analytics.trackScreen(R.string.screen_splash);
            mNabUtil.removeUserAcceptedTrialPromotionPreference();
            setProgressFirstVisibility(View.VISIBLE, R.string.auto_provision_state_launching);

            if(signUpObject != null && !signUpObject.isTermsAccepted) {
                termsOfServicesManager.fetchLatestConfig();
            }

            launchHomeScreenWithoutNetworkCheck();

            // When the activity was started with the is_get_content_intent extra, it returns
            // RESULT_OK to its caller and finishes right after the home-screen launch begins.
            if (getIntent().getBooleanExtra("is_get_content_intent", false)) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (RESULT_CANCELED == resultCode) {
            mLog.log(TAG, "RESULT_CANCELED");
            finish();
        }
    }

    @Override
    public void showMainActivity() {
        launchMainActivity();
    }

    /**
     * Returns true only for a debug build whose developer options are not suppressed, and in that
     * case launches them; onCreate then skips launchStartupScreen.
     */
    boolean launchDevOptionsActivityIfNeeded() {
        if ((!mApiConfigManager.isDevOptionsSuppressed()) && mApiConfigManager.isDebugBuild()) {
            mActivityLauncher.launchDeveloperOptionActivity(this);
            return true;
        }
        return false;
    }

    /**
     * Hides both spinners; through setProgressSecond(false) this also re-enables the get-started
     * buttons.
     */
    @Override
    public void updateProgress() {
        setProgressFirstVisibility(View.GONE);
        setProgressSecond(false);
    }

    /**
     * After the superclass reports the error, the second spinner is hidden and the buttons are
     * re-enabled, so the user can try again.
     */
    @Override
    public void handleAnyNabExceptionAndDisplayErrorMessage(NabError nabError) {
        super.handleAnyNabExceptionAndDisplayErrorMessage(nabError);
        setProgressSecond(false);
    }

    /**
     * Hiding uses INVISIBLE, so the spinner keeps its space in the layout, and the hide branch
     * also re-enables the buttons. Showing the spinner does not disable them; callers such as
     * onGetStartedButtonClick do that first.
     */
    public void setProgressSecond(boolean setProgress) {
        // Returns without touching the progress field while the view is missing, so progress keeps
        // its earlier value.
        if (progressSecond == null) {
            return;
        }

        if (setProgress) {
            progressSecond.setVisibility(View.VISIBLE);
            progress = true;
        } else {
            progressSecond.setVisibility(View.INVISIBLE);
            progress = false;
            enableGetStartedButtons();
        }
    }

    /**
     * Passing false does nothing here: re-enabling happens through setProgressSecond(false). Any
     * Throwable from the view lookups is logged.
     */
    protected void setButtonStates(boolean progress) {
        if (progress) {
            try {
                disableGetStartedButtons();
                TextView acceptTermsAndConditionText = findViewById(R.id.text_termsandcond_get_started);
                TextView termsandconditions = findViewById(R.id.text_termsandcond);
                TextView privacypolicy = findViewById(R.id.text_priavacypolicy);
                if (acceptTermsAndConditionText != null) {
                    acceptTermsAndConditionText.setEnabled(false);
                }
                if (termsandconditions != null) {
                    termsandconditions.setEnabled(false);
                }
                if (privacypolicy != null) {
                    privacypolicy.setEnabled(false);
                }
                hideTermAndConditionsPrivacyPolicyText();
            } catch (final Throwable e) {
                mLog.logError("NabBaseSplashActivity", "Throwable caught in setButtonStates: ", e);
            }
        }
    }

    /**
     * Binds the links to the private action methods. Views missing from the current layout are
     * skipped, and any Throwable is logged, not rethrown.
     */
    protected void setTermsPrivacyClickListener() {
        try {
            final TextView termsandconditions = findViewById(R.id.text_termsandcond);
            if (termsandconditions != null) {
                termsandconditions.setOnClickListener(this::termsAndConditionsAction);
            }

            final TextView privacypolicy = findViewById(R.id.text_priavacypolicy);
            if (privacypolicy != null) {
                privacypolicy.setOnClickListener(this::privacyPolicyAction);
            }

            if (getBooleanResource(R.bool.enable_do_not_sell_my_data_in_get_started)) {
                TextView doNotSellMyInfo = findViewById(R.id.text_do_not_sell_my_info);
                if (doNotSellMyInfo != null) {
                    doNotSellMyInfo.setVisibility(View.VISIBLE);
                    doNotSellMyInfo.setOnClickListener(this::doNotSellAction);
                }
            }

            // This only attaches the click listener; unlike the do-not-sell link, the view is not
            // made visible here.
            if (getBooleanResource(R.bool.enable_california_privacy_notice_in_get_started)) {
                TextView californiaNotice = findViewById(R.id.text_californiaprivacynotice);
                if (californiaNotice != null) {
                    californiaNotice.setOnClickListener(this::californiaNoticeAction);
                }
            }
        } catch (final Throwable e) {
            mLog.logError("NabBaseSplashActivity", "Throwable caught in setTermsPrivacyClickListener: ", e);
        }
    }

    /**
     * True only when the config allows skipping and the onboardingRefresh flag is off, so turning
     * that flag on always selects the get-started path here.
     */
    public boolean isSkipGetStartScreen() {
        return mApiConfigManager.isSkippableByConfig() && (featureFlag.getFlag("onboardingRefresh") == false);
    }

    /**
     * Loads the get-started layout but shows its splash part first; the buttons appear later, when
     * initiateChoiceScreen calls initCloudGetStartedScreen.
     */
    public void launchPhoneAndInitialize() {
        nabHelper.toggleFullScreenVisibility(false, this);
        setContentView(R.layout.get_started_screen);
        tagGetStartedScreen();
        progressSecond = findViewById(R.id.progressSplashNext);
        showAppVersionSplashOrGetStartedScreen(true);
        initialize();
        hideTermAndConditionsPrivacyPolicyText();
    }

    /**
     * A null exception means the download succeeded: auth starts and eligibility is checked with
     * the current sign-up object. Any exception shows the failure dialog instead.
     */
    @Override
    public void sncConfigDownloadSuccess(Exception exception) {
        if(exception == null) {
            intentActivityManager.startAuth();
            checkUserEligibilityNewFlow(signUpObject);
        } else {
            showSncConfigFailureDialog();
        }
    }

    /**
     * Finishing right after the launch takes this activity out of the back stack.
     */
    public void launchOnboardingComposableActivity() {
        mLog.log("NabBaseSplashActivity", "launchOnboardingComposableActivity");
        activityLauncher.launchOnboardingComposableActivity(activity);
        analytics.trackScreen(R.string.screen_splash);
        finish();
    }

    /**
     * The order matters: the run is recorded, the click is tagged, buttons are disabled before any
     * network work, and account properties are fetched only while unprovisioned.
     */
    public void onGetStartedButtonClick(boolean sntConfigProgress) {
        nabHelper.savePreferencesNotFirstRun();
        tagGetStartedScreenEvent(AnalyticsEvents.GET_STARTED_CLICKED);
        isLaunchSignUpFlowCalled = false;
        disableGetStartedButtons();
        if (!mNabUtil.isStateProvisioned()) {
            nabHelper.getAccountProperties(mNabSyncServiceHandlerFactory);
        }
        // The preference file is wiped unless the ott_payment_flow preference is true.
        if (!isUserReturningFromPaymentFlow()) {
            mNabUtil.wipePreferenceFile(authenticationStorage);
        }
        processGetStarted(sntConfigProgress);
    }

    /**
     * true selects the first spinner, as on the SKIP_GET_STARTED path, and false selects the
     * second spinner used by button clicks.
     */
    @Override
    protected void processGetStarted(boolean firstProgress) {
        // User has clicked on Get started button so start the network check.
        boolean connectionAvailable = reachability.isNetworkAllowed("Any");
        if (connectionAvailable) {
            if(firstProgress) {
                setProgressFirstVisibility(View.VISIBLE);
            } else {
                setProgressSecond(true);
            }

            // Vibration starts only when there are no cached configs and a download is needed;
            // with cached configs onSuccess runs at once and no vibration starts.
            if (mApiConfigManager.getSncConfigs().isEmpty()) {
                //Start haptic feedback
                startHapticVibration();
                downloadGlobalSncConfig(true);
            } else {
                onSuccess();
            }
        } else {
            //Call No Network error handler
            startUpController.handleNetworkError();
        }
    }

    // on config success -> stopHapticFeedback
    @Override
    protected void onConfigDownloadSuccess() {
        //Stop haptic feedback
        stopHapticVibration();

        // The get-started path sets up its features and loads account data. The other path removes
        // any existing account and opens the wifi login with the "Tablet users" text.
        if (!isSkipGetStartScreen) {
            mNabUtil.settingUpVobsFeature();
            mNabUtil.setGovtAccFeatureFlag();
            startUpController.loadAccountData();
        } else {
            if (androidAccountHelper.hasAccounts()) {
                androidAccountHelper.removeCloudAccount();
            }
            mActivityLauncher.launchWifiLogin(this, "Tablet users");
        }
    }

    protected void startHapticVibration() {
        hapticFeedbackProvider.get().startVibration();
    }

    protected void stopHapticVibration() {
        hapticFeedbackProvider.get().stopVibration();
    }

    /**
     * Reached on the UI thread after the network check succeeds: hides the first spinner, enters
     * full-screen mode and shows the get-started buttons.
     */
    public void initiateChoiceScreen() {
        setProgressFirstVisibility(View.INVISIBLE);
        nabHelper.toggleFullScreenVisibility(true, this);
        analytics.trackScreen(R.string.screen_run_once);
        initCloudGetStartedScreen();
    }

    /**
     * Both views must be in the current layout; if either is missing, nothing changes. true shows
     * the splash layout, and false shows the scroll view with the buttons.
     */
    protected void showAppVersionSplashOrGetStartedScreen(boolean showAppScreen) {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        final RelativeLayout splashLayout = (RelativeLayout) findViewById(R.id.activity_splash_splash_rl);

        if ((scrollView == null) || (splashLayout == null)) {
            return;
        }

        if (showAppScreen) {
            scrollView.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);
        } else {
            splashLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the security provider cannot be installed, an empty view is shown and
     * superOnResumeNabBaseActivity runs instead of super.onResume, and no analytics session
     * starts.
     */
    @Override
    protected void onResume() {
        if(!securityProviderChecker.installProvider(this)) {
            setContentView(R.layout.empty_view);
            superOnResumeNabBaseActivity();
            return;
        }
        super.onResume();

        if (mApiConfigManager.isAnalyticsSessionEnabled()) {
            analyticsSessionStart();
        }
    }

    /**
     * The session stop depends only on the config flag, not on whether onResume started one.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mApiConfigManager.isAnalyticsSessionEnabled()) {
            analyticsSessionStop();
        }
    }

    /**
     * The superclass runs first, then the button list is cleared and startUpController is told to
     * shut down.
     */
    @Override
    protected void onDestroy() {
        onSuperDestroy();
        clearGetStartedButtons();

        startUpController.onDestroy();
    }

    protected void onSuperDestroy() {
        super.onDestroy();
    }

    /**
     * The exit broadcast is sent after the superclass handles back.
     */
    @Override
    public void onBackPressed() {
        onSuperBackPressed();
        logOutHelper.sendApplicationExitBroadcast();
    }

    protected void onSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * The Handler on the main looper makes onChange run on the main thread, so it can dismiss the
     * dialog and touch views.
     */
    protected ContentObserver getContentObserver() {
        return new ContentObserver(new Handler(getMainLooper())) {

            @Override
            public void onChange(boolean selfChange) {
                if (mNabUtil.isStateProvisioned()) {
                    dismissProgressDialog();
                    // Reuses the sign-up exit path as if request code 2 had returned RESULT_OK.
                    onActivityResult(2, RESULT_OK, null);
                }
            }
        };
    }

    /**
     * Wrapped in its own method so the multi-window check in launchSignUpFlow goes through one
     * method that subclasses can override.
     */
    protected boolean inMultiWindowMode() {
        return isInMultiWindowMode();
    }

    /**
     * Values recorded under the "Option" key by tagGetStartedScreenEvent.
     */
    protected static final class AnalyticsEvents {
        private AnalyticsEvents() {
        }
        static final String PRIVACY_POLICY_CLICKED = "PrivacyPolicyClicked";
        static final String TERMS_AND_CONDITION_CLICKED = "TermsAndConditionClicked";
        static final String CALIFORNIA_PRIVACY_NOTICE_CLICKED = "CaliforniaPrivacyNoticeClicked";
        static final String DO_NOT_SELL_MY_PERSONAL_INFORMATION_CLICKED = "DoNotSellMyPersonalInformationClicked";
        static final String GET_STARTED_CLICKED = "GetStartedClicked";
    }

    /**
     * Reads ott_payment_flow from the preferences; an absent key counts as false, so the
     * preference file is wiped.
     */
    boolean isUserReturningFromPaymentFlow() {
        SharedPreferences prefs = mNabUtil.getNabPreferences();
        return prefs.getBoolean("ott_payment_flow", false);
    }
}
