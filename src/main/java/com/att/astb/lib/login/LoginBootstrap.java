/*
 * Runs the login SDK's startup in the constructor and keeps the results in static fields that the
 * static getters expose. The constructor first builds the shared OAuth context from LoginConfig
 * and stores the config and authentication methods. It then sets the app resources to the device's
 * primary locale and copies login-screen switches from a bundled XML asset into VariableKeeper.
 * Next it looks for a device identifier: first in storage, then in the content providers of other
 * installed apps with a matching signature, and finally in ANDROID_ID. Last, it starts a managed
 * key fetch on a background thread. setContext must run before construction, because every
 * context-dependent step reads the static context.
 */
package com.att.astb.lib.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Xml;

import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.jwt.JwksKeyManager;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.DeviceIdentifierStore;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.ErrorProceedAction;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.HaloXErrorAction;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.utils.HaloXCommonPlatform;
import com.att.halox.common.utils.XEnvManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;

/**
 * All state is static, so each construction overwrites what the previous one set, and the getters
 * return the values from the last construction.
 */
public final class LoginBootstrap {
    /**
     * Set by the constructor and nulled by clearConfig; the background key fetch reads the
     * consumer app id from it.
     */
    private static ConsumerSdkConfig config;
    /**
     * Null until setContext runs; while it is null, the constructor skips the locale and XML steps
     * and the provider search.
     */
    private static Context context;
    /**
     * Holds whichever of the constructor or initOAuthContext assigned it last, or null after
     * clearOAuthContext.
     */
    private static OAuthContext oAuthContext;

    /**
     * The constructor takes this from the config, or uses an empty set when the config returns
     * null, so it is non-null after construction.
     */
    public static Set authenticationMethods;
    /**
     * Replaced with a new empty set on every construction.
     */
    public static HashSet providerSet;

