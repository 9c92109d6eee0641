/*
 * Holds one stored sign-in record: tokens, user and app ids, flags and metadata. toJsonString
 * writes it as a flat JSON object with upper-case keys, and fromJson reads the same keys back, so
 * the two must change together. Getters turn null strings into "". The constructor stamps the
 * creation time and library version, which fromJson then overwrites with the stored values.
 */
package com.att.astb.lib.sso.model;

import android.text.TextUtils;
import android.util.Log;

import com.att.astb.lib.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SsoUserInfo {

    /**
     * toString returns text equal to the constant's name, so valueOf on the stored text in
     * fromJson gives back the same constant.
     */
    public enum AuthMethod {
        WIFIHBA("WIFIHBA"),
        NETWORKSIM("NETWORKSIM"),
        NETWORKHEP("NETWORKHEP"),
        SSONATIVEAPP("SSONATIVEAPP"),
        DEVICEEAP("DEVICEEAP"),
        SSOAPPLE("SSOAPPLE");
        private final String value;

        AuthMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {return value;}
    }

    /**
     * As with AuthMethod, stored text is read back through valueOf, so value must stay equal to
     * the constant's name.
     */
    public enum AuthType {
        DEVICE("DEVICE"),
        USER("USER");

        private final String value;
        AuthType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {return value;}
    }

    public SsoUserInfo() {
        // Create a date object.
        Date date = new Date();
        // Locale.US keeps weekday and month names in English whatever the device locale. The
        // pattern gives weekday, month, day, time, zone and year.
        DateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zz yyyy", Locale.US);
        String strDate = null;
        try {
            strDate = formatter.format(date);

        }
        catch(Exception ex) {
            // If formatting throws, dateTime stays null and getDateTime returns "".
            LogUtil.LogMe(ex.getMessage());
        }
        dateTime = strDate;

        usedForSso = false;

        // current lib version
        version = "1.0.22";
    }

    // Serializable attributes
    private AuthMethod authMethod;
    private AuthType authType;
    private String accessToken;
    private String refreshToken;
    private String idToken;
    private String userId;
    private String dateTime;
    private String appId;
    private String friendlyName;
    /**
     * Set to false in the constructor and through parseBoolean in fromJson, so within this class
     * it is never null.
     */
    private Boolean usedForSso;
    private String version;
    private boolean userRemoved;
    private String accountType;

    private String appPackageName;

    /**
     * Returns null when the key is absent. Android's org.json getString coerces non-string values,
     * so a stored JSON true comes back as "true".
     */
    private static String getStringIfPresent(JSONObject jsonObject, String key) throws JSONException {
        String value = null;
        if(!TextUtils.isEmpty(key) && jsonObject.has(key)) {
            value = jsonObject.getString(key);
        }

        return value;
    }

    /**
     * Returns null for null or empty input, and readUserList skips such results. A missing
     * AUTH_METHOD or AUTH_TYPE makes valueOf throw NullPointerException, and an unknown name
     * throws IllegalArgumentException. A missing USER_REMOVED_FLAG makes getBoolean throw
     * JSONException. Every other key is optional and becomes null when absent.
     */
    public static SsoUserInfo fromJson(String jsonString) throws JSONException {
        SsoUserInfo userInfo = null;
        if(!TextUtils.isEmpty(jsonString)) {
            userInfo = new SsoUserInfo();
            JSONObject jsonObject = new JSONObject(jsonString);
            userInfo.version =  getStringIfPresent(jsonObject, "VERSION");
            userInfo.accessToken = getStringIfPresent(jsonObject, "SSO_ACCESS_TOKEN");
            userInfo.refreshToken = getStringIfPresent(jsonObject, "SSO_REFRESH_TOKEN");
            userInfo.idToken = getStringIfPresent(jsonObject, "SSO_ID_TOKEN");
            userInfo.userId = getStringIfPresent(jsonObject, "USER_ID");
            userInfo.dateTime = getStringIfPresent(jsonObject, "DATETIME");
            userInfo.appId = getStringIfPresent(jsonObject, "APP_ID");
            userInfo.friendlyName = getStringIfPresent(jsonObject, "FRIENDLY_APPNAME");
            // Example: toJsonString stores USED_FOR_SSO as a JSON boolean, so getString gives
            // "true" and parseBoolean gives true. An absent key gives null, which parses as false.
            userInfo.usedForSso = Boolean.parseBoolean(getStringIfPresent(jsonObject, "USED_FOR_SSO"));
            userInfo.authMethod =  AuthMethod.valueOf(getStringIfPresent(jsonObject, "AUTH_METHOD"));
            userInfo.authType =  AuthType.valueOf(getStringIfPresent(jsonObject, "AUTH_TYPE"));
            Log.e("KY", "User Infor STats " + jsonObject.getBoolean("USER_REMOVED_FLAG"));
            // Android's getBoolean also accepts the strings "true" and "false", ignoring case.
            userInfo.userRemoved =  jsonObject.getBoolean("USER_REMOVED_FLAG");
            userInfo.accountType = getStringIfPresent(jsonObject, "ACCOUNT_TYPE");
            userInfo.appPackageName = getStringIfPresent(jsonObject, "APP_PACKAGE_NAME");
        }



        return userInfo;
    }

    public final void setAuthMethod(AuthMethod authMethod) { this.authMethod = authMethod; }
    public final void setAuthType(AuthType authType) { this.authType = authType; }
    public final void setUserRemoved(boolean userRemoved) { this.userRemoved = userRemoved; }
    /**
     * saveUserInfo compares this value, so a null account type matches a stored "".
     */
    public final String getAccountType() {
        return accountType == null ? "" : accountType;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void clearFriendlyName() {
        // Sets "" rather than null; both are written as "" by toJsonString.
        this.friendlyName = "";
    }

    public final String getAppId() {
        return appId == null ? "" : appId;
    }

    public final String getDateTime() {
        return dateTime == null ? "" : dateTime;
    }
    public final String getIdToken() {
        return idToken == null ? "" : idToken;
    }

    public final void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
    public final String getRefreshToken() {
        return refreshToken == null ? "" : refreshToken;
    }
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getUserId() {
        return userId == null ? "" : userId;
    }

    public final void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final boolean isUserRemoved() {
        // Logs on every call, including each call from toString and toJsonString.
        Log.e("KY", "Returing : " + userRemoved);
        return this.userRemoved;
    }

    @Override
    public final String toString() {
        // Calls authMethod.toString(), so authMethod must be set first. authType is concatenated
        // directly, and a null shows as "null". The output includes the ID token.
        return "User Info : AuthType(" + authType +
                "), AuthMethod(" + authMethod.toString() +
                "), AppVersion(" + (version == null ? "" : version) +
                "), AuthToken(" + getIdToken() +
                "), UserID(" + getUserId() +
                "), DateTime(" + getDateTime() +
                "), AppID(" + getAppId() +
                "), FriendlyName(" + (friendlyName == null ? "" : friendlyName) +
                "), IsFineForSSO(" + usedForSso +
                "), UserRemovedFlag(" + isUserRemoved() +
                "), AccountType(" + getAccountType() +
                "), AppPackageName(" + (appPackageName != null ? appPackageName : "") + ")";
    }

    public final String toJsonString() throws JSONException {
        // Needs authMethod and authType to be set, since the constructor leaves both null and
        // toString() on them would throw. Null strings are written as "", so a round trip through
        // fromJson turns, for example, a null friendlyName into "". USED_FOR_SSO and
        // USER_REMOVED_FLAG are written as JSON booleans.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("AUTH_METHOD", authMethod.toString());
        jsonObj.put("AUTH_TYPE", authType.toString());
        jsonObj.put("SSO_ACCESS_TOKEN", accessToken == null ? "" : accessToken);
        jsonObj.put("SSO_REFRESH_TOKEN", getRefreshToken());
        jsonObj.put("SSO_ID_TOKEN", getIdToken());
        jsonObj.put("USER_ID", getUserId());
        jsonObj.put("DATETIME", getDateTime());
        jsonObj.put("APP_ID", getAppId());
        jsonObj.put("FRIENDLY_APPNAME", friendlyName == null ? "" : friendlyName);
        jsonObj.put("USED_FOR_SSO", usedForSso);
        jsonObj.put("VERSION", version == null ? "" : version);
        jsonObj.put("USER_REMOVED_FLAG", isUserRemoved());
        jsonObj.put("ACCOUNT_TYPE", getAccountType());
        jsonObj.put("APP_PACKAGE_NAME",appPackageName != null ? appPackageName: "" );

        return jsonObj.toString();
    }


}
