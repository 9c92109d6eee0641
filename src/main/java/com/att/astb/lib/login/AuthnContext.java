package com.att.astb.lib.login;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.authentication.AuthFallbackHandler;
import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.comm.util.beans.AuthenticationRequest;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.AuthenticationResponse;
import com.att.astb.lib.comm.util.handler.ConfigButtonClickListener;
import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.util.HaloCSDKInvokerID;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.services.TokenMigrationHelper;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.LoginUI;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.utils.XEnvManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Entry point of library functions.
 * Offers all methods related to thirdparty authentication, one successful login with id_token response,
 * multiple account management.
 */
@SuppressWarnings("unused")
public final class AuthnContext {
    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = AuthnContext.class.getSimpleName();
    /**
     * Volatile keyword ensures that multiple threads handle the object correctly
     * when it is being initialised
     */
    private static volatile AuthnContext authnContext;
    private ConfigButtonClickListener configButtonClickListener;

    /**
     * Default constructor for AuthnContext
     */
    private AuthnContext() {
        setupVars();
    }

    /**
     * Method used to do application level initialisation
     * Always call this method at first when attempting to use SDK features
     * @param context - Application context
     * @return Instance of AuthnContext used to access the SDK features
     */
    public static synchronized AuthnContext getAuthnContext(@NonNull Context context) {
        // The @NonNull annotation does not stop a null at runtime, so it is checked here.
        if (context == null) {
            throw new IllegalArgumentException("app context is null");
        }
        // Only an Application context is accepted, because the context is kept in a static holder
        // for the life of the process and must not pin an Activity.
        if (context instanceof Application) {
            // The context is stored before the singleton is built, since the constructor reads it
            // back through LoginBootstrap.getContext() to measure the screen.
            LoginBootstrap.setContext(context);
            // The instance is created once; later calls only replace the stored context and return
            // the same object, so the constructor's screen metrics are not measured again.
            if (authnContext == null)
                authnContext = new AuthnContext();
            return authnContext;
        } else {
            throw new IllegalArgumentException("context object must be application context");
        }
    }

