/*
 * Extends NabUtil with app-level account helpers that read and write the NAB shared preferences, a
 * separate "system_session" preference file and the settings database, and that build intents for
 * Wi-Fi login and store links. It overrides NabUtil's MDN hooks so users with VZT (CID)
 * authorization, tablets and OTT users take their own paths; isOttUser returns false here, so OTT
 * branches run only if a subclass overrides it. wipePreferenceFile is the broad reset: all NAB
 * preferences, selected session keys, then tokens. The only mutable field kept here is the
 * isAppLaunch flag.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.preferences.session.SystemSessionStore;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.torsavio.android.systeminfo.AndroidSystemInfo;

import javax.inject.Provider;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ThreadFactory;

public class CloudAppNabUtil extends NabUtil {

	public static final String LOG_TAG = CloudAppNabUtil.class.getSimpleName();

    /**
     * saveSessionId writes under this key, but getSessionId does not read it back; it asks
     * apiConfigManager instead.
     */
    public static final String SESSION_ID = "session_id";

    /**
     * Asset holding a comma-separated list of device models under DEVICE_PREPAID_HANDLING_KEY,
     * read by isPrepaidBasedOnDeviceModel on each call.
     */
    private static final String SYSTEM_INFO_FILE_NAME = "system.properties";
    private static final String DEVICE_PREPAID_HANDLING_KEY = "device_prepaid_handling";
    private static final String MDN_SEPERATOR = "-";
    /**
     * getDisplayMdn treats an 11-character number that starts with this digit as having a leading
     * country code and drops it.
     */
    public static final String COUNTRY_CODE = "1";

    public static final String ACCOUNT_AUTHORIZATION_TYPE = "authtype";
    public static final String PERMISSION_DISCLIAMER_ACCEPT_FLAG = "permission_disclaimer_accepted";

    public static final String OFFER_TYPE = "offerType";
    public static final String IS_MEMBER_FLOW = "isMemberFlow";
    public static final String COUNT_MAP = "count_map";
    public static final String SIZE_MAP = "size_map";
    /**
     * Plain in-memory flag set via setAppLaunch; false until set and not persisted.
     */
    private boolean isAppLaunch;

    /**
     * Same object handed to NabUtil as androidAccountHelper; kept here to call
     * removeAccountForKey.
     */
    private final CloudAccountHelper cloudAppAndroidAccountHelper;
    private final AppConfig apiConfigManager;
    private final AssetManager mAssetManager;
    private final Provider<BaseFeatureConfig> featureManagerProvider;

    private final PackageManager packageManager;
    private final SdkVersion build;
    private final AuthTokenProvider appTokenStore;
    private final SettingsDatabaseWrapper settingsDatabaseWrapper;

    /**
     * context, mLog, mIntentFactory, authenticationStorage and packageNameHelper used below are
     * not declared here and come from NabUtil; settingsDatabaseWrapper is both passed up and kept
     * locally.
     */
    public CloudAppNabUtil(Context context,
                           AppConfig apiConfigManager,
                           TextWrapper textWrapper,
                           CloudAccountHelper androidAccountHelper,
                           IntentFactory intentFactory,
                           AssetManager mAssetManager,
                           Logger2 mLog,
                           PackageManager packageManager,
                           SdkVersion build,
                           Provider<PermissionChecker> permissionCheckerProvider,
                           AppInfo appInfo,
                           AndroidSystemInfo androidSystemInfo,
                           AuthTokenStorage authenticationStorage,
                           ThreadFactory threadFactory,
                           Provider<BaseFeatureConfig> featureManagerProvider,
                           AuthTokenProvider appTokenStore,
                           SettingsDatabaseWrapper settingsDatabaseWrapper) {
        super(context,
                apiConfigManager,
                textWrapper,
                androidAccountHelper,
                intentFactory,
                mLog,
                permissionCheckerProvider,
                appInfo,
                androidSystemInfo,
                authenticationStorage,
                threadFactory, settingsDatabaseWrapper);

        this.cloudAppAndroidAccountHelper = androidAccountHelper;
        this.apiConfigManager = apiConfigManager;
        this.mAssetManager = mAssetManager;
        this.packageManager = packageManager;
        this.build = build;
        this.featureManagerProvider = featureManagerProvider;
        this.appTokenStore = appTokenStore;
        this.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }

    /**
     * Writes the device MDN under "phoneNumber" only when not logged out, the state is provisioned
     * and getProvisionedMdnFromPreferences returns null; otherwise it does nothing.
     */
    public void saveMdnIfNeeded() {
        if(!apiConfigManager.isLoggedOut()) {
            if (isStateProvisioned() && getProvisionedMdnFromPreferences() == null) {
                SharedPreferences.Editor ed = getNabPreferences().edit();
                ed.putString("phoneNumber", getDeviceMdn());
                ed.apply();
            }
        }
    }

    public void setMediaDataclasses(SyncSettingsManager syncSettingsManager, AuthTokenStorage nabAuthToken, boolean isSyncMedia, boolean isStayLogged){
        syncSettingsManager.onSyncChanged(isSyncMedia);
        nabAuthToken.setStayLoggedIn(isStayLogged);
    }

    public void settingUpVobsFeature(){
        // Only ever sets the flag to true; when the feature is off nothing is written, so an
        // earlier true remains until the NAB preferences are cleared.
        if(featureManagerProvider.get().isFeatureEnabled("vobs")) {
            SharedPreferences.Editor ed = getNabPreferences().edit();
            ed.putBoolean(CloudAppNabConstants.VOBS_FEATURE_SUPPORT, true);
            ed.apply();
        }
    }
    
    public boolean isSyncTriggerAfterUpgrade(){
      // True only when getUpgradeFirstSyncRandomizeTime returns exactly 0.
      return (0 == getUpgradeFirstSyncRandomizeTime());
    }
    
    public String getAuthType() {
        // Null when no authorization type has been stored.
        return getNabPreferences().getString(ACCOUNT_AUTHORIZATION_TYPE, null);
    }
    
    /**
     * Formats digits with dashes for non-VZT users; str must not be null on that path because its
     * length is read. Examples: "15551234567" gives "555-123-4567", "25551234567" gives
     * "255-512-34567", "5551234567" gives "555-123-4567"; any other length, and every VZT user,
     * gets str unchanged.
     */
    public String getDisplayMdn(String str){
    	StringBuilder mdn = new StringBuilder();
    	if (!isAuthorizationTypeVZT()) {
    	    
    	    // The country-code digit is skipped by starting at index 1.
    	    if (11 == str.length() && str.startsWith(COUNTRY_CODE)) {
    		mdn.append(str.substring(1,4));
    		mdn.append(MDN_SEPERATOR);
    		mdn.append(str.substring(4,7));
    		mdn.append(MDN_SEPERATOR);
    		mdn.append(str.substring(7,11));
    		
    	    } else if (11 == str.length() && !str.startsWith(COUNTRY_CODE)) {
                    mdn.append(str.substring(0,3));
                    mdn.append(MDN_SEPERATOR);
                    mdn.append(str.substring(3,6));
                    mdn.append(MDN_SEPERATOR);
                    mdn.append(str.substring(6,11));
                
    	    } else if (10 == str.length()) {
    		mdn.append(str.substring(0,3));
    		mdn.append(MDN_SEPERATOR);
    		mdn.append(str.substring(3,6));
    		mdn.append(MDN_SEPERATOR);
    		mdn.append(str.substring(6,10));
    		
    	    } else {
    		mdn.append(str);        		
    	    }
    	} else {
    	    mdn.append(str);
    	}

    	return mdn.toString();    	
    }
 
    /**
     * Activity.getReferrer was added in API level 22; the annotation silences lint's API-level
     * warning for this call.
     */
    @SuppressLint("NewApi")
    private Uri getReferrer(Activity activity) {
        return activity.getReferrer();
    }
    
    public String getAppReferrerPackageName(Activity activity) {
        String output = null;
        Uri referrer = getReferrer(activity);
        if (referrer != null) {
            output = referrer.getHost();
        }
        
        if (TextUtils.isEmpty(output)) {
            output = "N/A";
        }
        
        return output;
    }
    
    // To get app name from the package name 
    public String getAppNameFromPackage(Activity activity) {
        // Falls back to the package name when the label is empty or the package is not installed;
        // the latter is logged, not thrown.
        String packageName = getAppReferrerPackageName(activity);
        // If the referrer is already "N/A", no need to query package manager 
        if (!packageName.equals("N/A")) { 
            try {
                ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                CharSequence applicationLabel = packageManager.getApplicationLabel(app);
                if (!TextUtils.isEmpty(applicationLabel)) {
                    packageName = applicationLabel.toString();
                }
            } catch (PackageManager.NameNotFoundException nne) {
                mLog.error(LOG_TAG, "getAppNameFromPackage: application info not found for package (%s)", nne, packageName);
            }
        }
        return packageName;
    }
    
    /**
     * Private preference file kept apart from the NAB preferences; wipePreferenceFile removes only
     * four keys from it.
     */
    public SharedPreferences getSystemSessionPreferences() {
    	return context.getSharedPreferences("system_session", Context.MODE_PRIVATE);
    }
    
    /**
     * Builds a new SystemSessionStore on every call, from the passed context rather than the
     * inherited field.
     */
    public SessionStore getSessionManagerInstance(Context context) {
      return new SystemSessionStore(context);
    }

    public void saveSessionId(String sessionId) {
        mLog.debug(LOG_TAG, "Saved SessionID in pref %s ", sessionId);
        getNabPreferences().edit()
                .putString(SESSION_ID, sessionId)
                .apply();
    }

    public String getSessionId() {
        String sessionId = apiConfigManager.getSessionId();
        mLog.debug(LOG_TAG, "Retrieved SessionID  %s", sessionId);
        return sessionId;
    }

    /**
     * Overwrites the stored SIM MDN on each call with whatever getDeviceMdn returns.
     */
    public void saveDeviceMdn() {
       SharedPreferences.Editor ed = getNabPreferences().edit();
       ed.putString(CloudAppNabConstants.DEVICE_PHONE_NUMBER_FROM_SIM, getDeviceMdn());
       ed.apply();
    }

    public String getLastSavedDeviceMdn() {
       return getNabPreferences().getString(CloudAppNabConstants.DEVICE_PHONE_NUMBER_FROM_SIM, null);
    }

    /**
     * Clears the logout flag and drops "lcid" in one edit, so both changes are applied together.
     */
    public void setLoggedOutFalse() {
        SharedPreferences.Editor ed = getNabPreferences().edit();
        ed.putBoolean("logout", false);
        ed.remove("lcid");
        ed.apply();

    }

    
    public boolean isVZTLoginFromTools() {
	return getNabPreferences().getBoolean(CloudAppNabConstants.VZT_SIGN_IN_FROM_TOOLS, false);
    }

    /**
     * This check steers getDisplayMdn, getMdn, needToCheckMdnChanged and isNonMdnUser.
     */
    public boolean isAuthorizationTypeVZT() {
        return apiConfigManager.isCidAuthType();
    }
    
    /**
     * OTT users' saved MDN is the last SIM MDN stored by saveDeviceMdn; others use NabUtil's
     * value.
     */
    @Override
    protected String getSavedMdn() {
        if (isOttUser()) {
           return getLastSavedDeviceMdn();
        }

        return super.getSavedMdn();
    }
    
    /**
     * VZT users report the device MDN instead of NabUtil's value.
     */
    @Override
    protected String getMdn() {
        if (isAuthorizationTypeVZT()) {
            return getDeviceMdn();
        }
        return super.getMdn();
    }
    
    /**
     * Returns false for VZT users whatever the arguments.
     */
    @Override
    protected boolean needToCheckMdnChanged(String savedAccountName, String currentAccountMdn) {
        if (isAuthorizationTypeVZT()) return false;
        return super.needToCheckMdnChanged(savedAccountName, currentAccountMdn);
    }
    
    public String getNabToken() {
        return appTokenStore.getUserUid();
    }

    /**
     * Always false here, which leaves every OTT branch in this class inactive unless a subclass
     * overrides it.
     */
    protected boolean isOttUser() {
      return false;
    }

    /**
     * OTT users lose their tokens and session on an MDN change; everyone else gets NabUtil's
     * handling with the same arguments.
     */
    @Override
    protected void onMDNChanged(SharedPreferences nabPreferences, boolean isThereAccountOnSameMdn) {
        if (isOttUser()) {
            clearTokens();
        } else {
            super.onMDNChanged(nabPreferences, isThereAccountOnSameMdn);
        }
    }

    /**
     * Refreshes, then clears, the app tokens and finally clears the stored session; shared by the
     * OTT MDN-change path and wipePreferenceFile.
     */
    private void clearTokens() {
        appTokenStore.refreshTokens();
        appTokenStore.clearTokens();
        authenticationStorage.clearSession();
    }

    /**
     * True for tablets, VZT authorization or OTT; such users' account name comes from preferences
     * instead of the device.
     */
    @Override
    public boolean isNonMdnUser() {
    	return apiConfigManager.isTablet() || isAuthorizationTypeVZT() || isOttUser();
    }

    public boolean showTabletUI() {
		return apiConfigManager.isTablet();
    }
    
    /**
     * The device-model check runs first and reads the asset file on every call; the stored server
     * account type is consulted only if it is false.
     */
    public boolean isPrepaidAccount() {
	    return isPrepaidBasedOnDeviceModel() || isPrepaidBasedOnServerCall();
    }
    
    public boolean shouldDisableMediaDataClass() {
		return false;
    }
    
	public boolean isPrepaidBasedOnServerCall() {
		return (CloudAppNabConstants.PREPAID.equalsIgnoreCase(getNabPreferences().getString(CloudAppNabConstants.ACCOUNT_TYPE, "")));
	}
	
	/**
	 * Spaces are stripped from the model before a case-insensitive match against each
	 * comma-separated entry, e.g. model "Abc X 1" becomes "AbcX1" and matches "abcx1"; entries are
	 * not trimmed, so one written as " abcx1" never matches. Any exception, including a missing
	 * asset, yields false.
	 */
	private boolean isPrepaidBasedOnDeviceModel() {
	    String deviceModel = build.getModel();
	    String deviceModelNoSpaces = deviceModel.replace(" ", "");
	    InputStream is = null;
	    
		try {
			is  = mAssetManager.open(SYSTEM_INFO_FILE_NAME);
			Properties props = new Properties();
			props.load(is);
			String devices = props.getProperty(DEVICE_PREPAID_HANDLING_KEY, "");
			String[]list= devices.split(",");
			for (String model:list) {
				if (deviceModelNoSpaces.equalsIgnoreCase(model)) {
					return true;
				}
			}
		} catch (Exception e) {
			//fail quietly
		}finally {
		    // Closes the stream on every exit, including the early return on a match.
		    StreamUtils.closeQuietly(is);
		}
		// Reached only when no entry matched or an exception occurred; a match returns without
		// logging.
		mLog.info(LOG_TAG, "isPrepaidAccount(Model:%s): %b", deviceModelNoSpaces, false);
		return false;
	}

	public boolean isContactOnly() {
		return false;
	}
	
    /**
     * Non-MDN users get the provisioned MDN stored in preferences, which may be null; others get
     * the device MDN.
     */
    @Override
    public String getAccountName() {

    	String accountName=null;
    	if (isNonMdnUser()) {
    	    accountName=getProvisionedMdnFromPreferences();
    	    
    	} else {
    	    accountName=getDeviceMdn();
    	}
    	
    	return accountName;
    }


    
    public boolean isContactSyncInProgress() {
    	// A status of 1 marks a contacts backup that is still running
    	int cbStatus = getNabPreferences().getInt("contacts_backup_status", -1);
		// A missing key reads as -1, so no stored status means not in progress.
		return (1 == cbStatus);
    }
    
    LocationManager getLocationManagerObject(Context context) {
    	return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // True when neither the GPS nor the network location provider is enabled
    public boolean getLocationServiceStatus() {
        LocationManager locManager = getLocationManagerObject(context);

        boolean isLocationOff = true;
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is queried in its own try block, so one failing query counts that provider
        // as disabled without skipping the other; if both throw, the result is true.
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception ex) {
            mLog.warn(LOG_TAG, "Exception in getLocationServiceStatus()", ex);
        }

        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception exx) {
            mLog.warn(LOG_TAG,"Exception in getLocationServiceStatus()", exx);
        }

        if (!gps_enabled && !network_enabled)
            isLocationOff=true;
        else
            isLocationOff=false;

        return isLocationOff;
        
}

	/**
	 * Clears every NAB preference, removes four login keys from system_session, then clears tokens
	 * and session; apply updates each in-memory preference file at once and writes to disk in the
	 * background.
	 */
	public void wipePreferenceFile(AuthTokenStorage nabAuthToken) {
        SharedPreferences.Editor ed = getNabPreferences().edit();
        ed.clear();
        ed.apply();

        ed = getSystemSessionPreferences().edit();
        ed.remove("lcid");
        ed.remove("phoneNumber");
        ed.remove("userName");
        ed.remove(CloudAppNabConstants.LOGIN_USERNAME);
        ed.apply();
        
        clearTokens();
	}
   
    /**
     * Resets "app.state" to 0 in the settings database before removing the account stored under
     * accountName.
     */
    public void removeCloudAccountReset(String accountName) {

        mLog.debug(LOG_TAG, "removeAccount");
        settingsDatabaseWrapper.setSettingAsInt(0, "app.state");
        cloudAppAndroidAccountHelper.removeAccountForKey(accountName);
    }
    
    /**
     * Maps the backup preference to seconds: "hourly" gives 3600, "day" 86400 and "night" -86400,
     * so the sign alone separates night from day; any other value stores -1. backupPref must not
     * be null since equals is called on it.
     */
    public void updateSettingsIntervalWithDefault() {
    	final String backupPref = apiConfigManager.getWhenToBackup2();
		int defaultInterval = -1;
		if (backupPref.equals("hourly")) {
			defaultInterval = (int) (AlarmManager.INTERVAL_HOUR / 1000);
		} else if(backupPref.equals("day")) {
			defaultInterval = (int) (AlarmManager.INTERVAL_DAY / 1000);
		} else if(backupPref.equals("night")) {
			defaultInterval = (int) (-AlarmManager.INTERVAL_DAY / 1000);
		}
		settingsDatabaseWrapper.setSettingAsInt(defaultInterval, "sync.interval.seconds");
	}

    public void launchWifiActivity(Context context, String trigger) {
        mLog.debug(LOG_TAG, " launchWifiActivity ");
        // Does nothing when apiConfigManager is not initialized.
        if(apiConfigManager.isInitialized()) {
            context.startActivity(getIntentToLaunchWifiLoginActivityWithContext(trigger));
        }
    }

    public Intent getIntentToLaunchWifiLoginActivityWithContext(String trigger) {
        Intent wifiloginIntent = mIntentFactory.createIntent(packageNameHelper.prefixWithPackageName(".wifilogin"), false);
        wifiloginIntent.setPackage(packageNameHelper.getPackageName());
        // setFlags replaces any earlier flags, so CLEAR_TOP is added after it; NEW_TASK lets the
        // intent start from a non-Activity context, which launchWifiActivity may receive.
        wifiloginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wifiloginIntent
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        wifiloginIntent.putExtra(CloudAppNabConstants.USE_DEFAULT_RESULT_HANDLER, true);
        wifiloginIntent.putExtra("Trigger", trigger);
        return wifiloginIntent;
    }

    /**
     * With no app to handle the link, the failure is logged and nothing else happens.
     */
    public void launchPlayStore(String link ,Activity activity) {
        Intent marketIntent = mIntentFactory.createIntent(Intent.ACTION_VIEW, true);
        marketIntent.setData(Uri.parse(link));

        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException ex) {
            mLog.info(LOG_TAG, " launchPlayStore !" + ex.getMessage());
        }
    }

    /**
     * Returns null when the System WebView package is not installed; the local packageManager
     * comes from context and shadows the injected field.
     */
    private String getWebViewVersion()
    {
        String version = null;
        String googleWebViewPkg = "com.google.android.webview";
        PackageManager packageManager = context.getPackageManager();

        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(googleWebViewPkg, 0);
            version = packageInfo.versionName;
            mLog.debug(LOG_TAG, "version name: " + packageInfo.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            mLog.info(LOG_TAG, "Android System WebView is not found");
        }

        return version;
    }

    // 53 asks for a System WebView upgrade (versions 53 and 54), 50 means none is needed
    public int checkSystemWebViewUpgradeRequired() {

        boolean isWebViewXML = false;
        // Only the version prefix counts: "54.0.1" gives 53, "55.0.1" gives 50, and a missing
        // WebView gives 50.
        String webViewVersion = getWebViewVersion();
        if(webViewVersion != null){
            if(webViewVersion.startsWith("53") || webViewVersion.startsWith("54"))
                 isWebViewXML = true;
        }
        return (isWebViewXML) ? 53 : 50;
    }

    public boolean isAppLaunch() {
        return this.isAppLaunch;
    }

    public void setAppLaunch(boolean isAppLaunch) {
        this.isAppLaunch = isAppLaunch;
    }

    /**
     * Reads the same setting that updateSettingsIntervalWithDefault writes.
     */
    Integer getSettingSyncIntervalValue(){
        return settingsDatabaseWrapper.getSettingAsInt("sync.interval.seconds");
    }
    
    /**
     * Writes the flag on every call, so it mirrors the current configuration.
     */
    public void setGovtAccFeatureFlag(){
        SharedPreferences.Editor ed = getNabPreferences().edit();
        if (apiConfigManager.isGovtAccountEnabled()){
            ed.putBoolean(CloudAppNabConstants.GOVT_ACCOUNT_FEATURE_ENABLED, true);
        } else {
            ed.putBoolean(CloudAppNabConstants.GOVT_ACCOUNT_FEATURE_ENABLED, false);
        }
        ed.apply();
    }
    
    /**
     * Reads "user_name" from the NAB preferences; wipePreferenceFile clears it along with
     * everything else there.
     */
    public String getUserId(){
        return getNabPreferences().getString("user_name", null);
    }
    
    /**
     * A null app state counts as neither error nor in progress; error is 3, in progress is 2.
     */
    public boolean isStateProvisioningError() {
        Integer status = getAppStateIntSettings();
        return (status != null && (int) status == 3);
        }

    public boolean isStateProvisioningInProgress() {
        Integer status = getAppStateIntSettings();
        return (status != null && (int) status == 2);
    } 

}
