/*
 * Walks a fallback chain over the authentication methods configured in
 * LoginBootstrap.authenticationMethods, in a fixed order: native SSO, then device auth (EAP_AUTH
 * or SNAP), then user ID and password, then an error response. LoginBootstrap.providerSet is
 * shared static state that records each method once it has been started. Every failure callback
 * calls begin, which runs tryNextAuthMethod again, so the next untried method is chosen.
 * authenticate is the public entry point. When no methods are configured, it skips the chain and
 * opens the saved-ID or login screen directly. Each successful login is handed to
 * SystemUtil.saveLoginToken.
 */
package com.att.astb.lib.authentication;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.util.HaloCSDKInvokerID;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ui.CTNSelectionActivity;
import com.att.astb.lib.ui.DeviceAuthActivity;
import com.att.astb.lib.ui.LoginActivity;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.SSOActivity;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.DualSimTokenFetcher;
import com.att.astb.lib.util.SystemUtil;

import java.util.ArrayList;
import java.util.Set;

public abstract class AuthFallbackHandler {
    /**
     * Re-entry point for the failure callbacks below. Because the failed method is already in
     * providerSet, the next call moves past it instead of retrying it.
     */
    static void begin(Context context, ShapeSecurity security) {
        tryNextAuthMethod(context, security);
    }

