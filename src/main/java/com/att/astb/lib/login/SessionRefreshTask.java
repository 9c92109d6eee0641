/*
 * Runs on a background executor, resolves a requested user id to a saved user and decides the
 * refresh outcome. Each run posts exactly one runnable to the result handler. The responder is
 * stored in VariableKeeper before any check, so it is set even when the run ends in an error.
 */
package com.att.astb.lib.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;

/**
 * Looks up the saved user for a user id in the background and posts the
 * session refresh or the matching error to the result handler.
 */
final class SessionRefreshTask implements Runnable {
    final SDKTokenResponser responder;
    final String userID;
    final Handler resultHandler;
    final ShapeSecurity shapeSecurity;

    SessionRefreshTask(SDKTokenResponser responder, String userID, Handler resultHandler, ShapeSecurity shapeSecurity) {
        this.responder = responder;
        this.userID = userID;
        this.resultHandler = resultHandler;
        this.shapeSecurity = shapeSecurity;
    }

    @Override
    public void run() {
        VariableKeeper.sdkTokenResponser = responder;
        Context context = LoginBootstrap.getContext();
        Handler handler = resultHandler;
        if (context != null) {
            String requestedUserID = userID;
            // The requested id is mapped to a stored id, and an empty result means no saved user
            // matched.
            String mappedUserID = SystemUtil.findMatchingUserId(requestedUserID);
            if (!TextUtils.isEmpty(mappedUserID)) {
                userLogonInfo userInfo = SystemUtil.loadUserLogonInfo(mappedUserID);
                // Refresh goes ahead only for a saved user that has a token and belongs to the
                // current client. A user saved by another client, or with no client id or token,
                // falls to the error branch, which gets the requested id.
                if (userInfo != null && userInfo.getToken() != null && userInfo.getClientID() != null
                        && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    handler.post(new UiActionRunnable(0, userInfo, shapeSecurity));
                } else {
                    handler.post(new androidx.compose.ui.viewinterop.a(requestedUserID, 3));
                }
            } else {
                handler.post(new androidx.compose.ui.platform.m(requestedUserID, 7));
            }
        } else {
            // When there is no context, the error runnable is posted without any user lookup.
            handler.post(new SessionRefreshErrorRunnable(1));
        }
    }

}
