/*
 * Drives push authentication through static state. startPushAuth records the context, push data,
 * listener, push type and client settings, then runs device authentication with a
 * PushAuthListener. loginWithSavedUsers tries to refresh an access token for a saved user, hands
 * the result to SavedUserTokenCallback, and otherwise opens the saved-id screen. The getters
 * expose this state to the callbacks, so startPushAuth must run first; until then the push data is
 * null and loginWithSavedUsers or startSavedIdActivity would throw.
 */
package com.att.astb.lib.authentication;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ui.PushAuthSavedIdActivity;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

public abstract class PushAuthFlow {
    private static Context context;

    private static PushDataBean pushData;

    private static PushProcessListener listener;

    /**
     * Stays PUSH until startPushAuth stores the type it is given.
     */
    private static HaloCPushType pushType = HaloCPushType.PUSH;

    private static String clientId;

    private static String redirectUri;

    /**
     * Holds the user whose refresh token is sent for a new access token.
     */
    private static userLogonInfo savedUser;

    static Context getContext() {
        return context;
    }

    static PushDataBean getPushData() {
        return pushData;
    }

    static PushProcessListener getListener() {
        return listener;
    }

    static HaloCPushType getPushType() {
        return pushType;
    }

    static void loginWithSavedUsers(ShapeSecurity security) {
        ArrayList savedUserList = SystemUtil.getLogonInfosForClient(VariableKeeper.currentClientID);

        if (savedUserList.size() > 0) {
            LogUtil.LogMe("HaloCPushAuth: Saved users retrieved - " + savedUserList.size());
            // Each saved user with a non-empty refresh token adds the entry
            // "clientID:refreshToken" and becomes savedUser, so the last one in list order wins.
            // For example, A without a token followed by B and C with tokens gives two entries,
            // and savedUser is C.
            JSONArray rtArray = new JSONArray();
            try {
                // Remembers the last saved user holding a refresh token
                for (Iterator iterator = savedUserList.iterator(); iterator.hasNext(); ) {
                    userLogonInfo userInfo = (userLogonInfo) iterator.next();
                    if (!TextUtils.isEmpty(userInfo.getTempRefreshTokenHolder())) {
                        savedUser = userInfo;
                        rtArray.put(userInfo.getClientID() + ":" + userInfo.getTempRefreshTokenHolder());
                    }
                }
                // The list is set on the push data only when it has entries, so an earlier list is
                // left as it was when none qualify.
                if (rtArray.length() > 0) {
                    getPushData().setRefreshTokenList(rtArray);
                }
            } catch (Exception ignore) {
            }

            // An exception in the loop is swallowed, so savedUser reflects only the users handled
            // before it was thrown.
            if (savedUser != null) {
                LogUtil.LogMe("HaloCPushAuth: Recent Saved user with RT - " + savedUser.getUserid());

                // The request carries the saved user's own refresh token and client id, plus the
                // push transaction id as the extra trID post parameter.
                AccessTokenByRTBean rtbean = new AccessTokenByRTBean(savedUser.getTempRefreshTokenHolder(), savedUser.getClientID(), "", "", "", "", "");
                HashMap<String, String> extraParameter = new HashMap<>();
                extraParameter.put("trID", getPushData().getTrId());
                rtbean.buildExtraHttpPostDataParameters(extraParameter);
                rtbean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));
                LoginBootstrap.getOAuthContext().loadAccessTokenByRefreshToken(getContext(), rtbean, new SavedUserTokenCallback(savedUser, security));
            } else {
                LogUtil.LogMe("HaloCPushAuth: Saved users retrieved with RT - 0");
                startSavedIdActivity(security);
            }
        } else {
            LogUtil.LogMe("HaloCPushAuth: Saved users retrieved - 0");

            startSavedIdActivity(security);
        }
    }

    static void fallBackToSavedId(ShapeSecurity security) {
        startSavedIdActivity(security);
    }

    public static void startPushAuth(Context activityContext, PushDataBean data, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity security) {
        context = activityContext;

        pushData = data;

        PushAuthFlow.listener = listener;

        PushAuthFlow.pushType = pushType;

        // Cleared so that loginWithSavedUsers never reuses a saved user from an earlier flow.
        savedUser = null;

        VariableKeeper.pushSMSFlow = true;

        // clientId and redirectUri are overwritten only by non-empty values, so an empty value in
        // the new push data keeps the previous flow's setting.
        if (!TextUtils.isEmpty(pushData.getClientId())) {
            clientId = pushData.getClientId();
        }

        if (!TextUtils.isEmpty(pushData.getClientRedirectUri())) {
            redirectUri = pushData.getClientRedirectUri();
        }

        LogUtil.LogMe("HaloCPushAuth: Perform EAP or SNAP");

        // DeviceAuth is given the SDK's configured authentication methods together with the client
        // id and redirect uri resolved above.
        new DeviceAuth(new PushAuthListener(security), LoginBootstrap.authenticationMethods, clientId, redirectUri, security).start();
    }

    // Persists the received token off the main thread
    static final class SaveTokenTask extends AsyncTask<Void, Void, Void> {
        private Token token;

        SaveTokenTask(Token token) {
            this.token = token;
        }

        @Override
        protected final Void doInBackground(Void[] params) {
            // Saves the user id as the last login, persists the token, then stores it in SSO under
            // the DEVICE auth type.
            Token loginToken = this.token;
            SystemUtil.saveLastLoginUserId(loginToken.getUserId());
            SystemUtil.persistUserToken(loginToken, false);
            SystemUtil.storeTokenInSso(loginToken, SsoUserInfo.AuthType.DEVICE);
            return null;
        }
    }

    private static void startSavedIdActivity(ShapeSecurity security) {
        // The saved-user token attempt is marked unsuccessful before the screen opens, including
        // when no saved user was tried at all.
        getPushData().setSavedIdATSuccess(false);

        PushAuthSavedIdActivity.startActivity(getContext(), getPushData(), getListener(), getPushType(), security);
    }
}
