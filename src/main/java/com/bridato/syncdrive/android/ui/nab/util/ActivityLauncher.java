/*
 * Builds Android intents and starts them for the app's own screens, system settings screens, the
 * Play Store and the browser. All of it is default methods on one interface, and the implementer
 * supplies the collaborators through abstract getters: intent factory, feature and app config,
 * preferences, logger, package-name helper, app features and signature provider. The create*
 * methods return an intent for the caller to start or adjust, while the launch* methods add extras
 * and flags and start the intent themselves, often by reusing a create* method. Custom action
 * strings are the package name from getPackageNameHelper() plus a fixed suffix.
 * getStandAloneIntent and launchMainActivity reset application state through initAppRuntimeState
 * and may write "true" to the "nab_auth_status_key" preference before the next screen starts.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.h;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.PrivacyPolicyActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClasses;
import com.bridato.syncdrive.android.ui.nab.prepay.SignUpFlowPrepayOfferSelectionActivity;
import com.bridato.syncdrive.android.ui.nab.TermsOfService;
import com.bridato.syncdrive.android.ui.permission.activities.DisclosureActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;
import com.bridato.syncdrive.android.ui.permission.activities.SinglePermissionActivity;
import com.minonia.android.extensions.FolderItemExtensionsKt;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.capsyl.onboarding.OnboardingComposableActivity;
import com.minonia.android.features.genius.GeniusActivity;
import com.minonia.android.features.hibernation.HibernationDialogActivity;
import com.minonia.android.features.refinepaths.view.SourcesSelectionActivity;
import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.features.userprofile.view.ProfileManagementActivity;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settings.SettingsComposableActivity;
import com.minonia.android.util.Log;
import com.minonia.android.util.PackageNameHelper;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastFactory;

import javax.inject.Provider;

import unnamed.CollectionUtils;

/**
 * Implementers provide only the abstract getters and getActionSettings; every other behaviour
 * comes from the defaults below, which call those getters on each launch.
 */
public interface ActivityLauncher {

    /**
     * Passed as the tag to every getLog() call in this interface.
     */
    String LOG_TAG = "ActivityLauncher";

    int EXIT_ON_PROVISION = 2;
    /**
     * Value 3 is the request code that launchDisclosureActivity and launchPermissionActivity test
     * before adding the root-activity relaunch extra.
     */
    int MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY = 3;
    int MANDATORY_PERMISSION_GRANTED_NABBASE = 4;
    int MANDATORY_PERMISSION_GRANTED_NABSPLASH = 5;

    int OPTIN_OPTOUT_SETTINGS = 18;
    int QUOTA_UPDATED = 19;
    /**
     * Used as the request code when the system notification settings screen is opened, so the
     * caller's onActivityResult sees 20 when the user comes back.
     */
    int NOTIFICATION_SETTINGS_UPDATED = 20;

    /**
     * Name of the query parameter that extractPromoCode reads from a deep-link URL.
     */
    String PROMO_KEY = "promo";

    /**
     * fromParts uses this scheme, so the application details screen receives a Uri such as
     * "package:com.example.app".
     */
    String URI_PACKAGE_SCHEME = "package";
    /**
     * These literals have the same text as the matching android.provider.Settings constants and
     * are used with an intent built from new_intent().
     */
    String EXTRA_APP_PACKAGE = "android.provider.extra.APP_PACKAGE";
    String ACTION_APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";

    String ACTION_CHANNEL_NOTIFICATION_SETTINGS =
            "android.settings.CHANNEL_NOTIFICATION_SETTINGS";

    String EXTRA_CHANNEL_ID = "android.provider.extra.CHANNEL_ID";

    /**
     * The getAction* defaults append their own literal suffixes rather than these constants, so
     * editing a constant here does not change what those getters return.
     */
    String DATA_CLASSES_ACTION = ".DATA_CLASSES_ACTION";

    String ACTION_SHARED_FOLDER =
            ".ACTION_SHARED_FOLDER";

    String ACTION_CONTACTS = ".ACTION_CONTACTS";

    String ACTION_PICTURES = ".ACTION_PICTURES";

    String ACTION_VIDEOS = ".ACTION_VIDEOS";

    String ACTION_MUSIC = ".ACTION_MUSIC";

    String ACTION_DOCUMENTS = ".ACTION_DOCUMENTS";

    String ACTION_FILES =
            ".ACTION_FILES";

    String ACTION_TRASHCAN =
            ".ACTION_TRASHCAN";

    String ACTION_PICTURES_CATEGORY = ".ACTION_PICTURES_CATEGORY";

    String ACTION_GALLERY = ".ACTION_GALLERY";

    String ACTION_GALLERY_CATEGORY = ".ACTION_GALLERY_CATEGORY";

    String ACTION_VIDEOS_CATEGORY = ".ACTION_VIDEOS_CATEGORY";

    String ACTION_PROFILE_MANAGEMENT = ".ACTION_PROFILE_MANAGEMENT";

    String ACTION_CONSENT = ".ACTION_CONSENT";

    String ACTION_MUSIC_CATEGORY = ".ACTION_MUSIC_CATEGORY";

    String ACTION_ANONYMOUS = ".ACTION_ANONYMOUS";

    String ACTION_PLAY_NOW = ".ACTION_PLAY_NOW";

    String ACTION_MUSIC_ARTIST = ".ACTION_MUSIC_ARTIST";

