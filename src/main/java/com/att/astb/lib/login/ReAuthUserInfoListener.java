/*
 * Handles the user fetched for re-authentication. It either opens the re-auth or update UI for
 * that user or sends the 201.9 user-not-found error response and log.
 */
package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.ui.LoginUI;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;

/**
 * Starts re-authentication for the fetched user, or reports that the user was not found.
 */
final class ReAuthUserInfoListener implements FetchUserInfoListener {
    /**
     * reAuth - passed on to LoginUI#showReAuthOrDoUpdate.
     * shapeSecurity - optional param for shapeSecuity
     */
    final boolean reAuth;
    final ShapeSecurity shapeSecurity;

    ReAuthUserInfoListener(boolean reAuth, ShapeSecurity shapeSecurity) {
        this.reAuth = reAuth;
        this.shapeSecurity = shapeSecurity;
    }

    @Override
    public void onSucess(userLogonInfo userInfo) {
        // A user with no token is treated the same as no user, so re-auth is only offered for a
        // saved session.
        if (userInfo != null && userInfo.getToken() != null) {
            VariableKeeper.userID = userInfo.getUserid();
            LoginUI.showReAuthOrDoUpdate(reAuth, shapeSecurity);
        } else {
            // The same 201.9 error goes both to the stored client responder and to the error log.
            SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
            ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", "", "201.9", androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
        }
    }

}