    // Each configured method is tried once; attempted methods are recorded in providerSet.
    private static void tryNextAuthMethod(final Context context, final ShapeSecurity security) {
        // Only the ID_PWD branch reads config, to check the invoker ID.
        final ConsumerSdkConfig config = LoginBootstrap.getConfig();

        if (LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.NATIVE_SSO) &&
                !LoginBootstrap.providerSet.contains(AuthenticationMethod.NATIVE_SSO)) {
            // The method is marked before the activity launches, so the begin call in onFailed
            // skips SSO and moves on.
            LoginBootstrap.providerSet.add(AuthenticationMethod.NATIVE_SSO);
            LogUtil.LogMe("Attempt SSO");

            SSOActivity.startFromAppContext(new AuthCallback() {
                @Override
                public final void onFailed(Object error, AuthenticationMethod method) {
                    LogUtil.LogMe("SSO unsuccessful: " + error);
                    begin(context, security);
                }

                @Override
                public final void onSuccess(Token loginToken, Context context) {
                    LogUtil.LogMe("SSO successful");
                    SystemUtil.saveLoginToken(loginToken);
                }
            }, security);
        } else if (LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) &&
                !LoginBootstrap.providerSet.contains(AuthenticationMethod.EAP_AUTH) ||
                LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.SNAP) &&
                        !LoginBootstrap.providerSet.contains(AuthenticationMethod.SNAP)) {
            LogUtil.LogMe("com.att.astb.lib.authentication.fAttempt EAP/SNAP");
            // EAP_AUTH and SNAP are marked together even if only one is configured. This branch
            // therefore runs at most once for the pair.
            LoginBootstrap.providerSet.add(AuthenticationMethod.EAP_AUTH);
            LoginBootstrap.providerSet.add(AuthenticationMethod.SNAP);

            final ArrayList ctnArray = DualSimTokenFetcher.collectCtnInfo(LoginBootstrap.getContext());
            LogUtil.LogMe("com.att.astb.lib.authentication.fEligible ExampleTel Sims for DeviceAuth count - " + ctnArray.size());

            // With two or more eligible SIMs and EAP_AUTH configured, the user picks a line. For
            // example, one SIM, or two SIMs with only SNAP configured, falls through to the
            // single-SIM check.
            if (ctnArray.size() >= 2 && LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH)) {
                CTNSelectionActivity.startFromAppContext(new AuthCallback() {
                    @Override
                    public final void onFailed(Object error, AuthenticationMethod method) {
                        LogUtil.LogMe("com.att.astb.lib.authentication.fDUAL_SIM Device auth unsuccessful: " + error);
                        begin(context, security);
                    }

                    @Override
                    public final void onSuccess(Token loginToken, Context context) {
                        LogUtil.LogMe("com.att.astb.lib.authentication.fDUAL_SIM - Device auth successful");
                        SystemUtil.saveLoginToken(loginToken);
                    }
                }, security, "/virtual/nativeoverview");
            } else if (SystemUtil.isAttSim()) {
                DeviceAuthActivity.startFromAppContext(new AuthCallback() {
                    @Override
                    public final void onFailed(Object error, AuthenticationMethod method) {
                        LogUtil.LogMe("Device auth unsuccessful: " + error);
                        begin(context, security);
                    }

                    @Override
                    public final void onSuccess(Token loginToken, Context context) {
                        LogUtil.LogMe("Device auth successful");
                        SystemUtil.saveLoginToken(loginToken);
                    }
                }, false, false, null, null, null, null, null,
                        null, security, "/virtual/nativeoverview");
            } else {
                LogUtil.LogMe("ExampleTel SIM not detected - device auth will not be invoked");
                // Recurses directly because nothing was launched. Since EAP/SNAP are now in
                // providerSet, this call reaches ID_PWD or the final error branch. Each branch
                // adds to providerSet, so the recursion ends.
                tryNextAuthMethod(context, security);
            }
        } else if (LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.ID_PWD) &&
                !LoginBootstrap.providerSet.contains(AuthenticationMethod.ID_PWD)) {
            LoginBootstrap.providerSet.add(AuthenticationMethod.ID_PWD);
            LogUtil.LogMe("Show ID_PWD auth");

            // Saved logons for the current client combined with the multi-ID invoker open the
            // saved-ID picker instead of the blank form. No callback is passed there.
            if (SystemUtil.getLogonInfosForClient(VariableKeeper.currentClientID).size() > 0 &&
                    config.getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
                LoginSavedSelectionActivity.startFromAppContext(null, false, security);
            } else {
                AuthCallback idPasswordAuthCallback = new AuthCallback() {
                    @Override
                    public final void onFailed(Object reason, AuthenticationMethod method) {
                        // ID/password is the last method in the chain, so a failure here ends the
                        // flow with a cancel response instead of calling begin.
                        SystemUtil.sendCancelResponse();
                    }

                    @Override
                    public final void onSuccess(Token loginToken, Context context) {
                        SystemUtil.saveLoginToken(loginToken);
                    }
                };

                LogUtil.LogMe("com.att.astb.lib.authentication.gUserID password Auth Model");
                LoginActivity.startMe(context, idPasswordAuthCallback, false, false, false,
                        false, false, false, false,
                        null, false, null, security);
            }
        } else {
            // Reached once every configured method has been tried, or when none of the handled
            // methods is configured.
            SystemUtil.sendErrorResponse("3001",
                    "The authentication failed and no other authentication methods are configured");
        }
    }

    public static void authenticate(Context context, final ShapeSecurity security) {
        ConsumerSdkConfig config = LoginBootstrap.getConfig();
        // A null or empty set bypasses the fallback chain, and providerSet is neither read nor
        // updated on this path.
        if (LoginBootstrap.authenticationMethods == null || LoginBootstrap.authenticationMethods.isEmpty()) {
            AuthCallback authCallback = new AuthCallback() {
                @Override
                public final void onSuccess(Token loginToken, Context context) {
                    LogUtil.LogMe("Id pass Auth Success. Client Config Authentication method was null.");
                    SystemUtil.saveLoginToken(loginToken);
                }

                @Override
                public final void onFailed(Object error, AuthenticationMethod method) {
                    SystemUtil.sendCancelResponse();
                }
            };

            // Unlike tryNextAuthMethod, this path checks the stored user ID set rather than the
            // logon infos for the current client.
            Set idSet = SystemUtil.getStoredUserIdSet();
            if (idSet != null && idSet.size() > 0 &&
                    config.getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
                LoginSavedSelectionActivity.startFromAppContext(null, false, security);
                // Returns so the plain login screen below is not launched as well.
                return;
            }

            LogUtil.LogMe("com.att.astb.lib.authentication.gUserID password Auth Model");
            LoginActivity.startMe(context, authCallback, false, false,
                    false, false, false, false, false,
                    null, false, null, security);
        } else {
            tryNextAuthMethod(context, security);
        }
    }
}