    String ACTION_ABOUT = ".ACTION_ABOUT";

    String ACTION_SUPPORT = ".ACTION_SUPPORT";

    String ACTION_MAIN = ".ACTION_MAIN";

    /**
     * The "settingsMoreCogEnabled" feature flag decides whether settings open in BottomBarActivity
     * or NabSettingsActivity. No flags are added here, and the overload taking a deep-link URL,
     * launchSettings and launchSettingsWithFlag all inherit this choice.
     */
    default Intent createIntentForSettings(Context from) {
        IntentFactory intentFactory = getIntentFactory();
        Intent intent;
        if (getFeatureManager().isFeatureEnabled("settingsMoreCogEnabled")) {
            intent = intentFactory.createIntent(from, BottomBarActivity.class);
        } else {
            intent = intentFactory.createIntent(from, NabSettingsActivity.class);
        }
        return intent;
    }

    /**
     * Starts from an Activity, so no NEW_TASK is added. The Context overload further down adds
     * NEW_TASK and always marks the launch as coming from a notification.
     */
    default void launchQuotaManagementActivity(Activity activity, boolean upgradeFromNotification) {
        Intent intent = getQuotaManagementAppFeature().createIntent(activity);
        intent.putExtra("upgradefromnotification", upgradeFromNotification);
        activity.startActivity(intent);
    }

    /**
     * Each action string is the implementer's package prefix followed by a fixed suffix.
     */
    default String getActionSharedFolder() {
        return getPackageName() + ".ACTION_SHARED_FOLDER";
    }

    default String getActionAbout() {
        return getPackageName() + ".ACTION_ABOUT";
    }

    default String getActionSupport() {
        return getPackageName() + ".ACTION_SUPPORT";
    }

    default String getActionMain() {
        return getPackageName() + ".ACTION_MAIN";
    }

    default String getActionContacts() {
        return getPackageName() + ".ACTION_CONTACTS";
    }

    default String getActionDocuments() {
        return getPackageName() + ".ACTION_DOCUMENTS";
    }

    default String getActionFiles() {
        return getPackageName() + ".ACTION_FILES";
    }

    default String getActionTrashCan() {
        return getPackageName() + ".ACTION_TRASHCAN";
    }

    default String getActionPictures() {
        return getPackageName() + ".ACTION_PICTURES";
    }

    default String getActionMusic() {
        return getPackageName() + ".ACTION_MUSIC";
    }

    default String getActionAnonymous() {
        return getPackageName() + ".ACTION_ANONYMOUS";
    }

    default String getActionVideos() {
        return getPackageName() + ".ACTION_VIDEOS";
    }

    default String getActionGallery() {
        return getPackageName() + ".ACTION_GALLERY";
    }

    default String getActionPicturesCategory() {
        return getPackageName() + ".ACTION_PICTURES_CATEGORY";
    }

    default String getActionConsent() {
        return getPackageName() + ".ACTION_CONSENT";
    }

    default String getActionProfileManagement() {
        return getPackageName() + ".ACTION_PROFILE_MANAGEMENT";
    }

    default String getActionVideosCategory() {
        return getPackageName() + ".ACTION_VIDEOS_CATEGORY";
    }

    default String getActionPlayNow() {
        return getPackageName() + ".ACTION_PLAY_NOW";
    }

    default String getActionGalleryCategory() {
        return getPackageName() + ".ACTION_GALLERY_CATEGORY";
    }

    default String getActionMusicCategory() {
        return getPackageName() + ".ACTION_MUSIC_CATEGORY";
    }

    default String getActionMusicArtist() {
        return getPackageName() + ".ACTION_MUSIC_ARTIST";
    }

    default String getDataClassesAction() {
        return getPackageName() + ".DATA_CLASSES_ACTION";
    }

    /**
     * Unlike the getAction* defaults, the implementer returns the whole settings action string.
     */
    String getActionSettings();