    /**
     * Fills VariableKeeper with screen metrics, always as portrait values: width is the shorter
     * side and height the longer side, whatever the current orientation.
     */
    private void setupVars() {
        Context context = LoginBootstrap.getContext();
        if (context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                VariableKeeper.density = metrics.density;
                // Resolution is the pixel count, for example 1080 x 2400 = 2,592,000.
                VariableKeeper.screenResolution = metrics.widthPixels * metrics.heightPixels;
                // In landscape the sides are swapped, so a 2400 x 1080 reading is stored as width
                // 1080 and height 2400.
                if (metrics.widthPixels > metrics.heightPixels) {
                    VariableKeeper.screenWidthPixel = metrics.heightPixels;
                    VariableKeeper.screenHeightPixel = metrics.widthPixels;
                } else {
                    VariableKeeper.screenWidthPixel = metrics.widthPixels;
                    VariableKeeper.screenHeightPixel = metrics.heightPixels;
                }
                // These values are passed through SystemUtil.dpToPx although the fields are named
                // Dip.
                VariableKeeper.screenWidthDip = SystemUtil.dpToPx(LoginBootstrap.getContext(), VariableKeeper.screenWidthPixel);
                VariableKeeper.screenHeightDip = SystemUtil.dpToPx(LoginBootstrap.getContext(), VariableKeeper.screenHeightPixel);
                LogUtil.LogMe("screenResolution:" + VariableKeeper.screenResolution + ",density:" + VariableKeeper.density + ",screenWidthPixel:" + VariableKeeper.screenWidthPixel
                        + ",screenHeightPixel:" + VariableKeeper.screenHeightPixel + ",screenWidthDip:" + VariableKeeper.screenWidthDip + ",screenHeightDip:" + VariableKeeper.screenHeightDip+",xdpi:"+metrics.xdpi+",ydpi:"+metrics.ydpi);
            }catch(Exception ex){
                // screen metrics are best effort only
            }
        }
    }


    /**
     * Tears down any existing OAuth context and clears the per-flow state before a new
     * LoginBootstrap is built from the configuration.
     */
    private void initHaloCoreSDK(ConsumerSdkConfig configuration) {
        LogUtil.LogMe("Initialize HaloCoreSDK.." + VariableKeeper.environment);
        if (LoginBootstrap.getOAuthContext() != null) {
            LoginBootstrap.getOAuthContext().destroyOAuthContext();
            LoginBootstrap.clearOAuthContext();
        }
        // Per-flow values from an earlier session are reset so they do not carry over into the new
        // configuration.
        VariableKeeper.authProgressToken = "";
        VariableKeeper.trId = "";
        VariableKeeper.iam_on = "";
        VariableKeeper.qrPushFlow = false;
        VariableKeeper.pushSMSFlow = false;
        // The constructor result is not kept; the LoginBootstrap constructor is called only for
        // what it sets up from the configuration.
        new LoginBootstrap(configuration);
    }

    /**
     * @param id ClientID provided by the client app, stored for later launches
     */
    public void setUpAppID(String id) {
        // Without a context nothing is stored. An empty id leaves both the in-memory id and the
        // stored id unchanged.
        if (LoginBootstrap.getContext() != null) {
            if (!TextUtils.isEmpty(id))
                VariableKeeper.currentClientID = id;
            else
                return;
            // The id is written to the "ParameterConfig" file under "current_clientID".
            LoginBootstrap.getContext().getSharedPreferences("ParameterConfig", Context.MODE_PRIVATE).edit().putString("current_clientID", VariableKeeper.currentClientID).apply();
        }
    }

    /**
     * The environment is saved through XEnvManager before the name mapping runs, so a null env is
     * passed on as it is.
     */
    public void setUpEnv(XEnv env) {
        XEnvManager.SaveUpdateCurrentXEnv(LoginBootstrap.getContext(), env);
        // A null env, NONE or PROD all map to "prod". A value not listed below leaves the previous
        // environment string in place.
        if (env == null || env.equals(XEnv.NONE) || env.equals(XEnv.PROD)) {
            VariableKeeper.environment = "prod";
        } else {
            if (env.equals(XEnv.ST))
                VariableKeeper.environment = "ST";
            else if (env.equals(XEnv.CT))
                VariableKeeper.environment = "CT";
            else if (env.equals(XEnv.IT))
                VariableKeeper.environment = "IT";
            else if (env.equals(XEnv.DEV))
                VariableKeeper.environment = "DEV";
            else if(env.equals(XEnv.PREPROD))
                VariableKeeper.environment = "PREPROD";
        }
    }

    /**
     * The language name goes into "attsdk_default". language is dereferenced by the log line, so a
     * null language throws whenever a context exists.
     */
    public void setUpLanguage(SDKLIB_LANGUAGE language) {
        if(LoginBootstrap.getContext() != null) {
            SharedPreferences pref = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
            String PRE = "sdkliblanguage";
            LogUtil.LogMe("the language is :" + language.name());
            pref.edit().putString(PRE, language.name()).apply();
        }

    }

    /* Updates SDK config.*/

    /**
     * Initialises the SDK with the user provided values of config consumer config object
     * @param configuration - SDK configuration, should not be NULL
     */
    public void initialize(@NonNull ConsumerSdkConfig configuration) {
        // The @NonNull annotation does not stop a null at runtime, so it is checked here.
        if(configuration == null){
            throw new IllegalArgumentException("invalid configuration");
        }
        // Order matters: client id, environment and language are set before initHaloCoreSDK, so
        // the new LoginBootstrap is built with them in place.
        setUpAppID(configuration.getCurrentClientId());
        setUpEnv(configuration.getCurrentEnv());
        setUpLanguage(configuration.getCurrentLanguage());
        initHaloCoreSDK(configuration);
        // Moves user ids still held in plain "attsdk_default" preferences into the encrypted
        // store. Any failure here is logged and swallowed, so initialization still completes.
        try {
            SharedPreferences pref = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
            if (pref != null) {
                Set<String> idSet = pref.getStringSet("attsdk_userIDset", null);
                String lastId = pref.getString("thelastloginuserid", null);
                // Runs only when plain data is present. Once the keys are removed, later calls
                // skip this block, so the move happens at most once.
                if (idSet != null || !TextUtils.isEmpty(lastId)) {
                    androidx.window.embedding.a encryptionUtil = new androidx.window.embedding.a(LoginBootstrap.getContext());
                    Set<String> encryptedIDSet = encryptionUtil.K(idSet);
                    String encryptedLastId = encryptionUtil.J(lastId);
                    EncryptedSharedPreferences secPref = SystemUtil.getEncryptedPrefs("attsdk_default");
                    // Each value is written only when its encrypted result is non-null or
                    // non-empty, so a missing set or missing last id never overwrites encrypted
                    // data.
                    if (encryptedIDSet != null) {
                        SharedPreferences.Editor userPrefEditor = secPref.edit();
                        userPrefEditor.putStringSet("attsdk_userIDset",encryptedIDSet);
                        userPrefEditor.apply();
                    }
                    if (!TextUtils.isEmpty(encryptedLastId)) {
                        SharedPreferences.Editor userPrefEditor = secPref.edit();
                        userPrefEditor.putString("thelastloginuserid",encryptedLastId);
                        userPrefEditor.apply();
                    }
                    // The plain keys are removed only after the encrypted write, so a failure
                    // above leaves them in place for the next call.
                    pref.edit()
                            .remove("attsdk_userIDset")
                            .remove("thelastloginuserid")
                            .apply();
                }
            }
        }catch (Exception exception){
            LogUtil.LogMe(exception.toString());
        }
    }

    /**
     * This api will be used to initialise the SDK requires app context and the consumer SDK config object.
     * @param configuration - SDK configuration
     * @param listener - Method to notify app that SDK configuration is completed
     */
    public void initialize(@NonNull ConsumerSdkConfig configuration, @NonNull InitializationListener listener) {
        // 1. Validation
        if(configuration == null || listener == null){
            throw new IllegalArgumentException("invalid configuration");
        }
        // A new single-thread executor is created on every call. The configuration work runs off
        // the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // A failure to schedule the work is only logged; the listener is still notified.
            Runnable dispatch = new AuthnDispatchRunnable(0, this, configuration);
            executor.execute(() -> {
                try {
                    dispatch.run();
                } finally {
                    // The completion post is queued once the background configuration is done.
                    handler.post(new androidx.compose.ui.platform.m(listener,6));
                }
            });
        }catch(Exception ex){
            LogUtil.LogMe(ex.getMessage());
            handler.post(new androidx.compose.ui.platform.m(listener,6));
        }
        executor.shutdown();
    }

    /**
     * Public bridge that lets helper runnables call the listener.
     */
    public static void invokeInitializationComplete(InitializationListener listener) {
        completeInitialization(listener);
    }

    private static void completeInitialization(InitializationListener listener) {
        listener.onComplete();
    }

    /**
     * Public bridge that lets the background runnable run the same steps as
     * initialize(ConsumerSdkConfig).
     */
    public static void initializeFromConfig(AuthnContext authnContext1, ConsumerSdkConfig ca) {
        authnContext1.runConfigInitialization(ca);
    }

    /**
     * Same steps as initialize(ConsumerSdkConfig), but exceptions are not caught here. They stay
     * in the executor thread.
     */
    private void runConfigInitialization(ConsumerSdkConfig c) {
        setUpAppID(c.getCurrentClientId());
        setUpEnv(c.getCurrentEnv());
        setUpLanguage(c.getCurrentLanguage());
        initHaloCoreSDK(c);
        // Same one-time move of plain user ids into encrypted preferences as in
        // initialize(ConsumerSdkConfig).
        SharedPreferences pref = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
        if (pref != null) {
            Set<String> idSet = pref.getStringSet("attsdk_userIDset", null);
            String lastId = pref.getString("thelastloginuserid", null);
            if (idSet != null || !TextUtils.isEmpty(lastId)) {
                androidx.window.embedding.a encryptionUtil = new androidx.window.embedding.a(LoginBootstrap.getContext());
                Set<String> encryptedIDSet = encryptionUtil.K(idSet);
                String encryptedLastId = encryptionUtil.J(lastId);
                EncryptedSharedPreferences secPref = SystemUtil.getEncryptedPrefs("attsdk_default");
                if (encryptedIDSet != null) {
                    SharedPreferences.Editor userPrefEditor = secPref.edit();
                    userPrefEditor.putStringSet("attsdk_userIDset",encryptedIDSet);
                    userPrefEditor.apply();
                }
                if (!TextUtils.isEmpty(encryptedLastId)) {
                    SharedPreferences.Editor userPrefEditor = secPref.edit();
                    userPrefEditor.putString("thelastloginuserid",encryptedLastId);
                    userPrefEditor.apply();
                }
                pref.edit()
                        .remove("attsdk_userIDset")
                        .remove("thelastloginuserid")
                        .apply();
            }
        }
    }

    /**
     * Adds a user id to the encrypted id set. An id that is already present is only logged, so
     * duplicates never reach storage.
     */
    private void addNewUserID(String userid){

        if (LoginBootstrap.getContext() != null) {
            // The returned set is changed in place and then written back whole.
            Set<String> idSet = SystemUtil.getStoredUserIdSet();
            if (!idSet.contains(userid)) {
                idSet.add(userid);
                EncryptedSharedPreferences secPref = SystemUtil.getEncryptedPrefs("attsdk_default");
                if (secPref != null) {
                    SharedPreferences.Editor userPrefEditor = secPref.edit();
                    userPrefEditor.putStringSet("attsdk_userIDset", idSet);
                    userPrefEditor.apply();
                    LogUtil.LogMe("add new user :"+userid+ " into user id set successfully....");
                }
            }else{
                LogUtil.LogMe(" user :"+userid+ " is already there int the sharedpreferences file....");
            }
        }
    }

    /**
     * Dismisses the login UI and sends the cancel response
     */
    public void cancelSDKLogin(SDKTokenResponser sdkTokenResponser) {
        // The responder is stored globally so that sendCancelResponse can reach it.
        VariableKeeper.sdkTokenResponser = sdkTokenResponser;
        LogUtil.LogMe("AuthnContextcancelSDKLogin - Dismiss UI, set isDidGoBack as true and send response.");
        SystemUtil.sendCancelResponse();
    }

    /**
     *
     * stop the entire SDK flow do clean up
     */
    public void DestroySDK() {
        // Releases the OAuth context and the config and drops the singleton, so the next
        // getAuthnContext builds a new instance and measures the screen again.
        if (LoginBootstrap.getOAuthContext() != null) {
            LoginBootstrap.getOAuthContext().destroyOAuthContext();
            LoginBootstrap.clearOAuthContext();
        }
        LoginBootstrap.clearConfig();
        authnContext = null;
    }

    /**
     * @return the only saved user that stays signed in, or null if there is none or more than one
     */
    public userLogonInfo checkIfSingleSavedUser() {
        // Counts saved users whose "KeepMeSignedIn" flag is set. A user is loaded only when the
        // count is exactly 1; zero or several give null.
        userLogonInfo temp = null;
        if (LoginBootstrap.getContext() != null) {
            Set<String> userIDSet = SystemUtil.getStoredUserIdSet();
            int count = 0;
            String singleSavedUserID = "";
            if (userIDSet != null && userIDSet.size() > 0) {
                SharedPreferences userPref;
                for (String userID : userIDSet) {
                    userPref = SystemUtil.getUserPreferences(userID);
                    if (userPref != null && userPref.getBoolean("KeepMeSignedIn", false)) {
                        count++;
                        singleSavedUserID = userID;
                    }
                }
            }
            if (count == 1) {
                temp = SystemUtil.loadUserLogonInfo(singleSavedUserID);
            }
        }

        // Tokens are cleared before the info is returned; null passes through unchanged.
        return removeSensitiveDataFromUserInfo(temp) ;
    }


    /**
     * @param userID    userID to be remove
     */
    public void initiateUserLogout(@NonNull String userID, ShapeSecurity shapeSecurity) {
        // Logs out only the given saved user.
        SystemUtil.logoutUser(userID, shapeSecurity);
    }


    /**
     * log out all savedUser accounts in the local
     */
    public void initiateUserLogout(ShapeSecurity shapeSecurity){
        // Logs out every saved user.
        SystemUtil.logoutAllUsers(shapeSecurity);
    }

    public void initiateUserLogout(@NonNull String userID) {
        initiateUserLogout(userID, null);
    }

    public void initiateUserLogout(){
        SystemUtil.logoutAllUsers(null);
    }

    /**
     * refresh session(user information, tokens) for the most recent user
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     */
    public void fetchSessionRefreshToken(@NonNull SDKTokenResponser responder) {
        fetchSessionRefreshToken(responder, null);
    }

    /**
     * override for the function AuthnContext#fetchSessionRefreshToken(SDKTokenResponser responder)
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     * @param shapeSecuity - optional param for shapeSecuity
     */
    public void fetchSessionRefreshToken(@NonNull SDKTokenResponser responder, ShapeSecurity shapeSecuity) {
        // Finds the last user in the background and posts the result to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The responder is stored globally so the posted runnables can deliver to it.
                VariableKeeper.sdkTokenResponser = responder;
                Context context = LoginBootstrap.getContext();
                Handler resultHandler = mainHandler;
                if (context != null) {
                    userLogonInfo userInfo = getLastLoginUserInfo(AuthnContext.this);
                    // Network is checked first, so being offline takes priority over having no
                    // saved user.
                    if (!SystemUtil.isNetworkAvailable()) {
                        resultHandler.post(new SessionRefreshErrorRunnable(0));
                    } else if (userInfo != null && userInfo.getToken() != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                        resultHandler.post(new UiActionRunnable(0, userInfo, shapeSecuity));
                    } else {
                        resultHandler.post(new SessionRefresh201ErrorRunnable());
                    }
                } else {
                    resultHandler.post(new ContextNullErrorRunnable());
                }
            }
        });
        executor.shutdown();
    }

    /**
     * refresh session(user information, tokens) for the given user
     * @param userID - mask / user_id of the user
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     */
    public void fetchSessionRefreshToken(@NonNull String userID, @NonNull SDKTokenResponser responder) {
        fetchSessionRefreshToken(userID, responder, null);
    }

    /**
     * override for the function AuthnContext#fetchSessionRefreshToken(String, SDKTokenResponser)
     * @param userID - mask / user_id of the user
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void fetchSessionRefreshToken(@NonNull String userID, @NonNull SDKTokenResponser responder, ShapeSecurity shapeSecurity) {
        // The lookup runs on a new background thread, and results are posted to the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new SessionRefreshTask(responder, userID, mainHandler, shapeSecurity));
        executor.shutdown();
    }

    /**
     * getter for the most recently logged in user of the current client
     * @param listener callback with the user info, or null
     */
    public void GetMostRecentUserInfo(@NonNull FetchUserInfoListener listener) {
        GetMostRecentUserInfo(listener, null);
    }

    /**
     * override for the function AuthnContext#GetMostRecentUserInfo(FetchUserInfoListener)
     * @param listener callback with the user info, or null
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void GetMostRecentUserInfo(@NonNull FetchUserInfoListener listener, ShapeSecurity shapeSecurity) {
        // The listener is always called: with null when there is no context, no last user, or the
        // user belongs to another client.
        if (LoginBootstrap.getContext() != null) {
            userLogonInfo lastUserInfo = getInfoForLastLoginId();
            if (lastUserInfo != null && lastUserInfo.getClientID() != null && lastUserInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                List<userLogonInfo> userList = new ArrayList<>();
                userList.add(lastUserInfo);
                // The service info is refreshed before the result is passed back, and tokens are
                // cleared from what is returned.
                UserServiceInfoHelper.fetchServiceInfo(userList, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                    @Override
                    public void onResponse(List<userLogonInfo> userInfos, String errorCode) {
                        if(userInfos!=null && userInfos.size()>0) {
                            userLogonInfo userInfo = userInfos.get(0);
                            listener.onSucess(AuthnContext.this.removeSensitiveDataFromUserInfo(userInfo));
                        }else{
                            listener.onSucess(null);
                        }
                    }
                });
            } else {
                listener.onSucess(null);
            }
        } else {
            listener.onSucess(null);
        }
    }

    /**
     * getter for the saved user info with the specified user_id
     * @param userID - mask / user_id of the user
     * @return the user info without tokens, or null
     */
    public userLogonInfo GetUserInfo(@NonNull String userID) {
        return GetUserInfo(userID, (ShapeSecurity) null);
    }

    /**
     * override for the function AuthnContext#GetUserInfo(String)
     * @param userID - mask / user_id of the user
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public userLogonInfo GetUserInfo(@NonNull String userID, ShapeSecurity shapeSecurity) {
        // Reads from local storage only. An id that cannot be mapped, or a user of another client,
        // gives null and sends a USER_NOT_FOUND_ERROR log.
        userLogonInfo userInfo = null;
        if (!TextUtils.isEmpty(userID) && LoginBootstrap.getContext() != null) {
            String mappedUserID = SystemUtil.findMatchingUserId(userID);
            if (!TextUtils.isEmpty(mappedUserID)) {
                userLogonInfo storedInfo = SystemUtil.loadUserLogonInfo(mappedUserID);
                // a saved user without a client id is returned as well
                if (storedInfo == null || storedInfo.getClientID() == null || storedInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    userInfo = storedInfo;
                }
                if (userInfo == null) {
                    ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "205.7",
                            androidx.arch.core.executor.d.a("205.7"), "SDK_FAILURE", "");
                }
            } else {
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "205.7",
                        androidx.arch.core.executor.d.a("205.7"), "SDK_FAILURE", "");
            }
        }
        // Tokens are cleared from the copy that is returned.
        return removeSensitiveDataFromUserInfo(userInfo);
    }

    /**
     * getter for the user info object with specified user_id, with refreshed service info
     * @param userID - mask / user_id of the user
     * @param fetchListener callback for onSuccess and onFailure
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void GetUserInfo(@NonNull String userID, @NonNull FetchUserInfoListener fetchListener, ShapeSecurity shapeSecurity) {
        // Unlike the synchronous GetUserInfo, a saved user without a client id is refused here.
        if (!TextUtils.isEmpty(userID) && LoginBootstrap.getContext() != null) {
            String mappedUserID = SystemUtil.findMatchingUserId(userID);
            if (!TextUtils.isEmpty(mappedUserID)) {
                userLogonInfo userInfo = SystemUtil.loadUserLogonInfo(mappedUserID);
                if (userInfo != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    List<userLogonInfo> userList = new ArrayList<>();
                    userList.add(userInfo);
                    UserServiceInfoHelper.fetchServiceInfo(userList, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                        @Override
                        public void onResponse(List<userLogonInfo> userInfos, String errorCode) {
                            if(userInfos!=null && userInfos.size()>0) {
                                userLogonInfo fetchedInfo = userInfos.get(0);
                                fetchListener.onSucess(AuthnContext.this.removeSensitiveDataFromUserInfo(fetchedInfo));
                            }else{
                                fetchListener.onSucess(null);
                            }
                        }
                    });
                }
                else {
                    fetchListener.onSucess(null);
                    ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "205.7",
                            androidx.arch.core.executor.d.a("205.7"), "SDK_FAILURE", "");
                }
            }
            else {
                fetchListener.onSucess(null);
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "205.7",
                        androidx.arch.core.executor.d.a("205.7"), "SDK_FAILURE", "");
            }
        } else {
            // An empty id or a missing context returns null without an error log.
            fetchListener.onSucess(null);
        }
    }

    /**
     * Only a MULTIPLE_ID_CLIENT invoker gets any users; every other invoker is answered with null.
     */
    private void fetchAllUsersAndPost(Handler handler, FetchListOfUsersListener listener) {
        Context context = LoginBootstrap.getContext();
        List<userLogonInfo> userInfoList = null;
        if (context != null && LoginBootstrap.getConfig() != null && LoginBootstrap.getConfig().getCurrentInvokerID() != null && LoginBootstrap.getConfig().getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT)
            userInfoList = SystemUtil.getLoggedInUsers();
        if (userInfoList == null || userInfoList.size() <= 0) {
            handler.post(new androidx.activity.d(listener,5));
        }
        else {
            UserServiceInfoHelper.fetchServiceInfo(userInfoList, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                @Override
                public void onResponse(List<userLogonInfo> userInfos, String errorCode) {
                    // The fetched list is passed to FetchUsersRunnable as it is; clearing its
                    // tokens is not done in this method.
                    handler.post(new FetchUsersRunnable(AuthnContext.this, listener, userInfos));
                }
            });
            return;
        }

    }

    /**
     * An empty result is reported as null, not as an empty list.
     */
    private static void respondWithEmptyUsers(FetchListOfUsersListener listener) {
        listener.onResponse(null);
    }

    public static void notifyUsersEmpty(FetchListOfUsersListener listener) {
        respondWithEmptyUsers(listener);
    }

    /**
     * Public bridge so the background runnable can run fetchAllUsersAndPost.
     */
    public static void postAcquireAllUsers(AuthnContext authnContext1, Handler handler, FetchListOfUsersListener listener) {
        authnContext1.fetchAllUsersAndPost(handler, listener);
    }

    /**
     * A Asynchronous method that fetches all saved userInfo objects and
     * provides a list of all userInfo objects
     * @param listener callback
     */
    public void acquireAllUsers(@NonNull FetchListOfUsersListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ListenerDispatchRunnable(this, 0, handler, listener));
        executor.shutdown();
    }

    /**
     * Fetches all saved userInfo objects and provides a list of all userInfo objects
     */
    public List<userLogonInfo> acquireAllUsers() {
        // Same invoker rule as the async version. The tokens in the returned list are cleared in
        // place.
        List<userLogonInfo> userInfoList = null;
        Context context = LoginBootstrap.getContext();
        if (context != null && (LoginBootstrap.getConfig() != null && LoginBootstrap.getConfig().getCurrentInvokerID() != null && LoginBootstrap.getConfig().getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT)) {
            userInfoList = SystemUtil.getLoggedInUsers();
        }
        return removeSensitiveDataFromUserInfoList(userInfoList);
    }

    /**
     * Starts user authentication using AuthN core login page in case of no saved user.
     * If there is already a saved active user then will return provide TOKEN for the active user without rendering the UI.
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     * @param isRemoveUser - If update is true then user will be redirected to update id page.
     */
    public void acquireUserAuthnContext(@NonNull SDKTokenResponser responder, boolean isRemoveUser) {
        acquireUserAuthnContext(responder, isRemoveUser, null);
    }

    /**
     * override for the function AuthnContext#acquireUserAuthnContext(SDKTokenResponser, boolean)
     * @param responder
     * @param isRemoveUser
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void acquireUserAuthnContext(@NonNull SDKTokenResponser responder, boolean isRemoveUser, ShapeSecurity shapeSecurity) {
        // Resets the global flow flags left by earlier switch-user or force-login calls before
        // authenticating.
        VariableKeeper.sdkTokenResponser = responder;
        VariableKeeper.isSwitchUserAction = false;
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.isUserRemoved = isRemoveUser;
        // A new provider set is created for this flow.
        LoginBootstrap.providerSet = new HashSet<>();
        if (LoginBootstrap.getContext() != null) {
            AuthFallbackHandler.authenticate(LoginBootstrap.getContext(), shapeSecurity);
        } else {
            SystemUtil.sendErrorResponse("1001", "Context object is null");
        }
    }

    /**
     * Re-authenticates the most recently logged in user of the current client
     * @param reAuth - passed on to LoginUI#showReAuthOrDoUpdate
     * @param reserved - not used
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     */
    public void authAuthRelogin(boolean reAuth, boolean reserved, @NonNull SDKTokenResponser responder) {
        authAuthRelogin(reAuth, reserved, responder, null);
    }

    /**
     * override for the function AuthnContext#authAuthRelogin(boolean, boolean, SDKTokenResponser)
     * @param reAuth
     * @param reserved
     * @param responder
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void authAuthRelogin(boolean reAuth, boolean reserved, @NonNull SDKTokenResponser responder, ShapeSecurity shapeSecurity) {
        // The last user is looked up asynchronously, and ReAuthUserInfoListener decides between
        // re-auth and the 201.9 error.
        VariableKeeper.sdkTokenResponser = responder;
        if (LoginBootstrap.getContext() != null) {
            GetMostRecentUserInfo(new ReAuthUserInfoListener(reAuth, shapeSecurity), shapeSecurity);
        } else {
            SystemUtil.sendErrorResponse("1001", "Context object is null");
        }
    }

    /**
     * Re-authenticates the saved user with the specified user_id
     * @param reAuth - passed on to LoginUI#showReAuthOrDoUpdate
     * @param reserved - not used
     * @param userID - mask / user_id of the user
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     */
    public void authAuthRelogin(boolean reAuth, boolean reserved, @NonNull String userID, @NonNull SDKTokenResponser responder) {
        authAuthRelogin(reAuth, reserved, userID, responder, null);
    }

    /**
     * override for the function AuthnContext#authAuthRelogin(boolean, boolean, String, SDKTokenResponser)
     * @param reAuth
     * @param reserved
     * @param userID
     * @param responder
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void authAuthRelogin(boolean reAuth, boolean reserved, @NonNull String userID, @NonNull SDKTokenResponser responder, ShapeSecurity shapeSecurity) {
        VariableKeeper.sdkTokenResponser = responder;
        if (LoginBootstrap.getContext() != null) {
            String mappedUserID = SystemUtil.findMatchingUserId(userID);
            if (!TextUtils.isEmpty(mappedUserID)) {
                userLogonInfo userInfo = SystemUtil.loadUserLogonInfo(mappedUserID);
                // Only a user saved under a different client id is refused; a user with no client
                // id may re-authenticate.
                if (userInfo != null && userInfo.getClientID() != null && !userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
                    ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "201.9",
                            androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
                } else {
                    VariableKeeper.userID = mappedUserID;
                    LoginUI.showReAuthOrDoUpdate(reAuth, shapeSecurity);
                }
            } else {
                SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userID, "201.9",
                        androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
            }
        } else {
            SystemUtil.sendErrorResponse("1001", "Context object is null");
        }
    }

    /**
     * provide a option for the user to switch between other account or login using new credentials
     * @param isRemoveUser - when a valid user is not authenticated due some exception and
     *                     the user login page is loaded, update true to switch to Update ID page on Login UI
     * @param forceLogin   - Forces the user to cancelled out of the biometric popup to
     *                      use the userName and password to login
     * @param responder - Provides AuthN token to indicate whether authentication succeeded or failed.
     */
    public void performSwitchUser(boolean isRemoveUser, boolean forceLogin, @NonNull SDKTokenResponser responder) {
        performSwitchUser(isRemoveUser, forceLogin, responder, null);
    }

    /**
     * override for the function AuthnContext#performSwitchUser(boolean, boolean, SDKTokenResponser)
     * @param isRemoveUser
     * @param forceLogin
     * @param responder
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void performSwitchUser(boolean isRemoveUser, boolean forceLogin, @NonNull SDKTokenResponser responder, ShapeSecurity shapeSecurity) {
        // The first assignment is overwritten two lines below, so forceLogin decides the final
        // value.
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.isSwitchUserAction = true;
        VariableKeeper.isForceLoginUser = forceLogin;
        VariableKeeper.sdkTokenResponser = responder;
        VariableKeeper.isUserRemoved = isRemoveUser;
        LoginBootstrap.providerSet = new HashSet<>();
        if (LoginBootstrap.getContext() != null) {
            LoginSavedSelectionActivity.startFromAppContext(null, false, shapeSecurity);
        } else {
            SystemUtil.sendErrorResponse("1001", "Context object is null");
        }
    }

    /**
     * Authenticates the device user through EAP or SNAP device authentication.
     * @param authenticationRequest - optional client id and redirect uri for the request.
     * @param authenticationResponse - Pass the response of auth request with ctn and token.
     */
    public void thirdPartyDeviceAuthentication(@NonNull AuthenticationRequest authenticationRequest, @NonNull AuthenticationResponse authenticationResponse) {
        thirdPartyDeviceAuthentication(authenticationRequest, authenticationResponse, null);
    }

    /**
     * override for the function AuthnContext#thirdPartyDeviceAuthentication(AuthenticationRequest, AuthenticationResponse)
     * @param authenticationRequest
     * @param authenticationResponse
     * @param shapeSecurity - optional param for shapeSecuity
     */
    public void thirdPartyDeviceAuthentication(@NonNull AuthenticationRequest authenticationRequest, @NonNull AuthenticationResponse authenticationResponse, ShapeSecurity shapeSecurity) {
        // Request values override the current client id and the default redirect only when they
        // are non-empty.
        String clientId = VariableKeeper.currentClientID;
        String returnUrl = IntentConstants.redirectUri;
        if (authenticationRequest != null) {
            if(!TextUtils.isEmpty(authenticationRequest.clientID))
                clientId = authenticationRequest.clientID;
            if(!TextUtils.isEmpty(authenticationRequest.redirectURI))
                returnUrl = authenticationRequest.redirectURI;
        }
        // Device authentication tries EAP and SNAP, and only on an AT&T SIM; otherwise the call
        // fails at once with 3002.
        if (SystemUtil.isAttSim()) {
            Set<AuthenticationMethod> providerSet = new HashSet<>();
            providerSet.add(AuthenticationMethod.EAP_AUTH);
            providerSet.add(AuthenticationMethod.SNAP);
            DeviceAuth deviceAuth = new DeviceAuth(new DeviceAuthCallback(authenticationResponse), providerSet, clientId, returnUrl, shapeSecurity);
            deviceAuth.start();
        } else {
            SDKError sdkError = new SDKError("3002", "Unable to perform device authentication", "DEVICE_AUTH_FAILED");
            authenticationResponse.onFailure(sdkError);
        }
    }

    /**
     * @return the current SDK configuration
     */
    @Nullable
    public ConsumerSdkConfig getSDKConfig(@NonNull Context context) {
        // The context argument is not used.
        return LoginBootstrap.getConfig();
    }

    /* SSAF Methods*/

    /**
     *
     * @return SSAF_timeout in seconds
     */
    public int getTimeOutForSSAFStack() {
        return SSAFMetricsProvider.getInstance().getSSAFTimeOut();
    }

    /**
     *
     * @param seconds SSAF_timeout in seconds
     */
    public void setTimeOutForSSAFStack(int seconds) {
        // Zero or negative values are ignored, so the current timeout stays.
        if (seconds > 0)
            SSAFMetricsProvider.getInstance().setSSAFTimeOut(seconds);
    }

    /**
     * @return String used by client
     */
    @Nullable
    public String getSSAFStack() {
        return SSAFMetricsProvider.getInstance().getSSAFStack();
    }

    /**
     *
     * @param ssaf_stack Stack used by client in SSAF logs
     */
    public void setSSAFStack(@NonNull String ssaf_stack) {
        SSAFMetricsProvider.getInstance().setSSAFStack(ssaf_stack);
    }

    /**
     *
     * @param adobe_MCID Adobe visitor id
     */
    public void setAdobeVisitorID(String adobe_MCID) {
        // Also records the advertising id and ANDROID_ID. This needs a context and throws when
        // none is set.
        if (adobe_MCID != null) {
            SSAFMetricsProvider.getInstance().setAdobe_MCID(adobe_MCID);
            SSAFMetricsProvider.getInstance().getAdvertisingID();
            SSAFMetricsProvider.getInstance().setAndroid_id(Settings.Secure.getString(LoginBootstrap.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    /**
     *
     * @param appVersion Version of app
     */
    public void setAppVersion(String appVersion) {
        if (appVersion != null)
            SSAFMetricsProvider.getInstance().setAppVersion(appVersion);
    }

    /**
     *
     * @param userName id_token whose payload holds the user id
     * @return userId, extracted from the id_token
     */
    public String getUserId(String userName) {
        // Reads the "sub" claim from the payload segment of a JWT-style token. Any failure, such
        // as a token with no dot, gives "".
        String updatedValue = "";
        try {
            String[] split_string = userName.split("\\.");
            String base64EncodedBody = split_string[1];
            String encodeToString = getJson(base64EncodedBody);
            JSONObject jsonObject = new JSONObject(encodeToString);
            updatedValue = jsonObject.optString("sub", "");
            return updatedValue;
        } catch (Exception ex) {
            LogUtil.LogMe("AuthnContext: XID_PassWordAuthentication : id_token decode exception - " + ex.toString());
            return updatedValue;
        }
    }

    private String getJson(String strEncoded) {
        // URL_SAFE decoding matches the base64url alphabet used in JWT segments.
        byte[] data = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(data, StandardCharsets.UTF_8);
    }

    /* Set Optional Configuration settings. */

    /**
     * To check if biometric authentication is enabled in the device.
     * @return true if biometric enabled on the device or False
     */
    public Boolean isBiometricEnabled() {
        return BiometricAuthHelper.isBiometricEnabled(LoginBootstrap.getContext());
    }

    /**
     * Sets biometric authentication flag
     */
    public void setBiometricEnable(boolean isEnabled) {
        Context context = LoginBootstrap.getContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("BiometricEnableTag", isEnabled);
            editor.apply();
        }
    }

    /**
     * enable or disable Prepaid redirect option
     * @param goPhoneRedirect true or false
     */
    public void allowGoPhoneRedirect(boolean goPhoneRedirect) {
        // Stores the redirect choice globally.
        VariableKeeper.showPrepaidRedirect = goPhoneRedirect;
    }

    /**
     * Configure login logo image to be shown on the WebView header
     * @param logoName - provide local asset name else fallback to default
     */
    public void setLoginLogo(String logoName){
        // An empty name clears the logo, so the default is used.
        if(!TextUtils.isEmpty(logoName)){
            LogUtil.LogMe("AuthnContextLogo Asset Name set by client: "+logoName);
            VariableKeeper.logoName = logoName;
        }else{
            LogUtil.LogMe("AuthnContextLogo Asset Name set by client is null.");
            VariableKeeper.logoName = null;
        }

    }

    /**
     * Enable /disable logo on the WebView header
     * @param enableLogo - true for logo to be shown in the WebView, false otherwise
     */
    public void enableLoginLogo(boolean enableLogo){
        VariableKeeper.showLoginLogo = enableLogo;
    }

    /**
     * provide a optional param to update the value of cancelURL String used by BIli8n WebView
     *
     * @param cancelURL - replace existing value of cancelURL
     */
    public void setCancelURL(String cancelURL) {
        LogUtil.LogMe("setCancelURL value : " + cancelURL);
        // Empty values are ignored, so the previous value stays; the same holds for the setters
        // below.
        if (!TextUtils.isEmpty(cancelURL)) {
            VariableKeeper.cancelURL = cancelURL;
        }
    }

    /**
     * provide a optional param to update the String for originationPoint  used by BIli8n WebView
     *
     * @param originationPoint - replace existing value of originationPoint
     */
    public void setOriginationPoint(String originationPoint) {
        LogUtil.LogMe("setOriginationPoint value : " + originationPoint);
        if (!TextUtils.isEmpty(originationPoint)) {
            VariableKeeper.originationPoint = originationPoint;
        }
    }

    /**
     * provide a optional param to update the String for forgotPWDDomain  used by BIli8n WebView
     *
     * @param forgotPWDDomain - replace existing value of forgotPWDDomain
     */
    public void setForgotPWDomain(String forgotPWDDomain) {
        LogUtil.LogMe("setForgotPWDomain value : " + forgotPWDDomain);
        if (!TextUtils.isEmpty(forgotPWDDomain)) {
            VariableKeeper.forgotPWDDomain = forgotPWDDomain;
        }
    }

    /**
     * provide a optional param to update the String for forgotPWDReAuthDomain  used by BIli8n WebView
     *
     * @param forgotPWDReAuthDomain - replace existing value of forgotPWDReAuthDomain
     */
    public void setForgotPWReAuthDomain(String forgotPWDReAuthDomain) {
        LogUtil.LogMe("setForgotPWReAuthDomain value : " + forgotPWDReAuthDomain);
        if (!TextUtils.isEmpty(forgotPWDReAuthDomain)) {
            VariableKeeper.forgotPWDReAuthDomain = forgotPWDReAuthDomain;
        }
    }

    /**
     * provide a optional param to update the String for forgotUserDomain  used by BIli8n WebView
     *
     * @param forgotUserid - replace existing value of forgotUserDomain
     */
    public void setForgotUserDomain(String forgotUserid) {
        LogUtil.LogMe("setForgotUserDomain value : " + forgotUserid);
        if (!TextUtils.isEmpty(forgotUserid)) {
            VariableKeeper.forgotUserDomain = forgotUserid;
        }
    }

    /**
     * provide a optional param to update the String for registrationDomain  used by BIli8n WebView
     *
     * @param registrationDomain - replace existing value of registrationDomain
     */
    public void setRegistrationDomain(String registrationDomain) {
        LogUtil.LogMe("setRegistrationDomain value : " + registrationDomain);
        if (!TextUtils.isEmpty(registrationDomain)) {
            VariableKeeper.registrationDomain = registrationDomain;
        }
    }

    /**
     * provide a optional param to update the String for prepaidRegistrationDomain  used by BIli8n WebView
     *
     * @param prepaidRegistrationDomain - replace existing value of prepaidRegistrationDomain
     */
    public void setPrepaidRegistrationDomain(String prepaidRegistrationDomain) {
        LogUtil.LogMe("setPrepaidRegistrationDomain value : " + prepaidRegistrationDomain);
        if (!TextUtils.isEmpty(prepaidRegistrationDomain)) {
            VariableKeeper.prepaidRegistrationDomain = prepaidRegistrationDomain;
        }
    }

    /**
     * provide a optional param to update the value of returnURL String used by BIli8n WebView
     *
     * @param returnURL - replace existing value of returnURL
     */
    public void setReturnURL(String returnURL) {
        LogUtil.LogMe("setReturnURL value : " + returnURL);
        if (!TextUtils.isEmpty(returnURL)) {
            VariableKeeper.returnURL = returnURL;
        }
    }


    /**
     * To set userid editable
     *
     * @param userID_Editable - true to make Userid editable, else false
     */
    public void useridEditable(boolean userID_Editable) {
        VariableKeeper.userID_Editable = userID_Editable;
    }

    /**
     * provide userid masking component
     *
     * @param userID_Masking - true to mask userid , else false
     */
    public void useridMaskRequired(boolean userID_Masking) {
        VariableKeeper.userID_Masking = userID_Masking;
    }

    /**
     * To handle change in user id acros the devices
     * @param oldUserID     User ID currently saved in the SDK
     * @param newUserID     New user ID to be updated.
     * @param _Action_Flag  Currently not used.
     */
    public void userIDUpdateHandler(String oldUserID, String newUserID, String _Action_Flag) {
        // Only a MULTIPLE_ID_CLIENT invoker may rename ids. The new id is added only after the old
        // data has been removed.
        final String SDKLIB_ERROR = AuthnContext.class.getCanonicalName();
        if (VariableKeeper.currentInvoker != null) {
            if (HaloCSDKInvokerID.MULTIPLE_ID_CLIENT.equals(VariableKeeper.currentInvoker)) {
                // A null id throws here, because trim() is called on both arguments.
                if (SystemUtil.removeUserData(oldUserID.trim())) {
                    addNewUserID(newUserID.trim());
                }
            } else {
                LogUtil.LogMe(SDKLIB_ERROR + " This API is only available for myAtt.");
            }
        } else {
            LogUtil.LogMe(SDKLIB_ERROR + " Invalid invokerID");
        }
    }

    /* Biometric configuration */
    public Boolean isFallbackToDevicePasswordEnabled() {
        Context context = LoginBootstrap.getContext();
        // Returns a boxed null when there is no context, so unboxing it at a call site throws.
        return context != null ? context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getBoolean("BiometricPasswordFallbackEnableTag", false) : null;
    }

    public void shouldFallbackToDevicePassword(boolean isEnabled) {
        Context context = LoginBootstrap.getContext();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("BiometricPasswordFallbackEnableTag", isEnabled);
            editor.apply();
        }
    }

    /* Small utility methods.*/

    /**
     * This method will be used to set 2FA status at a clientID level
     */
    public void setClient2FAEnabled(boolean is2FAEnabled){
        // Stores the 2FA choice globally.
        VariableKeeper.hasClientSetTwoFactorToEnabled = is2FAEnabled;
    }

    /**
     * Forces dark mode when true, otherwise follows the system setting
     * @param isDarkModeEnabled - true / false
     */
    public void enableDarkModeSupport(boolean isDarkModeEnabled) {
        Handler handler = new Handler(Looper.getMainLooper());
        // AppCompatDelegate is updated on the main thread. 2 is MODE_NIGHT_YES and -1 is
        // MODE_NIGHT_FOLLOW_SYSTEM.
        handler.post(() -> {
            if (isDarkModeEnabled) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(-1);
            }
        });
    }

    /**
     * A method to perform seamless migration of tokens
     *
     * @param targetUserID - target user id
     * @param sourceUserID - source user id
     * @param responser       - seamless migration response
     * @param shapeSecurity   - shape security arguments
     */
    public void seamlessMigrationOfTokenForAllUsers(String targetUserID, String sourceUserID, SeamlessMigrationResponse responser, ShapeSecurity shapeSecurity) {
        // A global flag allows only one migration at a time. A second call while one is running is
        // logged only, and its responder is never called.
        if (!VariableKeeper.isMigrationInProgress) {
            if (LoginBootstrap.getContext() == null) {
                SDKError sdkError = new SDKError("1001", "Context object is null", "CONTEXT_NULL");
                responser.onFailure(sdkError);
                ErrorLogger.sendErrorLog("", "", "MIGRATION_FAILURE", "", "1001", "CONTEXT_NULL", "SDK_FAILURE", "");
            } else {
                // The ids must both be non-empty and must differ, ignoring case.
                if (TextUtils.isEmpty(targetUserID)
                        || TextUtils.isEmpty(sourceUserID)
                        || sourceUserID.equalsIgnoreCase(targetUserID)) {
                    SDKError sdkError = new SDKError("902", "Invalid input parameters", androidx.arch.core.executor.d.a("902"));
                    responser.onFailure(sdkError);
                    ErrorLogger.sendErrorLog("", "", "MIGRATION_FAILURE", "", "902", "Invalid input parameters", "SDK_FAILURE", "");
                } else {
                    // The flag is set before the work starts and cleared by
                    // SeamlessMigrationCallback when either outcome arrives.
                    VariableKeeper.isMigrationInProgress = true;
                    ExecutorService tokenMigrationExecutor = Executors.newSingleThreadExecutor();
                    Handler tokenMigrationUIupdateHandler = new Handler(Looper.getMainLooper());
                    SeamlessMigrationCallback seamlessMigrationCallback = new SeamlessMigrationCallback(tokenMigrationUIupdateHandler, responser);
                    String finalTargetUserID = targetUserID;
                    String finalSourceUserID = sourceUserID;
                    tokenMigrationExecutor.execute(()->{
                        TokenMigrationHelper.migrateAllUsers(finalTargetUserID, finalSourceUserID, seamlessMigrationCallback, shapeSecurity);
                    });
                    tokenMigrationExecutor.shutdown();
                }
            }
        } else {
            LogUtil.LogMe("TokenMigration - already in progress");
        }
    }


    /**
     * Package-level bridge to the private lookup of the last user.
     */
    static userLogonInfo getLastLoginUserInfo(AuthnContext a) { return a.getInfoForLastLoginId(); }

    /**
     * Loads the user saved under "thelastloginuserid" in the encrypted prefs; null when there is
     * none.
     */
    private userLogonInfo getInfoForLastLoginId(){
        userLogonInfo mostRecentUser = null;
        try {
            EncryptedSharedPreferences prefs = SystemUtil.getEncryptedPrefs("attsdk_default");
            if (prefs != null) {
                String lastloginuserId = prefs.getString("thelastloginuserid", null);
                if (!TextUtils.isEmpty(lastloginuserId)) {
                    String mappedId = SystemUtil.findMatchingUserId(lastloginuserId);
                    if (!TextUtils.isEmpty(mappedId)){
                        mostRecentUser = SystemUtil.loadUserLogonInfo(mappedId);
                    }
                }
            }
        }catch (Exception ex){
            LogUtil.LogMe(ex.getMessage());
            // A SecurityException deletes the whole "attsdk_default" file, so every saved user id
            // stored there is lost.
            if(ex instanceof SecurityException){
                LoginBootstrap.getContext().deleteSharedPreferences("attsdk_default");
            }
        }
        return mostRecentUser;
    }

    static userLogonInfo sanitizeUserInfo(AuthnContext a, userLogonInfo b) { return a.removeSensitiveDataFromUserInfo(b); }

    static List sanitizeUserInfoList(AuthnContext a, List b) { return a.removeSensitiveDataFromUserInfoList(b); }

    /**
     * Clears tokens on the object it was given, in place, and returns that same object.
     */
    private userLogonInfo removeSensitiveDataFromUserInfo(userLogonInfo userInfo) {
        if (userInfo != null) {
            userInfo.setId_token("");
            userInfo.setTempRefreshTokenHolder("");
            if (userInfo.getToken() != null) {
                userInfo.getToken().setId_token("");
                userInfo.getToken().setRefresh_token("");
            }
        }
        return userInfo;
    }

    /**
     * Clears tokens in place on each entry. A null entry would throw.
     */
    private List<userLogonInfo> removeSensitiveDataFromUserInfoList(List<userLogonInfo> userInfoList) {
        if (userInfoList != null && userInfoList.size() > 0) {
            for (userLogonInfo userInfo : userInfoList) {
                userInfo.setId_token("");
                userInfo.setTempRefreshTokenHolder("");
                if (userInfo.getToken() != null) {
                    userInfo.getToken().setId_token("");
                    userInfo.getToken().setRefresh_token("");
                }
            }
        }
        return userInfoList;
    }

}
