/*
 * Checks an ID token in a chain of asynchronous steps. It reads the kid from the token header and
 * finds the matching cached JSON Web Key, then asks the OAuth context's verifier to build an RSA
 * public key. It hands that verifier a PublicKeyListener, which goes on to signature and then
 * claims verification. Every step writes into one VerificationResult, which starts valid and is
 * returned to the caller, and the static verified flag is set by ClaimsVerificationListener when
 * the claims pass.
 */
package com.att.astb.lib.jwt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.room.JsonWebKey;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AccountTypes;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class JwtVerifier {
    private static final String TAG = JwtVerifier.class.getCanonicalName() + ": ";
    /**
     * verified is static and shared between calls, and every verifyIdToken resets it.
     */
    private static boolean verified = false;

    static String getTag() {
        return TAG;
    }

    static void setVerified(boolean verified) {
        JwtVerifier.verified = verified;
    }

    /**
     * The third argument becomes the description and the fourth becomes the error.
     */
    static void applyResult(VerificationResult vResult, boolean valid, String errDesc, String
            errCode) {
        vResult.setValid(valid);
        vResult.setDescription(errDesc);
        vResult.setError(errCode);
    }

    public static VerificationResult verifyIdToken(String idToken, String nonce, String rUser,
                                                   String reqStateParam, String respStateParam, String clientId) {
        LogUtil.LogMe(TAG + "params to verify - nonce: " + nonce + ", rUser: " + rUser +
                ", reqState: " + reqStateParam + ", respState: " + respStateParam +
                ", clientId: " + clientId);

        VerificationResult vResult = new VerificationResult();

        verified = false;
        try {
            Context context = LoginBootstrap.getContext();
            // When remote config turns verification off, nothing is checked, and the result keeps
            // its default: valid, with empty description and error.
            if (RemoteConfigLoader.isJwtVerificationEnabled(context)) {
                JSONObject idTokenHeader = new JSONObject();
                try {
                    // The header is the first dot-separated segment, decoded as URL-safe Base64.
                    // Any decoding or parsing failure leaves an empty header, so kid falls back to
                    // an empty string.
                    String idTokenHead = idToken.split("\\.")[0];
                    idTokenHeader = new JSONObject(new String(
                            Base64.decode(idTokenHead, Base64.URL_SAFE), StandardCharsets.UTF_8));
                } catch (Exception ignored) {

                }

                String kid = idTokenHeader.optString("kid", "");
                String rUserTrim = AccountTypes.removeDummyUserIdDomain(rUser);

                JsonWebKey keySet = JwksKeyManager.getKeySetByKid(LoginBootstrap.getContext(), kid);

                // Verification starts only when an OAuth context exists and the cached key has
                // both a modulus and an exponent; otherwise the result is marked invalid with
                // 2004.
                if (LoginBootstrap.getOAuthContext() != null && keySet != null && !TextUtils.isEmpty(keySet.modulus) &&
                        !TextUtils.isEmpty(keySet.exponent)) {
                    LoginBootstrap.getOAuthContext().getHaloJwtVerifier(LoginBootstrap.getContext()).
                            getPublicKey(keySet.modulus, keySet.exponent,new PublicKeyListener(idToken, clientId, nonce, vResult, rUserTrim));
                } else {
                    String errStr = androidx.arch.core.executor.d.a("2004");
                    // Here 2004 goes into the description and the looked-up text goes into the
                    // error.
                    applyResult(vResult, false, "2004", errStr);
                    ErrorLogger.sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", rUserTrim, "2004", errStr, "SDK_FAILURE", "");
                }

                // verified is true here only if the claims callback has already succeeded by this
                // point. The state comparison is skipped when either value is empty, so a mismatch
                // is flagged as 2003 only when both are present.
                if (verified && !(TextUtils.isEmpty(reqStateParam) || TextUtils.isEmpty(respStateParam))) {
                    if (!reqStateParam.equals(respStateParam)) {
                        final String errCode = "2003";
                        String errStr = androidx.arch.core.executor.d.a(errCode);
                        applyResult(vResult, false, errCode, errStr);
                        ErrorLogger.sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", rUserTrim, errCode, errStr, "SDK_FAILURE", "");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the result is returned as it stands.
            LogUtil.LogMe(TAG + "JWT error - " + e.getMessage());
        }

        return vResult;
    }
}
