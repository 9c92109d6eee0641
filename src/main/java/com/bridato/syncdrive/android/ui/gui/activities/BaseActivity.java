/*
 * Base class for the app's screens that wraps each layout in a shared shell with a toolbar, then
 * fills optional slots for a storage meter, a mini music player, a network listener and an offline
 * banner. Every setContentView variant ends in initContentView, and the slot methods only act when
 * the matching container id exists in the installed layout. The toolbar, title and underline views
 * found while wrapping are what the title, elevation and underline methods write to later.
 * Lifecycle overrides forward to the network switching dialogs, the permission manager and the
 * analytics helpers, mostly calling the parent first through small super* wrappers. It also remaps
 * the hardware menu key to a click on the overflow button and manages a full-screen backup status
 * popup.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.permission.PermissionGroups;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.music.MiniMusicPlayerFragment;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerActivityComposable;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.channel.NotificationChannelInfo;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.ArrayList;

/**
 * Abstract base for screens, extending RootActivity, which provides the toolbar fields, logger,
 * config manager and receiver helpers used here; it also acts as an ErrorCallback by showing the
 * error text in a warning dialog.
 */
public abstract class BaseActivity extends RootActivity implements ErrorCallback {
    protected static final String LOG_TAG = "BaseActivity";
    public static final String EXTRA_DISMISS_ON_APP_EXIT = "dismiss_on_app_exit";
    public static final int RESULT_UNFREEZE_ACTIVITY = 1;

    /**
     * Intent extra read in onCreate; when true, the activity keeps its setup even if the config
     * manager reports that it should finish.
     */
    protected static final String IS_APP_ENTRY_ACTIVITY = "is_app_entry_activity";
    public ActivityLayoutAndDialogHelper mBaseActivityUtils;

    public ProgressDialog progressDialog;

    public MusicNativeIntegration intentActivityManager;

    public DialogFactory dialogFactory;

    protected NetworkSwitchingDialogs mNetworkSwitchingDialogs;

    /**
     * Passed to the network switching dialogs in onStart, so a subclass must set it before onStart
     * to change what the base listens for.
     */
    protected boolean mIsListenToWifiInBase = true;
    /**
     * Loaded from a resource in onCreate; setActionBarElevation reads it and forces elevation to 0
     * whenever it is false.
     */
    protected boolean isActionBarTitleUnderlineEnabled = false;
    protected GroupDescriptionItemManager mGroupDescriptionItemManager;
    protected boolean mIsStandAloneVersion;
    protected WarningDialogFactory mWarningFactory;

    /**
     * Copied into the storage meter fragment's arguments as "wait_for_config" when the layout is
     * set, so it must be assigned before setContentView.
     */
    protected boolean mNeedsWaitForConfig;

    BatterySaverAnalytics batteryAnalytics;

    /**
     * The backup status popup, or null when none has been built; onConfigurationChanged rebuilds
     * it if it is showing.
     */
    protected PopupWindow popupWindow;

    /**
     * Gives the Bundle that becomes each new storage meter fragment's arguments.
     */
    protected javax.inject.Provider<Bundle> mBundleProvider;

    /**
     * Kept in step by the action mode start and finish callbacks and read by the menu key
     * handling.
     */
    private boolean mIsActionModeActive = false;
    public OfflineModeManager mOfflineModeManager;

    protected ReachabilityMonitor reachability;

    /**
     * Stays null until addMessageBoardBar registers a listener; the null check there keeps later
     * layout changes from adding a second one.
     */
    private OfflineModeManager.OfflineModeListener mOnAppNetworkChangedListener;

    /**
     * Set by a long-press menu key down so the next key up does not open the overflow; reset on
     * every menu key up.
     */
    private boolean mMenuKeyIsLongPress = false;

    public AnalyticsService analyticsService;

    androidx.lifecycle.ViewModelProvider.Factory offlineBannerViewModelFactory;

    public OfflineBannerActivityComposable offlineBannerActivityComposable;

    public ActivityLauncher activityLauncher;

    public PreferenceManager preferenceManager;

    public AuthTokenStorage authenticationStorage;

    public TermsOfServiceManager tosManger;

    public BundleWrapper mBundleFactory;

    public NabUiUtils nabUiUtils;

    /**
     * Gives a new storage meter fragment each time addStorageMeterBar places one.
     */
    javax.inject.Provider<StorageMeterFragment> storageMeterFragmentProvider;

    /**
     * Handed to the storage meter fragment as its storage listener.
     */
    AuthResponseListenerHolder onAppModeChangedObservable;

    NotificationAnalytics notificationAnalytics;

