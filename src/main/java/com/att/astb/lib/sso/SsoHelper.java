/*
 * Finds single-sign-on users saved by other installed apps that share this app's signing
 * certificate, and confirms them with a server call. retrieveUserInfoFromStore queries each
 * matching app's content provider and merges the rows newest first. It keeps one entry per user
 * id, skips entries that belong to the caller's client id, and drops users that the local store
 * marks as removed. If the network is up, it hands what is left to makeNativeSsoApiCall. That
 * method posts at most five refresh tokens and returns the users whose tokens the server
 * acknowledges. saveForSso is the writing side: it saves this app's own token into the same store
 * that TGuardContentProvider serves to other apps. One lazily created store is shared by all calls
 * on an instance.
 */
package com.att.astb.lib.sso;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.personalcloud.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SsoHelper {

    /**
     * Null until saveForSso or retrieveUserInfoFromStore first needs it, and reused after that.
     */
    private SsoUserStore ssoPrefManager;

    private Context context;

    /**
     * This app's own package name, used to leave this app out of the provider scan. It stays null
     * when the context is null, and then no package is skipped.
     */
    private String packageName;

    public SsoHelper(Context context) {
        this.context = context;
        if (context != null) {
            packageName = context.getPackageName();
        }
    }

    /**
     * Orders users newest first. Each getDateTime string is parsed with the pattern, and the
     * result is date2.compareTo(date1), so if user1 parses to a later time than user2 the result
     * is negative and user1 comes first. A missing or unparseable date counts as null and sorts
     * after every dated entry, and two nulls compare equal.
     */
    public final class UserInfoDateComparator implements Comparator {
        @Override
        public final int compare(Object usr1, Object usr2) {

            final SsoUserInfo user1 = ((SsoUserInfo) usr1);
            final SsoUserInfo user2 = ((SsoUserInfo) usr2);

            final String user1DateString = user1.getDateTime();
            // Locale.US keeps English day and month names parseable whatever the device locale is.
            final SimpleDateFormat formatter1 = new SimpleDateFormat(
                    "EEE MMM d HH:mm:ss zz yyyy", Locale.US);
            Date date1 = null;
            try {
                if (user1DateString != null) {
                    date1 = formatter1.parse(user1DateString);
                }
            } catch (ParseException e) {
                LogUtil.LogMe(e.getMessage());
            }

            final String user2DateString = user2.getDateTime();
            final SimpleDateFormat formatter2 = new SimpleDateFormat(
                    "EEE MMM d HH:mm:ss zz yyyy", Locale.US);
            Date date2 = null;
            try {
                if (user2DateString != null) {
                    date2 = formatter2.parse(user2DateString);
                }
            } catch (ParseException e) {
                LogUtil.LogMe(e.getMessage());
            }

            if (date1 == null || date2 == null) {
                // For example, with date1 null and date2 set, this returns 1, so user1 is placed
                // after user2.
                return (date1 == date2) ? 0 : ((date1 == null) ? 1 : -1);
            }
            return date2.compareTo(date1);
        }
    }

    /**
     * A null token is ignored. Otherwise the token's fields are copied into a new SsoUserInfo with
     * method SSONATIVEAPP, the removed flag cleared, and this app's package name stamped on it.
     * The context must be non-null here because its package name is read.
     */
    public final void saveForSso(Token authToken, SsoUserInfo.AuthType pAuthType) {
        SsoUserInfo userInfo = null;

        if (authToken != null) {
            userInfo = new SsoUserInfo();

            LogUtil.LogMe("saveForSSO : pAuthType : " + pAuthType);
            LogUtil.LogMe("saveForSSO : getAccountType : " + authToken.getAccountType());
            LogUtil.LogMe("saveForSSO : has refresh token : " + !TextUtils.isEmpty(authToken.getRefresh_token()));
            LogUtil.LogMe("saveForSSO : getUserId : " + authToken.getUserId());
            LogUtil.LogMe("saveForSSO : getClientID : " + authToken.getClientID());
            LogUtil.LogMe("saveForSSO : getAuthNMethod : " + authToken.getAuthNMethod());
            LogUtil.LogMe("saveForSSO : getAuthNType : " + authToken.getAuthNType());
            LogUtil.LogMe("saveForSSO : has id token : " + !TextUtils.isEmpty(authToken.getId_token()));

            userInfo.setAuthMethod(SsoUserInfo.AuthMethod.SSONATIVEAPP);
            userInfo.setAuthType(pAuthType);
            userInfo.setAccountType(authToken.getAccountType());
            userInfo.setRefreshToken(authToken.getRefresh_token());
            userInfo.setAccessToken(authToken.getTokenValue());
            userInfo.setAppId(authToken.getClientID());
            userInfo.setIdToken(authToken.getId_token());
            LogUtil.LogMe("SSOHelper - SSOHelper : " + authToken.getUserId() + "  Flag : ");
            // Clearing the flag matters because retrieveUserInfoFromStore skips every entry whose
            // removed flag is set.
            userInfo.setUserRemoved(false);
            userInfo.setUserId(authToken.getUserId());
            userInfo.setIdToken(authToken.getId_token());
            userInfo.setAppPackageName(context.getPackageName());
            if(null == ssoPrefManager) {
                ssoPrefManager = new SsoUserStore();
            }
            ssoPrefManager.saveUserInfo(userInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public final ArrayList retrieveUserInfoFromStore(String clientID) {
        // Keyed by user id, and only the first entry seen for an id is kept. After the
        // newest-first sort, that first entry is the most recent one.
        ArrayMap mapUser = new ArrayMap<String, SsoUserInfo>();
        LogUtil.LogMe("starting retrieveUserInfoFromStore method");
        ArrayList userInfo = new ArrayList();

        if (context != null) {
            LogUtil.LogMe("Get content providers");

            ArrayList<String> myPackages = new ArrayList<String>();

            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> pmPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

            if (pmPackages != null) {
                for (int i = 0; i < pmPackages.size(); i++) {
                    ApplicationInfo packageInfo = pmPackages.get(i);
                    // An app is a candidate only if its package name has the prefix tested here
                    // and its signing certificate matches this app's.
                    if (packageInfo.packageName.startsWith("com.att.")
                            && pm.checkSignatures(context.getPackageName(), packageInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
                        // The empty branch skips this app's own package by a case-insensitive
                        // comparison. Every other match is collected.
                        if (!TextUtils.isEmpty(packageInfo.packageName) && !TextUtils.isEmpty(packageName)
                                && packageName.equalsIgnoreCase(packageInfo.packageName)) {
                        } else {
                            myPackages.add(packageInfo.packageName);
                        }
                    }
                }
            }

            LogUtil.LogMe("Retrieved list of installed packages");

            ArrayList<String> uriPath = null;

            if (myPackages.size() > 0) {
                int sizePackage = myPackages.size();
                uriPath = new ArrayList<String>();

                for (int i = 0; i < sizePackage; i++) {
                    // Each authority is the package name with the provider class's simple name
                    // appended. A package without such a provider gives a null cursor or an
                    // exception, and either way it contributes nothing.
                    final String uriString = myPackages.get(i) + ".TGuardContentProvider";
                    uriPath.add(uriString);
                }
            }

            LogUtil.LogMe("End of content providers");

            if ((uriPath != null) && (uriPath.size() > 0)) {
                for (int i = 0; i < uriPath.size(); i++) {
                    LogUtil.LogMe("Content Provider : " + uriPath.get(i));
                }
            } else {
                LogUtil.LogMe("No other ATT Providers");
            }

            if ((uriPath != null) && (uriPath.size() > 0)) {

                for (int i = 0, length = uriPath.size(); i < length; i++) {
                    final String uriStr = uriPath.get(i);
                    LogUtil.LogMe("checking the provider : " + uriStr);

                    final ArrayList<SsoUserInfo> usersForGivenProviderList = new ArrayList<>();

                    Cursor cursor = null;

                    try {
                        if (!TextUtils.isEmpty(uriStr)) {
                            LogUtil.LogMe("Reading from provider : " + uriStr);
                            Uri uri = Uri.parse("content://" + uriStr);
                            // A selection and arguments are passed, but the query method of
                            // TGuardContentProvider ignores them and returns every stored user.
                            cursor = context.getContentResolver().query(uri, null, "AUTH_METHOD", new String[]{SsoUserInfo.AuthMethod.SSONATIVEAPP.toString(), "1.0.22"}, null);
                            LogUtil.LogMe("inside cursor cursor : " + cursor);
                            if ((cursor != null) && (cursor.moveToFirst())) {
                                LogUtil.LogMe("inside cursor loop");
                                do {
                                    String userInfoJson = null;
                                    if (!TextUtils.isEmpty("CURSOR_ROW_USERINFO")) {
                                        // Each row holds one user serialised as JSON, in the
                                        // single column that TGuardContentProvider creates.
                                        userInfoJson = cursor.getString(cursor.getColumnIndex("CURSOR_ROW_USERINFO"));
                                        boolean userInfoJsonEmpty = TextUtils.isEmpty(userInfoJson);
                                    }
                                    LogUtil.LogMe("Read from other app, empty : " + TextUtils.isEmpty(userInfoJson));
                                    // Only rows for which fromJson returns non-null are kept.
                                    final SsoUserInfo userInfoFromOtherApps = SsoUserInfo.fromJson(userInfoJson);
                                    if (userInfoFromOtherApps != null) {
                                        usersForGivenProviderList.add(userInfoFromOtherApps);
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (Exception e) {
                        // A failure affects only this one provider. The loop carries on with the
                        // next authority, and the finally block still closes the cursor.
                        LogUtil.LogMe("Trying to query for Token from " + context.getPackageName() + " Got excpetion" + e.getMessage());
                    } finally {
                        if ((cursor != null) && (!cursor.isClosed())) {
                            cursor.close();
                        }
                    }

                    LogUtil.LogMe("the total users are : " + usersForGivenProviderList.size());
                    LogUtil.LogMe("usersForGivenProvider is : " + usersForGivenProviderList);
                    if (usersForGivenProviderList.size() > 0) {
                        // The lists from all providers are joined in scan order. Only the sort
                        // that follows decides precedence.
                        userInfo.addAll(usersForGivenProviderList);
                    }
                    LogUtil.LogMe("userInfo is : " + userInfo);
                }
            }

        }
        if (userInfo.size() > 1) {
            // Sorting is needed only when there is more than one entry. The order set here is what
            // makes the first-seen-wins rule in the map pick the newest entry.
            Collections.sort(userInfo, new UserInfoDateComparator());
        }

        if (userInfo.size() > 0) {

            String userID;
            LogUtil.LogMe("updateSavedUserInfoForNativeSSSO : list size : " + userInfo.size());

            // For example, suppose user u appears from two other apps with different dates. The
            // newer entry is put into the map, and the older one is skipped by containsKey.
            // Entries whose app id equals clientID are never considered.
            for (SsoUserInfo info : (ArrayList<SsoUserInfo>) userInfo) {
                LogUtil.LogMe("updateSavedUserInfoForNativeSSSO : appID  : " + clientID + ", userInfo.getClientID() : " + info.getAppId());

                if (!clientID.equals(info.getAppId())) {
                    userID = info.getUserId();
                    LogUtil.LogMe("updateSavedUserInfoForNativeSSSO :userInfo.getUserid() : " + userID);
                    LogUtil.LogMe("updateSavedUserInfoForNativeSSSO :userInfo.isUserRemovedFlag() : " + info.isUserRemoved());
                    if (!info.isUserRemoved() && !mapUser.containsKey(userID)) {
                        mapUser.put(userID, info);
                    }
                }
            }


            // drop the users that logged out in this app
            if(null == ssoPrefManager) {
                ssoPrefManager = new SsoUserStore();
            }

            // Reads the users this app stored itself. Any of them marked removed is taken out of
            // the candidate map by user id.
            ArrayList<SsoUserInfo> TGuard_userInfo = ssoPrefManager.readUserList();
            if(TGuard_userInfo.size() > 0) {
                LogUtil.LogMe("updateSavedUserInfoForNativeSSSO :already logged in users from the SSO list: " + TGuard_userInfo.size());
                for (SsoUserInfo info : TGuard_userInfo) {
                    LogUtil.LogMe("updateSavedUserInfoForNativeSSSO :already logged in users from the SSO list: " + info.getUserId() + ", isUserRemovedFlag: " + info.isUserRemoved());
                    // When VariableKeeper.isUserRemoved is set, this whole filter is skipped, and
                    // users removed locally stay in the map.
                    if (!VariableKeeper.isUserRemoved) {
                        if (info.isUserRemoved()) {
                            LogUtil.LogMe("updateSavedUserInfoForNativeSSSO : Remove logged out user - ".concat(info.getUserId()));
                            mapUser.remove(info.getUserId());
                        }
                    }
                }
            }

            // The server call is made only with a network connection and at least one surviving
            // user. Both other paths fall through to return null.
            if(SystemUtil.isNetworkAvailable()) {
                if (!mapUser.isEmpty()) {
                    return makeNativeSsoApiCall(clientID, mapUser);
                } else {
                    LogUtil.LogMe("SSOHelper - Not going to make API call as no valid user is found");
                }
            } else {
                final String noInternet = context.getResources().getString(R.string.haloc_error_title_msg_nointernet);
                LogUtil.LogMe("SSOHelper - " + noInternet);
            }
        } else {
            LogUtil.LogMe("SSOHelper - Not going to make API call as no user is found in participant apps");
        }
        return null;
    }

    /**
     * This method to make the nativeSssoApi() call return the arraylist with
     * valid list
     */
    private ArrayList makeNativeSsoApiCall(String clientID, ArrayMap validUserMap) {
        // Holds each sent user in turn while the server's reply is matched against the sent
        // tokens.
        SsoUserInfo info;

        // validUserList holds the users whose tokens were sent, in send order. userList holds the
        // users the server acknowledged. userListToReturn is a copy of userList and is the
        // method's normal result.
        ArrayList<SsoUserInfo> validUserList = new ArrayList<>();
        ArrayList<SsoUserInfo> userList = new ArrayList<>();
        ArrayList<SsoUserInfo> userListToReturn = new ArrayList<>();

        int statusCode = 0;
        int responseCode;
        String iamTxId = null;
        boolean reAuthRequired = false;

        HttpsURLConnection httpsConn = null;
        BufferedReader reader = null;
        OutputStreamWriter wr = null;
        InputStream inputStream = null;
        Map<String, List<String>> response_headers = null;

        final String nativeSssoUrl = EndpointsManager.getRequestUrlForSSO(LoginBootstrap.getContext());
        LogUtil.LogMe("SSOHelper - makeNativeSssoApiCall : nativeSssoUrl : " + nativeSssoUrl);

        try {

            URL url = new URL(nativeSssoUrl);
            httpsConn = (HttpsURLConnection) url.openConnection();

            httpsConn.setRequestMethod("POST");
            httpsConn.setDoInput(true);
            httpsConn.setDoOutput(true);
            httpsConn.setRequestProperty("Content-Type", "application/json");

            final JSONObject root = new JSONObject();
            final JSONArray ja = new JSONArray();

            // send at most 5 refresh tokens
            for (SsoUserInfo sUI : (Collection<SsoUserInfo>) validUserMap.values()) {
                LogUtil.LogMe("SSOHelper - makeNativeSssoApiCall : info.getUserid : " + sUI.getUserId() + ", has refresh token : " + !TextUtils.isEmpty(sUI.getRefreshToken()));
                // Users with an empty refresh token are skipped. The cap is checked before each
                // add, so a sixth or later user is neither sent nor added to validUserList. Which
                // five users are sent follows the map's own iteration order, not the date sort.
                if (!TextUtils.isEmpty(sUI.getRefreshToken())) {
                    if (ja.length() < 5) {
                        // Each element has the form appId:refreshToken.
                        ja.put(sUI.getAppId() + ":" + sUI.getRefreshToken());
                        validUserList.add(sUI);
                    }
                }
            }

            // The request body is an object with clientID and refreshTokenList.
            root.put("clientID", clientID);
            root.put("refreshTokenList", ja);

            final String inputStr = root.toString();

            LogUtil.LogMe("SSOHelper - Request Body : clientID " + clientID + ", refresh tokens : " + ja.length());

            // Writing the body and then asking for the response code is what actually carries out
            // the POST and waits for the reply.
            wr = new OutputStreamWriter(httpsConn.getOutputStream());

            LogUtil.LogMe("SSOHelper - Request Body :before write request on stream");
            wr.write(inputStr);
            LogUtil.LogMe("SSOHelper - Request Body :after write request on stream");
            wr.close();

            responseCode = httpsConn.getResponseCode();

            response_headers = httpsConn.getHeaderFields();

            LogUtil.LogMe("SSOHelper - Response code : " + responseCode);

            // Only HTTP 200 has its body parsed. Every other code goes to the error branch and
            // leaves the returned list empty.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                inputStream = httpsConn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer response = new StringBuffer();

                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                // Parse the response and collect the users whose refresh
                // token was accepted
                Object json = new JSONTokener(response.toString()).nextValue();

                // If the parsed value is not a JSON object, the lists stay empty and an empty list
                // is returned.
                if (json instanceof JSONObject) {

                    JSONObject jsonObjectRT;
                    final JSONObject jsonObjectOverRT = (JSONObject) json;
                    // optJSONArray gives null when the key is missing, and that null is counted as
                    // length 0 below.
                    final JSONArray refreshTokenAuthUserArray = jsonObjectOverRT.optJSONArray("refreshTokenAuthorizedUser");
                    // optBoolean defaults to false when the flag is absent.
                    reAuthRequired = jsonObjectOverRT.optBoolean("REAUTH_REQUIRED");

                    LogUtil.LogMe("SSOHelper - refreshTokenAuthorizedUser count : " + ((refreshTokenAuthUserArray != null) ? refreshTokenAuthUserArray.length() : 0));
                    LogUtil.LogMe("SSOHelper - reAuthRequired : " + reAuthRequired);

                    int refreshTokenAuthUserArrayLength = (refreshTokenAuthUserArray != null) ? refreshTokenAuthUserArray.length() : 0;
                    String key;
                    boolean hasKey;
                    if (refreshTokenAuthUserArrayLength == 0) {
                        LogUtil.LogMe("SSOHelper - No Valid user for the NativeSSSO is returned");
                        // An empty authorized list returns null rather than an empty list, and the
                        // re-auth flag is not saved in that case.
                        return null;
                    } else {
                        // The REAUTH_REQUIRED value is saved in private preferences only when at
                        // least one user was authorized.
                        context.getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).edit().putBoolean("SSOReAuthRequired", reAuthRequired).apply();

                        if (refreshTokenAuthUserArrayLength > 0) {
                            // Each response object is checked for a key equal to a sent refresh
                            // token. For example, if tokens t1 and t2 were sent and the array is a
                            // single object with key t2, only the user holding t2 is kept.
                            for (int position = 0; position < refreshTokenAuthUserArrayLength; position++) {
                                jsonObjectRT = (JSONObject) refreshTokenAuthUserArray.get(position);
                                LogUtil.LogMe("SSOHelper - jsonObjectRT entries : " + jsonObjectRT.length());
                                for (int i = 0; i < validUserList.size(); i++) {
                                    info = validUserList.get(i);
                                    key = info.getRefreshToken();
                                    LogUtil.LogMe("SSOHelper - getUserIDFromJSON : user : " + info.getUserId());
                                    hasKey = jsonObjectRT.has(key);
                                    LogUtil.LogMe("SSOHelper - getUserIDFromJSON : hasKey : " + hasKey);
                                    if (hasKey) {
                                        userList.add(info);
                                    }
                                }
                            }
                        }

                        if (userList.size() > 0) {
                            for (SsoUserInfo info1 : userList) {
                                LogUtil.LogMe("SSOHelper - saving data  : " + info1.getUserId());
                                LogUtil.LogMe("SSOHelper - saving data  : " + info1.getAppId());
                                // Each matched user goes into the returned list in the order it
                                // was matched.
                                userListToReturn.add(info1);
                            }
                        }
                    }
                }

            } else {

                LogUtil.LogMe("SSOHelper - Response error code is : " + responseCode);
                statusCode = responseCode;
                if(response_headers != null) {
                    if (!response_headers.isEmpty()) {
                        final Set<String> responsekeySet = response_headers.keySet();
                        if (!responsekeySet.isEmpty()) {
                            for (String key : responsekeySet) {
                                // The header name is matched case-insensitively. Its first value
                                // is stored in VariableKeeper.iam_on and passed to the error log.
                                if ("iam_on".equalsIgnoreCase(key)) {
                                    final List values = response_headers.get(key);
                                    if (values != null && values.get(0) != null) {
                                        iamTxId = (String) values.get(0);
                                        VariableKeeper.iam_on = iamTxId;
                                    }
                                }
                            }
                        }
                    }
                }
                // The log always reports 500 as its code field, and the real HTTP status appears
                // only in the message text.
                ErrorLogger.sendErrorLog("", VariableKeeper.iam_on, "NATIVE_SSO_FAILURE", "", "500","getAuthorizedUsers call status code: " + Integer.toString(statusCode),"SDK_FAILURE", "");

            }

            httpsConn.connect();
            LogUtil.LogMe("SSOHelper - http connection" + "  : " + "connect");

        } catch (Exception e) {
            // Any failure, including a malformed response, is logged and reported. The method then
            // returns whatever it collected, which is usually an empty list.
            LogUtil.LogMe("SSOHelper - Exception: " + e.toString());
            ErrorLogger.sendErrorLog("", "", "NATIVE_SSO_FAILURE", "", "500","getAuthorizedUsers call failed.","SDK_FAILURE", "");
        } finally {

            try {
                if (wr != null) {
                    wr.close();
                }
            } catch (IOException e) {
            }

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }

        }

        // This is an empty list after an error or a non-200 reply. Null comes only from the
        // explicit return on an empty authorized list.
        return userListToReturn;
    }
}
