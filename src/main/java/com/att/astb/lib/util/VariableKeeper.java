/*
 * Holds the SDK's shared state in public static fields that any class of the process reads and
 * writes directly, with no locking. The fields fall into three groups: configuration read at
 * start-up, screen metrics, and the state of the current sign-in. Only the last group is cleared
 * by reset, and only partly.
 */
package com.att.astb.lib.util;

import android.app.Activity;

import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.login.biometric.BiometricManager;

import halo.sdk.lib.core.ui.cache.SdkCacheHandler;
import halosdk.client.core.common.flow.auth.steps.AuthStep;

import java.util.Properties;

/**
 * Process-wide state of the sign-in SDK: the configuration read at start-up, the screen metrics,
 * and the values of the sign-in under way.
 */
public final class VariableKeeper {

    private VariableKeeper() {
    }

    public static String charset = "UTF-8";

    /* configuration */
    public static Properties properties = new Properties();
    /**
     * Text fields start as "" so they can be compared or concatenated without a null check. In
     * this group only logoName starts as null, and currentInvoker is also null until set.
     */
    public static String environment = "";
    public static String currentClientID = "";
    public static HaloCSDKInvokerID currentInvoker;
    public static String appName = "";
    public static String loginLabel = "";
    public static String logoName;
    public static boolean showLoginLogo;
    public static String returnURL = "";
    public static String cancelURL = "";
    public static String originationPoint = "";
    public static String forgotPWDDomain = "";
    public static String forgotPWDReAuthDomain = "";
    public static String forgotUserDomain = "";
    public static String registrationDomain = "";
    public static String prepaidRegistrationDomain = "";
    public static String wsek_managed_database_store_scope = "";
    public static boolean isBackKeyEnabledOnLoginPage;
    public static boolean isBackKeyEnabledOnSavedPage;
    public static boolean isForgotPasswordLinkEnabled;
    public static boolean isForgotUserIdLinkEnabled;
    public static boolean isRegistrationLinkEnabled;
    public static boolean isShowSavePasswordEnabled;
    public static boolean isSavePasswordModalEnabled;
    public static boolean isSavePasswordCheckedAsDefault;
    public static boolean showErrorDialog;
    public static boolean showPrepaidRedirect;
    public static boolean userID_Editable;
    public static boolean userID_Masking;
    public static boolean hasClientSetTwoFactorToEnabled;

    /* screen */
    public static int screenWidthPixel;
    public static int screenHeightPixel;
    public static int screenWidthDip;
    public static int screenHeightDip;
    public static int screenResolution;
    public static float density;
    public static float screenDensity;

    /* the sign-in under way */
    public static SDKTokenResponser sdkTokenResponser;
    /**
     * Holds a reference to the sign-in screen until reset sets it to null.
     */
    public static Activity loginActivity;
    public static int loginViewFlag;
    public static boolean loginFlag;
    public static boolean closeLogin;
    public static String trId = "";
    /**
     * trId is cleared by reset but trackingId is not, so the tracking id carries over into the
     * next sign-in.
     */
    public static String trackingId = "";
    public static String iam_on = "";
    public static String userID = "";
    public static String userPwd = "";
    public static String password = "";
    /**
     * A Boolean rather than a boolean, so it has three states: null, true and false. reset returns
     * it to null, not false.
     */
    public static Boolean savePassword;
    public static String authCode = "";
    public static String eapAuthsvcCode = "";
    public static String authProgressToken = "";
    public static String ctnFromDeviceAuthResponse = "";
    public static boolean isForceLoginUser;
    public static boolean isSwitchUserAction;
    public static boolean isUserRemoved;
    public static boolean isFromIDCollision;
    public static boolean is_idcollision;
    public static boolean isMigrationInProgress;
    public static boolean seamlessLogin;
    public static boolean pushSMSFlow;
    public static boolean qrPushFlow;
    public static boolean biometricPending;
    public static BiometricManager biometricManager;
    public static SdkCacheHandler cacheHandler;
    public static AuthStep[] authSteps;
    public static boolean errorWebOpened;

    /**
     * Forgets the sign-in under way; the configuration and screen metrics stay.
     */
    public static void reset() {
        // Not cleared here: trackingId, loginViewFlag, sdkTokenResponser, isMigrationInProgress,
        // biometricManager, cacheHandler and authSteps. A new sign-in field must be added to this
        // list to be forgotten.
        loginActivity = null;
        loginFlag = false;
        closeLogin = false;
        // Cleared text goes back to "" as at class load, not to null, so readers that test for
        // emptiness see the same state as before any sign-in.
        trId = "";
        iam_on = "";
        userID = "";
        userPwd = "";
        password = "";
        savePassword = null;
        authCode = "";
        eapAuthsvcCode = "";
        authProgressToken = "";
        ctnFromDeviceAuthResponse = "";
        isForceLoginUser = false;
        isSwitchUserAction = false;
        isUserRemoved = false;
        isFromIDCollision = false;
        is_idcollision = false;
        seamlessLogin = false;
        pushSMSFlow = false;
        qrPushFlow = false;
        biometricPending = false;
        errorWebOpened = false;
    }
}
