/*
 * Static helpers for an Android sign-in library that keep per-user login data and answer the host
 * app. Each signed-in user gets their own preferences file, named by the MD5 of the lowercased
 * user id, and the encrypted default preferences file holds the set of known ids. persistUserToken
 * writes to both of these stores and keeps at most five ids. loadUserLogonInfo, getLoggedInUsers
 * and getLogonInfosForClient read from them, and logoutUser and removeUserData delete from them.
 * Results reach the host through deliverResponse, which calls the registered responder and then
 * posts an event that closes the SDK's activities. Other helpers cover language choice, network
 * and SIM checks, error building, cookies and metrics.
 */
package com.att.astb.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.widget.ImageView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.SessionRefreshManager;
import com.att.astb.lib.sso.SsoHelper;
import com.att.astb.lib.sso.SsoUserStore;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.ui.FinishBaseActivityEvent;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.utils.MyError;
import com.dorrira.OpenCarrierDetector.CarrierLookup;
import com.dorrira.OpenCarrierDetector.MobileCarrierID;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

public abstract class SystemUtil {

    /**
     * Returns the origination point
     * @return Origination point
     */
    public static String getOriginationPoint() {
        /* if origination point have been set.*/
        if (!TextUtils.isEmpty(VariableKeeper.originationPoint)) {
            // A null or empty stored value falls through to the fixed default below, so callers
            // never get an empty origination point.
            return VariableKeeper.originationPoint;
        } else {
            /* if origination point have not been set yet.*/
            return "halocsdk";
        }
    }

