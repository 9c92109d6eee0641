/*
 * Keeps the account's sign-up state, a SignUpObject saved in jsonStore under SIGN_UP_OBJECT, in
 * step with account-summary and create-account response maps, and answers user-type and plan
 * questions from it. Account-summary maps go through getSignupObjectOnPostAccountSummary, then
 * updateSignUpObjectFromAccountSummary applies the DV account status and media data-class settings
 * before saving the object. Checks such as isNewUser and isContactOnly reread the saved object on
 * every call, so they reflect whatever was last stored. Promotion and subscription flags live in
 * shared preferences, and upsell eligibility is cached there until a create-account call clears
 * it.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.UserType;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.nabretrofit.model.common.UserEvent;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.FormattedSize;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public class VzNabUtil extends CloudAppNabUtil {

    private static final String LOG_TAG = VzNabUtil.class.getSimpleName();

    public static final int SAML_EXIT_CODE = 15;

    public static final String BA_INSTALLED = "BA_INSTALLED";
    /**
     * Key for the saved sign-up object; every jsonStore read and write in this class uses it.
     */
    public static final String SIGN_UP_OBJECT = "sign_up_object_13_5";
    /**
     * NAB preference holding the restored-contact count, written by
     * handleCreateAccountResponseValuesIfNeeded.
     */
    public static final String RESTORE_CONTACT_COUNT_SHARED_PREFERENCES_KEY = "restore_contact_count_shared_preferences_key";

    public static final String DISPLAY_SCREEN = "display_screen";
    public static final String TABLET_DEVICE_MDN = "tabletDeviceMdn";
    public static final String FEATURE_CODE = "featureCode";
    /**
     * Kept in the system session preferences, not the NAB preferences used by the other keys here.
     */
    private static final String EXTERNALLY_SUBSCRIBED_NEW_USER_PREFERENCE_KEY = "ExternallySubscribedNewUserPreferenceKey";
    private static final String USER_ACCEPTED_TRIAL_PROMOTION_SHARED_PREFERENCE_KEY = "user_accepted_trial_promotion_shared_preference_key";
    /**
     * Caches the upsell eligibility result; isUserEligibleForUpSellPromotion fills it and
     * updateCreateAccountParamsByUserType removes it.
     */
    private static final String USER_ELIGIBLE_FOR_UPSELL_PROMOTION_SHARED_PREFERENCE_KEY = "user_eligible_for_upsell_promotion_shared_preference_key";
    /**
     * Last status code read from a response; it changes only when a response carries the key and
     * is never reset otherwise.
     */
    private int dvAccountStatusCode;
    private final FormatUtils converter;
    private final NotificationManager notificationManager;
    /**
     * Feature flags are fetched through this provider at each check rather than once at
     * construction.
     */
    private final Provider<FeatureConfig> cloudAppFeatureManagerProvider;
    private final AppConfig apiConfigManager;
    private final Provider<Boolean> ssoFeatureProvider;
    private final JsonStore jsonStore;

    public VzNabUtil(Context context, AppConfig apiConfigManager, TextWrapper textWrapper, CloudAccountHelper cloudAccountHelper,
                     IntentFactory intentFactory, AssetManager assetManager, Logger2 log, PackageManager pm, SdkVersion
                             sdkVersion, Provider<PermissionChecker> permissionChecker, AppInfo appInfo, AndroidSystemInfo asi,
                     AuthTokenStorage authStorage, JsonStore jsonStore, ThreadFactory threadFactory, FormatUtils converter,
                     Provider<BaseFeatureConfig> baseFeatureConfig, NotificationManager notificationManager, AuthTokenProvider
                             authTokenProvider, Provider<FeatureConfig> cloudAppFeatureManager, SettingsDatabaseWrapper
                             settingsDatabaseWrapper, Provider<Boolean> ssoFeatureProvider) {
        super(context, apiConfigManager, textWrapper, cloudAccountHelper, intentFactory, assetManager, log, pm,
              sdkVersion, permissionChecker, appInfo, asi, authStorage, threadFactory, baseFeatureConfig,
              authTokenProvider, settingsDatabaseWrapper);
        this.jsonStore = jsonStore;
        this.converter = converter;
        this.notificationManager = notificationManager;
        this.cloudAppFeatureManagerProvider = cloudAppFeatureManager;
        // The base class also receives this config; the copy here serves the DV status checks and
        // upload-size logging.
        this.apiConfigManager = apiConfigManager;
        this.ssoFeatureProvider = ssoFeatureProvider;
    }

    /**
     * Callers treat a null result as meaning no sign-up object has been saved yet.
     */
    public SignUpObject getSignUpObject() {
        return jsonStore.getObject(SIGN_UP_OBJECT, SignUpObject.class);
    }

    /**
     * Parses a fresh object from the response map with SignUpObject's own parser, which is handed
     * the store and logger.
     */
    public SignUpObject getSignUpObject(Map<String, Object> responseValuesMap) {
        return SignUpObject.parseSignUpGetAccountSummaryResponse(context, responseValuesMap, jsonStore, mLog);
    }

    /**
     * Merges response fields into the saved object, or builds a new one if none is saved, and
     * returns it without writing it back to jsonStore.
     */
    public SignUpObject updateSignUpObject(final Map<String, Object> responseValuesMap) {

        List<com.minonia.android.nabretrofit.model.accountsummary.Feature> stringList = new ArrayList<>();
        SignUpObject signUpObject;
        // A missing key yields an empty list instead of null.
        List<com.minonia.android.nabretrofit.model.accountsummary.Feature> availableFeatures = responseValuesMap.containsKey("available_feature_codes") ?
                (List<com.minonia.android.nabretrofit.model.accountsummary.Feature>) responseValuesMap.get("available_feature_codes") : stringList;
        boolean isTos = false;
        if (responseValuesMap.containsKey("user_events")) {
            // Only the first user event decides TOS acceptance; without the key isTos stays false.
            UserEvent userEvent = ((List<UserEvent>) responseValuesMap.get("user_events")).get(0);
            isTos = userEvent.isTOSAccepted();
        }
        String existingFeatureCode = responseValuesMap.containsKey("existing_feature_code") ?
                (String) responseValuesMap.get("existing_feature_code") : null;
        // The flag arrives as a String; parseBoolean is true only for "true" in any case, so "yes"
        // or an absent key gives false.
        boolean needProvision = responseValuesMap.containsKey("needProvision") &&
                Boolean.parseBoolean((String) responseValuesMap.get("needProvision"));
        Map<String, String> attributes = responseValuesMap.containsKey("attributes") ? (Map<String, String>)
                responseValuesMap.get("attributes") : null;
        signUpObject = jsonStore.getObject(SIGN_UP_OBJECT, SignUpObject.class);
        // All five fields are overwritten even when the response lacks them, e.g. a map without
        // existing_feature_code sets featureCode to null.
        if (signUpObject != null) {
            signUpObject.features = availableFeatures;
            signUpObject.featureCode = existingFeatureCode;
            signUpObject.isTermsAccepted = isTos;
            signUpObject.needProvision = needProvision;
            signUpObject.setAttributes(attributes);
        } else {
            // A new object takes the user name from the session manager and lcid from the NAB
            // preferences, null if never stored.
            SharedPreferences prefs = getNabPreferences();
            String userName = getSessionManagerInstance(context).getString("userName");
            String lcid = prefs.getString("lcid", null);
            signUpObject = new SignUpObject(userName, lcid, needProvision, existingFeatureCode, availableFeatures,
                    attributes, isTos);
        }

        return signUpObject;
    }

    /**
     * Premium means the saved object falls in none of the three non-premium categories; the saved
     * object is read once per check.
     */
    public Boolean isPremiumUser() {
        return !UserType.isContactOnlyUserButMediaUpgradeAllowed(this) &&
               !UserType.isContactOnlyUserButMediaUpgradeNotAllowed(getSignUpObject(), this) &&
               !UserType.isFreeUserAndNotDvDeactivatedNorSfoNorGov(getSignUpObject(), this);
    }

    public boolean isPremiumUser(SignUpObject signUpObject) {
        return UserType.isPremiumUser(signUpObject, this);
    }

    /**
     * Builds the sign-up object from an account summary response, reusing an already parsed
     * object when the response carries one.
     */
    public SignUpObject getSignupObjectOnPostAccountSummary(
            final Map<String, Object> responseValuesMap) {
        // An absent or empty map returns null before any parsing.
        if (responseValuesMap == null || responseValuesMap.isEmpty()) {
            return null;
        }
        // A sign-up object already parsed into the map is reused; otherwise the map is parsed
        // here.
        SignUpObject signUpObject = (SignUpObject) responseValuesMap
                .get("ParsedSignUpObject");
        if (signUpObject == null) {
            signUpObject = getSignUpObject(responseValuesMap);
        }
        apiConfigManager.logUploadMaxSize(signUpObject.featureCode);
        // These two fields change only when their keys are present, so earlier values otherwise
        // survive.
        if (responseValuesMap.containsKey("allow_feature_change")) {
            signUpObject.allowFeatureChange = (Boolean) responseValuesMap
                    .get("allow_feature_change");
        }
        if (responseValuesMap.containsKey("deactivateCloudType")) {
            signUpObject.deactivateCloudType = (String) responseValuesMap
                    .get("deactivateCloudType");
        }
        return signUpObject;
    }

    /**
     * Handles the account summary call which comes from create action
     */
    public SignUpObject updateSignUpObjectFromAccountSummary(final SyncSettingsManager syncSettingsManager, final Map<String,
            Object> responseValuesMap) {

        // checkAndUpdateDVAccountStatus runs before the put below, so its isContactOnly and
        // isNewUser checks read the previously saved object, not this one.
        final SignUpObject signUpObject = getSignupObjectOnPostAccountSummary(responseValuesMap);
        if (null != signUpObject) {
            checkAndUpdateDVAccountStatus(responseValuesMap, syncSettingsManager, authenticationStorage);
        }
        // Saved even when the summary yielded null, and once saved the object drives isNewUser and
        // the other stored-state checks.
        jsonStore.putObject(SIGN_UP_OBJECT, signUpObject);
        return signUpObject;
    }

    /**
     * Stores the given e-mail on the saved sign-up object, if there is one.
     */
    public void updateSignUpObjectWithEmail(final String email) {
        // Does nothing when no sign-up object has been saved.
        final SignUpObject signUpObject = getSignUpObject();
        if (signUpObject != null) {
            signUpObject.setEmail(email);
            jsonStore.putObject(SIGN_UP_OBJECT, signUpObject);
        }
    }

    public boolean isNewUser() {
        final SignUpObject signUpObject = jsonStore
                .getObject(SIGN_UP_OBJECT, SignUpObject.class);
        // True only when a saved object exists and still needs provisioning.
        return signUpObject != null && signUpObject.needProvision;
    }

    public boolean isEmailNotAvailable(final SignUpObject signUpObject) {
        // A null object gives false, so only an existing object with an empty e-mail counts as
        // missing one.
        return signUpObject != null && TextUtils.isEmpty(signUpObject.getEmail());
    }

    public boolean isGovtAccountOrLegacyPrepay() {
        return UserType.isGovtOrLegacyPrepayAccount(this);
    }

    public boolean isStandAloneMainActivityToLaunch(
            final SignUpObject signUpObject) {
        // Stand-alone when storage reports stand-alone mode or the user is contact-only, whether
        // media upgrade is allowed or not.
        boolean isStandAloneMainScreenLaunch = authenticationStorage.isStandAloneMode()
                || UserType
                .isContactOnlyUserButMediaUpgradeNotAllowed(
                        signUpObject, this)
                || UserType
                .isContactOnlyUserButMediaUpgradeAllowed(this);
        return isStandAloneMainScreenLaunch;
    }

    public String getCurrentPlanName(SignUpObject signUpObject) {
        Feature feature;
        // Falls back to an empty string when there is no current feature.
        String currentPlanName = "";
        feature = getCurrentFeature(signUpObject);
        if (feature != null) {
            currentPlanName = feature.getUiCurrentName();
        }
        return currentPlanName;
    }

    public boolean isCurrentPlanVDrive(SignUpObject signUpObject) {
        Feature feature;
        // This and the two checks below share one pattern: false when getCurrentFeature finds
        // nothing, else the feature's own flag.
        boolean isVdrive = false;
        feature = getCurrentFeature(signUpObject);
        if (feature != null) {
            isVdrive = feature.isVDrive();
        }
        return isVdrive;
    }

    public boolean isCurrentPlanShareable(SignUpObject signUpObject) {
        Feature feature;
        boolean isShareable = false;
        feature = getCurrentFeature(signUpObject);
        if (feature != null) {
            isShareable = feature.isShareable();
        }
        return isShareable;
    }

    public boolean isCurrentPlanUnlimited(SignUpObject signUpObject) {
        Feature feature;
        boolean isUnlimited = false;
        feature = getCurrentFeature(signUpObject);
        if (feature != null) {
            isUnlimited = feature.isUnlimited();
        }
        return isUnlimited;
    }

    public Feature getCurrentFeature(SignUpObject signUpObject) {
        Feature feature = null;
        // Null when the object is null or carries no existing feature.
        if (signUpObject != null && signUpObject.getExistingFeature() != null) {
            feature = signUpObject.getExistingFeature();
        }
        return feature;
    }

    public String getAvailableStorageValue(final SignUpObject signUpObject) {
        String availableStorage = null;
        // Uses the first default feature in sorted order and returns null when none is default.
        for (Feature feature : signUpObject.getSortedFeatures()) {
            if (!feature.getDefault()) {
                continue;
            }
            // Quota is multiplied by 1024 twice in long arithmetic, e.g. a quota of 5120 gives
            // 5368709120 before formatting.
            long freeSpace = (feature.getQuota() * 1024L * 1024L);
            FormattedSize formattedSize = converter.formatFileSize(Math.round((double) freeSpace));
            formattedSize.setShortFormat(true);
            formattedSize.format();
            availableStorage = formattedSize.toString();
            break;
        }
        return availableStorage;
    }

    public boolean requireAccountSummaryCallWithOnboardingParam(SignUpObject signUpObject, Map<String, Object> responseValuesMap) {
        // All four must hold: the onboarding feature is on, the user is new or contact-only, not
        // prepaid, and the request did not already send the onboarding flag, which keeps the call
        // from repeating.
        return cloudAppFeatureManagerProvider.get().isFeatureEnabled("onboardingAccountSummary") &&
                        (isNewUser() || UserType.isContactOnlyUser(signUpObject)) &&
                        !isPrepaidAccount() &&
                        !isRequestParamsContainOnboarding(responseValuesMap);

    }

    private boolean isRequestParamsContainOnboarding(Map<String, Object> responseValuesMap) {
        // Any missing map, key or parameter gives false; a present ONBOARDING value must be a
        // Boolean.
        if (responseValuesMap != null && responseValuesMap.containsKey("REQUEST_PARAMS")) {
            Map<String, Object> requestParams = (Map<String, Object>) responseValuesMap.get("REQUEST_PARAMS");
            if (requestParams != null && requestParams.containsKey("ONBOARDING")) {
                return (Boolean) requestParams.get("ONBOARDING");
            }
        }
        return false;
    }

    public SignUpObject handleCreateAccountResponseValuesIfNeeded(final SyncSettingsManager syncSettingsManager, final Map<String, Object> responseValuesMap) {
        // With a null map, or one lacking the promotion summary, this returns the saved object
        // unchanged.
        if (null != responseValuesMap) {
            if (responseValuesMap.containsKey("contacts")) {
                // The count must be an Integer; it is stored in the NAB preferences for later
                // reads.
                int noOfRestoredContacts = (Integer) responseValuesMap.get("contacts");
                mLog.debug(LOG_TAG,"RestoreContactsCount:%d", noOfRestoredContacts);
                SharedPreferences preferences = getNabPreferences();
                preferences.edit().putInt(RESTORE_CONTACT_COUNT_SHARED_PREFERENCES_KEY,
                        noOfRestoredContacts).apply();
            }
            // A nested summary means a contact-only user was promoted, so the full summary path
            // runs and saves the result.
            if (responseValuesMap.containsKey("remote_backup_contact_only_account_summary")) {
                mLog.debug(LOG_TAG, "ContactOnlyUser is promoted to FreeTrialUser");
                final Map<String, Object> accountSummaryMap =
                        (HashMap<String, Object>) responseValuesMap
                                .get("remote_backup_contact_only_account_summary");
                return updateSignUpObjectFromAccountSummary(syncSettingsManager, accountSummaryMap);
            }
        }
        return jsonStore.getObject(SIGN_UP_OBJECT, SignUpObject.class);
    }

    public boolean isUserEligibleForUpSellPromotion() {
        boolean isUserEligibleForUpSellPromotion;
        final SharedPreferences prefs = getNabPreferences();
        // Once a value is stored, later calls return it even if the inputs change, until the key
        // is removed.
        if (prefs.contains(USER_ELIGIBLE_FOR_UPSELL_PROMOTION_SHARED_PREFERENCE_KEY)) {
            isUserEligibleForUpSellPromotion = prefs.getBoolean(USER_ELIGIBLE_FOR_UPSELL_PROMOTION_SHARED_PREFERENCE_KEY, false);
        } else {
            final SignUpObject signUpObject = getSignUpObject();
            final boolean isUpSellPromotionSupportedByApi = cloudAppFeatureManagerProvider.get()
                    .isFeatureEnabled("upSellPromotionForContactOnly");
            // Needs the upsell feature flag, neither of the two DV statuses, a saved object that
            // needs no provisioning, contact-only status and a default feature.
            isUserEligibleForUpSellPromotion = isUpSellPromotionSupportedByApi &&
                    !apiConfigManager.isDvAccountStatus4548() &&
                    !apiConfigManager.isDvAccountStatus4552() &&
                    null != signUpObject && !signUpObject.needProvision &&
                    isContactOnly() && null != signUpObject.getDefaultFeature();
            prefs.edit().putBoolean(USER_ELIGIBLE_FOR_UPSELL_PROMOTION_SHARED_PREFERENCE_KEY, isUserEligibleForUpSellPromotion).apply();
        }
        return isUserEligibleForUpSellPromotion;
    }

    @Override
    public boolean isContactOnly() {
        // Passes null to UserType when nothing is saved.
        return UserType.isContactOnlyUser(jsonStore.getObject(SIGN_UP_OBJECT, SignUpObject.class));
    }

    public boolean isUserAcceptedTrialPromotion() {
        return getNabPreferences().getBoolean(USER_ACCEPTED_TRIAL_PROMOTION_SHARED_PREFERENCE_KEY, false);
    }

    /**
     * Set to true only by updateCreateAccountParamsByUserType when the promotion screen was not
     * displayed.
     */
    void setUserAcceptedTrialPromotionPreference() {
        getNabPreferences().edit().putBoolean(USER_ACCEPTED_TRIAL_PROMOTION_SHARED_PREFERENCE_KEY, true).apply();
    }

    public void removeUserAcceptedTrialPromotionPreference() {
        getNabPreferences().edit().remove(USER_ACCEPTED_TRIAL_PROMOTION_SHARED_PREFERENCE_KEY).apply();
    }

    /**
     * Expects a saved sign-up object, since its feature code is read first; new or upsell-eligible
     * users get the trial channel parameter when the screen was not shown, others get the
     * last-sync-status parameter.
     */
    public void updateCreateAccountParamsByUserType(Map<String, Object> params, boolean isScreenDisplayed) {
        final SignUpObject signUpObject = jsonStore.getObject(SIGN_UP_OBJECT, SignUpObject.class);
        String featureCode = signUpObject.featureCode;
        String logMessage = "CreateAccountCall with FeatureCode= %s";
        // Calling isUserEligibleForUpSellPromotion here may compute and cache the result, which is
        // then removed below so the next check recomputes it.
        if (isNewUser() || isUserEligibleForUpSellPromotion()) {
            if (!isScreenDisplayed) {
                setUserAcceptedTrialPromotionPreference();
                params.put("param_wsg_request_upsell_free_trial_channel", "RemoteBackup");
                // Removes the status code from the NAB preferences once the trial request is
                // added.
                getNabPreferences().edit().remove("dvAccountStatusCode").apply();
            }
            // Records the screen flag for new or eligible users whether or not the trial
            // parameters were added.
            authenticationStorage.setScreenDisplayed(isScreenDisplayed);
        } else {
            params.put("param_last_sync_status", true);
        }
        //Remove upSell promotion preference
        getNabPreferences().edit().remove(USER_ELIGIBLE_FOR_UPSELL_PROMOTION_SHARED_PREFERENCE_KEY).apply();
        mLog.debug(LOG_TAG, logMessage, featureCode);
        // The feature code is put last for every path, replacing any value already in params.
        params.put(FEATURE_CODE, featureCode);
    }

    @Override
    protected boolean isOttUser() {
        return UserType.isOTTUser(this);
    }

    @Override
    public boolean shouldDisableMediaDataClass() {
        final boolean disableMediaDataClasses;
        // Government or legacy prepay accounts always disable media.
        if(isGovtAccountOrLegacyPrepay()) {
            disableMediaDataClasses = true;
        } else {
            // New prepaid users keep media disabled unless premium prepaid is enabled
            if (isNewUser()) {
                // For a new user: prepaid without premiumPrepaid gives true, prepaid with it gives
                // false; an existing prepaid user falls to the false branch.
                disableMediaDataClasses = isPrepaidAccount() && !cloudAppFeatureManagerProvider.get()
                        .isFeatureEnabled("premiumPrepaid");

            } else {
                disableMediaDataClasses = false;
            }
        }
        return disableMediaDataClasses;
    }

    public void checkAndUpdateDVAccountStatus(final Map<String, Object> responseValuesMap,
                                              final SyncSettingsManager syncSettingsManager,
                                              final AuthTokenStorage authStorage) {
        // Media data classes are turned off for users who should not sync media, before the status
        // code is examined.
        if (shouldDisableMediaDataClass() || isContactOnly()) {
            setMediaDataclasses(syncSettingsManager, authStorage, false, true);
        }
        if (responseValuesMap.containsKey("dvAccountStatusCode")) {
            // The field is updated for any code in the response, but preferences and media
            // settings change only for the three codes below.
            dvAccountStatusCode = (Integer) responseValuesMap.get("dvAccountStatusCode");

            if (4548 == dvAccountStatusCode ||
                    4546 == dvAccountStatusCode ||
                    4552 == dvAccountStatusCode) {
                // These values go to a separate preferences file named ch_prefs.
                SharedPreferences sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
                // Reactivation day and date are copied only when present, so earlier stored values
                // otherwise remain.
                if (responseValuesMap.containsKey("daystoreactivatedv")) {
                    sharedPreferences.edit().putString("daystoreactivatedv"
                            , (String) responseValuesMap.get("daystoreactivatedv")).apply();
                }
                if (responseValuesMap.containsKey("datetoreactivatedv")) {
                    sharedPreferences.edit().putString("datetoreactivatedv"
                            , (String) responseValuesMap.get("datetoreactivatedv")).apply();
                }
                sharedPreferences.edit().putInt("dvAccountStatusCode", dvAccountStatusCode).apply();
                setMediaDataclasses(syncSettingsManager, authStorage, false, true);
            }
        }
    }

    public void launchTermsOfServiceUpdate(final Context context, final Handler uiHandler) {
        // Posted to the given handler so the activity starts on that handler's thread, not the
        // caller's.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Builds the action from the package name plus ".termsOfService" and limits the
                // intent to this package.
                String action = packageNameHelper.getPackageName().concat(".termsOfService");
                Intent intent = mIntentFactory.createAppIntent(action);
                intent.setPackage(packageNameHelper.getPackageName());
                // These flags start the screen in a cleared task, and the extra below marks it as
                // a terms update.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("terms_of_service_update", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void launchWifiActivity(Context context,
                                   String className) {
        // Before config is initialized, and with SSO off, a notification built from the numeric
        // constant and className is shown instead of launching; otherwise the base launch runs.
        if (!apiConfigManager.isInitialized() && !ssoFeatureProvider.get()) {
            notificationManager.showNotification(
                    6562816,
                    null,
                    className);
        } else {
            super.launchWifiActivity(context, className);
        }
    }

    public boolean isExternallySubscribedNewUser() {
        // False until saveExternallySubscribedNewUserPreference sets it;
        // removeExternallySubscribedNewUserPreference clears it.
        return getSystemSessionPreferences().getBoolean(EXTERNALLY_SUBSCRIBED_NEW_USER_PREFERENCE_KEY, false);
    }

    public boolean isSubscribedNewUser() {
        final SignUpObject signUpObject = getSignUpObject();
        // Derived from the saved object rather than a preference: it must need provisioning and
        // have a non-empty NAB user id or lcid.
        return null != signUpObject && signUpObject.needProvision &&
                (!TextUtils.isEmpty(signUpObject.getNabUserId()) || !TextUtils.isEmpty(signUpObject.getLcid()));
    }

    public void saveExternallySubscribedNewUserPreference() {
        getSystemSessionPreferences().edit().putBoolean(EXTERNALLY_SUBSCRIBED_NEW_USER_PREFERENCE_KEY, true).apply();
    }

    public void removeExternallySubscribedNewUserPreference() {
        getSystemSessionPreferences().edit().remove(EXTERNALLY_SUBSCRIBED_NEW_USER_PREFERENCE_KEY).apply();
    }
}
