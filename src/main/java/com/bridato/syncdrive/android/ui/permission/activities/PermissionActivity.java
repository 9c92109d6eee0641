/*
 * Runs the permission screens: a disclaimer page that explains each permission and asks for them
 * in one request, and a status page that lists permission groups with switches. handleIntent picks
 * the page into mWhichScreen (1 for the disclaimer, 2 for the status list). changeUiVisibility
 * builds that page, and initializePermissionStatus fills its RecyclerView through
 * PermissionsAdapter. The continue button, the menu item, some lifecycle callbacks and permission
 * results lead into handleNextButton, which finishes, relaunches the app or forwards a gatekeeper
 * intent. A tap on the privacy link starts a background reachability thread, and
 * InternetCheckHandler acts on its messages only while that thread is still the current one.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionGroups;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.extensions.DialogExtensionsKt;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.cloud.BackgroundActionHandler;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang.ArrayUtils;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String LOG_TAG = "PermissionActivity";

    /**
     * Message codes used as msg.what for InternetCheckHandler; each of the three selects one
     * branch in handleMessage.
     */
    protected static final int SHOW_PROGRESS_VIEW = 122;

    protected static final int INTERNET_AVAILABLE = 123;

    protected static final int INTERNET_NOT_AVAILABLE = 124;

    @Inject
    DialogFactory mDialogFactory;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * the main thread, so handleMessage may safely touch views.
     */
    final Handler handler = new InternetCheckHandler();

    @Inject
    MmNotificationHandler mmNotificationHandler;

    @Inject
    CloudAppNabUtil mNabUtil;

    protected TextView menuText;
    private RecyclerView.LayoutManager	mLayoutManager;
    PermissionsAdapter mAdapter;
    private RecyclerView	mListView;

    @Inject
    Provider<BaseFeatureConfig> featureManagerProvider;

    @Inject
    protected NabUiUtils mNabUiUtils;

    @Inject
    protected SncConfigManager mApiConfigManager;

    @Inject
    BackgroundActionHandler pushNotificationClickHandler;

    @Inject
    ActivityLauncher mActivityLauncher;

    @Inject
    PermissionRequestManager mPermissionManager;

    @Inject
    Logger2 mLog;

    @Inject
    PreferencesApi preferencesEndPoint;

    @Inject
    AnalyticsService analyticsService;

    @Inject
    LegacyActivityHook analyticsSessionManager;

    @Inject
    AnalyticsTracker sipAnalytics;

    @Inject
    SdkVersion build;

    @Inject
    TextWrapper mTextUtils;
    
    @Inject
	AccessibilityAnnouncer accessibilityFeatureManager;

    /**
     * Non-null only while a privacy-link reachability check is running; PrivacyLinkSpan uses it to
     * avoid starting a second check, and InternetCheckHandler compares each message's obj against
     * it.
     */
    Thread internetConnectionCheckThread;

    @Inject
    ThreadFactory mThreadFactory;

    View premissionStatusScreen;

    View permissionDiscScreen;

    TextView permissionFolder;

    TextView permissionPhotos;

    TextView permissionMusic;

    TextView permissionDocuments;
    
    ProgressBar progress;

    @Inject
    ReachabilityMonitor reachability;

    @Inject
    NotificationManager notificationManager;

    /**
     * -1 means no page chosen yet; 1 selects the disclaimer page and 2 the status list, and
     * onRequestPermissionsResult moves it from 1 to 2.
     */
    int mWhichScreen = -1;

    /**
     * Set in onCreateOptionsMenu and null before that, which is why showMenuItem checks it.
     */
    MenuItem menuItem;

    @Inject
    ResourceFormatter placeholderHelper;

    @Inject
    RobotoTypefaceSpan mCustomTypefaceSpan;

    @Inject
    UxMarker fontNames;

    @Inject
    TextStyleUtils mSpanTokensHelper;

    @Inject
    TypefaceLoader mFontUtil;

    /*
        Handle the intent depending on which Activity this is triggered from
     */
    private void handleIntent(){
        Intent i = getIntent();

        // A gatekeeper intent, one with a non-empty action, is forwarded straight to its target
        // when the telephony permissions are already granted, skipping both pages.
        if(isGateKeeperForIntent(i)) {
            if (mPermissionManager.checkPermissions(this,
                    mPermissionManager.getTelephonyPermissions())) {
                mActivityLauncher.launchActivity(this, i);
                finish();
                return;
            }
        }

        // The page is chosen only once, so onNewIntent keeps the page already shown. Provisioned
        // accounts default to the status list (2), others to the disclaimer (1); an explicit
        // WHICH_SCREEN extra overrides either default.
        if (-1 == mWhichScreen) {
            if(mNabUtil.isStateProvisioned()){
				mWhichScreen = i.getIntExtra("WHICH_SCREEN", 2);
            }
            else{
            	mWhichScreen = i.getIntExtra("WHICH_SCREEN", 1);
            }
        }

        // These lookups need setContentView from onCreate to have run; changeUiVisibility and
        // later callbacks rely on them being non-null.
        premissionStatusScreen = findViewById(R.id.permission_status_screen);
        permissionDiscScreen = findViewById(R.id.permission_disclaimer);
        permissionFolder = (TextView) findViewById(R.id.permissionFolder);
        permissionPhotos = (TextView) findViewById(R.id.permissionPhotos);
        permissionMusic = (TextView) findViewById(R.id.permissionMusic);
        permissionDocuments = (TextView) findViewById(R.id.permissionDocuments);
        progress = (ProgressBar) findViewById(R.id.progress);
        // hideUi is true only when the disclaimer was already accepted and the media location
        // permission is not yet granted. Example: accepted true and media location not granted
        // gives true, so only the progress bar shows.
        changeUiVisibility(isPermissionDisclaimerAccepted() && !mPermissionManager.checkMediaLocationPermission(this));
    }

    /**
     * Maps a permission group to its title/description string array by comparing array contents,
     * not references. Phone-state groups match only when readPhoneStatePermissionRequired is on,
     * and tablets get their own texts for phone state, storage and contacts. An unmatched group
     * returns null, so initializePermissionStatus leaves it out of the list.
     */
    private String[] retrievePermissionInfoForPermissionGroup(String[] permissionGroup) {
        if (featureManagerProvider.get().isFeatureEnabled("readPhoneStatePermissionRequired")
                && (Arrays.equals(PermissionSets.phoneStatePermissions, permissionGroup)
                || Arrays.equals(PermissionSets.phoneStateAndNumbersPermissions, permissionGroup))) {
            if (mApiConfigManager.isTablet()) {
                return getResources().getStringArray(R.array.app_permission_tablet_phone_state_texts);
            } else {
                return getResources().getStringArray(R.array.app_permission_phone_state_texts);
            }
        }else if(Arrays.equals(PermissionGroups.legacyStoragePermissions, permissionGroup) ||
                Arrays.equals(PermissionGroups.externalStoragePermissions, permissionGroup)) {
                if (mApiConfigManager.isTablet()) {
                    return getResources().getStringArray(R.array.app_permission_tablet_phone_storage_texts);
                } else {
                    return getResources().getStringArray(R.array.app_permission_phone_storage_texts);
                }
            }else if(Arrays.equals(PermissionGroups.mediaPermissions, permissionGroup)){
                return getResources().getStringArray(R.array.app_permission_photos_videos_texts);
            }else if(Arrays.equals(PermissionSets.audioPermissions, permissionGroup)){
                return getResources().getStringArray(R.array.app_permission_music_texts);
            }else if(Arrays.equals(PermissionSets.accountContactPermissions, permissionGroup)){
                if (mApiConfigManager.isTablet()) {
                    return getResources().getStringArray(R.array.app_permission_tablet_contacts_texts);
                } else {
                    return getResources().getStringArray(R.array.app_permission_contacts_texts);
                }
            }else if(Arrays.equals(PermissionSets.smsReceivePermissions, permissionGroup)){
                return getResources().getStringArray(R.array.app_permission_sms_texts);
            }else if(Arrays.equals(PermissionSets.callLogPermissions, permissionGroup)){
                return getResources().getStringArray(R.array.app_permission_call_log_texts);
            }
        return null;
    }

    /**
     * With hideUi true, the action bar and both pages are hidden, leaving the progress bar.
     * Otherwise the page chosen by mWhichScreen is built, the list is refilled, and the options
     * menu is invalidated so onPrepareOptionsMenu updates the menu item.
     */
    void changeUiVisibility(boolean hideUi) {
        mLog.debug(LOG_TAG, "changeUiVisibility(%b)", hideUi);
        ActionBar actionBar = getSupportActionBar();
        if (hideUi) {
            if (actionBar != null) {
                actionBar.hide();
            }
            progress.setVisibility(View.VISIBLE);
            // if permission disclaimer screen is displaying change it to our progress screen
            premissionStatusScreen.setVisibility(View.GONE);
            permissionDiscScreen.setVisibility(View.GONE);
        } else {
            if (actionBar != null) {
                actionBar.show();
            }
            progress.setVisibility(View.GONE);
            //Setup the related UI flows depending on which screen we are to
            // be showing from this activity
            if (2 == mWhichScreen) {
                // The status page needs only the list, which initializePermissionStatus fills
                // below.
                permissionDiscScreen.setVisibility(View.GONE);
                premissionStatusScreen.setVisibility(View.VISIBLE);
            } else if (1 == mWhichScreen) {
                premissionStatusScreen.setVisibility(View.GONE);
                permissionDiscScreen.setVisibility(View.VISIBLE);

                // Every disclaimer text goes through setApplicationLabel, so placeholders are
                // formatted and the ##-marked parts are bolded.
                TextView introText = (TextView) findViewById(R.id.permissionSubTitle);
                setApplicationLabel(introText, R.string.permission_title_text);

                // The phone row is made visible only when the phone-state flag is on.
                if (featureManagerProvider.get().isFeatureEnabled("readPhoneStatePermissionRequired")) {
                    TextView phoneText = (TextView) findViewById(R.id.permissionPhone);
                    findViewById(R.id.permissionPhone).setVisibility(View.VISIBLE);
                    setApplicationLabel(phoneText, R.string.permission_phone_permission_disclaimer);
                }

                TextView contactText = (TextView) findViewById(R.id.permissionContacts);
                setApplicationLabel(contactText, R.string.permission_contact_permission_disclaimer);
                TextView sms = (TextView) findViewById(R.id.permissionMessages);
                setApplicationLabel(sms, R.string.permission_sms_permission_disclaimer);
                TextView callLog = (TextView) findViewById(R.id.permissionCallLogs);
                setApplicationLabel(callLog, R.string.permission_call_logs_permission_disclaimer);
                // On Android 13 and above, separate music and photo rows replace the single
                // storage row. Below that version only the storage row shows, and the documents
                // row is hidden first.
                if (build.isAtLeastTiramisu()) {
                    permissionFolder.setVisibility(View.GONE);
                    setApplicationLabel(permissionMusic, R.string.permission_music_permission_disclaimer);
                    permissionMusic.setVisibility(View.VISIBLE);
                    setApplicationLabel(permissionPhotos, R.string.permission_photos_permission_disclaimer);
                    permissionPhotos.setVisibility(View.VISIBLE);
                } else {
                    setApplicationLabel(permissionFolder, R.string.permission_storage_permission_disclaimer);
                    permissionFolder.setVisibility(View.VISIBLE);
                    permissionMusic.setVisibility(View.GONE);
                    permissionPhotos.setVisibility(View.GONE);
                    permissionDocuments.setVisibility(View.GONE);
                }

                // This runs after the branch above, so on Android 11 and above the documents row
                // is shown even after the pre-13 branch hid it. Example: on Android 12 the storage
                // and documents rows both show.
                if (build.isAtLeastR()) {
                    setApplicationLabel(permissionDocuments, R.string.permission_documents_permission_disclaimer);
                    permissionDocuments.setVisibility(View.VISIBLE);
                }

                // The privacy text carries a PrivacyLinkSpan. The continue button is handled in
                // onClick, which leads to handleNextButton.
                TextView privacy = (TextView) findViewById(R.id.permissionsPrivacyDisclaimer);
                setLinkText(privacy);
                View continueButton = findViewById(R.id.continueButton);
                continueButton.setOnClickListener(this);
            }
            initializePermissionStatus();
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Factories for the list's layout manager and adapter, called from initializePermissionStatus.
     */
    LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    PermissionsAdapter createPermissionsAdapter(List<PermissionRequest> listData) {
        return new PermissionsAdapter((ArrayList<PermissionRequest>) listData);
    }

    /**
     * menuText is null until onCreateOptionsMenu has run, so calls made before then are ignored.
     */
    protected void enableMenuTextIfRequired(boolean enabler) {
        if(menuText != null) {
            menuText.setEnabled(enabler);
        }
    }

    /**
     * Event attributes for both analytics calls in onClick; a fresh map is built on each call.
     */
    protected Map<String, String> getContinueBtnClickedEventMap() {
        ArrayMap<String, String> optionMap = new ArrayMap<>();
        optionMap.put("Option", "Continue Button Clicked");
        return optionMap;
    }

    /**
     * Clickable span placed over the marked part of the privacy disclaimer. A tap checks
     * connectivity first; InternetCheckHandler opens the privacy policy only if the network is
     * reachable.
     */
    protected final class PrivacyLinkSpan extends URLSpan {

        /** The activity this span belongs to; ReachabilityCheckRunnable reports to its handler. */
        final PermissionActivity activity = PermissionActivity.this;

        PrivacyLinkSpan() {
            super("");
        }

        @Override
        public void onClick(View widget) {
            // Only one check runs at a time: taps while the field is set do nothing. The handler
            // clears the field after a result, and onStop interrupts and clears it, so the link
            // works again afterwards.
            if (internetConnectionCheckThread == null) {
                internetConnectionCheckThread = mThreadFactory.newThread(new ReachabilityCheckRunnable(this));
                internetConnectionCheckThread.start();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps URLSpan's link colour from super but removes the underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * LinkMovementMethod routes taps to clickable spans such as PrivacyLinkSpan; without it their
     * onClick never fires.
     */
    MovementMethod getLinkMovementMethodInstance() {
        return LinkMovementMethod.getInstance();
    }

    /**
     * One span covers the whole title. Example: a 14-character title gets a single span over
     * 0..14. The injected span instance is reused and its typeface reloaded on every call.
     * EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
     */
    SpannableString getSpannableStringForActionBar(CharSequence title) {
        SpannableString s = new SpannableString(title);
        RobotoTypefaceSpan span = mCustomTypefaceSpan;
        span.loadTypeface(fontNames.getRobotoMediumTypeface());
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    protected void handleNextButton() {
        Intent i = getIntent();

        // An "action" extra is handed to pushNotificationClickHandler instead of the page flow,
        // and the activity then stays open.
        if(i != null && i.getExtras() != null && i.getExtras().containsKey("action")) {
            pushNotificationClickHandler.handleDataClassAction(this,
                    i.getStringExtra("action"), true);
        } else {
            // On the disclaimer page, acceptance is stored before the request so
            // isPermissionDisclaimerAccepted is already true when results arrive. The request type
            // is 10 for tablets with telephony, 11 for tablets without and 1 for phones, the same
            // values initializePermissionStatus uses as row types. If requestPermissionsByType
            // returns false, the activity finishes instead of waiting for
            // onRequestPermissionsResult.
            if (1 == mWhichScreen) {
                setPermissionDisclaimerAcceptFlag(true);
                int grantPermissionrequestType;
                if (mApiConfigManager.isTablet()) {
                    grantPermissionrequestType = mPermissionManager.hasTelephony() ? 10 : 11;
                } else {
                    grantPermissionrequestType = 1;
                }
                if (!mPermissionManager.requestPermissionsByType(this, grantPermissionrequestType)) {
                    finish();
                }
            } else if (2 == mWhichScreen) {
                // On the status page, a gatekeeper intent is forwarded to its target. Otherwise
                // the caller gets RESULT_OK, after a full app relaunch when
                // FROM_ROOTACTIVITY_TO_RELAUNCH is 9. Both paths end in finish.
                i = getIntent();
                if(isGateKeeperForIntent(i)) {
                    mActivityLauncher.launchActivity(this, i);
                } else {
                    int from = i.getIntExtra("FROM_ROOTACTIVITY_TO_RELAUNCH", -1);
                    if (9 == from) {
                        mLog.debug(LOG_TAG, "relaunchApp coming fromRootActivity");
                        relaunchApp();
                    }
                    setResult(Activity.RESULT_OK);
                }
                finish();
            } else {
                // Any other page value, including -1, just closes the activity.
                finish();
            }
        }
    }

    /**
     * Picks the permission groups and row type for the device: tablets without telephony get the
     * minimal groups with type 11, tablets with telephony the limited groups with type 10, and
     * phones the full groups with type 1.
     */
    void initializePermissionStatus(){

        ArrayList<PermissionRequest> requestList = new ArrayList<PermissionRequest>();
        Intent intent = getIntent();
        Bundle bundle = null;
        if(intent != null){
            bundle = intent.getExtras();
        }
        String[][] permissions;
        int permDialogType = 11;
        if(bundle != null && bundle.containsKey("mandatory_permission_only")) {
            if(mApiConfigManager.isTablet()) {
                if(!mPermissionManager.hasTelephony()) {
                    permissions = mPermissionManager.getMinimalPermissionGroups();
                } else {
                    permissions = mPermissionManager.getLimitedPermissionGroups();
                    permDialogType = 10;
                }
            } else {
                permissions = mPermissionManager.getFullPermissionGroups();
                permDialogType = 1;
            }
        } else {
            if(mApiConfigManager.isTablet()) {
                if(!mPermissionManager.hasTelephony()) {
                    permissions = mPermissionManager.getMinimalPermissionGroups();
                } else {
                    permissions = mPermissionManager.getLimitedPermissionGroups();
                    permDialogType = 10;
                }
            } else {
                permissions = mPermissionManager.getFullPermissionGroups();
                permDialogType = 1;
            }
        }

        // Each group becomes one row: the type above, the title from index 0 and the description
        // from index 1. Groups with no texts, or fewer than two, are skipped. Example: with
        // readPhoneStatePermissionRequired off, phone-state groups produce no row.
        for (String[] permissionGroup : permissions) {

            String[] permissionInfo = retrievePermissionInfoForPermissionGroup(permissionGroup);
            if (permissionInfo != null && permissionInfo.length >= 2) {
                requestList.add(new PermissionRequest(permDialogType, permissionInfo[0],
                        permissionInfo[1], permissionGroup));
            }
        }
        // A new layout manager and adapter replace any earlier ones each time
        // changeUiVisibility(false) runs.
        mListView = (RecyclerView) findViewById(R.id.permissionsList);
        mListView.setHasFixedSize(true);
        mLayoutManager = createLinearLayoutManager();
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = createPermissionsAdapter(requestList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * An intent counts as a gatekeeper when mTextUtils.isNotEmpty accepts its action;
     * handleIntent, handleNextButton and onStart all branch on this.
     */
    boolean isGateKeeperForIntent(Intent i) {
        return mTextUtils.isNotEmpty(i.getAction());
    }

    /**
     * When the showPermissionsDisclaimer flag is off, the disclaimer counts as accepted. Otherwise
     * the stored preference written by setPermissionDisclaimerAcceptFlag decides.
     */
    protected boolean isPermissionDisclaimerAccepted() {
        if(featureManagerProvider.get().isFeatureEnabled("showPermissionsDisclaimer")) {
            return preferencesEndPoint.getBoolean2("permission_disclaimer_accepted");
        }
        return true;
    }

    /**
     * Rebinds every row, so each switch re-reads its grant state in onBindViewHolder. Does nothing
     * before initializePermissionStatus has created the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    void notifyAdapterDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back leaves the whole flow.
        finishAffinity();
    }

    @Override
    public void onClick(final View v) {
        // The continue button and the menu item share one path: two analytics events, then
        // handleNextButton.
        if(v.getId() == R.id.menuItemText || v.getId() == R.id.continueButton) {
            if(featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
                analyticsService.tagEvent("Permission Flow-Preamble Screen",
                        getContinueBtnClickedEventMap());
            }
            mLog.debug(LOG_TAG, "tagEvent(SipService = %s", "Permission Flow-Preamble Screen");
            sipAnalytics.trackEvent("Permission Flow-Preamble Screen",
                    "sipEnabled", getContinueBtnClickedEventMap());
            handleNextButton();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the styled title when the activity receives a configuration change itself.
        setActionBarTitle(getResources().getString(R.string.permission_policy));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the super call so injected fields are ready for the rest of
        // onCreate. super.onCreate is reached through superOnCreate, which lint cannot see, hence
        // the suppression.
        ManageStorageUtils.injectActivity(this);
        superOnCreate(savedInstanceState);
        // Cancel notification in-case of alert, resulting in launch of this particular activity
        mmNotificationHandler.cancelNotification();
        notificationManager.cancel(6554368);
        notificationManager.cancel(6554624);
        setContentView(R.layout.permissions_layout);
        WindowInsetsUtils.applyInsetsById(this, R.id.scroll_layout);
        TextView introText = (TextView) findViewById(R.id.introTextView);
        // Placeholders in the intro and disclaimer texts are formatted before handleIntent builds
        // the rest of the page.
        placeholderHelper.formatTextView(introText);
        TextView disclaimerText = (TextView) findViewById(R.id.permissionsDisclaimerTextView);
        placeholderHelper.formatTextView(disclaimerText);
        handleIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.permission_next_menu, menu);
        // The item uses a custom action view, so taps reach onClick through its TextView rather
        // than onOptionsItemSelected. It starts hidden, and onPrepareOptionsMenu shows it on the
        // status page.
        menuItem = menu.findItem(R.id.menu_next);
        View menuView = menuItem.getActionView();
        menuText =  (TextView) menuView.findViewById(R.id.menuItemText);
        menuText.setOnClickListener(this);
        showMenuItem(false);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, which handleIntent and handleNextButton
        // read. mWhichScreen keeps its current value.
        superOnNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes. Every item is reported as handled by returning true.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }

        return true;
    }

    @Override
    protected void onPause() {
        superOnPause();
        // Ends the analytics session that onResume starts under the same flag.
        if(featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            ((AnalyticsSessionManager) analyticsSessionManager).endSession(this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Check if the phone state permission is enabled
        if (2 == mWhichScreen) {
            // On the status page, the next item shows but is enabled only once the telephony
            // permissions are granted. On any other page, it is always enabled and relabelled
            // "done" when FROM_BACKGROUND is set.
            enableMenuTextIfRequired(mPermissionManager.checkPermissions(this, mPermissionManager.getTelephonyPermissions()));
            showMenuItem(true);
        }else {
            if(getIntent().getBooleanExtra("FROM_BACKGROUND",false)) {
                menuText.setText(getResources().getString(R.string.done));
            }
            enableMenuTextIfRequired(true);
        }

        return superOnPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Records one custom dimension per requested permission, pairing permissions[k] with
        // grantResults[k] through the shared counter.
        if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
            // if the permission is accepted the custom dimension of the particular permission is true
            // if permission in not allowed the custom dimension of the particular permission is false.
            int count = 0;
            for (String permission : permissions) {
                if (grantResults[count] == PackageManager.PERMISSION_GRANTED) {
                    analyticsService.setCustomDimension("Permission-"+permission,
                            "Accepted");
                } else {
                    analyticsService.setCustomDimension("Permission-"+permission,
                            "Denied");
                }
                ++count;
            }
        }
        // Disclaimer page: if the telephony permissions were granted, the activity finishes.
        // Otherwise it switches to the status page with next disabled, so the rest can be granted
        // from the list.
        if (1 == mWhichScreen) {
            mPermissionManager.onRequestPermissionsResult(requestCode,
                    grantResults, true);
            if (mPermissionManager.checkPermissions(this, mPermissionManager.getTelephonyPermissions())) {
                //Send it back to the calling activity
                finish();
            } else {
                permissionDiscScreen.setVisibility(View.GONE);
                premissionStatusScreen.setVisibility(View.VISIBLE);
                mWhichScreen = 2;
                enableMenuTextIfRequired(false);
                showMenuItem(true);
            }
        } else if (2 == mWhichScreen) {
            // Status page: the result is forwarded first, so the check below sees the new grants.
            mPermissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
            boolean enabler = mPermissionManager.checkPermissions(this, mPermissionManager.getTelephonyPermissions());
            // Only request code 13 moves the flow: granted telephony permissions advance through
            // handleNextButton; otherwise the page is rebuilt. Every code then updates next, may
            // save the number, and refreshes the rows.
            if (requestCode == 13) {
                if (enabler) {
                    // newly accepted permissions, handle it...
                   handleNextButton();
                } else {
                    changeUiVisibility(false);
                }
            }
            enableMenuTextIfRequired(enabler);
            // Example: request code 1 with telephony granted reaches mNabUtil.saveMdnIfNeeded;
            // code 13 does not.
            saveMdnIfNeeded(requestCode, enabler);
            notifyAdapterDataSetChange();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onResume() {
        // Reached through a wrapper, hence the MissingSuperCall suppression; the same holds for
        // onStart and onStop.
        superOnResume();
        mLog.debug(LOG_TAG, "analyticsSessionStart(), class name: %s", getClass().getName());
        // Starts the analytics session that onPause ends under the same flag.
        if(featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            ((AnalyticsSessionManager) analyticsSessionManager).startSession(this, getIntent());
        }
        // Returning to the status page refreshes the switch states and the next item. This is
        // skipped until the adapter exists.
        if ((2 == mWhichScreen)) {
            if (null != mAdapter) {
                notifyAdapterDataSetChange();
                enableMenuTextIfRequired(mPermissionManager.checkPermissions(this, mPermissionManager.getTelephonyPermissions()));
                showMenuItem(true);
            }
        }
        // Also shows the action bar, even if changeUiVisibility(true) hid it earlier.
        setActionBarTitle(getResources().getString(R.string.permission_policy));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onStart() {
        superOnStart();
        // The disclaimer page closes at start when every permission in the phone-state and
        // telephony arrays, joined by ArrayUtils.addAll, is granted and the disclaimer was
        // accepted.
        if (1 == mWhichScreen) {
            if (mPermissionManager.checkPermissions(this,
                    (String[]) ArrayUtils.addAll(mPermissionManager.getPhoneStatePermissions(), PermissionGroups.telephonyPermissions))
                    && isPermissionDisclaimerAccepted()) {
                finish();
                return;
            }
        }

        // A status page opened with a gatekeeper intent advances on its own once the telephony
        // permissions are granted, which forwards that intent.
        if (2 == mWhichScreen) {
            if (isGateKeeperForIntent(getIntent())){
                if (mPermissionManager.checkPermissions(this,
                        mPermissionManager.getTelephonyPermissions())) {
                    handleNextButton();
                }
            }
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onStop() {
        superOnStop();
        // Interrupting and clearing the field makes InternetCheckHandler ignore any later message
        // from that thread, because msg.obj no longer matches.
        if (internetConnectionCheckThread != null) {
            internetConnectionCheckThread.interrupt();
            internetConnectionCheckThread = null;
        }
    }

    /**
     * Builds the package's launch intent and turns its component into a restart-task intent, which
     * clears the task and starts that activity as its root. It then closes this activity's
     * affinity stack.
     */
    void relaunchApp() {
        mLog.debug(LOG_TAG, "relaunchApp from PermissionActivity");
        Intent mStartActivity =  getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ComponentName cn = mStartActivity.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(cn);
        this.startActivity(mainIntent);
        finishAffinity();
    }

    /**
     * Only request code 1 with the telephony permissions granted calls through to mNabUtil.
     */
    protected void saveMdnIfNeeded(int requestCode, boolean enabler){
        if (requestCode == 1 && enabler){
            mNabUtil.saveMdnIfNeeded();
        }
    }

    /**
     * Besides the title, this turns on the up arrow with its content description and sets the
     * custom view layout.
     */
    void setActionBarTitle(String title){

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeActionContentDescription(R.string.back);
            actionBar.show();
            actionBar.setTitle(getSpannableStringForActionBar(title));
            actionBar.setCustomView(R.layout.action_bar_custom_layout);
        }
    }

    /**
     * Formats placeholders in the string resource, then passes the result to setBoldText.
     */
    protected void setApplicationLabel(TextView textView, @StringRes int stringId){
        String text = placeholderHelper.formatResource(stringId);
        setBoldText(textView, text);
    }

    /**
     * Passes the text, the "##" marker and a single bold span to mSpanTokensHelper. It then sets
     * the link movement method so clickable spans respond, and announces the link tooltip when an
     * audible accessibility service is on.
     */
    void setBoldText(TextView textView, String text){
        CharacterStyle[] cs = new CharacterStyle[] {
                new StyleSpan(Typeface.BOLD)
        };

        textView.setText(mSpanTokensHelper.styleBetweenMarkers(text,
                "##", cs));
        textView.setMovementMethod(getLinkMovementMethodInstance());
        if (accessibilityFeatureManager.isAudibleServiceEnabled()) {
			accessibilityFeatureManager.announceTextToolTipForLink(textView);
        }
    }

    /**
     * Works like setBoldText, but the marked part gets a normal-weight style plus a
     * PrivacyLinkSpan, making it the tappable privacy link.
     */
    void setLinkText(TextView textView){
        CharacterStyle[] cs = new CharacterStyle[] {
            new StyleSpan(Typeface.NORMAL),
            new PrivacyLinkSpan()
        };

        String text = getString(R.string.permission_privacy_disclaimer);

        textView.setText(mSpanTokensHelper.styleBetweenMarkers(text,
                "##", cs));
        textView.setMovementMethod(getLinkMovementMethodInstance());
        if (accessibilityFeatureManager.isAudibleServiceEnabled()) {
			accessibilityFeatureManager.announceTextToolTipForLink(textView);
        }
    }

    protected void setPermissionDisclaimerAcceptFlag(boolean isAccepted) {
        // Persisted; isPermissionDisclaimerAccepted reads it back while the disclaimer flag is on.
        preferencesEndPoint.putBoolean("permission_disclaimer_accepted", isAccepted);
    }

    void setTextFont(TextView view){
        // Loads the typeface file through mFontUtil and applies it with the bold style.
        Typeface font = mFontUtil.loadTypeface("RobotoRegular.ttf");
        view.setTypeface(font, Typeface.BOLD);
    }

    protected void showMenuItem(boolean isShow) {
        // menuItem is null until onCreateOptionsMenu runs, so earlier calls do nothing.
        if (null != menuItem) {
            menuItem.setVisible(isShow);
        }
    }

    /**
     * Forwarders to the superclass lifecycle methods. The callbacks above call these instead of
     * super directly, which is why several of them suppress MissingSuperCall.
     */
    void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    void superOnPause() {
        super.onPause();
    }
    boolean superOnPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    void superOnResume() {
        super.onResume();
    }
    void superOnStart() {
        super.onStart();
    }
    void superOnStop() {
        super.onStop();
    }

    /**
     * Acts only on messages whose obj is the current check thread. SHOW_PROGRESS_VIEW shows the
     * spinner. INTERNET_AVAILABLE hides it, opens the privacy policy and logs analytics.
     * INTERNET_NOT_AVAILABLE hides it and shows the no-internet dialog. Both result cases clear
     * the thread field so the link can start a new check.
     */
    @SuppressLint("HandlerLeak")
    final class InternetCheckHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            if (msg.obj == internetConnectionCheckThread) {
                final View progress = PermissionActivity.this.progress;
                switch (msg.what) {
                    case SHOW_PROGRESS_VIEW:
                        if (progress != null) {
                            progress.setVisibility(View.VISIBLE);
                        }
                        break;
                    case INTERNET_AVAILABLE:
                        PermissionActivity activity = PermissionActivity.this;
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        mActivityLauncher.launchPrivacyPolicy(activity, false);
                        if(featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
                            ArrayMap<String, String> optionMap = new ArrayMap<>();
                            optionMap.put("Option", "PrivacyPolicyClicked");
                            analyticsService.tagEvent("Permission Flow-Preamble Screen",
                                    optionMap);
                        }
                        mLog.debug(LOG_TAG, "tagEvent(SipService = %s", "Permission Flow-Preamble Screen");
                        ArrayMap<String, String> sipOptionMap = new ArrayMap<>();
                        sipOptionMap.put("Option", "PrivacyPolicyClicked");
                        sipAnalytics.trackEvent("Permission Flow-Preamble Screen",
                                "sipEnabled", sipOptionMap);
                        internetConnectionCheckThread = null;
                        break;
                    case INTERNET_NOT_AVAILABLE:
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        DialogExtensionsKt.showNoInternetDialog(mDialogFactory, PermissionActivity.this);
                        internetConnectionCheckThread = null;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*
    Prepares and handles the permissions panel
     */
    final class PermissionsAdapter extends RecyclerView.Adapter<PermissionActivity.PermissionsAdapter.PermissionViewHolder> {
        /**
         * Holds the list passed to the constructor by reference; initializePermissionStatus builds
         * a new list for each new adapter.
         */
        private ArrayList<PermissionRequest> items;
        /** The screen showing the list; its switch listeners request permissions through it. */
        final PermissionActivity activity = PermissionActivity.this;

        /**
         * Static accessor for an adapter's list.
         */
        static ArrayList<PermissionRequest> getItems(PermissionsAdapter adapter) {
            return adapter.items;
        }

        public PermissionsAdapter(ArrayList<PermissionRequest> items) {
            this.items = items;
        }
        /**
         * Its fields stay null until onCreateViewHolder looks them up in the inflated row.
         */
        public final class PermissionViewHolder extends RecyclerView.ViewHolder {
            public TextView headerText;
            public TextView messageText;

            @SuppressLint("UseSwitchCompatOrMaterialCode")
            public Switch switchView;

            public PermissionViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }


        @SuppressLint("RecyclerView")
        @Override
        public final void onBindViewHolder(PermissionViewHolder holder, final int i) {
            // Grant state is read fresh on every bind, so notifyAdapterDataSetChange is enough to
            // show new grants.
            boolean enabledPermission = mPermissionManager.checkPermissions(PermissionActivity.this, items.get(i).getPermissions());
            holder.headerText.setText(items.get(i).getName());
            String description = items.get(i).getDescription();
            holder.messageText.setText(description);
            Switch switchView = holder.switchView;
            // The content description tells accessibility services whether the permission is
            // granted.
            if (enabledPermission) {
                switchView.setContentDescription(getString(R.string.permission_granted, items.get(i).getName()));
            } else {
                switchView.setContentDescription(getString(R.string.permission_not_granted, items.get(i).getName()));
            }
            // Granted rows are locked: not clickable, with the listener removed before
            // setChecked(true), so the programmatic check cannot reach a listener left by an
            // earlier bind of this recycled holder. Ungranted rows get a new listener built with
            // this row's position.
            if (!enabledPermission) {
                switchView.setClickable(true);
                switchView.setOnCheckedChangeListener(new PermissionCheckedChangeListener(this, enabledPermission, holder, i));
            } else {
                switchView.setClickable(false);
                switchView.setOnCheckedChangeListener(null);
            }
            switchView.setChecked(enabledPermission);
        }

        @NonNull
        @Override
        public final PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_list_item,
                    parent, false);
            PermissionViewHolder viewHolder = new PermissionViewHolder(view);
            viewHolder.headerText = (TextView) view.findViewById(com.att.personalcloud.R.id.permission_header);
            viewHolder.messageText = (TextView) view.findViewById(com.att.personalcloud.R.id.permission_message);

            viewHolder.switchView = (Switch) view.findViewById(R.id.permission_switch);

            return viewHolder;
        }
    }

}