    /**
     * Decodes the payload of a JWT.
     *
     * @param id_token JWT id_token string
     * @return JSONObject of the decoded JWT Payload
     */
    public static JSONObject decodeJwtPayload(String id_token) {
        // Starts as an empty object so that any failure returns {} and callers' optString calls
        // fall back to their defaults rather than facing null.
        JSONObject decodedPayload = new JSONObject();
        try {
            // A JWT has the form header.payload.signature, so index 1 is the payload. A null token
            // or one with no dot throws here, and the catch below absorbs it.
            String base64EncodedPayload = id_token.split("\\.")[1];
            // URL_SAFE is needed because JWT segments use the '-' and '_' base64url alphabet.
            byte[] decodedBytes = Base64.decode(base64EncodedPayload, Base64.URL_SAFE);
            String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);
            decodedPayload = new JSONObject(decodedString);
        } catch (Exception e) {
            /* ignore */
        }
        return decodedPayload;
    }

    /**
     * Returns null on any failure, after logging it. Every caller in this class checks for null
     * before use, and it is the only place these encrypted files are opened.
     */
    public static androidx.security.crypto.EncryptedSharedPreferences getEncryptedPrefs(String prefName) {
        androidx.security.crypto.EncryptedSharedPreferences sharedPreferences = null;
        try {
            // A new MasterKey builder is made on each call. With the same context and the default
            // key alias, each call yields the same key, so files written earlier stay readable.
            MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(LoginBootstrap.getContext());
            keyGenParameterSpec.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKey = keyGenParameterSpec.build();
            // Keys are encrypted with AES256_SIV so the same name always maps to the same stored
            // key and lookups work. Values use AES256_GCM.
            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    LoginBootstrap.getContext(),
                    prefName,
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
        }
        return sharedPreferences;
    }

    /**
     * Returns 10 characters, each picked by SecureRandom from a 62-character alphabet of letters
     * and digits.
     */
    public static String generateShortRandomString() {
        Random RANDOM = new SecureRandom();
        int PASSWORD_LENGTH = 10;
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            pw.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return pw.toString();
    }

    /**
     * Same as generateShortRandomString but 32 characters long. buildSdkError uses it as a
     * fallback transaction id.
     */
    public static String generateRandomString() {
        Random RANDOM = new SecureRandom();
        int PASSWORD_LENGTH = 32;
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            pw.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return pw.toString();
    }

    public static String getFirstWord(String text) {
        // The limit of 2 splits only at the first space. For example, "invalid_grant token
        // expired" gives ["invalid_grant", "token expired"]. text must be non-null.
        String[] allWords = text.trim().split(" ", 2);
        if (allWords.length == 0) {
            //used for empty strings
            return null;
        }
        return allWords[0];
    }

    /**
     * Lists up to five users that have a stored record, chose keep-me-signed-in, and belong to the
     * current client id. The order follows the iteration order of the stored id set.
     */
    public static ArrayList getLoggedInUsers() {
        ArrayList loginUsersArray = new ArrayList();
        if (LoginBootstrap.getContext() != null) {
            Set userSet = getStoredUserIdSet();
            if (userSet != null) {
                LogUtil.LogMe("User sets : " + userSet.toString());
                for (Object uid : userSet) {
                    userLogonInfo userLogonInfo = loadUserLogonInfo(uid.toString());
                    // The size check stops adding after five. Other stored ids are still loaded
                    // and checked, but they are dropped.
                    if (userLogonInfo != null &&
                            (loginUsersArray.size() < 5) &&
                            userLogonInfo.isKeepMeSignedIn() &&
                            userLogonInfo.getClientID() != null &&
                            (userLogonInfo.getClientID().equals(VariableKeeper.currentClientID))) {
                        loginUsersArray.add(userLogonInfo);
                    }
                }
            }
        }
        return loginUsersArray;
    }

    /**
     * Returns the encrypted file first, then the plain file with the same MD5 name, and only if
     * the chosen file holds a non-empty "userid". It returns null when neither does.
     */
    public static SharedPreferences getUserPreferences(String user) {
        SharedPreferences prefForThisUser = null;
        try {
            if (LoginBootstrap.getContext() != null) {
                // The MD5 is taken of user exactly as passed. persistUserToken hashes the trimmed,
                // lowercased id, so callers must pass that same form to find the file.
                String preferencename = Md5.toMD5(user);
                androidx.security.crypto.EncryptedSharedPreferences existingSharedPreferences = SystemUtil.getEncryptedPrefs(preferencename);
                // An encrypted file that opens but has no "userid" is treated as missing, so the
                // plain file is checked as well.
                if (existingSharedPreferences != null && !TextUtils.isEmpty(
                        existingSharedPreferences.getString("userid", null))) {
                    prefForThisUser = existingSharedPreferences;
                } else {
                    SharedPreferences nonEncryptedSharedPreference =
                            LoginBootstrap.getContext().getSharedPreferences(preferencename, Context.MODE_PRIVATE);
                    if (nonEncryptedSharedPreference != null && !TextUtils.isEmpty(
                            nonEncryptedSharedPreference.getString("userid", null))) {
                        prefForThisUser = nonEncryptedSharedPreference;
                    }
                }
            }
        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
            // A SecurityException is treated as a sign that the stored data is unusable, so the
            // user's whole record is removed rather than left to fail again on every read.
            if (e1 instanceof SecurityException) {
                //remove
                SystemUtil.removeUserData(user);
            }
        }
        return prefForThisUser;
    }

    /**
     * Gives the device's ISO language code, for example "es". It is "en" when the bootstrap
     * context is not yet set.
     */
    public static String getDeviceLanguage() {
        String language = "en";
        if (LoginBootstrap.getContext() != null) {
            language = LoginBootstrap.getContext().getResources().getConfiguration().locale.getLanguage();
            LogUtil.LogMe("Selected Language from device : " + language);
        }
        return language;
    }

    /**
     * A stored choice wins over the device locale. The stored value must equal the enum name
     * exactly, so "SP" selects Spanish but "sp" gives EN. With no stored value, only the exact
     * system tag "es-US" (case ignored) selects SP.
     */
    public static SDKLIB_LANGUAGE getDefaultSdkLanguage() {
        SDKLIB_LANGUAGE ret = SDKLIB_LANGUAGE.EN;
        String language = null;

        if (LoginBootstrap.getContext() != null) {
            try {
                //Check first in the sharedpreferences
                SharedPreferences mypref =
                        LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
                language = mypref.getString("sdkliblanguage", null);

                if (!TextUtils.isEmpty(language)) {
                    //Check first in the sharedpreferences
                    if (SDKLIB_LANGUAGE.SP.name().equals(language)) {
                        ret = SDKLIB_LANGUAGE.SP;
                    }
                } else {
                    // fall back to the system language tag
                    String lang = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
                    if (lang.equalsIgnoreCase("es-US")) {
                        ret = SDKLIB_LANGUAGE.SP;
                    }
                }
            } catch (Exception exception) {
            }
        }
        return ret;
    }

    /**
     * Matches a typed user name against the stored ids, ignoring case, and returns the stored
     * spelling. It returns "" when nothing matches or any error occurs.
     */
    public static String findMatchingUserId(String userName) {
        String findUser = "";
        try {
            if (TextUtils.isEmpty(userName)) return findUser;
            Set userSet = getStoredUserIdSet();
            String userIdStr = "";
            if ((userSet != null) && (userSet.size() > 0)) {
                // The set is joined into one lowercased string so a single contains() call can
                // screen for a possible match before iterating.
                userIdStr = userSet.toString().toLowerCase();
            }
            userName = userName.trim().toLowerCase();
            if (!TextUtils.isEmpty(userIdStr)) {
                // The screen passes if the name appears anywhere in the joined string. Passing
                // only permits the exact-match loop below. It does not prove a match.
                if (userIdStr.contains(userName)) {
                    Iterator userIterator = userSet.iterator();
                    while (userIterator.hasNext()) {
                        String t = (String) userIterator.next();
                        if (TextUtils.isEmpty(t)) {
                            continue;
                        }
                        if (t.equalsIgnoreCase(userName)) {
                            findUser = t;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(findUser)) return findUser;

                    if (!isKnownAccountDomain(userName)) {
                        // match stored ids whose part before the domain equals the user name
                        userIterator = userSet.iterator();
                        while (userIterator.hasNext()) {
                            String m = (String) userIterator.next();
                            if (TextUtils.isEmpty(m)) continue;
                            String uid = m.toLowerCase();
                            if (isKnownAccountDomain(uid)) {
                                // isKnownAccountDomain only matches strings containing "@", so ind
                                // is never -1 here.
                                int ind = uid.lastIndexOf("@");
                                String checkDomain = uid.substring(0, ind);
                                if (!TextUtils.isEmpty(checkDomain)) {
                                    if (checkDomain.equalsIgnoreCase(userName)) {
                                        findUser = m;
                                        if (uid.contains("@slid.dum")) {
                                            return findUser;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    String checkLoweerCase = userName;
                    if (isKnownAccountDomain(checkLoweerCase)) {
                        String checkDomain = checkLoweerCase.substring(0, checkLoweerCase.lastIndexOf("@"));
                        if (!TextUtils.isEmpty(checkDomain)) {
                            if (userIdStr.contains(checkDomain)) {
                                Iterator userIterator = userSet.iterator();
                                while (userIterator.hasNext()) {
                                    String m = (String) userIterator.next();
                                    if (TextUtils.isEmpty(m)) continue;
                                    if (m.equalsIgnoreCase(checkDomain)) {
                                        findUser = m;
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(findUser)) return findUser;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        return findUser;
    }

    /**
     * Builds a userLogonInfo with its Token from the user's preferences file. It returns null when
     * the context is missing, the id is empty, no file is found, or a read fails before the object
     * is made.
     */
    public static userLogonInfo loadUserLogonInfo(String userId) {

        userLogonInfo userLogonInfo = null;
        try {
            if (LoginBootstrap.getContext() == null || TextUtils.isEmpty(userId)) return userLogonInfo;
            SharedPreferences preferences = getUserPreferences(userId);
            String accessToken = null;
            String haloCRefreshToken = null;
            String haloCServiceInfo = null;
            String accountType = null;
            String appId = null;
            String prevAuthnMethod = null;
            String id_token = null;
            String prevAuthnType = null;
            boolean keepMeSignedIn = false;

            if (preferences != null) {
                // There are two stored formats. Encrypted files are read directly. In plain files,
                // the access token, refresh token, service info, account type and app id pass
                // through legacyCipher.J, and the remaining keys are read raw.
                if (preferences instanceof androidx.security.crypto.EncryptedSharedPreferences) {
                    userLogonInfo = new userLogonInfo();
                    accessToken = preferences.getString("haloCAccessToken", null);
                    haloCRefreshToken = preferences.getString("haloCRefreshToken", null);
                    haloCServiceInfo = preferences.getString("haloCServiceInfo", null);
                    // An unset account type defaults to "SLID.DUM".
                    accountType = preferences.getString("accountType", "SLID.DUM");
                    appId = preferences.getString("appID", null);
                    prevAuthnMethod = preferences.getString("prevAuthnMethod", null);
                    id_token = preferences.getString("id_token", null);
                    prevAuthnType = preferences.getString("prevAuthnType", null);
                    keepMeSignedIn = preferences.getBoolean("KeepMeSignedIn", false);
                } else {
                    androidx.window.embedding.a legacyCipher = new androidx.window.embedding.a(LoginBootstrap.getContext());
                    userLogonInfo = new userLogonInfo();
                    accessToken = legacyCipher.J(preferences.getString("haloCAccessToken", null));
                    haloCRefreshToken = legacyCipher.J(preferences.getString("haloCRefreshToken", null));
                    haloCServiceInfo = legacyCipher.J(preferences.getString("haloCServiceInfo", null));
                    accountType = legacyCipher.J(preferences.getString("accountType", "SLID.DUM"));
                    appId = legacyCipher.J(preferences.getString("appID", null));
                    prevAuthnMethod = preferences.getString("prevAuthnMethod", null);
                    id_token = preferences.getString("id_token", null);
                    prevAuthnType = preferences.getString("prevAuthnType", null);
                    keepMeSignedIn = preferences.getBoolean("KeepMeSignedIn", false);
                }
            }

            if (userLogonInfo == null) return userLogonInfo;

            com.att.astb.lib.comm.util.beans.Token token = new com.att.astb.lib.comm.util.beans.Token(accessToken, userId);
            token.setKms(keepMeSignedIn);
            token.setRefresh_token(haloCRefreshToken);
            token.setServiceInfo(haloCServiceInfo);
            token.setAccountType(accountType);

            // Values that are stored but not recognized fall back to AuthenticationType.USER. When
            // nothing is stored, setAuthNType is not called and the Token keeps its own default.
            if (!TextUtils.isEmpty(prevAuthnType)) {
                AuthenticationType at = AuthenticationType.USER;
                if (!TextUtils.isEmpty(prevAuthnType)) {
                    if (prevAuthnType.equalsIgnoreCase("USER")) {
                        at = AuthenticationType.USER;
                    } else if (prevAuthnType.equalsIgnoreCase("DEVICE")) {
                        at = AuthenticationType.DEVICE;
                    } else {
                        at = AuthenticationType.USER;
                    }
                }
                token.setAuthNType(at);
            }

            // This maps the stored method name case-insensitively. For example, "snap" gives SNAP,
            // while unknown text such as "OTP" gives ID_PWD.
            if (!TextUtils.isEmpty(prevAuthnMethod)) {
                AuthenticationMethod authMethod = AuthenticationMethod.ID_PWD;
                if (!TextUtils.isEmpty(prevAuthnMethod)) {
                    if (prevAuthnMethod.equalsIgnoreCase("USERID_PASSWORD")) {
                        authMethod = AuthenticationMethod.ID_PWD;
                    } else if (prevAuthnMethod.equalsIgnoreCase("EAP_AUTH")) {
                        authMethod = AuthenticationMethod.EAP_AUTH;
                    } else if (prevAuthnMethod.equalsIgnoreCase("NATIVE_SSO")) {
                        authMethod = AuthenticationMethod.NATIVE_SSO;
                    } else if (prevAuthnMethod.equalsIgnoreCase("SNAP")) {
                        authMethod = AuthenticationMethod.SNAP;
                    } else {
                        authMethod = AuthenticationMethod.ID_PWD;
                    }
                }
                token.setAuthNMethod(authMethod);
            }
            userLogonInfo.setToken(token);
            userLogonInfo.setUserid(userId);
            userLogonInfo.setKeepMeSignedIn(keepMeSignedIn);
            userLogonInfo.setClientID(appId);
            // The service info is also put in the temporary holder field, just as
            // getLogonInfosForClient does, so both loaders fill it.
            userLogonInfo.setTempServiceInfoHolder(haloCServiceInfo);
            userLogonInfo.setId_token(id_token);

            /* Capture the ctn and userids*/
            JSONObject jsonObject = decodeJwtPayload(id_token);

            /* Setting CTN and user id from the encoded JWT token */
            userLogonInfo.setCtnId(jsonObject.optString("ctn_id", ""));
            // The claims come from the stored id_token. If it is missing or unreadable,
            // decodeJwtPayload returns {}, so all three fields become "".
            userLogonInfo.setAccessId(jsonObject.optString("userid", ""));
            userLogonInfo.setRealUser(jsonObject.optString("r_user", ""));
        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
            if (e1 instanceof SecurityException) {
                //remove
                SystemUtil.removeUserData(userId);
            }
        }
        return userLogonInfo;
    }

    /**
     * Reports true when there is no context or the lookup throws. Connectivity is assumed, so
     * callers go ahead with the request instead of blocking.
     */
    public static boolean isNetworkAvailable() {
        boolean isConnected = true;
        if (LoginBootstrap.getContext() != null) {
            try {
                ConnectivityManager connectivity =
                        (ConnectivityManager) LoginBootstrap.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                // isConnectedOrConnecting counts a link that is still coming up as available.
                isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            } catch (Exception e1) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Returns up to five lightweight records for stored users whose saved app id equals clientID,
     * ignoring case, sorted by ascending stored timestamp. Unlike loadUserLogonInfo, no Token
     * object is built and keep-me-signed-in is not checked.
     */
    public static ArrayList getLogonInfosForClient(String clientID) {
        ArrayList userLogonInfosArray = new ArrayList();
        if (LoginBootstrap.getContext() == null) return userLogonInfosArray;
        Set userSet = getStoredUserIdSet();
        if (userSet != null) {
            // The helper is created once for the whole loop and used only for entries read from
            // plain, unencrypted files.
            androidx.window.embedding.a legacyCipher = new androidx.window.embedding.a(LoginBootstrap.getContext());
            Iterator userIterator = userSet.iterator();
            while (userIterator.hasNext()) {
                Object uid = userIterator.next();
                String user = uid.toString();
                try {
                    userLogonInfo info = new userLogonInfo();
                    String userToken = null;
                    String haloCServiceInfo = null;
                    String haloCRefreshToken = null;
                    String appId = null;
                    long timeStamp = 0;
                    boolean idCollisin = false;

                    SharedPreferences preferences = getUserPreferences(user);
                    if (preferences != null) {
                        if (preferences instanceof androidx.security.crypto.EncryptedSharedPreferences) {
                            userToken = preferences.getString("id_token", null);
                            haloCServiceInfo = preferences.getString("haloCServiceInfo", null);
                            haloCRefreshToken = preferences.getString("haloCRefreshToken", null);
                            appId = preferences.getString("appID", null);
                            idCollisin = preferences.getBoolean("IdCollision", false);
                            // The timestamp is 0 when it was never written. After Long.toString
                            // below, such entries hold "0".
                            timeStamp = preferences.getLong("timeStamp", 0);
                        } else {
                            userToken = preferences.getString("id_token", null);
                            haloCServiceInfo = legacyCipher.J(preferences.getString("haloCServiceInfo", null));
                            haloCRefreshToken = legacyCipher.J(preferences.getString("haloCRefreshToken", null));
                            appId = legacyCipher.J(preferences.getString("appID", null));
                            idCollisin = preferences.getBoolean("IdCollision", false);
                            timeStamp = preferences.getLong("timeStamp", 0);
                        }
                    }

                    // Users whose file is missing or has no app id are skipped, because appId
                    // stays null.
                    if (TextUtils.isEmpty(appId)) {
                        continue;
                    }
                    if (!appId.equalsIgnoreCase(clientID)) {
                        continue;
                    }
                    info.setUserid(user);
                    info.setTempServiceInfoHolder(haloCServiceInfo);
                    info.setTempRefreshTokenHolder(haloCRefreshToken);
                    info.setTimeStamp(Long.toString(timeStamp));
                    info.setFromIDCollision(idCollisin);
                    info.setClientID(appId);
                    info.setId_token(userToken);

                    /* Capture the ctn and userids*/
                    JSONObject jsonObject = decodeJwtPayload(userToken);

                    /* Setting CTN and user id from the encoded JWT token */
                    info.setCtnId(jsonObject.optString("ctn_id", ""));
                    info.setAccessId(jsonObject.optString("userid", ""));
                    info.setRealUser(jsonObject.optString("r_user", ""));

                    // Once five entries are held, later matches are dropped without comparing
                    // their timestamps. The cap is on arrival order, not on age.
                    if (userLogonInfosArray.size() < 5) {
                        userLogonInfosArray.add(info);
                        // The list is re-sorted after every add. The comparator compares timeStamp
                        // strings, so getTimeStamp must be non-null, and it always is because
                        // Long.toString is set above.
                        Collections.sort(userLogonInfosArray, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                userLogonInfo login1 = (userLogonInfo) o1;
                                userLogonInfo login2 = (userLogonInfo) o2;
                                return login1.getTimeStamp().compareTo(login2.getTimeStamp());
                            }
                        });
                    }

                } catch (Exception e1) {
                    LogUtil.LogMe(e1.getMessage());
                    // As in loadUserLogonInfo, a SecurityException while reading one user removes
                    // that user's data. The loop then continues with the next id.
                    if (e1 instanceof SecurityException) {
                        //remove
                        SystemUtil.removeUserData(user);
                    }
                }
            }
        }
        return userLogonInfosArray;
    }

    /**
     * Searches only getLoggedInUsers(), so it finds just keep-me-signed-in users of the current
     * client. It returns null for everyone else, and the id match ignores case.
     */
    public static userLogonInfo findLogonInfoByUserId(String user) {
        userLogonInfo ret = null;
        ArrayList infos = getLoggedInUsers();
        Iterator infoIterator = infos.iterator();
        while (infoIterator.hasNext()) {
            userLogonInfo info = (userLogonInfo) infoIterator.next();
            if (info.getUserid().equalsIgnoreCase(user)) {
                return info;
            }
        }
        return ret;
    }

    /**
     * Sends an error-flagged delivery marked as a back navigation, so the host can tell the user
     * left the flow.
     */
    public static void sendCancelResponse() {
        SDKDeliveryBean deliveryBean = new SDKDeliveryBean(true, "status:cancel");
        deliveryBean.setDidGoBack(true);
        deliverResponse(deliveryBean);
    }

    /**
     * Sets four cookies on the portal domain in the shared WebView CookieManager. The last three
     * values come from the metrics provider, which supplies the name=value part. Each entry adds
     * the domain and path attributes.
     */
    public static void setAttCookies() {
        // Set common cookies needed
        CookieManager cmm = CookieManager.getInstance();
        cmm.setCookie(".portal.example", "accessDomain=native;domain=.portal.example;path=/");
        cmm.setCookie(".portal.example", SSAFMetricsProvider.getInstance().addAdobe_mc() + ";domain=.portal.example;path=/");
        cmm.setCookie(".portal.example", SSAFMetricsProvider.getInstance().addVisitorCookie() + ";domain=.portal.example;path=/");
        cmm.setCookie(".portal.example", SSAFMetricsProvider.getInstance().addAzureSSAFStackCookie() + ";domain=.portal.example;path=/");
    }

    /**
     * Only 6-character codes are checked, and anything else returns false. The remote list is used
     * when it has at least six characters, and it is matched by substring. For example, with a
     * list "123456,654321", "123456" passes. Otherwise the bundled carrier lookup decides.
     */
    public static boolean isAttMccMnc(String mccMnc) {
        boolean check = false;
        if (!TextUtils.isEmpty(mccMnc) && (mccMnc.length() == 6)) {
            //read the mcc/mnc list from the remote config
            String serverStringList = RemoteConfigLoader.loadMccMcnForATTList(LoginBootstrap.getContext());
            if (!TextUtils.isEmpty(serverStringList) && (serverStringList.length() >= 6)) {
                check = serverStringList.contains(mccMnc);
            } else {
                CarrierLookup lookup = new CarrierLookup();
                MobileCarrierID carrierId = lookup.findCarrier(mccMnc);
                check = MobileCarrierID.US_ATT.equals(carrierId);
            }
        }
        return check;
    }

    /**
     * exp must be an epoch time in milliseconds as a decimal string. A null or non-numeric value
     * returns false, and an expiry equal to the current millisecond is not expired.
     */
    public static Boolean isExpired(String exp) {
        try {
            Long expiry = Long.valueOf(exp);
            long now = System.currentTimeMillis();
            LogUtil.LogMe("SystemUtil Expiry epoch timestamp in millis: " + expiry);
            LogUtil.LogMe("SystemUtil Current epoch timestamp in millis: " + now);
            if (expiry < now) return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Deletes the user's preferences file and drops the id from the stored set. It then updates
     * the SSO store. It returns true once the context exists, even if the encrypted default file
     * could not be opened, and false otherwise.
     */
    public static boolean removeUserData(String user) {
        try {
            if (LoginBootstrap.getContext() != null) {
                // The hash is of user as given, so it must match the lowercased id that
                // persistUserToken hashed.
                String pref = Md5.toMD5(user);

                // Deleting user based data
                LoginBootstrap.getContext().deleteSharedPreferences(pref);
                // Removing user from default preference
                androidx.security.crypto.EncryptedSharedPreferences defaultEsp =
                        SystemUtil.getEncryptedPrefs("attsdk_default");
                if (defaultEsp != null) {
                    Set userSetsOrign = SystemUtil.getStoredUserIdSet();
                    if (userSetsOrign != null && userSetsOrign.size() > 0) {
                        // The set returned by getStoredUserIdSet is changed in place and then
                        // rewritten. The key is first removed in its own edit, then put back with
                        // the reduced set.
                        userSetsOrign.remove(user);
                        SharedPreferences.Editor deleteUserIdEditor = defaultEsp.edit();
                        // The two apply() calls on the same preferences are committed in order, so
                        // the final state holds the new set.
                        deleteUserIdEditor.remove("attsdk_userIDset");
                        deleteUserIdEditor.apply();

                        SharedPreferences.Editor deleteEditor = defaultEsp.edit();
                        deleteEditor.putStringSet("attsdk_userIDset", userSetsOrign);
                        deleteEditor.apply();
                    }
                }
                // remove user details
                new SsoUserStore().updateUserAfterLogout(user);
                LogUtil.LogMe(user + " has been removed successfully.");
                return true;
            }

        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
        }

        return false;
    }

    /**
     * The push token is trimmed and stored in the plain, unencrypted default preferences, not in
     * the encrypted file. A null token or missing context writes nothing.
     */
    public static void saveGooglePushToken(String token) {
        /*store google push token */
        if ((LoginBootstrap.getContext() != null) && (token != null)) {
            LogUtil.LogMe("let`s save the google push token.");
            SharedPreferences mypref =
                    LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorb = mypref.edit();
            editorb.putString("push_token_in_local", token.trim()).apply();
        }
    }

    /**
     * userID must be non-null. It is trimmed and lowercased so it matches the form used for the
     * per-user file names.
     */
    public static void saveLastLoginUserId(String userID) {
        if (LoginBootstrap.getContext() != null) {
            userID = userID.trim().toLowerCase();
            androidx.security.crypto.EncryptedSharedPreferences defaultEsp =
                    SystemUtil.getEncryptedPrefs("attsdk_default");
            if (defaultEsp != null) {
                SharedPreferences.Editor editor = defaultEsp.edit();
                editor.putString("thelastloginuserid", userID);
                editor.apply();
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp / density + 0.5f);
    }

    /**
     * Returns resources for targetLocale built from a copy of the context's configuration, so the
     * context's own configuration is unchanged. It returns null after logging if creation fails.
     */
    public static Resources createLocalizedResources(Context context, Locale targetLocale) {
        Resources localizedResources = null;
        try {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(targetLocale);
            Context localizedContext = context.createConfigurationContext(configuration);
            localizedResources = localizedContext.getResources();
        } catch (Exception err) {
            MultiFunctionAdapter.logException(err, new StringBuilder("SystemUtil"));
        }
        return localizedResources;
    }

    /**
     * Turns an error whose message is a JSON string into an SDKError. The code is "600" when the
     * message contains "ERROR-->". It is the first word of error_description when that word
     * contains "FB", for example "FB123 blocked" gives code "FB123". In every other case,
     * including a null message or a parse failure, the code is "500".
     */
    public static SDKError buildSdkError(MyError error) {
        SDKError sDKError;
        String errorCode = "500";
        String error_description = "";
        String required_info = "";
        try {
            if (error.getErrorMsg() != null) {
                JSONObject temJsonObject = new JSONObject(error.getErrorMsg());
                /*trId addition */
                VariableKeeper.trId = temJsonObject.optString("trid", "");

                // getString throws when error_description is absent, so that case lands in the
                // catch and becomes code 500. required_info then stays "".
                error_description = getFirstWord(temJsonObject.getString("error_description"));
                required_info = temJsonObject.optString("error", "");
                if (!TextUtils.isEmpty(error.getErrorMsg()) && (error.getErrorMsg().contains("ERROR-->"))) {
                    errorCode = "600";
                    error_description =
                            androidx.arch.core.executor.d.e("600");

                    LogUtil.LogMe("SystemUtilerror_description: " + androidx.arch.core.executor.d.a("600") + " error_message: " + error_description + " error_code: " + errorCode);

                } else if (!TextUtils.isEmpty(error_description) && error_description.contains("FB")) {
                    errorCode = error_description;
                    error_description = androidx.arch.core.executor.d.e(errorCode);
                } else {
                    errorCode = "500";
                    error_description = androidx.arch.core.executor.d.e("500");
                }
            } else {
                errorCode = "500";
                error_description = androidx.arch.core.executor.d.e("500");
            }

        } catch (Exception ex) {
            errorCode = "500";
            error_description = androidx.arch.core.executor.d.e("500");
        }
        // A trId always exists when the error is returned, because attachTrId sends and clears it
        // on the next request.
        if (TextUtils.isEmpty(VariableKeeper.trId)) {
            VariableKeeper.trId = generateRandomString();
        }
        sDKError = new SDKError(errorCode, error_description, required_info);
        return sDKError;
    }

    /**
     * Splits the part of callbackUrl after keyIdentifier into key/value beans, dividing each pair
     * at its first '='. An empty or null URL gives an empty, immutable list. A remainder with
     * neither '&' nor '=' gives a single ("error", ...) bean.
     */
    public static List parseResponseItems(String callbackUrl, String keyIdentifier) {
        List<ResponseItemBean> list = Collections.emptyList();
        if ("".equals(callbackUrl) || (callbackUrl == null)) {
            return list;
        }
        // Only one character past the start of keyIdentifier is skipped. For example, with "#" and
        // "cb#a=1&b=2", the remainder is "a=1&b=2".
        String subCallback = callbackUrl.substring(callbackUrl.indexOf(keyIdentifier) + 1);
        if ("".equals(subCallback) || (subCallback == null)) {
            return list;
        }
        list = new ArrayList<>();
        if (subCallback.contains("&")) {
            String[] items = subCallback.split("&");
            if (items != null) {
                for (String item : items) {
                    if ("".equals(item) || (item == null)) {
                        continue;
                    }
                    item = item.trim();
                    String keyString;
                    String subitem;
                    // Splitting at the first '=' keeps any later '=' in the value. For example,
                    // "tok=ab==" gives key "tok" and value "ab==". Pieces without '=' are skipped.
                    int firstIndex = item.indexOf("=");
                    if (firstIndex != -1) {
                        keyString = item.substring(0, firstIndex);
                        subitem = item.substring(firstIndex + 1);
                        LogUtil.LogMe("the key is:" + keyString + ",the value is:" + subitem);
                        ResponseItemBean bean = new ResponseItemBean(keyString, subitem);
                        list.add(bean);
                    }
                }
            } else {
                list.add(new ResponseItemBean("error", "no token come back from server"));
            }
        } else if (subCallback.contains("=")) {
            String keyString;
            String subitem;
            int firstIndex = subCallback.indexOf("=");
            if (firstIndex == -1) {
                return list;
            }
            keyString = subCallback.substring(0, firstIndex);
            subitem = subCallback.substring(firstIndex + 1);
            LogUtil.LogMe("the key is:" + keyString + ",the value is:" + subitem);
            ResponseItemBean bean = new ResponseItemBean(keyString, subitem);
            list.add(bean);
        } else {
            list.add(new ResponseItemBean("error", "no token come back from server"));
        }
        return list;
    }

    /**
     * Sends a login-submit metrics event. It runs only when androidx.appcompat.app.h.z("") returns
     * false. An empty error code is reported as "500".
     */
    public static void trackLoginSubmit(int WebTrendsTrackingIndex, int AppMeasurementTrackingIndex, String error_code, String error_msg) {
        if (!androidx.appcompat.app.h.z("")) {
            String endpoint = SSAFMetricsProvider.getInstance().getAuthsvcEndPoint();
            if (TextUtils.isEmpty(error_code)) error_code = "500";
            // For error code "205.6", the event reports a fixed redirect-confirmation endpoint
            // instead of the provider's auth endpoint.
            if (error_code.equalsIgnoreCase("205.6"))
                endpoint = "/halocsdk/virtual/login/redirectconfirmation/modal";
            SSAFMetricsProvider.getInstance().eventTracking("IPW",
                    "User_IPW",
                    "formResponse",
                    "Common_Login_Submit",
                    endpoint,
                    "Sign In",
                    "Body",
                    VariableKeeper.savePassword, error_code, 0, 0, "",
                    error_msg, "Native", "",
                    WebTrendsTrackingIndex,
                    AppMeasurementTrackingIndex);
        }

    }


    /**
     * Does nothing for a null or destroyed activity or a null dialog. Any exception from dismiss
     * is swallowed.
     */
    public static void dismissDialogSafely(Activity activity, Dialog progressDialog) {
        try {
            if ((activity != null) && !activity.isDestroyed() && progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the image from the activity's assets. A missing asset is only logged, and the stream
     * is closed once the image has been read.
     */
    public static void loadImageFromAssets(ImageView logoImageView, String imageName, Activity activity) {
        /*Load image put in assets folder by client*/
        AssetManager mngr = null;
        InputStream iStream = null;
        Bitmap bitmap;

        LogUtil.LogMe("SystemUtilImage name from client: " + imageName);

        if (activity != null) {
            mngr = activity.getAssets();

            if (imageName != null) {
                LogUtil.LogMe("SystemUtilSetting Image passed by client.");
                try {
                    LogUtil.LogMe("SystemUtilReading image from assets folder.");
                    iStream = mngr.open(imageName);
                    // decodeStream returns null for data it cannot decode. In that case the view
                    // is set to no image instead of an exception being thrown.
                    bitmap = BitmapFactory.decodeStream(iStream);

                    LogUtil.LogMe("SystemUtilConverting image to bitmap.");
                    logoImageView.setImageBitmap(bitmap);
                } catch (IOException ex) {
                    LogUtil.LogMe("SystemUtil" + ex.getMessage());
                } finally {
                    if (iStream != null) {
                        try {
                            iStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } else {
            LogUtil.LogMe("SystemUtilActivity null when Setting the logo from client.");
        }
    }

    /**
     * Does nothing unless a responder is registered and respBean is non-null. The response goes
     * out first, then the event that closes the SDK's activities. If the responder throws, the
     * exception is swallowed and the close event is not sent.
     */
    public static void deliverResponse(SDKDeliveryBean respBean) {
        SDKTokenResponser tokenResponser = VariableKeeper.sdkTokenResponser;
        if ((tokenResponser != null) && (respBean != null)) {
            try {
                tokenResponser.OnResponse(respBean);
                //send out event that the base activities should be finished.
                finishBaseActivities();
            } catch (Exception e) {
            }
        }
    }

    /**
     * token and its user id must be non-null. The id is trimmed and lowercased on the token itself
     * before it is stored or delivered.
     */
    public static void saveLoginToken(Token token) {
        LogUtil.LogMe("Token " + token.toString());
        if (LoginBootstrap.getContext() != null) {
            String user = token.getUserId().trim().toLowerCase();
            token.setUserId(user);
            saveLastLoginUserId(user);
            // Data is persisted only when the id is non-empty and there is a token value. The
            // response below is delivered either way, carrying the token's error fields.
            if (!TextUtils.isEmpty(token.getUserId()) && (token.getTokenValue() != null)) {
                persistUserToken(token, false);
            }

            SDKDeliveryBean respBean = new SDKDeliveryBean(false, token, null);
            respBean.setError_code(token.getError_code());
            respBean.setError_msg(token.getError_msg());
            deliverResponse(respBean);
        }
    }

    /**
     * Store login details to sso.
     *
     * @param token    instance of Token.
     * @param authType instance of AuthType.
     */
    public static void storeTokenInSso(Token token, SsoUserInfo.AuthType authType) {
        // A null token or a missing context skips the SSO save without any signal.
        if (token != null && LoginBootstrap.getContext() != null) {
            new SsoHelper(LoginBootstrap.getContext()).saveForSso(token, authType);
        }
    }

    /**
     * Writes the token to the user's encrypted file and adds the user to the stored id set. The
     * set holds at most five ids, and when full it evicts the user with the oldest saved
     * timestamp.
     */
    public static void persistUserToken(Token token, boolean isFromIDCollision) {
        if (token == null || TextUtils.isEmpty(token.getUserId()) || (LoginBootstrap.getContext() == null))
            return;
        String user = token.getUserId().trim().toLowerCase();

        String pref = Md5.toMD5(user);

        SharedPreferences preferences = getUserPreferences(user);

        if (preferences != null) {
            // A plain, unencrypted file for this user is deleted first. The data is then written
            // only to the encrypted file, which moves the user to the encrypted format.
            if (!(preferences instanceof androidx.security.crypto.EncryptedSharedPreferences)) {
                LoginBootstrap.getContext().deleteSharedPreferences(pref);
            }
        }

        androidx.security.crypto.EncryptedSharedPreferences esp = SystemUtil.getEncryptedPrefs(pref);
        if (esp != null) {
            SharedPreferences.Editor mEditor = esp.edit();
            //editor holds encrypted pref data
            mEditor.putString("userid", user);
            mEditor.putBoolean("KeepMeSignedIn", token.isKms());
            mEditor.putString("haloCAccessToken", token.getTokenValue());
            //editor holds encrypted pref data
            mEditor.putString("haloCRefreshToken", token.getRefresh_token());
            mEditor.putString("accountType", token.getAccountType());
            mEditor.putString("haloCServiceInfo", token.getServiceInfo());
            mEditor.putString("prevAuthnType", "" + token.getAuthNType());
            mEditor.putString("prevAuthnMethod", "" + token.getAuthNMethod());
            mEditor.putString("id_token", "" + token.getId_token());
            // The collision flag is written only when true. A later save with false leaves an
            // earlier true value in place.
            if (isFromIDCollision) {
                mEditor.putBoolean("IdCollision", isFromIDCollision);
            }

            if (token.userGroups != null) {
                mEditor.putString("userGroups", token.userGroups);
            }

            // The save time is recorded for eviction below and for sorting in
            // getLogonInfosForClient.
            mEditor.putLong("timeStamp", System.currentTimeMillis());
            mEditor.putString("appID", token.getClientID());
            // Removes any leftover atsToken entry from this user's file.
            mEditor.remove("atsToken");
            mEditor.apply();
        }

        esp = SystemUtil.getEncryptedPrefs("attsdk_default");
        if (esp != null) {
            Set userSets = SystemUtil.getStoredUserIdSet();

            if (userSets == null) {
                userSets = new HashSet();
                userSets.add(user);
                SharedPreferences.Editor mEditor = esp.edit();
                mEditor.putStringSet("attsdk_userIDset", userSets);
                mEditor.apply();

            } else {
                if (!userSets.contains(user)) {
                    // More than four ids means the set is full at five. For example, with stored
                    // timestamps 100, 200, 300, 400 and 0, the user saved at 100 is evicted. If
                    // every timestamp is 0 or missing, the last id iterated is removed.
                    if (userSets.size() > 4) {
                        // evict the user with the oldest stored time stamp
                        long minTimestamprtoDel = System.currentTimeMillis();
                        String userToDelete = "";
                        String tempuserId = "";
                        Iterator userIterator = userSets.iterator();
                        while (userIterator.hasNext()) {
                            Object tempu = userIterator.next();
                            tempuserId = tempu.toString();
                            long timestamp = 0;
                            SharedPreferences preferencesa = getUserPreferences(tempuserId);
                            if (preferencesa != null) {
                                timestamp = preferencesa.getLong("timeStamp", 0);
                            }
                            // Timestamps of 0 are ignored, and the search starts at the current
                            // time, so only real past saves can be chosen.
                            if ((timestamp != 0) && (timestamp < minTimestamprtoDel)) {
                                minTimestamprtoDel = timestamp;
                                userToDelete = tempuserId;
                            }
                        }
                        if (!TextUtils.isEmpty(userToDelete)) {
                            userSets.remove(userToDelete);
                        } else {
                            userSets.remove(tempuserId);
                        }

                        userSets.add(user);
                    } else {
                        userSets.add(user);
                    }
                    SharedPreferences.Editor mEditor = esp.edit();
                    mEditor.putStringSet("attsdk_userIDset", userSets);
                    mEditor.apply();
                    LogUtil.LogMe("add new user :" + user +
                            " into user id set successfully....");
                } else {
                    LogUtil.LogMe(" user :" + user +
                            " is already there in the sharedpreferences file....");
                }
            }
            LogUtil.LogMe("total users :" + userSets);
        }
    }

    /**
     * Reads the id set first, then deletes it, then logs out each id from that copy. Because the
     * set is already gone, each logoutUser call skips its own set update.
     */
    public static void logoutAllUsers(ShapeSecurity shapeSecurity) {

        if (LoginBootstrap.getContext() != null) {
            androidx.security.crypto.EncryptedSharedPreferences defaultEsp =
                    SystemUtil.getEncryptedPrefs("attsdk_default");

            if (defaultEsp != null) {
                Set userSets = SystemUtil.getStoredUserIdSet();
                SharedPreferences.Editor deleteUserIdEditor = defaultEsp.edit();
                deleteUserIdEditor.remove("attsdk_userIDset");
                deleteUserIdEditor.apply();
                if (userSets != null && userSets.size() > 0) {
                    Iterator userIterator = userSets.iterator();
                    Object tempu;
                    while (userIterator.hasNext()) {
                        tempu = userIterator.next();
                        String tempUserId = tempu.toString();
                        logoutUser(tempUserId, shapeSecurity);
                    }
                }
            }
        }


    }

    /**
     * Refreshes the session for a stored keep-me-signed-in user of the current client. When
     * loginInfo is null, the user is looked up from the global user id. Failing any check closes
     * the dialog and reports error 201.9.
     */
    public static void autoSignIn(BaseActivity currentActivity, Dialog progressDialog, userLogonInfo loginInfo, String pageName) {
        if (loginInfo == null) {
            loginInfo = findLogonInfoByUserId(VariableKeeper.userID);
        }

        if ((loginInfo != null)
                && (loginInfo.getToken() != null)
                && (loginInfo.isKeepMeSignedIn())
                && (loginInfo.getClientID() != null)
                && (loginInfo.getClientID().equals(VariableKeeper.currentClientID))) {
            // The refresh token stored with the user is sent to the session manager, which then
            // drives the dialog and activity.
            new SessionRefreshManager(LoginBootstrap.getContext(), pageName,
                    "Sign In", "/virtual/nativeoverview",
                    "/halocsdk/virtual/login", "Common Login Pg")
                    .refreshSessionWithCallback(loginInfo.getUserid(), VariableKeeper.currentClientID,
                    loginInfo.getToken().getRefresh_token(), false, progressDialog,
                    currentActivity, null, null);

        } else {
            SystemUtil.dismissDialogSafely(currentActivity, progressDialog);
            SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
            ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", (loginInfo != null) ? loginInfo.getUserid() : "",
                    "201.9", androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");

        }
    }

    /**
     * Adds the current transaction id to the request's extra POST data, then clears it. The next
     * buildSdkError then takes a fresh id from the server or generates one.
     */
    public static void attachTrId(BaseRequest request) {
        HashMap<String, String> httpPostData = new HashMap<String, String>();
        httpPostData.put("trID", VariableKeeper.trId);
        request.buildExtraHttpPostDataParameters(httpPostData);
        VariableKeeper.trId = "";
    }

    /**
     * Needs both the app context and the OAuth context, plus a non-empty user. The id is dropped
     * from the stored set before any network call. The per-user file is deleted only when an
     * access token was found.
     */
    public static void logoutUser(String user, ShapeSecurity shapeSecurity) {
        try {
            if ((LoginBootstrap.getContext() == null) ||
                    (LoginBootstrap.getOAuthContext() == null) ||
                    (TextUtils.isEmpty(user)))
                return;
            String clientId = VariableKeeper.currentClientID;

            // Remove userid from default sharedpreferences
            androidx.security.crypto.EncryptedSharedPreferences defaultesp =
                    SystemUtil.getEncryptedPrefs("attsdk_default");
            if (defaultesp != null) {
                Set userSets = SystemUtil.getStoredUserIdSet();
                if (userSets != null && userSets.contains(user)) {
                    userSets.remove(user);
                    SharedPreferences.Editor deleteUserIdEditor = defaultesp.edit();
                    deleteUserIdEditor.putStringSet("attsdk_userIDset", userSets);
                    deleteUserIdEditor.apply();
                }
            }

            String tokenValue = "";
            String refresh_token = "";
            boolean kms = false;

            SharedPreferences preferences = getUserPreferences(user);
            if (preferences != null) {
                // These token fields are read the same way as in loadUserLogonInfo. Only values
                // from a plain file pass through legacyCipher.J.
                if (preferences instanceof androidx.security.crypto.EncryptedSharedPreferences) {
                    tokenValue = preferences.getString("haloCAccessToken", null);
                    kms = preferences.getBoolean("KeepMeSignedIn", false);
                    refresh_token = preferences.getString("haloCRefreshToken", null);
                } else {
                    androidx.window.embedding.a legacyCipher = new androidx.window.embedding.a(LoginBootstrap.getContext());
                    tokenValue = legacyCipher.J(preferences.getString("haloCAccessToken", null));
                    kms = preferences.getBoolean("KeepMeSignedIn", false);
                    refresh_token = legacyCipher.J(preferences.getString("haloCRefreshToken", null));
                }
            }

            // Revokes the access token. The refresh token is revoked too only for
            // keep-me-signed-in users, because others have none stored to revoke.
            if (!TextUtils.isEmpty(tokenValue)) {
                String logout_token = tokenValue;
                LogoutRequestBean beanToken = new LogoutRequestBean(logout_token, clientId, "access_token", "");
                beanToken.setRequestUrl(EndpointsManager.getRequestUrlForLogout(LoginBootstrap.getContext()));

                LoginBootstrap.getOAuthContext().LogOut4HaloC(LoginBootstrap.getContext(), beanToken, getShapeHeaders(shapeSecurity));
                if (kms) {
                    if (!TextUtils.isEmpty(refresh_token)) {
                        LogoutRequestBean beanRefreshToken = new LogoutRequestBean(refresh_token, clientId, "refresh_token", "");
                        beanRefreshToken.setRequestUrl(EndpointsManager.getRequestUrlForLogout(LoginBootstrap.getContext()));
                        LoginBootstrap.getOAuthContext().LogOut4HaloC(LoginBootstrap.getContext(), beanRefreshToken, getShapeHeaders(shapeSecurity));
                    }
                }
                LogUtil.LogMe("logout success...");
                //Removed user id from default shared preferences
                LogUtil.LogMe("logout : Update SSO SP");
                // Local data is removed after the logout calls are made. The outcome of those
                // calls is not checked here.
                SystemUtil.removeUserData(user);
            } else {
                LogUtil.LogMe("no token ,do not need to logout!");
            }
        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
            // A SecurityException while reading the user's file removes that user's local data, as
            // in the other readers.
            if (e1 instanceof SecurityException) {
                //remove
                SystemUtil.removeUserData(user);
            }
        }
    }

    /**
     * Reads the SIM operator code only when the SIM state is READY. Otherwise the code stays ""
     * and isAttMccMnc returns false.
     */
    public static boolean isAttSim() {
        String mccMnc0 = "";
        boolean authSet = false;
        if (LoginBootstrap.getContext() != null) {
            Context context = LoginBootstrap.getContext();
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    mccMnc0 = telephonyManager.getSimOperator();
                }
            } catch (Exception e1) {
                LogUtil.LogMe(e1.getMessage());
            }
            authSet = isAttMccMnc(mccMnc0);
        }

        return authSet;
    }

    /**
     * Returns null when no ShapeSecurity object is given or header creation throws. Otherwise it
     * adds OS and SDK version entries to the map returned by getHeaders.
     */
    public static Map getShapeHeaders(ShapeSecurity shapeSecuriyObj) {
        Map<String, String> shapeHeaders = null;
        try {
            if (shapeSecuriyObj != null) {
                shapeHeaders = shapeSecuriyObj.getHeaders();
                shapeHeaders.put("X-DhPEeLG1-os_version",
                        String.valueOf(Build.VERSION.SDK_INT));
                shapeHeaders.put("X-DhPEeLG1-sdk_version",
                        "1.0.097");
            }
        } catch (Exception s) {
            LogUtil.LogMe("SystemUtil - Failed generating Shape Headers");
        }

        return shapeHeaders;
    }

    /**
     * Send out an event that will finish all base activities.
     */
    public static void finishBaseActivities() {
        // Posts on the default EventBus, so only subscribers registered with it at that moment
        // receive the event.
        EventBus.getDefault().post(new FinishBaseActivityEvent());
    }

    /**
     * Rejects empty ids and ids whose length falls outside the Constants bounds. It also rejects
     * any character other than letters, digits, "-", ".", "_", "+", "@", "?" or a space. For
     * example, "j.doe@x" passes and "j=doe" fails.
     */
    public static boolean isValidUserId(String userId) {
        if (TextUtils.isEmpty(userId))
            return false;
        else if (userId.length() < Constants.UID_MIN_CHARS || userId.length() > Constants.UID_MAX_CHARS)
            return false;
        else if (!userId.matches("[a-zA-Z0-9-._+@? ]*"))
            return false;

        boolean regexCheck = Pattern.compile("^[^=~()\\n\\r\"]*$").matcher(userId).matches();
        System.out.println("userid regex validation :" + regexCheck);

        return regexCheck;
    }

    /**
     * Maps the SDK language to the matching language enum, giving SP only when getSdkLanguage is
     * SP and EN otherwise.
     */
    public static CCLanguage getCcLanguage() {
        CCLanguage lang = CCLanguage.EN;
        if (getSdkLanguage() == SDKLIB_LANGUAGE.SP) {
            lang = CCLanguage.SP;
        }
        return lang;
    }

    /**
     * Returns null only when enc is not a supported charset name.
     */
    public static String urlEncode(String str, String enc) {
        try {
            return URLEncoder.encode(str, enc);
        } catch (UnsupportedEncodingException exp) {
            LogUtil.LogMe("SystemUtil" + exp.getMessage());
        }
        return null;
    }

    public static boolean isKnownAccountDomain(String uid) {
        uid = uid.trim().toLowerCase();
        if (uid.contains("@slid.dum") ||
                uid.contains("@dtv") ||
                uid.contains("@dtv.dum") ||
                uid.contains("@myaccount.legacymail.example") ||
                uid.contains("@staff.example")) {
            return true;
        }

        return false;
    }

    /**
     * Uses the "userid" claim unless it is empty or the placeholder "mob_user", and in that case
     * falls back to "ctn_id". For example, {"userid":"mob_user","ctn_id":"5551234"} gives
     * "5551234". It gives "" when neither claim is usable.
     */
    public static String extractUserId(JSONObject jsonObject) {
        String user = "";
        String temuser = jsonObject.optString("userid", "");
        String ctn = jsonObject.optString("ctn_id", "");
        if (!TextUtils.isEmpty(temuser) && !temuser.equalsIgnoreCase("mob_user")) {
            user = temuser;
        } else {
            if (!TextUtils.isEmpty(ctn)) {
                user = ctn;
            }
        }
        return user;
    }

    /**
     * An empty code becomes "500" with its message. Any other code must parse as a number, such as
     * "201.9", because Double.parseDouble throws on text such as "FB123".
     */
    public static void sendErrorResponse(String error_code, String error_msg) {
        if (TextUtils.isEmpty(error_code)) {
            error_code = "500";
            error_msg = androidx.arch.core.executor.d.e("500");
        }
        String error_description;
        error_description = androidx.arch.core.executor.d.a(error_code);

        SDKError error = new SDKError(Double.parseDouble(error_code), error_msg, error_description);
        SDKDeliveryBean deliveryBean = new SDKDeliveryBean(true, null, error);
        deliverResponse(deliveryBean);
        LogUtil.LogMe("SystemUtilerror_description: " + error_description + " error_message: " + error_msg + " error_code: " + error_code);
    }

    /**
     * Returns null when there is no context, the encrypted default file cannot be opened, or no
     * set is stored. Callers check for null before use.
     */
    public static Set getStoredUserIdSet() {
        Set userSets = null;
        try {
            if (LoginBootstrap.getContext() != null) {
                androidx.security.crypto.EncryptedSharedPreferences esp = getEncryptedPrefs("attsdk_default");
                if (esp != null) {
                    userSets = esp.getStringSet("attsdk_userIDset", null);
                }
            }
        } catch (Exception e1) {
            LogUtil.LogMe(e1.getMessage());
            if (e1 instanceof SecurityException) {
                // A SecurityException deletes the whole default file, which drops every stored id
                // so later reads start empty.
                LoginBootstrap.getContext().deleteSharedPreferences("attsdk_default");
            }
        }

        return userSets;
    }

    /**
     * A stored choice wins and is matched ignoring case. With no stored choice, any device locale
     * whose language is "es" selects Spanish. getDefaultSdkLanguage instead requires the exact
     * "es-US" system tag.
     */
    public static SDKLIB_LANGUAGE getSdkLanguage() {
        SDKLIB_LANGUAGE ret = SDKLIB_LANGUAGE.EN;
        if (LoginBootstrap.getContext() != null) {
            try {
                SharedPreferences mypref = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
                String language = mypref.getString("sdkliblanguage", null);

                if (!TextUtils.isEmpty(language)) {
                    if (SDKLIB_LANGUAGE.SP.name().equalsIgnoreCase(language)) {
                        ret = SDKLIB_LANGUAGE.SP;
                    }
                } else {
                    language = getDeviceLanguage();
                    if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase("es")) {
                        ret = SDKLIB_LANGUAGE.SP;
                    }
                }

            } catch (Exception exception) {
            }
        }

        return ret;
    }

}