    /**
     * consumerSdkConfig must be non-null because it is dereferenced right away; the steps run in
     * order: OAuth context, XML flags, device identifier, then the asynchronous key fetch.
     */
    public LoginBootstrap(ConsumerSdkConfig consumerSdkConfig)
    {
        // LoginConfig reads the static context and client id only when the platform calls it, not
        // at this point.
        oAuthContext = HaloXCommonPlatform.getOAuthContextInstance(new LoginConfig());
        config = consumerSdkConfig;
        if (consumerSdkConfig.getAuthenticationMethod() != null) {
            authenticationMethods = consumerSdkConfig.getAuthenticationMethod();
        }
        else
        {
            authenticationMethods = new HashSet<>();
        }

        providerSet = new HashSet<String>();

        // apply the system locale to the app resources
        Context context = LoginBootstrap.context;
        // Index 0 of the system locale list is the device's primary language, independent of any
        // app-level override.
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // Writing the locale into the app's configuration makes later resource lookups through
            // this context resolve in the system language.
            configuration.locale = systemLocale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
        InputStream inputStream = null;
        SDKLIB_LANGUAGE language;
        //to read the values to from the build in xml
        try{
            if (context != null) {
                AssetManager assetMgr = context.getAssets();
                try {
                    // If the asset is missing, the error is logged and inputStream stays null, so
                    // parsing is skipped and VariableKeeper keeps its previous values.
                    inputStream = assetMgr.open("haloCSdkBuildIn.xml");

                } catch (IOException e) {
                    LogUtil.LogMe(e.getMessage());

                }
            }
            // The language is read before parsing because only the LoginHeaderTitle branch depends
            // on it.
            language = SystemUtil.getSdkLanguage();

            if (inputStream != null) {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, VariableKeeper.charset);
                int eventType = xmlPullParser.getEventType();
                // Only START_TAG events are handled, and tag names match case-insensitively. A
                // boolean attribute counts as true when its uppercased value contains "TRUE", so
                // "true", "True" and "untrue" all give true, while "yes" gives false.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            int count = xmlPullParser.getAttributeCount();
                            String name = xmlPullParser.getName();
                            if (name.equalsIgnoreCase("appName")) {

                                // appName is overwritten only when the text attribute is
                                // non-empty; an empty or absent value keeps the earlier name.
                                String appName = xmlPullParser.getAttributeValue("", "text");
                                if (!TextUtils.isEmpty(appName)) {
                                    VariableKeeper.appName = appName;
                                }
                            } else if (name.equalsIgnoreCase("LoginHeaderTitle")) {
                                String loginLabel = xmlPullParser.getAttributeValue("", "title");
                                String loginLabelSpanish = xmlPullParser.getAttributeValue("", "title_sp");
                                // The Spanish title is used only for SP or SP_US when title_sp is
                                // non-empty. Otherwise title is used, and if that is empty too,
                                // the label is set to "", so a tag with no titles clears any
                                // earlier label.
                                if ((language == SDKLIB_LANGUAGE.SP || language == SDKLIB_LANGUAGE.SP_US) && !TextUtils.isEmpty(loginLabelSpanish)) {
                                    VariableKeeper.loginLabel = loginLabelSpanish;
                                } else {
                                    if (!TextUtils.isEmpty(loginLabel)) {
                                        VariableKeeper.loginLabel = loginLabel;
                                    } else {
                                        VariableKeeper.loginLabel = "";
                                    }
                                }

                            } else if (name.equalsIgnoreCase("LoginScreenBackKey")) {

                                // The loop stops at the first display attribute; other attributes
                                // on the tag are ignored.
                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.isBackKeyEnabledOnLoginPage = attrValue.toUpperCase().contains("TRUE");
                                        break;
                                    }
                                }
                            } else if (name.equalsIgnoreCase("SavedUserDetails")) {

                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("displayBackKey")) {
                                        VariableKeeper.isBackKeyEnabledOnSavedPage = attrValue.toUpperCase().contains("TRUE");
                                        break;
                                    }
                                }
                            } else if (name.equalsIgnoreCase("LoginRegisterKey")) {

                                // This loop has no break, so it scans every attribute and applies
                                // each display attribute it finds.
                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.isRegistrationLinkEnabled = attrValue.toUpperCase().contains("TRUE");

                                    }
                                }
                            } else if (name.equalsIgnoreCase("LoginForgotPasswordKey")) {

                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.isForgotPasswordLinkEnabled = attrValue.toUpperCase().contains("TRUE");

                                    }
                                }

                            } else if (name.equalsIgnoreCase("LoginForgotUserIDKey")) {

                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.isForgotUserIdLinkEnabled = attrValue.toUpperCase().contains("TRUE");
                                    }
                                }
                            } else if (name.equalsIgnoreCase("kmsi")) {

                                // display, checked and modal each set their own flag; an attribute
                                // that is absent leaves its flag unchanged.
                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.isShowSavePasswordEnabled = attrValue.toUpperCase().contains("TRUE");

                                    }
                                    if (attrName.equalsIgnoreCase("checked")) {
                                        VariableKeeper.isSavePasswordCheckedAsDefault = attrValue.toUpperCase().contains("TRUE");

                                    }
                                    if (attrName.equalsIgnoreCase("modal")) {
                                        VariableKeeper.isSavePasswordModalEnabled = attrValue.toUpperCase().contains("TRUE");

                                    }
                                }
                            } else if (name.equalsIgnoreCase("LoginScreenErrorDialog")) {

                                for (int i = 0; i < count; i++) {
                                    String attrName = xmlPullParser.getAttributeName(i);
                                    String attrValue = xmlPullParser.getAttributeValue(i);
                                    if (attrName.equalsIgnoreCase("display")) {
                                        VariableKeeper.showErrorDialog = attrValue.toUpperCase().contains("TRUE");

                                    }

                                }
                            }
                            // This break exits only the switch, so every event, handled or not,
                            // moves on through next().
                            break;
                    }

                    eventType = xmlPullParser.next();
                }
            }


        } catch (Exception e) {

        }finally {
            // Any exception in the try is caught with no action, so flags set before a parse
            // failure stay in effect; the stream is closed either way.
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (Exception closeEx) {

                }
            }
        }

        LogUtil.LogMe("DI_CHECKcheck if device identifier available in SharedPref");

        //Device Identifier Retrieval
        String tempDeviceIdentifier = null;
        // The provider search and the fallback run only when the stored identifier is null or
        // empty.
        tempDeviceIdentifier = DeviceIdentifierStore.getDeviceIdentifier();
        if (tempDeviceIdentifier == null || tempDeviceIdentifier.isEmpty()) {

            LogUtil.LogMe("DI_CHECKDevice identifier is NOT available in SharedPref. Check and retrieve device identifier from Content Provider");
            LogUtil.LogMe("DI_CHECKstarting retrieveDeviceIdentifierFromContentProvider method");
            //Device Identifier Retrieval from ContentProvider
            String deviceIdentifier = "";
            List<String> providersToSearch = null;
            if (LoginBootstrap.getContext() != null) {
                LogUtil.LogMe("DI_CHECKGet content providers");
                List<String> attAppsInstalled = new ArrayList<String>();
                // GET_META_DATA includes metadata in each ApplicationInfo; only the package name
                // is used below.
                List<ApplicationInfo> installedApps = LoginBootstrap.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

                if (installedApps != null) {
                    for (int i = 0; i < installedApps.size(); i++) {
                        ApplicationInfo appInfo = installedApps.get(i);
                        // A candidate must start with "com.att." and carry the same signing
                        // certificate as this app; the next check drops this app's own package.
                        if (appInfo.packageName.startsWith("com.att.") && LoginBootstrap.getContext().getPackageManager().checkSignatures(LoginBootstrap.getContext().getPackageName(), appInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
                            String packageName = appInfo.packageName;
                            if (!(TextUtils.isEmpty(packageName)) && !(TextUtils.isEmpty(LoginBootstrap.getContext().getPackageName())) && LoginBootstrap.getContext().getPackageName().equalsIgnoreCase(packageName)) {
                                //Same Package Name, this is the app, ignore
                            } else {
                                attAppsInstalled.add(appInfo.packageName);
                            }
                        }
                    }
                }

                //Found ATT Apps installed?
                if (attAppsInstalled.size() > 0) {
                    //Yes
                    // convert into providers
                    int count = attAppsInstalled.size();
                    providersToSearch = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // Each candidate's authority is its package name plus a fixed suffix, e.g.
                        // "com.att.example" becomes "com.att.example.HaloContentProvider".
                        String providerString = attAppsInstalled.get(i) + ".HaloContentProvider";
                        providersToSearch.add(providerString);
                    }
                } else {
                    //No other ATT Apps installed
                    LogUtil.LogMe("DI_CHECKNo other ATT Providers");
                }
                if (providersToSearch != null && providersToSearch.size() > 0) {
                    int count = providersToSearch.size();
                    for (int i = 0; i < count; i++) {
                        String providerAuthority = providersToSearch.get(i);
                        LogUtil.LogMe("DI_CHECKchecking the provider : " + providerAuthority);
                        // Resetting to null per provider stops an earlier provider's value from
                        // carrying into this iteration's check.
                        deviceIdentifier = null;
                        try {
                            if (!TextUtils.isEmpty(providerAuthority)) {
                                LogUtil.LogMe("DI_CHECKReading from provider : " + providerAuthority);
                               // The string array goes in the selectionArgs position with a null
                               // selection; the value is then read from the
                               // CURSOR_ROW_DEVICEIDENTIFIER column of the first row.
                               Cursor  cursor = LoginBootstrap.getContext().getContentResolver().query(Uri.parse("content://" +
                                                        providerAuthority ),
                                                null, null, new String[]{
                                                "haloCDeviceIdentifier"}, null);
                                try {
                                LogUtil.LogMe("DI_CHECKcursor from query: "+cursor);
                                // moves the cursor to the first record
                                if (cursor != null && cursor.moveToFirst()) {

                                    if (!(TextUtils.isEmpty("CURSOR_ROW_DEVICEIDENTIFIER"))) {
                                        deviceIdentifier = cursor.getString(cursor.getColumnIndex("CURSOR_ROW_DEVICEIDENTIFIER"));
                                    }

                                    // close cursor
                                    cursor.close();
                                }
                                } finally {
                                    // The finally block closes the cursor even when reading the
                                    // column throws.
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A failing provider is logged and the loop moves on to the next
                            // authority.
                            LogUtil.LogMe("DI_CHECKTrying to query for string from " + LoginBootstrap.getContext().getPackageName() + " Got excpetion" + e.getMessage());
                        }
                        LogUtil.LogMe("DI_CHECKDevice Identifier from cursor : " + deviceIdentifier);
                        // The search ends at the first provider that returns a non-empty value.
                        if (deviceIdentifier != null && !(deviceIdentifier.isEmpty())) {
                            LogUtil.LogMe("DI_CHECKdeviceIdentifier - " + deviceIdentifier + " , is found for provider : " + providerAuthority);
                            break;
                        } else {
                            LogUtil.LogMe("DI_CHECKdeviceIdentifier is not found for provider : " + providerAuthority);
                        }
                    }
                }
            }
            //Save the device information for later use is exists
            LogUtil.LogMe("DI_CHECKdevice identifier from content provider is: " + deviceIdentifier);
            // deviceIdentifier is "" when no provider was searched and null when the last provider
            // returned nothing; both cases take the fallback branch.
            if (deviceIdentifier != null && !(deviceIdentifier.isEmpty())) {
                //We found a DeviceIdentifier stored by another provider save them
                DeviceIdentifierStore.saveDeviceIdentifier(deviceIdentifier);
                LogUtil.LogMe("DI_CHECKdevice identifier from content provider is saved to SharedPref");
            } else {
                //if the content provider is not returning device identifier, Generate new one and save in SharedPref
                String x = Settings.Secure.getString(LoginBootstrap.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Storing ANDROID_ID means the next construction finds a stored identifier and
                // skips the provider search.
                DeviceIdentifierStore.saveDeviceIdentifier(x);
                LogUtil.LogMe("DI_CHECKcontent provider is not returning device identifier, Generated new one and saved in SharedPref - " + x);
            }
        } else {
            // When an identifier is already stored, no providers are queried.
            LogUtil.LogMe("DI_CHECKDevice identifier is available in SharedPref - ".concat(tempDeviceIdentifier));
        }

        // The static context is copied into a local because the lambda below needs an effectively
        // final value.
        Context contxt = LoginBootstrap.context ;
        int jwksState = JwksKeyManager.NONE;
        // Calling shutdown right after execute still lets the queued task run, then the thread
        // ends; the constructor returns without waiting for the key fetch.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                // Exceptions from the key fetch are caught inside the task, so they never reach
                // the constructor or the executor.
                HaloAppClient_JWKS.getSdkManagedKey_async(contxt, config.getConsumerAppId(), VariableKeeper.wsek_managed_database_store_scope);

            } catch (Exception e) {

            }
        });
        executor.shutdown();
    }

    /**
     * After this call, getConfig returns null until the next construction.
     */
    public static void clearConfig() {
        config = null;
    }

    /**
     * After this call, getOAuthContext returns null until the constructor or initOAuthContext runs
     * again.
     */
    public static void clearOAuthContext() {
        oAuthContext = null;
    }

    public static ConsumerSdkConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    public static OAuthContext getOAuthContext() {
        return oAuthContext;
    }

    /**
     * Replaces the current OAuth context with one built from an inline config. It matches
     * LoginConfig except that appInformation uses a fixed client id instead of
     * VariableKeeper.currentClientID.
     */
    public static void initOAuthContext() {
        oAuthContext = HaloXCommonPlatform.getOAuthContextInstance(new XConfig() {
            @Override
            public Context ConfigContext() {
                return LoginBootstrap.getContext();
            }

            @Override
            public ProjectId ConfigProjectId() {
                return ProjectId.MK_HALOC;
            }

            @Override
            public XEnv ConfigXEnv() {
                // The environment is resolved from the current static context each time the
                // platform asks for it.
                return XEnvManager.getCurrentXEnv(LoginBootstrap.getContext());
            }

            @Override
            public XLogger ConfigXLogger() {
                // No logger is given to the platform.
                return null;
            }

            @Override
            public void RcvHaloXCommonAPIVersion(APIVersion apiVersion) { }

            @Override
            public HaloAppInfor appInformation() {
                // The fixed client id here is what sets this context apart from the one the
                // constructor builds.
                return new HaloAppInfor("sso_android_remote_invocation", null, new HaloXErrorAction(null, ErrorProceedAction.ProceedByAppsOnly));
            }
        });
    }

    /**
     * This must be called before the constructor; replacing the context later does not rerun the
     * steps that used it.
     */
    public static void setContext(Context context2) {
        context = context2;
    }

}