    /**
     * Asks the PackageManager for the launcher intent of the app's own package. NEW_TASK,
     * CLEAR_TOP and CLEAR_TASK make that entry screen start in a fresh task that replaces any
     * existing back stack, so this also works from non-Activity contexts such as notifications.
     */
    default Intent createIntentForAppLaunch(Context context) {
        String appPackageName = context.getApplicationContext().getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    default Intent createIntentForDataClassNotification(Context context) {
        Intent intent;
        // A logged-out user, or the "additional_sign_in_required" preference, sends the
        // notification through a full app launch instead of straight to the data-classes settings
        // screen.
        if (applicationConfigManager().isLoggedOut()
                || preferencesEndPoint().getBoolean2("additional_sign_in_required")) {
            intent = createIntentForAppLaunch(context);
        } else {
            intent = getSettingDataClassActivity(context);
            // setFlags replaces any flags the factory put on the intent. SINGLE_TOP lets an
            // existing instance on top receive the intent instead of a second copy being created.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /**
     * Carries the route string under "extraRoute". Because of SINGLE_TOP, a BottomBarActivity
     * already on top gets the route through onNewIntent rather than being created again.
     */
    default Intent createIntentForDeepLink(Context context, String extraRoute) {
        IntentFactory intentFactory = getIntentFactory();
        Intent intent = intentFactory.createIntent(context, BottomBarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extraRoute", extraRoute);
        return intent;
    }

    /**
     * Uses the same "extraRoute" key as createIntentForDeepLink, but targets NabSettingsActivity
     * and sets "deepLinkWhatToBackup" to true.
     */
    default Intent createIntentForDeviceFolderDeepLink(Context context, String deepLinkPage) {
        IntentFactory intentFactory = getIntentFactory();
        Intent intent = intentFactory.createIntent(context, NabSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("deepLinkWhatToBackup", true);
        intent.putExtra("extraRoute", deepLinkPage);
        return intent;
    }

    public default Intent createIntentForManageMembers(
            Context context, String deepLinkUrl, Boolean deepLink) {
        return null;
    }

    public default Intent createIntentForManageStorage(
            Context context, String deepLinkUrl, Boolean deepLink) {

        // Going through the URL overload means the target still follows the settings feature flag,
        // the task is cleared and the URL is kept under "deepLinkUrl".
        Intent intent = createIntentForSettings(context, deepLinkUrl);

        // For example, a URL ending in "?promo=ABC" yields "ABC" and adds "promo_code"; a URL
        // without that parameter adds no promo extra.
        String promoCode = extractPromoCode(deepLinkUrl);

        if (promoCode != null) {
            intent.putExtra("promo_code", promoCode);
        }

        intent.putExtra("from_deep_link", deepLink);

        intent.putExtra("ManageStorage", true);
        return intent;
    }

    /**
     * Every app-screen intent in this interface comes from this factory, except launchActivity,
     * the family-share pickers and launchMainActivity, which build or reuse Intent objects
     * directly.
     */
    IntentFactory getIntentFactory();

    default Intent createIntentForWarningActivity(Context context) {
        return getIntentFactory().createIntent(context, WarningButtonsActivity.class);
    }

    default Intent getSettingComposableActivity(Context context) {
        return getIntentFactory().createIntent(context, SettingsComposableActivity.class);
    }

    default Intent getSettingDataClassActivity(Context context) {
        return getIntentFactory().createIntent(context, SettingsDataClassesActivity.class);
    }

    /**
     * get() is called on each launch that needs extras for an item, and createContentBundle turns
     * the item into the bundle added to the intent.
     */
    Provider<DescriptionBundleHelper> getBundleHelperProvider();

    com.minonia.mockable.android.widget.ToastMaker getToastFactory();

    /**
     * NEW_TASK together with CLEAR_TASK starts the settings screen in a fresh task and drops
     * whatever that task held. The URL is stored as given, including null.
     */
    default Intent createIntentForSettings(Context from, String deepLinkUrl) {
        Intent intent = createIntentForSettings(from);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("deepLinkUrl", deepLinkUrl);
        return intent;
    }

    default Intent getFreeUpSpaceActivity(Context context) {
        return null;
    }

    /**
     * Packs the folder item's name, repository name, parent path, checksum, data class type and
     * media Uri into a FileDetails and stores it under "folder_item_details" for
     * FileViewComposeActivity.
     */
    private Intent createIntentForFileDetailView(Context context, FolderItem folderItem) {
        final Intent intent = getIntentFactory().createIntent(context,
                FileViewComposeActivity.class);
        FileDetails details = new FileDetails(
                folderItem.getName(),
                FolderItemExtensionsKt.getRepoName2(folderItem),
                FolderItemExtensionsKt.getParentFolderPath2(folderItem),
                getChecksum(folderItem),
                folderItem.getDataClassType(),
                FolderItemExtensionsKt.getMediaUri(folderItem)
        );
        intent.putExtra("folder_item_details", details);
        return intent;
    }

    private Intent createIntentForOnboardingComposableActivity(Context context) {
        return getIntentFactory().createIntent(context, OnboardingComposableActivity.class);
    }

    /**
     * A null checksum becomes an empty string, so FileDetails never gets null in that position.
     */
    @NonNull
    private String getChecksum(FolderItem folderItem) {
        String checkSum = folderItem.getChecksum();
        return checkSum == null ? "" : checkSum;
    }

    AppConfig applicationConfigManager();

    FeatureConfig getFeatureManager();

    PreferenceManager getPreferenceManager();

    PreferencesApi preferencesEndPoint();

    com.minonia.android.util.Logger2 getLog();

    com.minonia.android.util.AppInfo getPackageNameHelper();

    /**
     * The intent must carry an action, because a Java switch on a null String throws
     * NullPointerException. Returns true when the action is handled here and false for any other
     * action, so the caller can fall back to its own handling.
     */
    default boolean launchActivity(Activity context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_GET_CONTENT:
                // The copy is re-targeted to GetContentActivity. setFlags replaces the original
                // flags with FORWARD_RESULT, so the result picked there goes back to whoever
                // started the current activity.
                context.startActivity(new Intent(intent)
                        .setComponent(
                                createComponentName(context, GetContentActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                return true;
            case Intent.ACTION_SEND:
            case Intent.ACTION_SEND_MULTIPLE:
                // Share intents are copied to OneTouchUploadActivity. addFlags keeps the sender's
                // flags and adds NEW_TASK.
                context.startActivity(new Intent(intent)
                        .setComponent(
                                createComponentName(context, OneTouchUploadActivity.class))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
        }
        return false;
    }

    /**
     * @noinspection WeakerAccess
     */
    @NonNull
    default ComponentName createComponentName(Activity context,
                                              Class<? extends Activity> activityClass) {
        return new ComponentName(context, activityClass);
    }

    /**
     * Order matters: application state is reset and a NabBaseActivity caller is finished first,
     * then the auth status is written as "true" whether or not the user had authenticated.
     */
    default Intent getStandAloneIntent(Context context, Intent intent) {

        initAppRuntimeState(context);

        Intent destinationIntent =
                getIntentFactory().createIntent(context, BottomBarActivity.class);

        PreferenceManager pm = getPreferenceManager();

        pm.saveString("nab_auth_status_key", String.valueOf(true));

        // "Source" is copied only when present, so the destination never receives an explicit null
        // for it.
        if (intent.getStringExtra("Source") != null) {
            destinationIntent.putExtra("Source",
                    intent.getStringExtra("Source"));
        }
        destinationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The caller's action is copied as is, including null.
        destinationIntent.setAction(intent.getAction());
        return destinationIntent;
    }

    /**
     * The application context must be a BaseSyncApplication, or the cast throws
     * ClassCastException. Only NabBaseActivity callers are finished; other contexts stay open.
     */
    default void initAppRuntimeState(Context context) {
        ((BaseSyncApplication) context.getApplicationContext()).setStartingState();
        if (context instanceof NabBaseActivity) {
            ((NabBaseActivity) context).finish();
        }
    }

    default void launchApp(Context context) {
        context.startActivity(createIntentForAppLaunch(context));
    }

    /**
     * Tries the app-store deep link first. If nothing handles it, the same intent is pointed at
     * the web store link. A failure of that second attempt is only logged, so the call never
     * throws ActivityNotFoundException.
     */
    default void launchAppInPlayStore(Context context) {
        Intent launchIntent = getIntentFactory()
                .createIntent(android.content.Intent.ACTION_VIEW, true);

        try {
            launchIntent.setData(Uri.parse(context.getString(R.string.deep_link_to_app)));
            context.startActivity(launchIntent);
        } catch (ActivityNotFoundException exc) {
            getLog().error(LOG_TAG, "ActivityNotFoundException launching play store link : %s", exc, exc);

            launchIntent.setData(Uri.parse(
                    context.getString(R.string.deep_link_to_play_store)));
            try {
                context.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                getLog().error(LOG_TAG, "ActivityNotFoundException  play store link launch app not found: %s", e, e);
            }
        }
    }

    /**
     * NEW_TASK lets this run from a non-Activity context. Only ActivityNotFoundException is
     * caught, and it is logged when no app can open the URL.
     */
    default void launchBrowser(Context context, String webLink) {
        Intent launchIntent = this.getIntentFactory()
                .createIntent(
                        android.content.Intent.ACTION_VIEW, true);

        try {
            launchIntent.setData(Uri.parse(webLink));
            launchIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);

        } catch (ActivityNotFoundException e) {
            getLog().error(LOG_TAG, "ActivityNotFoundException  browser not found to launch the url: %s", e, e);
        }
    }

    /**
     * Shares its pattern with launchPrivacyPolicy and launchDoNotSellMyInfo: the same
     * PrivacyPolicyActivity, a title and a "web_link_url_type" value, here 4, set against the 1 or
     * 2 of launchPrivacyPolicy and the 3 of launchDoNotSellMyInfo.
     */
    default void launchCaliforniaPrivacyNoticeLink(Context context) {
        Intent intent = getIntentFactory().createIntent(context, PrivacyPolicyActivity.class);
        String title = context.getResources().getString(R.string.california_privacy_notice);
        intent.putExtra("screen_title_extra", title);
        intent.putExtra("web_link_url_type", 4);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags the delete-account feature set on its intent, leaving only
     * CLEAR_TOP.
     */
    default void launchDeleteAccountActivity(Activity context) {

        Intent intent = getDeleteAccountAppFeature().createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Resolves the implicit action built from the package name plus ".DEVELOPER_OPTIONS". The
     * result comes back under request code 9, and a missing handler is not caught here.
     */
    default void launchDeveloperOptionActivity(Activity context) {
        Intent intent = getIntentFactory().createAppIntent(
                getPackageName() + ".DEVELOPER_OPTIONS");
        context.startActivityForResult(intent, 9);
    }

    default void launchDeviceLocationSetting(Context context) {
        try {
            context.startActivity(
                    getIntentFactory()
                            .createIntent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                                    true));
        } catch (ActivityNotFoundException e) {
            getLog().error(LOG_TAG, "ActivityNotFoundException while opening location settings", e);
        }
    }

    /**
     * For example, (activity, 3, 5, true) puts WHICH_SCREEN=5 and FROM_ROOTACTIVITY_TO_RELAUNCH=9
     * and delivers the result under request code 3. With needsValidation false, the request code
     * only decides whether the relaunch extra is added.
     */
    default void launchDisclosureActivity(Activity context, int requestCode, int afterCode,
                                          boolean needsValidation) {

        Intent intent = getIntentFactory().createIntent(context, DisclosureActivity.class);
        intent.putExtra("WHICH_SCREEN", afterCode);
        if (3 == requestCode) {
            intent.putExtra("FROM_ROOTACTIVITY_TO_RELAUNCH", 9);
        }
        if (needsValidation) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the profile screen for the given flow (the "user_profile_view_action" it reads, e.g.
     * "edit_profile"); the result comes back under request code 101.
     */
    default void launchUserProfileView(Activity activity, String userProfileViewAction) {
        Intent intent = getIntentFactory().createIntent(activity, ProfileManagementActivity.class);
        intent.putExtra("user_profile_view_action", userProfileViewAction);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Opens the gallery picker whose selection is added to the family share folder. The picker
     * closes with RESULT_OK once the copy starts, which comes back under request code 8888.
     */
    default void launchGalleryPickerForFamilyShare(Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_family_share", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY");
        // The cast stores a byte extra rather than an int, so the receiving screen must read it as
        // a byte. The songs and documents pickers pass 0 instead of 2.
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 8888);
    }

    /** Opens the songs picker for the family share folder; see launchGalleryPickerForFamilyShare. */
    default void launchSongsPickerForFamilyShare(Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_family_share", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "SONG");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        activity.startActivityForResult(pickerIntent, 8888);
    }

    /** Opens the documents picker for the family share folder; see launchGalleryPickerForFamilyShare. */
    default void launchDocumentsPickerForFamilyShare(Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_family_share", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "DOCUMENT");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        activity.startActivityForResult(pickerIntent, 8888);
    }

    /**
     * The title shown is the string resource ccpa_url, and the link type is 3. NEW_TASK with
     * CLEAR_TOP reuses an existing PrivacyPolicyActivity in the task.
     */
    default void launchDoNotSellMyInfo(Context context) {

        Intent intent = getIntentFactory().createIntent(context, PrivacyPolicyActivity.class);
        String title = context.getResources().getString(R.string.ccpa_url);
        intent.putExtra("screen_title_extra", title);
        intent.putExtra("web_link_url_type", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                (Intent.FLAG_ACTIVITY_CLEAR_TOP));
        context.startActivity(intent);
    }

    /**
     * Always sends 0 as "nab_reset_code" and starts in a new task.
     */
    default void launchErrorForNABDeactivate(Activity context) {
        Intent intent = getIntentFactory().createIntent(context, ErrorDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("nab_reset_code", 0);
        context.startActivity(intent);
    }

    default void launchFileDetailView(Activity context, DescriptionItem descriptionItem,
                                      Bundle data) {
        Intent detailViewActivityIntent = createIntentForFileDetailView(context, descriptionItem);
        // The caller's bundle is added after the details, so a "folder_item_details" key in it
        // would replace the packed FileDetails.
        if (data != null) {
            detailViewActivityIntent.putExtras(data);
        }
        context.startActivity(detailViewActivityIntent);
    }

    /**
     * Launched through a Compose result launcher, so the result reaches that launcher's callback
     * rather than onActivityResult. "extra_list_view_source" marks the list origin.
     */
    default void launchFileDetailViewForFiles(Context context, FolderItem folderItem,
                                              ManagedActivityResultLauncher<Intent, ActivityResult> launcher) {
        final Intent intent = createIntentForFileDetailView(context, folderItem);
        intent.putExtra("extra_list_view_source", true);
        launcher.launch(intent);
    }

    /**
     * Same detail intent as launchFileDetailView, marked as a search result and started for result
     * under request code 2.
     */
    default void launchFileDetailViewForSearch(Activity context, DescriptionItem descriptionItem) {
        final Intent intent = createIntentForFileDetailView(context, descriptionItem);
        intent.putExtra("extra_search_result_source", true);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Opens a search result picture in the search gallery, with the values
     * SearchGalleryViewActivity reads: the search token and query, the next page token, the
     * result ids and the picture itself, at the given position. Request code 2, as the search's
     * own gallery launch uses.
     */
    default void launchSearchImageViewer(Activity context, MediaDescriptionItem picture, String searchToken, String query,
            String nextPage, java.util.ArrayList<String> ids, int position) {
        Intent intent = getIntentFactory().createIntent(context, com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.class);
        // The content bundle goes in first, so the explicit search extras added after it win on
        // any shared key.
        intent.putExtras(getBundleHelperProvider().get().createContentBundle(picture));
        intent.putExtra(com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.SEARCH_PERSON_QUERY, searchToken);
        intent.putExtra(com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.SEARCH_PERSON_NAME, query);
        intent.putExtra(com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.SEARCH_NEXT_PAGE, nextPage);
        intent.putStringArrayListExtra(com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.SEARCH_ITEMS_IDS, ids);
        intent.putExtra(com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity.SEARCH_ITEM, picture);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Adds NEW_TASK even though the caller is an Activity, and passes the item's content bundle as
     * the extras.
     */
    default void launchGeniusForSingleItem(Activity context, DescriptionItem descriptionItem) {
        Intent intent = getIntentFactory().createIntent(context, GeniusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(getBundleHelperProvider().get().createContentBundle(descriptionItem));
        context.startActivity(intent);
    }

    /**
     * Only the transparency choice is passed, and no flags are added, so the caller's context
     * decides the task.
     */
    default void launchHibernationDialog(Context context, boolean isTransparent) {
        getLog().debug(LOG_TAG, " launchHibernationDialog");
        Intent dialogIntent = getIntentFactory().createIntent(context, HibernationDialogActivity.class);
        dialogIntent.putExtra("isTransparent", isTransparent);
        context.startActivity(dialogIntent);
    }

    /**
     * The main-menu feature supplies the intent. CLEAR_TASK drops every screen in the task before
     * home opens.
     */
    default void launchHomeScreen(Context context) {
        Intent intent = getMainMenuAppFeature().createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    default void launchMainActivity(Context context, Intent intent) {
        // A null context is ignored silently and nothing is reset or started.
        if (context == null) {
            return;
        }

        initAppRuntimeState(context);

        // setClass changes and returns the same object, so launchIntent and intent are one intent.
        // The flags set further down and the copied extras therefore land on the intent that is
        // started.
        Intent launchIntent = intent.setClass(context, SplashConnectingActivity.class);

        PreferenceManager pm = getPreferenceManager();
        // When not yet authenticated, the splash screen is told so through
        // "no_auth_if_succeed_earlier", and the auth status is saved as "true" before the launch.
        if (!pm.isNabAuthenticated()) {
            launchIntent.putExtra("no_auth_if_succeed_earlier", true);
            pm.saveString("nab_auth_status_key", String.valueOf(true));
        }
        // An intent marked "is_get_content_intent" starts nothing, although application state was
        // already reset and a NabBaseActivity caller finished.
        if (!intent.getBooleanExtra("is_get_content_intent", false)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String action = intent.getAction();

            launchIntent.putExtras(intent);
            launchIntent.putExtra("RESET_RELAUNCHED", true);

            // For example, an intent with "from_deeplink", with Intent.ACTION_MAIN, or with a null
            // or empty action gets the package ACTION_MAIN, while a VIEW action without
            // "from_deeplink" keeps VIEW.
            if (intent.hasExtra("from_deeplink")) {
                launchIntent.setAction(getActionMain());
            } else if (Intent.ACTION_MAIN.equals(action) || TextUtils.isEmpty(action)) {
                launchIntent.setAction(getActionMain());
            } else {
                launchIntent.setAction(action);
            }

            context.startActivity(launchIntent);
        }
    }

    /**
     * Opens DisclosureActivity limited to mandatory permissions and passes on the caller's action
     * string. CLEAR_TOP reuses an existing instance in the task.
     */
    default void launchMandatoryPermissionsActivity(Context context, String action) {
        Intent intent = getIntentFactory().createIntent(context, DisclosureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", action);
        intent.putExtra("mandatory_permission_only", true);
        context.startActivity(intent);
    }

    default void launchMessageCenter(Context context) {
        Intent notificationMessageCenterIntent = getIntentFactory()
                .createIntent(context, MessageCenterActivity.class);
        notificationMessageCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notificationMessageCenterIntent);
    }

    /**
     * setFlags leaves CLEAR_TOP as the only flag on the account feature's intent.
     */
    default void launchMyAccountActivity(Activity context) {
        Intent intent = getMyAccountAppFeature().createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Stores any Parcelable under the caller's key and waits for the result under request code 2.
     */
    default void launchNewSignUpFlow(Activity context, String extraName, Parcelable extra) {
        Intent intent = getIntentFactory().createIntent(context, SignUpFlowStepDataClasses.class);
        intent.putExtra(extraName, extra);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Starts the sign-up flow with the sign-up object under the key SignUpFlowStepDataClasses reads.
     */
    default void launchNewSignUpFlow(Activity context, SignUpObject signUpObject) {
        launchNewSignUpFlow(context, "sign_up_object_13_5", signUpObject);
    }

    /**
     * Starts the prepaid offer selection with the sign-up object under the key
     * SignUpFlowPrepayOfferSelectionActivity reads.
     */
    default void launchPrepayOfferSelectionScreen(Activity context, SignUpObject signUpObject) {
        Intent intent = getIntentFactory().createIntent(context, SignUpFlowPrepayOfferSelectionActivity.class);
        intent.putExtra("sign_up_object_13_5", signUpObject);
        context.startActivity(intent);
    }

    default void launchNotificationManagerOsActivity(Activity context) {
        // A bare intent from new_intent(), so only the settings action and the package extra
        // decide where it goes. The system looks up the package under EXTRA_APP_PACKAGE.
        Intent intent = getIntentFactory().new_intent();
        intent.setAction(ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(EXTRA_APP_PACKAGE, context.getPackageName());
        try {
            // A device without this settings screen throws ActivityNotFoundException, which is
            // logged instead of rethrown.
            context.startActivityForResult(intent, NOTIFICATION_SETTINGS_UPDATED);
        } catch (ActivityNotFoundException exc) {
            getLog().error(LOG_TAG, "ActivityNotFoundException native settings app not found:", exc);
        }
    }

    default void launchOnboardingComposableActivity(Context context) {
        context.startActivity(createIntentForOnboardingComposableActivity(context));
    }

    /**
     * CLEAR_TASK makes onboarding the only screen in the task, and "authentication_completed"
     * tells it authentication has already happened.
     */
    default void launchOnboardingComposableActivityAuthCompleted(Context context) {
        Intent intent = createIntentForOnboardingComposableActivity(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("authentication_completed", true);
        context.startActivity(intent);
    }

    /**
     * Follows the same rules as launchDisclosureActivity but targets PermissionActivity: request
     * code 3 adds the relaunch extra, and needsValidation chooses startActivityForResult.
     */
    default void launchPermissionActivity(Activity context, int requestCode, int afterCode,
                                          boolean needsValidation) {
        Intent intent = getIntentFactory().createIntent(context, PermissionActivity.class);

        intent.putExtra("WHICH_SCREEN", afterCode);
        if (3 == requestCode) {
            intent.putExtra("FROM_ROOTACTIVITY_TO_RELAUNCH", 9);
        }
        if (needsValidation) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the store link for the WebView package, and only logs if no app can open it.
     */
    default void launchPlayStoreMissingWebViewPackageException(Context context) {
        Intent launchIntent = getIntentFactory()
                .createIntent(
                        android.content.Intent.ACTION_VIEW, true);

        try {
            launchIntent.setData(Uri.parse(
                    context.getString(R.string.link_to_playstore_for_webview_app)));
            context.startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            getLog().error(LOG_TAG, "ActivityNotFoundException  play store link launch app not found: %s", e, e);
        }
    }

    default void launchPrivacyPolicy(Context context, boolean useAlternateUrl) {

        Intent intent = getIntentFactory().createIntent(context, PrivacyPolicyActivity.class);
        String title = context.getResources().getString(R.string.privacy_policy);
        intent.putExtra("screen_title_extra", title);
        // "web_link_url_type" is 2 with the alternate URL and 1 otherwise. The title is always the
        // privacy_policy string.
        if (useAlternateUrl) {
            intent.putExtra("web_link_url_type", 2);
        } else {
            intent.putExtra("web_link_url_type", 1);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Always sets "upgradefromnotification" and "analytics_from_notification" to true and adds
     * NEW_TASK so a non-Activity context can start it. A null launchSource is stored as a null
     * string extra.
     */
    default void launchQuotaManagementActivity(Context context, @Nullable String launchSource) {
        Intent intent = getQuotaManagementAppFeature().createIntent(context);
        intent.putExtra("analytics_from_notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upgradefromnotification", true);
        intent.putExtra("quotaManagementLaunchSource", launchSource);
        context.startActivity(intent);
    }

    /**
     * Clears the whole task and sets "terms_of_service_update". launchTermsOfService keeps the
     * task, and launchTermsOfServiceUpdate adds no flags at all.
     */
    default void launchTermsAndConditions(Context context) {
        final Intent intent = getIntentFactory().createIntent(context, TermsOfService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("terms_of_service_update", true);
        context.startActivity(intent);
    }

    default void launchTermsOfService(Context context) {
        Intent intent = getIntentFactory().createIntent(context, TermsOfService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * No flags are added, so the new screen joins the caller's task.
     */
    default void launchTermsOfServiceUpdate(Context context) {
        Intent intent = getIntentFactory().createIntent(context, TermsOfService.class);
        intent.putExtra("passive_terms_of_service_update", true);
        context.startActivity(intent);
    }

    default void launchSettingDataClass(Context context) {
        launchSettingDataClass(context, true);
    }

    default void launchSettingDataClassWithoutFlags(Context context) {
        launchSettingDataClass(context, false);
    }

    /**
     * The one place that decides whether NEW_TASK is set: launchSettingDataClass passes true and
     * launchSettingDataClassWithoutFlags passes false. setFlags replaces any factory flags.
     */
    private void launchSettingDataClass(Context context, boolean withFlags) {
        final Intent intent = getSettingDataClassActivity(context);

        if (withFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like the other Wi-Fi login launches, this one sets the app's own package, so the
     * ".wifilogin" action resolves only within this app.
     */
    default void launchWifiLogin(Activity context, String oldTrigger) {
        IntentFactory intentFactory = getIntentFactory();
        // Builds the action by prefixing the package name to ".wifilogin". The result comes back
        // under request code 2.
        String wifiLoginAction = getPackageNameHelper().prefixWithPackageName(".wifilogin");
        Intent intent =
                intentFactory.createIntent(wifiLoginAction, false);
        intent.setPackage(getPackageName());
        intent.putExtra("Trigger", oldTrigger);
        try {
            context.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            getLog().error(LOG_TAG, "ActivityNotFoundException while launching Auth Activity in launchWifiLogin", e);
        }
    }

    /**
     * Sends the int trigger under "vzt_wifi_login" rather than "Trigger". Unlike the two
     * String-trigger variants, it lets ActivityNotFoundException propagate.
     */
    default void launchWifiLogin(Activity context, int vztLoginTrriger) {
        IntentFactory intentFactory = getIntentFactory();
        String wifiLoginAction = getPackageNameHelper().prefixWithPackageName(".wifilogin");
        Intent intent =
                intentFactory.createIntent(wifiLoginAction, false);
        intent.setPackage(getPackageName());
        intent.putExtra("vzt_wifi_login", vztLoginTrriger);
        context.startActivityForResult(intent, 2);
    }

    default void launchWifiLoginWithNoAnimation(Activity context, String oldTrigger) {
        IntentFactory intentFactory = getIntentFactory();
        String wifiLoginAction = getPackageNameHelper().prefixWithPackageName(".wifilogin");
        Intent intent =
                intentFactory.createIntent(wifiLoginAction, false);
        intent.setPackage(getPackageName());
        // NO_ANIMATION is the only difference from the String-trigger launchWifiLogin.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("Trigger", oldTrigger);
        try {
            context.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            getLog().error(LOG_TAG, "ActivityNotFoundException while launching Auth Activity in launchWifiLoginWithNoAnimation", e);
        }
    }

    /**
     * Starts the feature-flag-chosen settings screen without extra flags, so the caller needs a
     * context that can start activities in its own task.
     */
    default void launchSettings(Context context) {
        Intent appIntent = createIntentForSettings(context);
        context.startActivity(appIntent);
    }

    /**
     * Adds NEW_TASK so settings can be opened from a non-Activity context.
     */
    default void launchSettingsWithFlag(Context context) {
        Intent appIntent = createIntentForSettings(context);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appIntent);
    }

    /**
     * Opens the system application details screen for this app through the "package:" Uri from
     * fromParts. ActivityNotFoundException is not caught here.
     */
    default void launchSettingsWithPackageUri(Context context) {
        Intent intent = getIntentFactory()
                .createIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(fromParts(context));
        context.startActivity(intent);
    }

    default void launchShowWarningMessage(Activity context) {
        Bundle warningBundle = CollectionUtils.createBundle(R.string.not_owner_account_title, R.string.not_owner_account_body, "TITLE", "BODY");
        // The close string is the only button, and "DO_EXIT" is true for this warning.
        warningBundle.putInt("BUTTON", R.string.close);
        warningBundle.putBoolean("DO_EXIT", true);
        Intent warningIntent = getIntentFactory().createIntent(context, WarningActivity.class);
        warningIntent.putExtras(warningBundle);
        warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(warningIntent);
    }

    /**
     * Passes the permission to request under "ActionRequestPermission" and the follow-up action
     * under "action". CLEAR_TOP reuses an existing instance.
     */
    default void launchSinglePermissionActivity(Context context, String permission, String action) {
        Intent launchIntent = getIntentFactory().createIntent(context, SinglePermissionActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("action", action);
        launchIntent.putExtra("ActionRequestPermission", permission);
        context.startActivity(launchIntent);
    }

    default void launchSmartLinkActivity(Context context) {
    }

    default void launchSourcesSelectionActivity(Context mCtx, boolean isFromNotification, String sourceTypePrefsKey) {
        IntentFactory intentFactory = getIntentFactory();
        Intent dialogIntent = intentFactory.createIntent(mCtx, SourcesSelectionActivity.class);
        // The title is looked up only for a non-null key, which also avoids the
        // NullPointerException equals would throw in getSourcesSelectionScreenTitle.
        String sourceTypeScreenTitle = sourceTypePrefsKey != null ? getSourcesSelectionScreenTitle(sourceTypePrefsKey, mCtx) : null;
        // Both extras are added only when a title exists, that is for "photosSources" or
        // "videosSources". Any other key opens the screen without them.
        if (sourceTypeScreenTitle != null) {
            dialogIntent.putExtra("sourceTypePrefsKey", sourceTypePrefsKey);
            dialogIntent.putExtra("sourceTypeScreenTitle", sourceTypeScreenTitle);
        }
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        dialogIntent.putExtra("fromSourcesSelectionNotification", isFromNotification);
        mCtx.startActivity(dialogIntent);
    }

    /**
     * Maps exactly two preference keys to their title strings and returns null for every other
     * key. The key must not be null.
     */
    default String getSourcesSelectionScreenTitle(String sourceTypePrefsKey, Context mCtx) {
        if (sourceTypePrefsKey.equals("photosSources")) {
            return mCtx.getString(R.string.source_selection_photos_sources);
        } else if (sourceTypePrefsKey.equals("videosSources")) {
            return mCtx.getString(R.string.source_selection_videos_sources);
        }
        return null;
    }

    /**
     * Everything, including the state reset and the auth-status write, happens while
     * getStandAloneIntent builds the intent.
     */
    default void launchStandAloneMainActivity(Context context, Intent intent) {
        context.startActivity(getStandAloneIntent(context, intent));
    }

    /**
     * Each AppFeature builds the intent for its own screen, and the launch methods above add flags
     * and extras to it.
     */
    AppFeature getDeleteAccountAppFeature();

    AppFeature getMainMenuAppFeature();

    AppFeature getQuotaManagementAppFeature();

    AppFeature getMyAccountAppFeature();

    default void startRestoreActivity(Activity context, Bundle bundle) {
        Intent intent = getIntentFactory().createIntent(context, RestoreActivity.class);
        // The caller's bundle is added first, so the "cert_bytes" signature added next replaces
        // any value with that key.
        intent.putExtras(bundle);
        intent.putExtra("cert_bytes", getPackageSignatureHelper().getAppSignature());
        context.startActivity(intent);
    }

    /**
     * For example, a context whose package is "com.example.app" gives the Uri
     * "package:com.example.app", with no fragment.
     */
    default Uri fromParts(Context context) {
        return Uri.fromParts(URI_PACKAGE_SCHEME, context.getPackageName(), null);
    }

    /**
     * Returns null for a null URL or when the URL has no "promo" parameter.
     * createIntentForManageStorage adds "promo_code" only for a non-null result.
     */
    default String extractPromoCode(String linkUrl) {
        if (linkUrl != null) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(linkUrl);
            return sanitizer.getValue(PROMO_KEY);
        }

        return null;
    }

    /**
     * Every getAction* default, the developer-options action and the Wi-Fi login setPackage calls
     * take their package name from here.
     */
    default String getPackageName() {
        return getPackageNameHelper().getPackageName();
    }

    /**
     * Supplies the app signature that startRestoreActivity sends to RestoreActivity as
     * "cert_bytes".
     */
    PackageSignatureProvider getPackageSignatureHelper();
}
