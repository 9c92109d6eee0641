/*
 * Builds and drives the settings list screen of NabSettingsActivity. setupSettingRows turns the
 * strings in R.array.settings into SettingsRow entries, filtering each position through feature
 * gates, account status and resource flags, and binds them to a new SettingsAdapter on the
 * ListView. Clicks are dispatched by row id, not list position; many targets open in the
 * activity's right pane in two-pane mode and as separate activities otherwise. Results from the
 * data-class, backup-network and UI-preference screens come back through onActivityResult, which
 * refreshes the adapter and reports settings events to AppFeedbackManager. Rows are rebuilt when
 * the session id preference changes, and a deep-link extra on the activity intent can open the
 * data-class screen on resume.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.g;
import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.AppConfigurationSetting;
import com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity;
import com.bridato.syncdrive.android.ui.gui.activities.WebPageActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AppConfigurationFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.SettingsAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AbTestingListener;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.settings.uipreferences.UiPreferencesActivity;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingProvider;
import com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SettingsFragment extends BaseInjectableFragment implements AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Two minutes: 120000 ms / 1000 = 120 s.
     */
    public static final long GET_ACCOUNT_SUMMARY_REQUEST_INTERVAL_MS = 120000L;
    /**
     * Request code for SettingsDataClassesActivity, started in showDataClassesSettingsDialog; an
     * OK result carries the updated DataClass array that onActivityResult unpacks.
     */
    protected static final int REQUEST_SETTING_DATA_CLASSES = 38;
    /**
     * An OK result with this request code makes onActivityResult call onNetworkSettingUpdated.
     */
    private static final int REQUEST_CHANGE_HOW_TO_BACK_UP_SETTINGS = 1;
    /**
     * Request code used by showUiPreferences on single-pane layouts; an OK result refreshes the
     * list through onUiPreferencesSettingUpdated.
     */
    private static final int REQUEST_CHANGE_UI_PREFERENCES_SETTINGS = 2;
    /**
     * Placeholder written and later recognised by toggleProfileCompletedPreference, so it can tell
     * its own value apart from a real one.
     */
    private static final String DUMMY_CLOUD_FOR_LIFE_USER_ID = "dummy_cloud_for_life_user_id";
    private static final String TAG = SettingsFragment.class.getSimpleName();
    AppConfig mApiConfigManager;
    PermissionChecker mPermissionManager;
    DataClassUtils mDataClassUtils;
    AccountHelper androidAccountHelper;
    /**
     * Set in onAttach and cleared in onDetach; its isTwoPane result decides between right-pane
     * fragments and full activities.
     */
    protected NabSettingsActivity mActivity;
    ToastMaker mToastFactory;
    /**
     * Found in initViews; setupSettingRows sets the adapter and click listener on it, so initViews
     * must run before the rows are built.
     */
    private ListView mList;
    /**
     * Set in onCreateView from the stored account status code and passed into each new
     * SettingsAdapter.
     */
    private boolean isSfoBlocked = false;
    /**
     * Rows currently shown, in the same order as the adapter's array; showSelectDataClassesOption
     * relies on that matching order.
     */
    private List<SettingsRow> settingsData;
    ClientLoggingUtils clientLoggingUtils;
    LocalizationUrlProvider localizedUrlHelper;
    TermsOfServiceManager termsOfServicesManager;
    FileUriIntentFactory fileProviderHandler;
    /**
     * Replaced by a new instance on each setupSettingRows call; getSettingsAdapter returns
     * whichever instance is current.
     */
    SettingsAdapter settingsAdapter;
    DialogFactory mDialogFactory;
    TextStyleUtils mSpanTokensHelper;
    CloudAppNabUtil mNabUtil;
    PreferencesApi mPep;
    NetworkManager networkManager;
    LocalBroadcastWrapper localBroadcastManager;
    AnalyticsService analytics;
    FeatureGate taggingOptInManager;
    FeatureGate mergeAccountsAppFeature;
    FeatureGate invalidateNabTokenAppFeature;
    FeatureGate sharedStorageAppFeature;
    FeatureGate quotaManagementAppFeature;
    FeatureGate myAccountAppFeature;
    Logger2 mLog;
    AuthTokenStorage authenticationStorage;
    AuthTokenStorage mAuthenticationStorage;
    CloudForLifeApi cloudForLifeRouter;
    /**
     * The GeneralPref store, assigned and registered in setupSettingRows and unregistered in
     * onDestroy.
     */
    SharedPreferences mPreferences;
    SyncConfigurationPrefHelper syncConfigurationPrefHelper;
    /**
     * Holds the dialog from the most recent showProgressDialog call.
     */
    private ProgressDialog progressDialog;
    AccountPropertiesManager accountPropertiesManager;
    SettingsDatabaseWrapper settingsDatabaseWrapper;
    AppFeedbackManager appFeedbackManager;
    NotificationManager notificationManager;
    BundleWrapper bundleFactory;
    StorageStringProvider storageString;
    NabUiUtils mNabUiUtils;
    ActivityLauncher mActivityLauncher;
    HelpSettingsModel helpSettingsModel;
    MessageCenterSettingsModel messageCenterSettingsModel;
    LogoutSettingsModel logoutSettingsModel;
    IntentFactory intentFactory;
    UiPreferencesSettingProvider uiPreferencesModel;
    AbTestingListener abTesting;
    ErrorDisplayer.Factory mErrorDisplayerFactory;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that has the data-class extra is unpacked here; every other
        // combination falls through to the remaining request codes and finally to the superclass.
        if (REQUEST_SETTING_DATA_CLASSES == requestCode && Activity.RESULT_OK == resultCode && null != data
                && data.hasExtra("SettingsDataClassesActivity.DataClasses")) {
            Parcelable[] temp = data.getParcelableArrayExtra("SettingsDataClassesActivity.DataClasses");
            // The extra arrives as Parcelable[]; Arrays.copyOf with DataClass[].class builds a
            // typed array and throws ArrayStoreException if an element is not a DataClass.
            DataClass[] dataClasses =
                    null == temp ? null : Arrays.copyOf(temp, temp.length, DataClass[].class);
            if (dataClasses != null) {
                // getStringExtra yields null when the account-name extra is absent.
                onDataClassSettingUpdated(dataClasses, data.getStringExtra("SettingsDataClassesActivity.gedAccountName"));
            }
        } else if (REQUEST_CHANGE_HOW_TO_BACK_UP_SETTINGS == requestCode && Activity.RESULT_OK == resultCode) {
            onNetworkSettingUpdated();
        } else if (REQUEST_CHANGE_UI_PREFERENCES_SETTINGS ==
                requestCode && Activity.RESULT_OK == resultCode) {
            onUiPreferencesSettingUpdated();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onUiPreferencesSettingUpdated() {
        // Redraws the rows so the changed UI preferences show, then reports a generic settings
        // change.
        getSettingsAdapter().notifyDataSetChanged();
        appFeedbackManager.onEvent("SETTINGS_CHANGED");
    }

    public void buildSignUpObject() {

    }

    /**
     * Checks if Select Data Classes settings should be displayed
     */
    protected void checkAndDisplaySelectDataClassesOption() {
        // Called from onResume before super.onResume, so a pending deep link is checked each time
        // the screen returns.
        Activity activity = getNabSettingsActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("deepLinkWhatToBackup")) {
                mApiConfigManager.updateApplicationState(ApplicationState.RUNNING);
                // Removing the extra makes the deep link act once; without it, every later resume
                // would open the data-class screen again.
                activity.getIntent().removeExtra("deepLinkWhatToBackup");
                showSelectDataClassesOption();
            }
        }
    }

    /**
     * Invalidates the stored access token.
     */
    protected void clearAccessToken() {
        // Writes a placeholder in place of the short-lived token; duration 0 equals
        // Toast.LENGTH_SHORT.
        authenticationStorage.setShortLivedToken("invalid_short_lived_token");
        mToastFactory.makeToastFromText(0, "Access Token purged..").show();
    }

    protected void clearNabToken() {
        // Opens the token invalidation feature with -1 as second argument; row 18 is listed only
        // while this feature is available.
        invalidateNabTokenAppFeature.openForResult(getFragmentActivity(), -1);
    }

    /**
     * Invalidates the stored refresh token.
     */
    protected void clearRefreshToken() {
        // Overwrites the context token with a placeholder; the toast refers to it as the refresh
        // token.
        authenticationStorage.setContextToken("invalid_context_token");
        mToastFactory.makeToastFromText(0, "Refresh Token purged..").show();
    }

    /**
     * Package-private factory that onItemClick uses to obtain a default AB-testing map when the
     * clicked view carries none.
     */
    SettingsAdapter.SettingsRowHolder createSettingsRowHolder() {
        return new SettingsAdapter.SettingsRowHolder();
    }

    /**
     * Maps a list position to a row id: each position keeps its own index, except a row whose
     * title equals the UI preferences title, ignoring case, which gets id 15. Example: pos 3 with
     * that title yields 15, any other title at pos 3 yields 3, and a null title keeps pos.
     */
    private int getSettingsId(int pos,
                              final String title) {
        final String uiPrefTitle = getString(R.string.ui_preferences_title);
        if (title != null && title.equalsIgnoreCase(uiPrefTitle)) {
            pos = 15;
        }
        return pos;
    }

    /**
     * On tablets, shows the data classes settings in the right pane.
     */
    protected void displayRightPaneForTablet() {
        // The data-class screen needs settingsData and settingsAdapter, so onCreateView calls this
        // only after setupSettingRows.
        if (mActivity.isTwoPane()) {
            showSelectDataClassesOption();
        }
    }

    /**
     * Handles the event when dataClasses settings are modified.
     */
    public void onDataClassSettingUpdated(DataClass[] dataClasses,
                                          String gedAccountName) {
        // Becomes true if at least one data class is selected; an empty array leaves it false.
        // Example: selections [false, true] set it at the second element and the loop stops.
        boolean AdrSyncServicesValue = false;
        for (DataClass dataClass : dataClasses) {
            if (dataClass.selected) {
                AdrSyncServicesValue = true;
                break;
            }
        }
        // With an account present, contacts sync is set syncable 1 with automatic sync on when any
        // class is selected, or syncable 0 with automatic sync off when none is; without an
        // account, sync settings are left unchanged.
        if (androidAccountHelper.hasAccounts()) {
            Account account = androidAccountHelper.getAccount();
            ContentResolver
                    .setIsSyncable(account, "com.android.contacts", AdrSyncServicesValue ? 1 : 0);
            ContentResolver.setSyncAutomatically(account, "com.android.contacts",
                    AdrSyncServicesValue);
        }

        // The adapter takes the new selections before redrawing, so the data-class row reflects
        // them.
        settingsAdapter.swapDataClass(dataClasses);
        settingsAdapter.notifyDataSetChanged();

        mLog.debug(TAG, "AppFeedbackManager: onDataClassSettingUpdated() one of the setting changed from OFF to ON");
        // Both feedback events are sent on every update, whichever classes changed.
        appFeedbackManager.onEvent("SETTINGS_OFF_TO_ON");
        appFeedbackManager.onEvent("SETTINGS_CHANGED");

        final String toastUpdateString = getString(R.string.select_dataclassesUpdToast);
        mToastFactory.makeToastFromText(Toast.LENGTH_SHORT, toastUpdateString).show();
    }

    public Resources getFragementResources() {
        return getResources();
    }

    @Nullable
    Activity getFragmentActivity() {
        return getActivity();
    }

    public NabSettingsActivity getNabSettingsActivity() {
        return mActivity;
    }

    public ProgressDialog getProgressDialog() {
        // Returns a fresh dialog on each call, bound to the current host activity.
        return new ProgressDialog(getFragmentActivity());
    }

    public SettingsAdapter getSettingsAdapter() {
        return settingsAdapter;
    }

    public SettingsDataClassesFragment getSettingsDataClassesFragment() {
        // Returns the right-pane fragment only if it is a SettingsDataClassesFragment; another
        // fragment in the pane, or no fragment at that id, gives null.
        Fragment frag = getParentFragmentManager().findFragmentById(R.id.settings_right_pane);
        if (frag != null && frag instanceof SettingsDataClassesFragment) {
            return (SettingsDataClassesFragment) frag;
        } else {
            return null;
        }
    }

    List<SettingsRow> getSettingsDataList() {
        return settingsData;
    }

    protected void initialize() {
        // Registers for PreferencesApi changes; onDestroy unregisters the same listener.
        mPep.getPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        buildSignUpObject();
    }

    private void initViews(View settingView) {
        mList = settingView.findViewById(android.R.id.list);
    }

    boolean isAppConfigurationSettingEnabled() {
        // Row 12 (app configuration) is listed only while this flag is on.
        return featureManagerProvider.get().isFeatureEnabled("pseudoUninstall");
    }

    private boolean isChangePlanItemNotAllowed(int pos) {
        // Row 1 (change plan) is hidden whenever isContactOnlyUserButMediaUpgradeAllowed returns
        // false, which in this class it always does.
        return 1 == pos
                && !isContactOnlyUserButMediaUpgradeAllowed();
    }

    boolean isContactOnlyUserButMediaUpgradeAllowed() {
        return false;
    }

    /**
     * Returns true if pos is the manage storage row and the quota management
     * feature is not available.
     */
    private boolean isManageStorageNotAllowed(int pos) {
        return 5 == pos
                && !quotaManagementAppFeature.isAvailable();
    }

    private boolean isSfoBlock() {
        return mApiConfigManager.isDvAccountStatus4546();
    }

    protected boolean isDisableBackUpSettings() {
        // True when backup content is off; this hides rows 2 and 3 and, together with the
        // companion deep-link flag, shows the store link text.
        return !mApiConfigManager.isBackupContentEnabled();
    }

    protected boolean isDisableRestoreSettings() {
        return !featureManagerProvider.get().isContentRestoreEnabled();
    }

    protected boolean isHelpNotAllowed(int pos) {
        // Row 13 (help) depends on a boolean resource, so its visibility can vary with resource
        // qualifiers.
        return 13 == pos && (!getResources().getBoolean(R.bool.settings_display_help));
    }

    protected boolean isLogoutNotAllowed(int pos) {
        // Row 16 (logout) requires the logOut feature flag.
        return 16 == pos
                && !featureManagerProvider.get().isFeatureEnabled("logOut");
    }

    protected boolean isMessageCenterNotAllowed(int pos) {
        final boolean isMessageCenterPosition = (pos == 0);
        final boolean isDisplayMessageCenterEnabled = getResources().getBoolean(R.bool.settings_display_message_center);
        final boolean isLocalyticsInboxFeatureEnabled = featureManagerProvider.get().isFeatureEnabled("localyticsEnabled") && featureManagerProvider.get().isFeatureEnabled
                ("localyticsNotificationsInbox");
        mLog.debug(TAG, "isMessageCenterNotAllowed called with isMessageCenterPosition as %b isDisplayMessageCenterEnabled as %b & "
                + "isLocalyticsInboxFeatureEnabled as %b", isMessageCenterPosition, isDisplayMessageCenterEnabled, isLocalyticsInboxFeatureEnabled);
        // Row 0 stays only if the resource flag and both inbox feature flags are on. Example:
        // resource true, first flag true, second false gives true, so the row is hidden.
        return isMessageCenterPosition && (!isDisplayMessageCenterEnabled || !isLocalyticsInboxFeatureEnabled);
    }

    boolean isMyAccountNotAllowed(int pos) {
        return false;
    }

    boolean isMyPlanNotAllowed(int pos) {
        // True for position 6 regardless of any feature, so setupSettingRows always skips that
        // position.
        return 6 == pos;
    }

    boolean isNotificationManagerDisabled(int pos) {
        // Row 7 is hidden if notification settings are disabled or the account has any of three
        // specific status codes.
        return 7 == pos && (!featureManagerProvider.get().isNotificationSettingsEnabled()
                || mApiConfigManager.isDvAccountStatus4548() || mApiConfigManager.isDvAccountStatus4552()
                || mApiConfigManager.isDvAccountStatus4546());
    }

    protected boolean isOttAppComplianceEnabled() {
        return false;
    }

    protected boolean isSharedStorageNotAllowed(int pos) {
        // Row 9 (shared storage) is listed only while that feature is available.
        return 9 == pos
                && !sharedStorageAppFeature.isAvailable();
    }

    protected boolean isShowWhenToBackUp() {
        // Row 3 also needs backup content to be enabled; see setupSettingRows.
        return featureManagerProvider.get().isFeatureEnabled("showWhenToBackUp");
    }

    /**
     * Returns true if pos is the tag and search row and the tagging opt-in
     * feature is not available.
     */
    protected boolean isTagAndSearchNotAllowed(int pos) {
        return 8 == pos
                && !taggingOptInManager.isAvailable();
    }

    boolean isVobsEnabled() {
        return featureManagerProvider.get().isFeatureEnabled("vobs");
    }

    // ------------------- Event Handlers  --------------------- //

    @Override
    public void onAttach(Activity activity) {
        // Casts before super.onAttach; a host that is not a NabSettingsActivity throws
        // ClassCastException here.
        mActivity = (NabSettingsActivity) activity;
        super.onAttach(activity);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a copy of the inflater bound to the application context and with no
        // parent, so layout parameters from the XML root are not applied from a container.
        View settingView = inflater.cloneInContext(getFragmentActivity().getApplicationContext())
                .inflate(R.layout.settings, null);
        initViews(settingView);
        initialize();
        // Defaults to 0 when no status is stored, which leaves isSfoBlocked false; only two
        // specific status codes set it.
        int dvAccountStatusCode = mNabUtil.getNabPreferences().getInt("dvAccountStatusCode", 0);
        isSfoBlocked = dvAccountStatusCode == 4548 || dvAccountStatusCode == 4546;
        // Order matters: mList and the preference listener must be set up before rows are built,
        // and the right pane needs the built rows.
        setupSettingRows();
        prepareNabCallBack();
        displayRightPaneForTablet();
        // The store link text is shown only when companion deep-linking is on and backup content
        // is off.
        if (mApiConfigManager.isCompanionAppDeepLinkEnabled() && isDisableBackUpSettings()) {
            setupClickableText(settingView);
        }
        return settingView;
    }

    void prepareNabCallBack() {
    }

    @Override
    public void onDestroy() {
        // Unregisters from both stores registered in initialize and setupSettingRows; mPreferences
        // is still null if setupSettingRows never ran.
        mPep.getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        if (mPreferences != null) {
            mPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        superOnDestroySettingsFragment();
        // settingsAdapter is null if the view was never created.
        if (null != settingsAdapter) {
            settingsAdapter.clearData();
        }
    }

    void superOnDestroySettingsFragment() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so the fragment no longer points at an activity it has
        // left.
        setNabSettingsActivity(null);
        super.onDetach();
    }

    /**
     * Handles the event when Backup Interval settings are modified.
     */
    public void onIntervalSettingUpdated() {
        // Redraws the rows, reports a settings change and shows a short confirmation toast.
        getSettingsAdapter().notifyDataSetChanged();
        appFeedbackManager.onEvent("SETTINGS_CHANGED");
        final String toastUpdateString = getFragementResources().getString(R.string.setting_interval_upd_toast);
        mToastFactory.makeToastFromText(Toast.LENGTH_SHORT, toastUpdateString).show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view,
                            int pos,
                            long id) {
        final SettingsAdapter adapter = getSettingsAdapter();
        // Because rows are filtered, the click position is turned into its row and the switch runs
        // on the row id; e.g. with rows 0 and 1 hidden, position 0 may hold the row with id 2.
        final SettingsRow row = (SettingsRow) adapter.getItem(pos);
        final Map<String, String> abTestingMap;
        switch (row.getId()) {
            case 0:
                messageCenterSettingsModel.onClick(requireActivity());
                break;
            case 1:
                // The AB-testing attributes come from the row holder stored as the view's tag; a
                // missing tag, or a null or empty map, falls back to the default map from a new
                // holder.
                if (view != null && view.getTag() instanceof SettingsAdapter.SettingsRowHolder) {
                    SettingsAdapter.SettingsRowHolder rowHolder = (SettingsAdapter.SettingsRowHolder) view.getTag();
                    abTestingMap = rowHolder.getAbTestingMap(true);
                } else {
                    abTestingMap = null;
                }
                final Map<String, String> map = (null == abTestingMap || abTestingMap.isEmpty()) ? createSettingsRowHolder().createDefaultAbTestingMap() : abTestingMap;
                // Logs the change-plan event, then opens the same quota screen as row 5.
                analytics.logEventWithAttributes(R.string.event_change_plan, map);
                showUpgradeQuotaScreen();
                break;
            case 2:
                showDataClassesSettingsDialog(row);
                break;
            case 3:
                showIntervalSettingsDialog(row);
                break;
            case 4:
                showMyAccountActivity();
                break;
            case 5:
                showUpgradeQuotaScreen();
                break;
            case 6:
                showCloudForLifePlanScreen();
                break;
            case 7:
                showNotificationManager();
                break;
            case 8:
                showTaggingSettings();
                break;
            case 9:
                showSharedStorage();
                break;
            case 10:
                // Passes the right-pane id as second argument, where the other feature gates here
                // pass -1.
                mergeAccountsAppFeature.openForResult(getActivity(), R.id.settings_right_pane);
                break;
            case 11:
                // The value 1 passed here equals REQUEST_CHANGE_HOW_TO_BACK_UP_SETTINGS.
                mActivityLauncher.launchWifiLogin(getFragmentActivity(), 1);
                break;
            case 12:
                showAppConfigurationActivity();
                break;
            case 13:
                helpSettingsModel.onClick(requireActivity());
                break;
            case 14:
                showAboutActivity();
                break;
            case 15:
                showUiPreferences();
                break;
            case 16:
                logoutSettingsModel.onClick(requireActivity());
                break;
            case 17:
                showSendLogsEmailActivity();
                break;
            case 18:
                clearNabToken();
                break;
            case 19:
                clearAccessToken();
                break;
            case 20:
                clearRefreshToken();
                break;
            case 21:
                resetNetworkSession();
                break;
            case 22:
                toggleProfileCompletedPreference();
                break;
            // Ids above 100 belong to the rows that setupSettingRows appends after the settings
            // array, on tablets only.
            case 101:
                final String tosUrl = termsOfServicesManager.getUrl(localizedUrlHelper);
                final String tosTitle = getString(R.string.terms_of_service);
                showFullScreenWebView(tosUrl, tosTitle);
                break;
            case 102:
                mActivityLauncher.launchPrivacyPolicy(getContext(), false);
                break;
            case 103:
                showLicenseInfo();
                break;
            case 104:
                showAppVersion();
                break;
            case 105:
                // Uses the configured CCPA URL with a localized title.
                showFullScreenWebView(mApiConfigManager.getCcpaUrl2(), getString(R.string.ccpa_url));
                break;
            default:
                break;
        }

        // Redraws after every click, including ids that matched no case.
        settingsAdapter.notifyDataSetChanged();
    }

    public void onNetworkSettingUpdated() {
        getSettingsAdapter().notifyDataSetChanged();
        appFeedbackManager.onEvent("SETTINGS_CHANGED");
        final String toastUpdateString = getFragementResources().getString(R.string.setting_network_upd_toast);
        mToastFactory.makeToastFromText(Toast.LENGTH_SHORT, toastUpdateString).show();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so a pending deep-link extra is consumed first.
        checkAndDisplaySelectDataClassesOption();
        super.onResume();
        buildSignUpObject();
        // Refreshes the message-center unread count before the redraw below.
        messageCenterSettingsModel.refreshUnreadCount();
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          @Nullable final String key) {
        Activity fragmentActivity;
        // Ignored while detached, because rebuilding the rows needs the activity and its
        // resources.
        if ((fragmentActivity = getFragmentActivity()) == null) {
            return;
        }

        // Only a session change rebuilds rows; it runs on the UI thread because setupSettingRows
        // creates a new adapter and sets it on the ListView.
        if ("current_session_id".equals(key)) {
            //update UI
            fragmentActivity.runOnUiThread(() -> setupSettingRows());
        }
    }

    protected void resetNetworkSession() {
        // Delegates to NetworkManager.reset; this is row 21, listed only when the flag computed in
        // setupSettingRows allows it.
        networkManager.reset();
    }

    public void setNabSettingsActivity(final NabSettingsActivity activity) {
        mActivity = activity;
    }

    void setupSettingRows() {
        // Positions in this string array double as row ids and must match the cases in
        // onItemClick.
        final String[] settings_item = getFragementResources().getStringArray(R.array.settings);
        settingsData = new ArrayList<>();
        final boolean isTablet = mActivity.isTwoPane();
        // Gates the test-only rows (token clearing, session reset, dummy profile id)
        final boolean showPackageVisibilityMessage = g.L(getContext());

        // Registers for GeneralPref changes on every rebuild; the listener reacts only to the
        // current_session_id key.
        mPreferences = getContext().getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        mPreferences.registerOnSharedPreferenceChangeListener(this);
        for (int pos = 0; pos < settings_item.length; pos++) {
            // The About row is not listed on tablets
            if (isTablet && 14 == pos) {
                continue;
            }
            // Row 17 (send logs) bypasses the general filters and is added only while client
            // logging is possible.
            if (17 == pos) {
                if (clientLoggingUtils.canLog()) {
                    settingsData
                            .add(getSettingsRow(17, settings_item[17]));
                }
                continue;
            }
            // Each helper tests only its own position, and the inline clauses tie rows 2 to 4, 10
            // to 12 and 18 to 22 to feature gates, the tablet flag and the flag above. Example:
            // pos 3 survives only if showWhenToBackUp is on and backup content is enabled.
            if (isManageStorageNotAllowed(pos) || isMyPlanNotAllowed(pos) || isChangePlanItemNotAllowed(pos) ||
                    isMyAccountNotAllowed(pos) || isNotificationManagerDisabled(pos)
                    || isTagAndSearchNotAllowed(pos)
                    || isSharedStorageNotAllowed(pos)
                    || isMessageCenterNotAllowed(pos)
                    || isHelpNotAllowed(pos) || isLogoutNotAllowed(pos)
                    || (18 == pos && !invalidateNabTokenAppFeature.isAvailable())
                    || (22 == pos && !showPackageVisibilityMessage)
                    || ((20 == pos || 19 == pos || 21 == pos) && !showPackageVisibilityMessage)
                    || (12 == pos && !isAppConfigurationSettingEnabled())
                    || (11 == pos && isVobsEnabled() && isTablet)
                    || (10 == pos && !mergeAccountsAppFeature.isAvailable())
                    || (10 == pos || 11 == pos) && !isVobsEnabled()
                    || (11 == pos && isVobsEnabled() && !isTablet)
                    || (4 == pos && !myAccountAppFeature.isAvailable())
                    || (3 == pos && (!isShowWhenToBackUp() || isDisableBackUpSettings()))
                    || (2 == pos && isDisableBackUpSettings())) {
                continue;
            }
            // Rows 1 and 5 take their titles from StorageStringProvider instead of the array, and
            // row 12 picks the uninstall or disable title depending on whether the app is in
            // system space.
            if (5 == pos) {
                final String managestoragetitle = storageString.getManageStorageTitle();
                settingsData.add(getSettingsRow(pos, managestoragetitle));
            } else if (1 == pos) {
                final String managestoragetitle = storageString.getChangePlanTitle();
                settingsData.add(getSettingsRow(pos, managestoragetitle));
            } else if (12 == pos && isAppConfigurationSettingEnabled()) {
                final String title = !mNabUiUtils.isAppInSystemSpace(getFragmentActivity().getApplicationContext())
                        ? getString(R.string.how_to_uninstall_title) : getString(R.string.how_to_disable_title);
                settingsData.add(getSettingsRow(pos, title));
            } else {
                // Other rows use the array title; if getSettingsId turns the id into 15, the row
                // is kept only while the roundedCornersEnabled flag is on.
                int id = getSettingsId(pos, settings_item[pos]);
                if (id != 15 || isShowUiPreferences()) {
                    settingsData
                            .add(getSettingsRow(id, settings_item[pos]));
                }
            }
        }
        // Tablets append extra rows after the array: licenses and app version always, and terms,
        // privacy and CCPA only when sync permissions are granted, isNetworkAvailable returns
        // false and the matching URL is non-empty.
        if (isTablet) {
            if (mPermissionManager.checkPermissions(getFragmentActivity(), mPermissionManager.getPermissionsForSync())) {
                if (!mApiConfigManager.isNetworkAvailable() && !TextUtils.isEmpty(localizedUrlHelper.getValue())) {
                    settingsData.add(
                            getSettingsRow(101, getString(R.string.terms_of_service)));
                }
                if (!mApiConfigManager.isNetworkAvailable() && !TextUtils.isEmpty(localizedUrlHelper.getPrivacyPolicyUrl())) {
                    settingsData.add(
                            getSettingsRow(102, getString(R.string.privacy_policy)));
                }
                if (!mApiConfigManager.isNetworkAvailable() && !TextUtils.isEmpty(mApiConfigManager.getCcpaUrl2())) {
                    settingsData.add(
                            getSettingsRow(105, getString(R.string.ccpa_url)));
                }
            }
            settingsData.add(
                    getSettingsRow(103, getString(R.string.license)));
            settingsData.add(
                    getSettingsRow(104, getString(R.string.app_version)));

        }

        final DataClass[] dataClasses = mDataClassUtils
                .getDataClasses();
        // The adapter takes an array, so settingsData is copied in order and adapter indices match
        // settingsData indices.
        final SettingsRow[] rows = new SettingsRow[settingsData
                .size()];
        settingsData.toArray(rows);
        // A new adapter replaces the field on every rebuild and is then set on the list, with this
        // fragment as the click listener.
        settingsAdapter = new SettingsAdapter(mActivity, R.layout.setting_item, rows,
                dataClasses, isSfoBlocked, abTesting, uiPreferencesModel, messageCenterSettingsModel, logoutSettingsModel,
                helpSettingsModel, mLog, settingsDatabaseWrapper);
        mList.setAdapter(settingsAdapter);
        mList.setOnItemClickListener(this);
    }

    private boolean isShowUiPreferences() {
        return featureManagerProvider.get().isFeatureEnabled("roundedCornersEnabled");
    }

    private void setupClickableText(View settingView) {
        final TextView deepLinkText = settingView.findViewById(R.id.deep_link_text);
        deepLinkText.setVisibility(View.VISIBLE);
        // Link movement must be enabled on the TextView for the ClickableSpan to receive taps.
        mSpanTokensHelper.enableLinkMovement(deepLinkText);
        final String text = getFragmentActivity().getString(R.string.deep_link_app_text);
        final CharacterStyle[] styles = {new ClickableSpan() {
            @Override
            public final void onClick(@NonNull View widget) {
                mActivityLauncher.launchAppInPlayStore(getFragmentActivity());
            }

            @Override
            public final void updateDrawState(@NonNull TextPaint paint) {
                // Keeps the default span drawing, then removes the underline and applies the
                // shared link colour.
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                paint.setColor(getResources().getColor(R.color.commonux_link_color));
            }
        }};
        // The text between the "##" markers becomes the clickable link
        deepLinkText.setText(mSpanTokensHelper.styleBetweenMarkers(text, "##", styles));
    }

    private void showAboutActivity() {
        final Intent intent = new Intent(getFragmentActivity(),
                AboutActivity.class);
        startActivity(intent);
    }

    private void showAppConfigurationActivity() {
        // Two-pane replaces the right pane with the fragment, tagged with the activity class name;
        // otherwise the activity opens on its own.
        if (mActivity.isTwoPane()) {
            final AppConfigurationFragment fragment = new AppConfigurationFragment();
            getParentFragmentManager().beginTransaction().replace(R.id.settings_right_pane, fragment, AppConfigurationSetting.class.getName()).commit();
        } else {
            final Intent intent = new Intent(getFragmentActivity(),
                    AppConfigurationSetting.class);
            startActivity(intent);
        }
    }

    private void showAppVersion() {
        // Acts only in two-pane mode; row 104, which calls this, is added only on tablets.
        if (mActivity.isTwoPane()) {
            final AppVersionFragment appVersionFrag = new AppVersionFragment();
            getParentFragmentManager().beginTransaction().replace(R.id.settings_right_pane, appVersionFrag, AppVersionFragment.class.getName()).commit();
        }
    }

    void toggleProfileCompletedPreference() {
        final SharedPreferences cloudForLifePreferences = getActivity().getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        final String key = "cloud_for_life_user_id";
        // Three cases: an absent key gets the dummy id, a stored dummy id is removed, and a real
        // id is left untouched with a toast saying it exists.
        if (!cloudForLifePreferences.contains(key)) {
            mLog.debug(TAG, "updating dummy OTT guid");
            cloudForLifePreferences.edit().putString(key, DUMMY_CLOUD_FOR_LIFE_USER_ID).apply();
            mToastFactory.makeToastFromText(Toast.LENGTH_LONG, getString(R.string.dummy_profile_id_updated_toast)).show();
        } else if (DUMMY_CLOUD_FOR_LIFE_USER_ID.equals(cloudForLifePreferences.getString(key, ""))) {
            mLog.debug(TAG, "removing dummy OTT guid");
            cloudForLifePreferences.edit().remove(key).apply();
            mToastFactory.makeToastFromText(Toast.LENGTH_LONG, getString(R.string.cleared_dummy_profile_id_toast)).show();
        } else {
            mToastFactory.makeToastFromText(Toast.LENGTH_LONG, getString(R.string.profile_id_exists_toast)).show();
        }
    }

    private void showCloudForLifePlanScreen() {
        // Two-pane opens the plan in the right pane through the fragment manager; single-pane
        // passes a context and -1.
        if (mActivity.isTwoPane()) {
            cloudForLifeRouter.openCloudForLifePrepaid(getParentFragmentManager(), isOttAppComplianceEnabled(), R.id.settings_right_pane);
        } else {
            cloudForLifeRouter.openCloudForLifePrepaid(getContext(), isOttAppComplianceEnabled(), -1);
        }
    }

    void showDataClassesSettingsDialog(final SettingsRow row) {
        if (mActivity.isTwoPane()) {
            final SettingsDataClassesFragment dataClassesFrag = SettingsDataClassesFragment
                    .newSettingsDataClassesFragment(true);
            getParentFragmentManager().beginTransaction().replace(R.id.settings_right_pane, dataClassesFrag, SettingsDataClassesFragment.class.getName()).commit();
        } else {
            // Start activity and wait for result
            final Activity activity = getNabSettingsActivity();
            final Intent ddIntent = activity.getIntent();
            // The all-files-access flag defaults to false, and the route is copied into the new
            // intent only if it points to backupsettings/devicefolders.
            final boolean showAllAutoBackups = ddIntent.getBooleanExtra("deepLinkWhatToBackupAllFilesAccess", false);
            final String url = ddIntent.getStringExtra("extraRoute");
            final Intent intent = intentFactory.createIntent(getFragmentActivity(), SettingsDataClassesActivity.class)
                    .putExtra("SettingsDataClassesActivity.Title", row.getTitle())
                    .putExtra("deepLinkWhatToBackupAllFilesAccess", showAllAutoBackups);
            if (url != null && url.contains("backupsettings/devicefolders")) {
                intent.putExtra("extraRoute", url);
            }
            // Consuming it for DeepLinks
            ddIntent.removeExtra("deepLinkWhatToBackupAllFilesAccess");
            // The result comes back to onActivityResult under REQUEST_SETTING_DATA_CLASSES.
            startActivityForResult(intent, REQUEST_SETTING_DATA_CLASSES);
        }
    }

    void showDialog(final String title, String message) {
        // Information dialog with only an OK button; DismissClickListener closes it.
        mNabUiUtils.showAlertDialog(getFragmentActivity(), DialogDetails.MessageType.INFORMATION, title, message, null, null, getString(R.string.ok), new DismissClickListener());
    }

    protected void showFullScreenWebView(String url, String webViewTitle) {
        Bundle bundle = new Bundle();
        final String key = "name";
        // The title goes under both the name and web_view_title keys, and the URL under
        // web_view_url, for WebPageActivity to read.
        bundle.putString(key, webViewTitle);
        bundle.putString("web_view_title", webViewTitle);
        bundle.putString("web_view_url", url);
        final Intent intent = new Intent(getFragmentActivity(), WebPageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void showIntervalSettingsDialog(final SettingsRow row) {
        if (mActivity.isTwoPane()) {
            // Two-pane embeds the interval screen in the right pane instead of showing it as a
            // dialog.
            final SettingsIntervalDialog dialogFrag = new SettingsIntervalDialog();
            getParentFragmentManager().beginTransaction().replace(R.id.settings_right_pane, dialogFrag, SettingsIntervalDialog.class.getName()).commit();
        } else {
            // Recases the phrase in the row title: "When to back up" becomes "When to Back Up ",
            // with a trailing space.
            final SettingsIntervalDialog intervalSettingsDialog = SettingsIntervalDialog.newSettingsIntervalDialog(row.getTitle().replace("back up", "Back Up "));
            intervalSettingsDialog.show(mActivity);
        }
    }

    void showLicenseInfo() {
        final Intent intent = intentFactory.createIntent(getFragmentActivity(), LicensesInfoActivity.class);
        startActivity(intent);
    }

    void showMyAccountActivity() {
        myAccountAppFeature.openForResult(getFragmentActivity(), -1);
    }

    void showNotificationManager() {
        mActivityLauncher.launchNotificationManagerOsActivity(getFragmentActivity());
    }

    protected void showProgressDialog(final String message) {
        // Creates a new non-cancelable spinner dialog on each call; the message is set only when
        // non-null.
        progressDialog = getProgressDialog();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setOwnerActivity(getFragmentActivity());
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    void showSelectDataClassesOption() {

        // Opens the first row whose title equals the what-to-back-up string, using the adapter
        // item at the same index; if no row matches, nothing opens.
        for (int i = 0; i < getSettingsDataList().size(); i++) {
            SettingsRow row = getSettingsDataList().get(i);
            if (row.getTitle().equals(getString(R.string.settings_what_to_backup))) {
                showDataClassesSettingsDialog((SettingsRow) settingsAdapter.getItem(i));
                break;
            }
        }
    }

    @SuppressLint("IntentReset")
    private void showSendLogsEmailActivity() {
        // Single-element arrays because the email extras take String[]; to[0] is filled only when
        // logging is available.
        final String[] to = {""};
        final String[] cc = {""};
        File logFile = null;
        if (clientLoggingUtils.canLog()) {
            // Logging is stopped while the recipient and file are read, then resumed; if logging
            // is unavailable, logFile stays null and the toast below runs.
            clientLoggingUtils.stopLogging();
            to[0] = mApiConfigManager.getClientLoggingEmailRecipient();
            logFile = clientLoggingUtils.getLogFile();
            clientLoggingUtils.resumeClientLogging();
        }
        if (logFile != null && logFile.exists() && logFile.canRead()) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // Subject is the file name without its four-character extension
            intent.putExtra(Intent.EXTRA_SUBJECT, logFile.getName().substring(0, logFile.getName().length() - 4));
            // Attaches the log as a URI from FileUriIntentFactory rather than as a raw path.
            intent.putExtra(Intent.EXTRA_STREAM, fileProviderHandler.getUriFromPath(logFile.getAbsolutePath()));
            intent.setData(Uri.parse("mailto:"));
            intent.setType("vnd.android.cursor.item/email");
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_CC, cc);
            try {
                // A chooser lets the user pick a mail app; if none can handle the intent, the
                // exception is only logged.
                startActivity(Intent.createChooser(intent, "Choose email client"));
            } catch (ActivityNotFoundException e) {
                mLog.debug(TAG, " Exception during showSendLogsEmailActivity ", String.valueOf(e));
            }
            return;
        }
        // Reached when logging is unavailable or the file is missing or unreadable.
        Toast.makeText(getFragmentActivity(), "File not found !", Toast.LENGTH_SHORT).show();
    }

    protected void showSharedStorage() {
        sharedStorageAppFeature.openForResult(getFragmentActivity(), -1);
    }

    protected void showTaggingSettings() {
        taggingOptInManager.openForResult(getFragmentActivity(), -1);
    }

    void showUiPreferences() {
        // Two-pane embeds UiPreferencesFragment and gets no result back; single-pane waits for
        // REQUEST_CHANGE_UI_PREFERENCES_SETTINGS.
        if (mActivity.isTwoPane()) {
            final UiPreferencesFragment uiPreferencesFrag = new UiPreferencesFragment();
            getParentFragmentManager().beginTransaction().replace(R.id.settings_right_pane, uiPreferencesFrag, UiPreferencesFragment.class.getName()).commit();
        } else {
            final Intent intent = intentFactory.createIntent(getContext(), UiPreferencesActivity.class);
            startActivityForResult(intent, REQUEST_CHANGE_UI_PREFERENCES_SETTINGS);
        }
    }

    void showUpgradeQuotaScreen() {
        // Reached from both row 1 and row 5, passing -1 as second argument like the other feature
        // gates.
        quotaManagementAppFeature.openForResult(getFragmentActivity(), -1);
    }
}