    DataClassUtils dataClassUtils;

    HowToBackUpSettingHelper howToBackUpSettingHelper;

    HowToBackUpSettingObserver howToBackUpSettingProfile;

    SdkVersion build;

    public javax.inject.Provider<FeatureConfig> featureManagerProvider;

    public StorageMeterFeature storageInfoUpdateController;

    public PermissionRequestManager permissionManager;


    /**
     * Wraps the text in a SpannableString with no spans, so callers get a copy they can style.
     */
    public SpannableString getSpanString(CharSequence title) {
        return new SpannableString(title);
    }

    public View getViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * True when the channel's notification id equals 113; tagNotificationPermissionEvents uses it
     * to pick the first matching channel.
     */
    public static boolean isMemoriesChannel(NotificationChannelInfo channelInfo) {
        return hasMemoriesChannelId(channelInfo);
    }

    private static boolean hasMemoriesChannelId(NotificationChannelInfo channelInfo) {
        return channelInfo.getNotificationId() == 113;
    }

    /**
     * True only when a popup exists and is on screen; a dismissed popup whose field was not
     * cleared counts as not shown.
     */
    private boolean isBackupDetailPopupShown() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing when there is no support action bar; the final elevation goes through
     * setActionBarElevation, which gives 0 here in either case.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
            actionBar.setHomeActionContentDescription(R.string.back);
            setActionBarElevation(actionBar, 0);
        }
    }

    /**
     * Unlike setupActionBar, this also calls show(), so a bar hidden earlier comes back, and it
     * leaves the home button enabled state as it is.
     */
    protected void setHomeActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
            actionBar.setHomeActionContentDescription(R.string.back);
            actionBar.show();
            setActionBarElevation(actionBar, 0);
        }
    }

    /**
     * Makes mToolbar, found while wrapping the layout, the support action bar; getSupportActionBar
     * returns it from then on.
     */
    public void setDefaultActionBar() {
        setSupportActionBar(mToolbar);
    }

    /**
     * With the toolbar shell present, the bar's own title is blanked and the text goes into
     * mAppTitle so it is not shown twice; otherwise the bar switches to a custom view layout whose
     * root is cast to TextView and given the text.
     */
    public void setActionBarTitle(int resId) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            SpannableString spanString = getSpanString(getResources().getString(resId));
            if (mToolbar != null && mAppTitle != null) {
                ab.setTitle("");
                mAppTitle.setText(spanString);
            } else {
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
                ab.setHomeActionContentDescription(R.string.back);
                ab.setCustomView(R.layout.action_bar_custom_layout);
                ((TextView) ab.getCustomView()).setText(spanString);
            }
            setActionBarElevation(ab, 0);
        }
    }

    public void setActionBarTitle(CharSequence title) {
        // A null title leaves the current title as it is rather than clearing it.
        if (title == null) {
            return;
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (mToolbar != null && mAppTitle != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeActionContentDescription(R.string.back);
                ab.setTitle("");
                setActionBarElevation(ab, 0);
                // Clears any drawables and padding on the title view, so icons set there by other
                // code are removed whenever a text title is set.
                mAppTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAppTitle.setCompoundDrawablePadding(0);
                mAppTitle.setText(title);
                mAppTitle.setFocusableInTouchMode(true);
            } else {
                SpannableString spanString = getSpanString(title);
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
                ab.setHomeActionContentDescription(R.string.back);
                ab.setCustomView(R.layout.action_bar_custom_layout);
                // This branch sets elevation to 0 directly instead of going through
                // setActionBarElevation.
                ab.setElevation(0);
                ((TextView) ab.getCustomView()).setText(spanString);
            }
        }
    }

    /**
     * Inflates the layout with no parent and gives it MATCH_PARENT params so the custom view spans
     * the full bar width.
     */
    public void setActionBarTitleCenter(int id, ActionBar ab) {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT);
        ab.setCustomView(getLayoutInflater().inflate(id, null), layoutParams);
    }

    public boolean showTabletUI() {
        return mBaseActivityUtils.isTablet();
    }

    public void setContentView(final int layoutResID, final boolean aShowActionBar) {
        // aShowActionBar: true = display application app bar; false = hide the default app bar but keep the whole UI layout
        setContentView(layoutResID);
        // The bar is hidden only after setContentView, because in the wrapped case the toolbar
        // becomes the support action bar inside that call.
        if (!aShowActionBar) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        }
    }

    /**
     * These wrappers reach the parent's setContentView directly; calling the overridden versions
     * instead would run the wrapping logic again.
     */
    public void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    void superSetContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    void setSuperContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The wrapper layout itself, or a screen that reports its own action bar, is installed as
        // is; any other layout is inflated into the wrapper's content_container.
        if (layoutResID == R.layout.navigation_drawer_wrapper
                || hasActionBar()) {
            superSetContentView(layoutResID);
        } else {
            superSetContentView(R.layout.navigation_drawer_wrapper);
            ViewGroup frameLayout = (ViewGroup) getViewById(R.id.content_container);
            // The toolbar, title and underline are looked up after the wrapper is installed, since
            // they only exist in that layout; the title methods depend on these fields.
            mToolbar = (Toolbar) getViewById(R.id.mtoolbar);
            mAppTitle = (TextView) mToolbar.findViewById((R.id.appTitle));
            mUnderLine = getViewById(R.id.underLine);
            setDefaultActionBar();
            getLayoutInflater().inflate(layoutResID, frameLayout);

            // Insets are applied once the toolbar is in the view hierarchy.
            WindowInsetsUtils.applyInsets(this, mToolbar);
        }
        // Runs on both branches, so the optional slots are filled for whatever layout was just
        // installed.
        initContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This branch never assigns mToolbar, mAppTitle or mUnderLine, so the title methods keep
        // whatever values those fields already had.
        if (view.getId() == R.id.drawer_layout || hasActionBar()) {
            superSetContentView(view, params);
        } else {
            superSetContentView(R.layout.navigation_drawer_wrapper);
            ViewGroup frameLayout = (ViewGroup) getViewById(R.id.content_container);
            frameLayout.addView(view, params);
        }
        initContentView();
    }

    @Override
    public void setContentView(View view) {
        // Unlike the two-argument version, hasActionBar() is not consulted; only a view with the
        // drawer_layout id skips the wrapper.
        if (view.getId() == R.id.drawer_layout) {
            setSuperContentView(view);
        } else {
            superSetContentView(R.layout.navigation_drawer_wrapper);
            ViewGroup frameLayout = (ViewGroup) getViewById(R.id.content_container);
            frameLayout.addView(view);
        }
        initContentView();
    }

    /**
     * Each step checks for its own container or condition, so a layout without a given slot just
     * skips it.
     */
    public void initContentView() {
        addStorageMeterBar();
        addMiniMusicPlayer();
        addMessageBoardBar();
        addOfflineBanner();
    }

    /**
     * Method responsible for adding the offline banner.
     */
    private void addOfflineBanner() {
        // The field is assigned even when the layout has no banner, so it may be null after a
        // layout change.
        offlineBannerActivityComposable = findViewById(R.id.offline_banner);
        if(offlineBannerActivityComposable != null) {
            offlineBannerActivityComposable.setViewModelFactory(offlineBannerViewModelFactory);
        }
    }

    protected void addMessageBoardBar() {
        // Phone layouts only, and only when the screen has a message board slot; the listener is
        // added once and onDestroy removes it.
        if (!mApiConfigManager.isTablet() && getViewById(R.id.message_board_fragment_container) != null
                && mOnAppNetworkChangedListener == null) {
            // The registered listener only logs network errors; nothing is placed into the message
            // board container here.
            mOnAppNetworkChangedListener = new NetworkErrorLogger(log);
            mOfflineModeManager.addListener(mOnAppNetworkChangedListener);
        }
    }

    protected void addMiniMusicPlayer() {
        View container = getViewById(R.id.mini_music_player_fragment_container);
        if (container != null) {
            // A new fragment replaces whatever the container held, so each layout change gets a
            // fresh player; commitAllowingStateLoss lets this run after state is saved without
            // throwing.
            MiniMusicPlayerFragment mini = new MiniMusicPlayerFragment();
            FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
            fragTrans.replace(R.id.mini_music_player_fragment_container, mini, null);
            fragTrans.commitAllowingStateLoss();
        }
    }

    /**
     * Adds the storage meter alert bar.
     */
    protected void addStorageMeterBar() {
        // The alert bar is placed only when storage is over quota and the layout has the alert
        // header slot; otherwise nothing is added.
        if (storageInfoUpdateController.isOverQuota()) {
            if (getViewById(R.id.alert_header_fragment_container) != null) {
                StorageMeterFragment meterFragment = storageMeterFragmentProvider.get();
                Bundle args = mBundleProvider.get();
                // The dismissable flag comes from an overridable method, so subclasses decide
                // whether the bar can be closed.
                args.putBoolean("dismissable", isStorageMeterBarDismissable());
                args.putBoolean("wait_for_config", mNeedsWaitForConfig);
                meterFragment.setArguments(args);
                meterFragment.setStorageListener(onAppModeChangedObservable);
                FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
                fragTrans.replace(R.id.alert_header_fragment_container, meterFragment, null);
                fragTrans.commitAllowingStateLoss();
            }
        }
    }

    /**
     * A no-op unless storage is over quota and the container exists, matching the cases in which
     * addStorageMeterBar placed a fragment.
     */
    protected void changeStorageMeterBarVisibility(int visibility) {
        View container = getViewById(R.id.alert_header_fragment_container);
        if (storageInfoUpdateController.isOverQuota() && container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * Subclasses override this to return false and keep the bar from being dismissed.
     */
    protected boolean isStorageMeterBarDismissable() {
        return true;
    }

    /**
     * Determines if the location reminder bar should be shown.
     */
    protected boolean displayLocationReminderBar() {
        boolean isLocationReminderBarDisplayed = false;
        boolean fifteendaysLimit = nabUiUtils.checkIf15DaysLimitCrossed();
        boolean tapCount = nabUiUtils.locationReminderNotificationTapCount();
        boolean isLocationServiceEnabled = mNabUtil.getLocationServiceStatus();

        // All three checks must pass: location service on, the 15-day limit crossed, and the tap
        // count check false; with that check true the result is false.
        if (isLocationServiceEnabled && fifteendaysLimit && !tapCount) {
            isLocationReminderBarDisplayed = true;
        }

        return isLocationReminderBarDisplayed;
    }

    /** Reads and stores which networks backup may use. */
    public HowToBackUpSettingHelper getHowToBackUpSettingHelper() {
        return howToBackUpSettingHelper;
    }

    /** Reports the how-to-back-up choice to analytics. */
    public HowToBackUpSettingObserver getHowToBackUpSettingProfile() {
        return howToBackUpSettingProfile;
    }

    /**
     * Reads the title from the same place the setters write it: mAppTitle in the toolbar shell,
     * else the custom view; null when neither exists.
     */
    public CharSequence getActionBarTitle() {
        CharSequence toReturn = null;
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (mToolbar != null && mAppTitle != null) {
                toReturn = mAppTitle.getText();
            } else if (((TextView) ab.getCustomView()) != null) {
                toReturn = ((TextView) ab.getCustomView()).getText();
            }
        }
        return toReturn;
    }

    public void analyticsSessionStart() {
        // Only logs the class name; no analytics session is started here.
        log.info(LOG_TAG, "analyticsSessionStart(), class name: %s", getClass().getName());
    }

    public void analyticsSessionStop() {
        log.info(LOG_TAG, "analyticsSessionStop(), class name: %s", getClass().getName());
    }


    @Override
    protected void onApplicationExitBroadcastReceived() {
        super.onApplicationExitBroadcastReceived();
        // On the app exit broadcast the group description manager is cleared, if one was set.
        if (mGroupDescriptionItemManager != null) {
            mGroupDescriptionItemManager.clear();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        superOnConfigurationChanged(newConfig);
        // A showing popup is dismissed and rebuilt so it is laid out for the new configuration,
        // using the action bar height at that moment.
        if (isBackupDetailPopupShown()) {
            popupWindow.dismiss();
            backUpPopWindow();
        }
    }

    protected void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.info(LOG_TAG, "onCreate(), class name: %s", getClass().getName());

        // When getExited() is true the rest of setup returns early, including the analytics
        // tagging at the end.
        if (getExited()) {
            return;
        }
        isActionBarTitleUnderlineEnabled = getResources().getBoolean(R.bool.action_bar_title_underline_display);

        // Defaults to false when the launching intent does not carry the extra.
        mIsStandAloneVersion = getIntent().getBooleanExtra("is_stand_alone_version", false);

        // check if it should finish immediately e.g entry activity is different from this activity
        // the flag is_app_entry_activity' only be set for the "entry" activity
        if (getIntent().getBooleanExtra(IS_APP_ENTRY_ACTIVITY, false)
                || ! mApiConfigManager.shouldFinishActivity()) {
            // The receiver is registered only on this path; activities that finish here skip
            // registration.
            registerReceiver();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Asks for elevation 8, which setActionBarElevation turns into 0 when the
                // underline resource flag is off.
                setActionBarElevation(actionBar, 8);
            }
        } else {
            finish();
        }
        // These run whether or not finish() was called above, since finish() does not end
        // onCreate.
        tagProfileAttributeForAnalyticsDataClassStatus();
        sendHowToBackUpProfileAttributeIfNeeded();
    }

    protected boolean isAppInWarningState() {
        return mOfflineModeManager.isAuthNeeded();
    }

    @Override
    protected void onRestart() {
        log.info(LOG_TAG, "onRestart(), class name: %s", getClass().getName());
        super.onRestart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after the resume has finished, so fragment changes made by
        // setTermsAndConditionsUpdateBar happen once the activity is active.
        setupTosUpdateListener();
        setTermsAndConditionsUpdateBar();
    }

    private void setupTosUpdateListener() {
    }

    public void teardownTermsAndConditionsUpdateListener() {
    }

    protected void setTermsAndConditionsUpdateBar() {
        View container = getViewById(R.id.terms_and_conditions_accept_fragment_container);
        // Screens without the terms slot return here; for the others, any header fragment found by
        // its tag is removed.
        if (container == null) {
            return;
        }

        removeTermsAndConditionsFragment();
    }

    private TermsOfServiceManager.TermsOfServiceCallback tosUpdateListener = new EmptyTosUpdateListener();

    private void showTermsAndConditionsFragment() {
        // Uses the same tag that removeTermsAndConditionsFragment and
        // hasTermsAndConditionsFragment look up.
        TermsHeaderFragment termsHeaderFragment = new TermsHeaderFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.terms_and_conditions_accept_fragment_container, termsHeaderFragment,
                "TermsAndConditionsHeaderFragment");

        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void removeTermsAndConditionsFragment() {
        // The fragment is found by its tag; when it is absent no transaction is made.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("TermsAndConditionsHeaderFragment");

        if (frag != null) {
            FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
            fragTrans.remove(frag);
            fragTrans.commitAllowingStateLoss();
        }
    }

    protected boolean hasTermsAndConditionsFragment() {
        return getSupportFragmentManager().findFragmentByTag("TermsAndConditionsHeaderFragment") != null;
    }


    @Override
    protected void onResume() {
        log.info(LOG_TAG, "onResume(), class name: %s", getClass().getName());
        // The parent's onResume runs first; if finish() is then called, the rest of this method
        // still runs, because finish() only schedules the close.
        onSuperResumeBaseActivity();
        // check if it should finish immediately e.g entry activity is different from this activity
        // the flag 'is_app_entry_activity' only be set for the entry activity
        if (mApiConfigManager.shouldFinishActivity()) {
            finish();
        }
        // The feature flag is read on every resume, so attaching to the analytics session follows
        // its current value.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.attachActivity(this);
        }
        // Profile attributes are re-tagged on each resume, so notification settings changed
        // outside the app are seen on return.
        tagProfileAttributes();
    }

    public void onSuperResumeBaseActivity() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        log.info(LOG_TAG, "onStart(), class name: %s", getClass().getName());
        // The dialogs are told about the start before the parent's onStart, with the wifi
        // listening choice of this screen.
        mNetworkSwitchingDialogs.onActivityStarted(this, mIsListenToWifiInBase);
        super.onStart();
    }

    @Override
    protected void onStop() {
        log.info(LOG_TAG, "onStop(), class name: %s", getClass().getName());
        // The dialogs are notified before the parent's onStop through the wrapper.
        mNetworkSwitchingDialogs.onActivityStopped(this);
        superBaseActivityOnStop();
    }

    void superBaseActivityOnStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        log.info(LOG_TAG, "onPause(), class name: %s", getClass().getName());
        teardownTermsAndConditionsUpdateListener();
        superBaseActivityOnPause();
    }

    public void superBaseActivityOnPause() {
        super.onPause();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the parent first and is then checked as an opened push
        // notification.
        handlePushNotificationOpened(intent);
    }

    @Override
    public void onError(String aError) {
        // Errors from the model layer are shown as a warning dialog on this activity.
        mWarningFactory.showWarning2(this, aError);
    }

    @Override
    protected void onDestroy() {
        log.info(LOG_TAG, "onDestroy(), class name: %s", getClass().getName());
        if (mOfflineModeManager != null) {
            // Unregisters the listener that addMessageBoardBar may have added.
            mOfflineModeManager.removeListener(mOnAppNetworkChangedListener);
        }
        // The preference is stored as a string; Boolean.valueOf gives true only for "true" in any
        // case, and the default "false" gives false when the key is missing.
        String isSSLPinningShown = preferenceManager.getString3("ssl_pin_mismatch_shown", Boolean.FALSE.toString());
        // The auth stage is reset only when the pin mismatch was shown, the stage is
        // OFFLINE_MODE_ONLY, and this activity is the task root.
        if (Boolean.valueOf(isSSLPinningShown) && intentActivityManager.getAuthStage() == Constants.AuthResponseStage.OFFLINE_MODE_ONLY && isTaskRoot()) {
            intentActivityManager.setAuthStage(null);
        }
        unregisterReceiver();
        // A garbage collection is requested only when the app is not exiting.
        if (!getExited()) {
            System.gc();
        }
        superOnDestroyBaseActivity();
    }

    void superOnDestroyBaseActivity() {
        super.onDestroy();
    }

    public boolean isTwoPane() {
        // Two panes need a tablet, no multi-window mode, and the resource flag; a tablet in split
        // screen gives false.
        return mApiConfigManager.isTablet() && !isInMultiWindowMode() && getResources().getBoolean(R.bool.enable_two_pane_for_tablet_ui);
    }

    @Override
    public void onSupportActionModeStarted(androidx.appcompat.view.ActionMode mode) {
        // The flag is set before the parent callback runs, so code it triggers already sees action
        // mode as active.
        mIsActionModeActive = true;
        super.onSupportActionModeStarted(mode);
    }

    @Override
    public void onSupportActionModeFinished(androidx.appcompat.view.ActionMode mode) {
        mIsActionModeActive = false;
        super.onSupportActionModeFinished(mode);
    }

    public boolean isActionModeActive() {
        return mIsActionModeActive;
    }

    public boolean isMandatoryPermissionGranted() {
        // Checks the list the permission manager reports as required for this app.
        String[] mandatoryPermissions = permissionManager.getRequiredPermissions();
        return permissionManager.checkPermissions(this, mandatoryPermissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        superOnRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parent runs first, then the manager gets the request code and results; the
        // permission names are not passed on.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
    }

    void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void launchPermissionActivity(boolean bNavigateBack) {
        // Passes this activity, two fixed integer arguments and the navigate-back choice to the
        // launcher.
        activityLauncher.launchPermissionActivity(this, 3, 2, bNavigateBack);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return baseDispatchKeyEvent(event);
    }

    /**
     * Only the menu key is intercepted; every other key, and any menu down that is not a long
     * press, goes to the parent dispatch.
     */
    public boolean baseDispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isHandled = false;

        if (KeyEvent.KEYCODE_MENU == keyCode) {
            // A long-press down is left unhandled so the parent can act on it, and the flag stops
            // the following key up from opening the overflow.
            if (KeyEvent.ACTION_DOWN == event.getAction() && event.isLongPress()) {
                isHandled = false;
                mMenuKeyIsLongPress = true;
            } else if (KeyEvent.ACTION_UP == event.getAction()) {
                if (!mMenuKeyIsLongPress) {
                    final View decorView = getWindow().getDecorView();

                    // Marking the key up as handled skips the parent dispatch, so onKeyUp is
                    // reached for a menu key up only after a long press.
                    isHandled = true;

                    // Posted to the decor view so the search runs after the current key event has
                    // been dispatched.
                    decorView.post(new Runnable() {

                        @Override
                        public void run() {
                            ArrayList<View> touchables = new ArrayList<View>();
                            // Collects views whose content description contains "OVERFLOW"; the
                            // text match ignores case.
                            decorView.findViewsWithText(touchables, "OVERFLOW", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                            // In action mode the overflow is taken to be the second match,
                            // otherwise the first; with too few matches nothing is clicked.
                            if (isActionModeActive() && 1 < touchables.size()) {
                                // if action bar is available, the ellipsis is second menu item
                                View actionbarOverflow = touchables.get(1);
                                actionbarOverflow.performClick();
                            } else if (!isActionModeActive() && 0 < touchables.size()) {
                                // if action bar is not available, it is first menu item
                                View touchable = touchables.get(0);
                                touchable.performClick();
                            }
                        }
                    });
                }
                // Reset on every menu key up, so one long press suppresses only one overflow
                // click.
                mMenuKeyIsLongPress = false;
            }
        }
        // The parent dispatch is skipped once the event is handled here.
        return isHandled || superDispatchKeyEventBaseActivity(event);
    }

    boolean superDispatchKeyEventBaseActivity(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During action mode a menu key down is consumed so the parent does not act on it.
        if (KeyEvent.KEYCODE_MENU == keyCode && isActionModeActive()) {
            return true;
        }

        return superOnKeyDownBaseActivity(keyCode, event);
    }

    boolean superOnKeyDownBaseActivity(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In action mode the key up opens the options menu; dispatch only lets a menu key up reach
        // here after a long press.
        if (KeyEvent.KEYCODE_MENU == keyCode && isActionModeActive()) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @SuppressLint("InflateParams")
    public void backUpPopWindow() {
        // The old reference is dropped before building a new one; callers dismiss any showing
        // popup first.
        popupWindow = null;
        View popUpView = getLayoutInflater().inflate(R.layout.back_up_status_pop_up, null, false);
        LinearLayout relativeLayout = (LinearLayout) popUpView.findViewById(R.id.pop_up_main_layout);

        // MATCH_PARENT size and focusable true make the popup cover the screen and take touches.
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        int height = getSupportActionBar().getHeight();
        androidx.core.widget.PopupWindowCompat.setOverlapAnchor(popupWindow, true);
        androidx.core.widget.PopupWindowCompat.setWindowLayoutType(popupWindow, 1003);
        // Placed at the top of the toolbar, 100 pixels from the left and 30 pixels above the bar's
        // bottom edge; a bar 168 pixels high gives a y offset of 138.
        popupWindow.showAtLocation(mToolbar, Gravity.TOP, 100, height - 30);
        popUpView.setOnTouchListener(new View.OnTouchListener() {

                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                // Any touch dismisses the popup and clears the field; the touch is
                                // consumed either way.
                                if (isPopupShownFor(BaseActivity.this)) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                return true;
                            }
                        });

    }

    /**
     * Reads the popup state of the given activity.
     */
    static boolean isPopupShownFor(BaseActivity baseActivity) {
        return baseActivity.isBackupDetailPopupShown();
    }

    public void dismissPopUp() {
        // The field is left set, unlike the touch handler, but isBackupDetailPopupShown then
        // reports false because the popup is no longer showing.
        if (isBackupDetailPopupShown()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (android.R.id.home == item.getItemId()) {
            this.onBackPressed();
            return true;
        }
        return superOnOptionsItemSelected(item);
    }

    public boolean superOnOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to load the Search action view.
     *
     * @param tag will reflect the tag name for the search.
     * @return return the ImageView object.
     */
    public ImageView getSearchMenuItemView(final String tag, MessagePresenter messagePresenter, SearchMenuController menuController) {
        ImageView imgSearch = new ImageView(this);
        imgSearch.setImageResource(R.drawable.asset_action_search);
        imgSearch.setTag(tag);
        // The expanded state is read when the icon is clicked, not when it is built.
        imgSearch.setOnClickListener(v -> messagePresenter.showToast(BaseActivity.this, tag, menuController.isSearchExpanded()));
        return imgSearch;
    }

    public void hideActionBarElevation() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Sets elevation to 0 directly, whatever the underline resource flag says.
            ab.setElevation(0);
        }
    }

    public void removeActionbarUnderLine(final boolean decorUnderline) {
        if (mUnderLine != null) {
            // Posted to the UI thread so callers on other threads can use it; nothing happens when
            // the layout has no underline view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean titleUnderLineDisplay = getResources().getBoolean(R.bool.action_bar_title_underline_display);
                    // The underline shows only when the caller asks for it and the resource flag
                    // allows it; either being false hides it.
                    if (decorUnderline && titleUnderLineDisplay) {
                        mUnderLine.setVisibility(View.VISIBLE);
                    } else {
                        mUnderLine.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    protected void setActionBarElevation(ActionBar actionBar, float Elevation) {
        // With the underline flag on, the given value is used, so 8 gives 8; with it off, every
        // request gives 0.
        if (isActionBarTitleUnderlineEnabled) {
            actionBar.setElevation(Elevation);
        } else {
            actionBar.setElevation(0);
        }
    }

    /**
     * Static nested listener, so it holds only the logger and not the activity; only network
     * errors have an effect.
     */
    static final class NetworkErrorLogger implements OfflineModeManager.OfflineModeListener {

        private Logger2 logger;

        NetworkErrorLogger(Logger2 log) {
            logger = log;
        }
        @Override
        public void notifyNetworkError(Exception anException) {
            // A ModelException with the code "err_io_snc_pin" is ignored without logging; every
            // other exception logs a warning.
            if (anException instanceof ModelException
                    && "err_io_snc_pin".equals(((ModelException) anException).getCode())) {
                return;
            }
            logger.warn(LOG_TAG, "network error detected");
        }

        @Override
        public void notifyAppOnline() {

        }

        @Override
        public void notifyNetworkConnected(Constants.AuthResponseStage stage) {

        }
    }

    private void sendHowToBackUpProfileAttributeIfNeeded() {
        // Sent once: the current setting is reported, then the flag is stored so later launches
        // skip it; clearing the preference sends it again.
        if (!preferenceManager.getBoolean3("how_to_back_up_profile_sent_app_launch", false)) {
            howToBackUpSettingProfile.onSettingChanged(howToBackUpSettingHelper.getSetting());
            preferenceManager.saveBoolean("how_to_back_up_profile_sent_app_launch", true);
        }
    }

    /**
     * Check if a notification permission has been granted.
     */
    public boolean isNotificationPermissionGranted() {
        // Checks the post notifications permission group for this activity.
        return permissionManager.checkPermissions(this, PermissionGroups.postNotificationsPermissions);
    }

    /**
     * Tags the notification permission profile attribute of every notification channel.
     */
    void tagNotificationPermissionProfileAttributes() {
        if (featureManagerProvider.get().isFeatureEnabled("notificationSettingsAnalyticsEnabled")) {

            // Each channel is reported as enabled unless it is blocked, followed by the app-wide
            // enabled state.
            for(NotificationChannelInfo notificationChannelInfo : notificationManager.getNotificationChannels()) {
                int notificationId = notificationChannelInfo.getNotificationId();
                boolean isNotificationIdEnabled = !notificationManager.isChannelBlocked(notificationId);
                notificationAnalytics.trackChannelSetting(notificationId, isNotificationIdEnabled);
            }

            notificationAnalytics.trackDefaultChannelSetting(notificationManager.isEnabled());
        }
    }

    /**
     * Based on user interaction, we should tag the notification permission event
     * for stories notification setting.
     */
    void tagNotificationPermissionEvents() {
        if (featureManagerProvider.get().isFeatureEnabled("notificationSettingsAnalyticsEnabled")) {

            // Uses the first channel that passes isMemoriesChannel; with none, nothing is tracked.
            NotificationChannelInfo notificationChannelInfo = notificationManager.getNotificationChannels().stream()
                    .filter(c -> isMemoriesChannel(c)).findFirst().orElse(null);
            if (notificationChannelInfo != null) {
                int storiesNotificationId = notificationChannelInfo.getNotificationId();
                boolean isEnabled = !notificationManager.isChannelBlocked(storiesNotificationId);
                // The default is the opposite of the live state, so with no stored value the two
                // differ and a change is recorded; for example live true, default false, so true
                // is saved and tracked, and later runs with true stored track nothing.
                boolean isPrefCurrentValueEnabled = preferenceManager.getBoolean3("notifications_stories_setting_last_known", !isEnabled);
                log.info(LOG_TAG, "Memories Notifications: isEnabled %b",  isEnabled);
                log.info(LOG_TAG, "Memories Notifications: PrefCurrentValue %b",  isPrefCurrentValueEnabled);
                if (isPrefCurrentValueEnabled != isEnabled) {
                    preferenceManager.saveBoolean("notifications_stories_setting_last_known", isEnabled);
                    notificationAnalytics.trackStoriesSettingChanged(isEnabled);
                }
            }
        }
    }

    /**
     * Based on user interaction, we should tag the notification permission event
     * for activity notification setting.
     */
    void tagAllNotificationsStateEvent() {
        if (featureManagerProvider.get().isFeatureEnabled("notificationSettingsAnalyticsEnabled")) {
            boolean isNotificationsAllEnabled = notificationManager.isEnabled();
            // Same rule as the stories setting: a missing value defaults to the opposite of the
            // live state, so the first run always tracks once and later runs track only real
            // changes.
            boolean isPrefCurrentValueEnabled = preferenceManager.getBoolean3(
                    "notifications_all_setting_last_known", !isNotificationsAllEnabled);
            log.info(LOG_TAG, "Notifications All: isNotificationsAllEnabled %b",  isNotificationsAllEnabled);
            log.info(LOG_TAG, "Notifications All: PrefCurrentValue %b",  isPrefCurrentValueEnabled);
            if (isPrefCurrentValueEnabled != isNotificationsAllEnabled) {
                preferenceManager.saveBoolean("notifications_all_setting_last_known", isNotificationsAllEnabled);
                notificationAnalytics.trackAllSettingChanged(isNotificationsAllEnabled);
            }
        }
    }

    public void tagProfileAttributes() {
        // Called from every onResume; battery, per-channel, stories, app-wide notification and
        // data class attributes are sent in that order.
        batteryAnalytics.sendBatterySaverAnalytics();
        tagNotificationPermissionProfileAttributes();
        tagNotificationPermissionEvents();
        tagAllNotificationsStateEvent();
        tagDataClassProfileAttributes();
    }

    private void tagProfileAttributeForAnalyticsDataClassStatus() {
        // onCreate tags data class attributes only on first use of the home screen; onResume tags
        // them on every resume through tagProfileAttributes.
        if (nabUiUtils.isHomeScrFirstUse()) {
            tagDataClassProfileAttributes();
        }
    }

    public void tagDataClassProfileAttributes() {
        dataClassUtils.tagProfileAttributeForAnalyticsDataClassStatus();
    }

}
