/*
 * Holds one app's SSO sign-in record (tokens, user and app IDs, auth type and method, and flags)
 * and converts it to and from a flat JSON object with upper-case keys. The constructor stamps a
 * creation time and defaults version and SSO use. fromJson then overwrites every field from the
 * JSON, and listFromJson runs fromJson over each element of a JSON array. Each String getter
 * returns "" for null. getDomainName is a separate static lookup from a user name to a domain
 * label.
 */
package com.att.astb.lib.sso.model;

import android.text.TextUtils;
import android.util.Log;

import common.util.text.helper.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /**
     * Each label equals its constant's name, so the string toJson writes for authType or
     * authMethod parses back through valueOf in fromJson.
     */
    public enum AuthenticationType {
        DEVICE("DEVICE"),
        USER("USER");

        private final String mAuthType;

        AuthenticationType(String authtype) {
            mAuthType = authtype;
        }

        @Override
        public String toString() {
            return mAuthType;
        }
    }

    public enum AuthenticationMethod {
        WIFIHBA("WIFIHBA"), NETWORKSIM("NETWORKSIM"), NETWORKHEP(
                "NETWORKHEP"), SSONATIVEAPP("SSONATIVEAPP"), DEVICEEAP(
                "DEVICEEAP"),
        SSOAPPLE("SSOAPPLE");

        private final String mAuthMethod;

        AuthenticationMethod(String authType) {
            mAuthMethod = authType;
        }

        @Override
        public String toString() {
            return mAuthMethod;
        }
    }

    /**
     * Keys are substrings searched for in a user name, and values are the labels getDomainName
     * returns; HashMap iteration order is unspecified, so a name containing two keys could yield
     * either label.
     */
    private static HashMap<String, String> domainNames = new HashMap<String, String>();

    static {
        domainNames.put("@dtv", "DTV");
        domainNames.put("@slid.dum", "SLID.DUM");
        domainNames.put("@attworld.com", "ATTWORLD");
        domainNames.put("@myaccount.bellsouth.net", "MYACCOUNT.BELLSOUTH.NET");
    }

    private String userId;

    private String appId;
    private String appPackageName;
    private String ssoAuthToken;
    private String ssoAccessToken;
    private String ssoRefreshToken;
    private String ssoIdToken;
    private String accountType;
    private String dateTime;
    private String webAtsToken;
    private String friendlyAppName;
    /**
     * Never null in practice: the constructor sets false, and fromJson uses Boolean.parseBoolean,
     * which returns false for a missing key or any text other than a case-insensitive "true".
     */
    private Boolean usedForSso;
    private AuthenticationType authType;
    private AuthenticationMethod authMethod;
    private String tGuardRejectedFlag;
    private String version;
    /**
     * Unlike the string fields this has no null state, and fromJson treats its key as required.
     */
    private boolean userRemovedFlag;

    public UserInfo() {

        Date currentDate = new Date();

        /**
         * Date Format is generated using the following spec
         * E - Day in week
         * MMM - month abbreviation
         * d - day in month
         * HH - hour in 24hr format
         * mm - minute in hour
         * ss - seconds in minute
         * z - timezone
         * yyyy - year
         */

        final String DATE_FORMAT = "EEE MMM d HH:mm:ss zz yyyy";
        // Locale.US keeps day and month names in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String formattedDate = null;
        // If formatting throws, the trace is printed and dateTime stays null, which getDateTime
        // reports as an empty string.
        try {
            formattedDate = sdf.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateTime = formattedDate;
        // Default value for SSO usage
        usedForSso = false;
        // fromJson overwrites this with the stored VERSION, which becomes null when that key is
        // absent.
        version = "1.0.22";
    }

    /**
     * Yields null rather than throwing when the object is null, the key is empty or the key is
     * absent; on Android getString coerces a non-string value to its text, so a JSON true is read
     * as "true".
     */
    private static String getJsonString(JSONObject jsonObj, String keyName)
            throws JSONException {
        String retVal = null;
        if (!TextUtils.isEmpty(keyName) && jsonObj != null && jsonObj.has(keyName)) {
            retVal = jsonObj.getString(keyName);
        }
        return retVal;
    }

    /**
     * Returns the label of the first key found inside userName, so "name@dtv" gives "DTV", and
     * returns "" when none matches; a null userName throws NullPointerException from contains.
     */
    public static String getDomainName(String userName) {

        for (String key : domainNames.keySet()) {

            if (userName.contains(key)) {

                return domainNames.get(key);

            }
        }
        return "";
    }

    /**
     * Returns null for null or empty input, so callers must check; otherwise all seventeen fields
     * are replaced, including the constructor's dateTime and version, and malformed text throws
     * JSONException.
     */
    public static UserInfo fromJson(final String jsonString) throws JSONException {

        UserInfo userInfo = null;
        if (!(TextUtils.isEmpty(jsonString))) {
            userInfo = new UserInfo();
            JSONObject jsonObj = new JSONObject(jsonString);
            //get version
            userInfo.version = getJsonString(jsonObj, "VERSION");
            userInfo.ssoAuthToken = getJsonString(jsonObj, "SSO_AUTH_TOKEN");
            userInfo.ssoAccessToken = getJsonString(jsonObj, "SSO_ACCESS_TOKEN");
            userInfo.ssoRefreshToken = getJsonString(jsonObj, "SSO_REFRESH_TOKEN");
            userInfo.ssoIdToken = getJsonString(jsonObj, "SSO_ID_TOKEN");
            userInfo.userId = getJsonString(jsonObj, "USER_ID");
            userInfo.dateTime = getJsonString(jsonObj, "DATETIME");
            userInfo.appId = getJsonString(jsonObj, "APP_ID");
            userInfo.friendlyAppName = getJsonString(jsonObj, "FRIENDLY_APPNAME");
            userInfo.usedForSso = Boolean.parseBoolean(getJsonString(jsonObj, "USED_FOR_SSO"));
            // valueOf needs the exact constant name: a missing AUTH_METHOD or AUTH_TYPE passes
            // null and throws NullPointerException, and an unknown name throws
            // IllegalArgumentException, neither of which is a JSONException.
            userInfo.authMethod = AuthenticationMethod.valueOf(getJsonString(jsonObj, "AUTH_METHOD"));
            userInfo.authType = AuthenticationType.valueOf(getJsonString(jsonObj, "AUTH_TYPE"));
            Log.e("KY", Logger.newBuilder("User Infor STats ").append(jsonObj.getBoolean("USER_REMOVED_FLAG")).toString());
            // getBoolean throws JSONException when USER_REMOVED_FLAG is missing, and the log line
            // above reads it first, so the throw happens there.
            userInfo.userRemovedFlag = jsonObj.getBoolean("USER_REMOVED_FLAG");
            userInfo.tGuardRejectedFlag = getJsonString(jsonObj, "tGUARD_REJECTED_FLAG");
            userInfo.accountType = getJsonString(jsonObj, "ACCOUNT_TYPE");
            userInfo.webAtsToken = getJsonString(jsonObj, "WEB_ATS_TOKEN");
            userInfo.appPackageName = getJsonString(jsonObj, "APP_PACKAGE_NAME");
        }
        return userInfo;
    }

    /**
     * A null string throws NullPointerException from isEmpty, while "" gives an empty list; each
     * element must be a JSON object or the cast throws ClassCastException, and each is
     * re-serialised and handed to fromJson, so one bad element aborts the whole list.
     */
    public static ArrayList<UserInfo> listFromJson(final String jsonString) throws JSONException {
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        if (!jsonString.isEmpty()) {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                UserInfo user = fromJson(jsonObject.toString());
                if (user != null)
                    userInfos.add(user);
            }

        }

        return userInfos;
    }

    public String getAccountType() {
        return accountType == null ? "" : accountType;
    }

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }

    public String getSsoAuthToken() {
        return ssoAuthToken == null ? "" : ssoAuthToken;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getDateTime() {
        return dateTime == null ? "" : dateTime;
    }

    public String getSsoIdToken() {
        return ssoIdToken == null ? "" : ssoIdToken;
    }

    public String getSsoRefreshToken() {
        return ssoRefreshToken == null ? "" : ssoRefreshToken;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getTGuardRejectedFlag() {
        return tGuardRejectedFlag == null ? "" : tGuardRejectedFlag;
    }

    /**
     * A null authType prints as "null", but a null authMethod throws NullPointerException because
     * its toString is called directly.
     */
    @Override
    public String toString() {
        // The format has one placeholder for each of the fifteen arguments, in the same order.
        return String.format
                        ("User Info : AuthType(%s), AuthMethod(%s), AppVersion(%s), AuthToken(%s), IdToken(%s), UserID(%s), DateTime(%s), AppID(%s), " +
                                        "FriendlyName(%s), IsFineForSSO(%s), UserRemovedFlag(%s), tGuardRejectedFlag(%s), AccountType(%s), WebATSToken(%s), AppPackageName(%s)",
                authType, authMethod.toString(), version == null ? "" : version, getSsoAuthToken(), getSsoIdToken(), getUserId(), getDateTime(), getAppId(),
                friendlyAppName == null ? "" : friendlyAppName, usedForSso, isUserRemoved(), getTGuardRejectedFlag(), getAccountType(),
                webAtsToken == null ? "" : webAtsToken, appPackageName == null ? "" : appPackageName);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setFriendlyAppName(String friendlyAppName) {
        this.friendlyAppName = friendlyAppName;
    }

    public void setSsoAuthToken(String ssoAuthToken) {
        this.ssoAuthToken = ssoAuthToken;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSsoIdToken(String ssoIdToken) {
        this.ssoIdToken = ssoIdToken;
    }

    public void setSsoRefreshToken(String ssoRefreshToken) {
        this.ssoRefreshToken = ssoRefreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTGuardRejectedFlag(String tGuardRejectedFlag) {
        this.tGuardRejectedFlag = tGuardRejectedFlag;
    }

    public void setAuthMethod(AuthenticationMethod authMethod) {
        this.authMethod = authMethod;
    }

    /**
     * Logs the flag under tag "KY" at error level on every call, including those made by toString
     * and toJson.
     */
    public boolean isUserRemoved() {
        Log.e("KY", Logger.newBuilder("Returing : ").append(userRemovedFlag).toString());
        return userRemovedFlag;
    }

    public void setAuthType(AuthenticationType authType) {
        this.authType = authType;
    }

    public String getSsoAccessToken() {
        return ssoAccessToken == null ? "" : ssoAccessToken;
    }

    public void setSsoAccessToken(String ssoAccessToken) {
        this.ssoAccessToken = ssoAccessToken;
    }

    public void setUserRemovedFlag(boolean userRemovedFlag) {
        this.userRemovedFlag = userRemovedFlag;
    }


    /**
     * Writes the keys fromJson reads, with null strings as "" and the two flags as JSON booleans,
     * so a round trip gives empty strings where there were nulls; authMethod and authType must be
     * set because their toString is called directly.
     */
    public String toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("AUTH_METHOD", authMethod.toString());
        obj.put("AUTH_TYPE", authType.toString());
        obj.put("SSO_AUTH_TOKEN", getSsoAuthToken());
        obj.put("SSO_ACCESS_TOKEN", getSsoAccessToken());
        obj.put("SSO_REFRESH_TOKEN", getSsoRefreshToken());
        obj.put("SSO_ID_TOKEN", getSsoIdToken());
        obj.put("USER_ID", getUserId());
        obj.put("DATETIME", getDateTime());
        obj.put("APP_ID", getAppId());
        obj.put("FRIENDLY_APPNAME", friendlyAppName == null ? "" : friendlyAppName);
        obj.put("USED_FOR_SSO", usedForSso);
        obj.put("VERSION", version == null ? "" : version);
        obj.put("USER_REMOVED_FLAG", isUserRemoved());
        obj.put("tGUARD_REJECTED_FLAG", getTGuardRejectedFlag());
        obj.put("ACCOUNT_TYPE", getAccountType());
        obj.put("WEB_ATS_TOKEN", webAtsToken == null ? "" : webAtsToken);
        obj.put("APP_PACKAGE_NAME", appPackageName == null ? "" : appPackageName);
        return obj.toString();
    }

}
