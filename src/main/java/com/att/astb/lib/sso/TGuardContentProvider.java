/*
 * Shares this app's stored single-sign-on users with other apps and accepts user records from
 * them. query ignores every argument and returns all users from the store as a one-column cursor
 * of JSON strings, which is the format SsoHelper.retrieveUserInfoFromStore reads. Before reading,
 * query makes sure LoginBootstrap holds an application context and an OAuth context. update builds
 * one user from ContentValues keys and saves it. insert, delete and getType do nothing.
 */
package com.att.astb.lib.sso;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class TGuardContentProvider extends ContentProvider {

    /**
     * Created on first use by its getter, then shared by query and update.
     */
    private SsoUserStore ssoSharedPrefenceManager;

    /*
     * Tag for Logging....
     */
    private static final String TAG = "====TGuardContentProvider - ";

    /*
     * Initialize the context ....
     */
    private void initializeContext() {
        // Fills LoginBootstrap only when it is empty, so a context that is already set is left
        // unchanged.
        if (LoginBootstrap.getContext() == null) {
            LoginBootstrap.setContext(getContext().getApplicationContext());
        }
        if (LoginBootstrap.getOAuthContext() == null) {
            LoginBootstrap.initOAuthContext();
        }
    }

    /*
     * Lazily creates the shared preference manager
     */
    public SsoUserStore getSSOSharedPrefenceManager() {
        if (ssoSharedPrefenceManager == null) {
            ssoSharedPrefenceManager = new SsoUserStore();
        }
        return ssoSharedPrefenceManager;
    }

    /*
     * Returning value from the content-values
     */
    private String getValueByKey(ContentValues contentValues, String key) {
        if (contentValues.containsKey(key)) {
            // A value present under the key is cast to String, so callers must put these keys as
            // strings. A missing key gives null.
            return (String) contentValues.get(key);
        }
        return null;
    }

    /*
     * Cursor to be returned to the SSO Native Apps
     */
    private Cursor getCursor(ArrayList<SsoUserInfo> userInfos) {

        // This column name must match the one SsoHelper reads from each row.
        final String cursorOneRowColumns = "CURSOR_ROW_USERINFO";

        final String[] columnNames = new String[] { cursorOneRowColumns };
        final MatrixCursor matrixCursor = new MatrixCursor(columnNames);

        for (SsoUserInfo userInfo : userInfos) {
            try {
                // A user whose JSON serialisation fails is logged and left out, so the cursor can
                // hold fewer rows than the list.
                matrixCursor.newRow().add(userInfo.toJsonString());
            } catch (JSONException e) {
                LogUtil.LogMe(TAG + e.getMessage());
            }
        }
        return matrixCursor;
    }

    /*
     * Content Provider can be queried via this method.
     *
     * Returning user info from the in-built sso shared preference manager,
     * which has all the refresh token and other details to support the SSO
     * mechanism.
     */
    @Override
    public Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4) {

        LogUtil.LogMe(TAG + "starting the content provider query method");
        initializeContext();
        // The uri, projection, selection and sort arguments are unused. The caller receives
        // whatever readUserList returns.
        ArrayList<SsoUserInfo> ssoInfos = getSSOSharedPrefenceManager().readUserList();
        LogUtil.LogMe(TAG + "UserInfo list is received from the shared preference and size is : " + ssoInfos.size());
        return getCursor(ssoInfos);
    }

    /*
     * Content Provider can be updated via this method.
     *
     * The received user info is saved through the in-built shared
     * preference manager.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String arg2, String[] arg3) {

        LogUtil.LogMe(TAG + "Starting the update method");

        // Null values save nothing and report zero rows changed.
        if (contentValues == null) {
            LogUtil.LogMe(TAG + "Content values are null");
            return 0;
        }

        SsoUserInfo ssoUserInfo = new SsoUserInfo();

        ssoUserInfo.setUserId(getValueByKey(contentValues, "USER_ID"));
        ssoUserInfo.setAppId(getValueByKey(contentValues, "APP_ID"));
        ssoUserInfo.setRefreshToken(getValueByKey(contentValues, "SSO_REFRESH_TOKEN"));
        ssoUserInfo.setAccessToken(getValueByKey(contentValues, "SSO_ACCESS_TOKEN"));
        ssoUserInfo.setIdToken(getValueByKey(contentValues, "SSO_ID_TOKEN"));
        ssoUserInfo.setAccountType(getValueByKey(contentValues, "ACCOUNT_TYPE"));
        // The flag is set only when the key is present, and its value must be a Boolean. Otherwise
        // the SsoUserInfo default is kept.
        if (contentValues.containsKey("USER_REMOVED_FLAG")) {
            ssoUserInfo.setUserRemoved((Boolean) contentValues.get("USER_REMOVED_FLAG"));
        }
        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for a missing key. Both are caught, nothing is saved, and 0 is returned. For
            // example, omitting AUTH_TYPE gives 0 even when every other value is valid.
            ssoUserInfo.setAuthMethod(SsoUserInfo.AuthMethod.valueOf((getValueByKey(contentValues, "AUTH_METHOD"))));
            ssoUserInfo.setAuthType(SsoUserInfo.AuthType.valueOf((getValueByKey(contentValues, "AUTH_TYPE"))));
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtil.LogMe(TAG + "Invalid auth method or type : " + e.getMessage());
            return 0;
        }

        getSSOSharedPrefenceManager().saveUserInfo(ssoUserInfo);

        LogUtil.LogMe(TAG + "Finishing the update method");
        // Returns 1 for the one record saved. The uri and selection are not used to choose what is
        // updated.
        return 1;
    }

    @Override
    public boolean onCreate() {
        // No setup is done at creation. Context setup is deferred to query.
        return true;
    }

    @Override
    public String getType(Uri arg0) {
        return null;
    }

    @Override
    public Uri insert(Uri arg0, ContentValues arg1) {
        // Records are written only through update, so insert returns null.
        return null;
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        // Deleting is not supported here, so it always reports zero rows.
        return 0;
    }

}
