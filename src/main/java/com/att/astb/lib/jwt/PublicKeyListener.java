/*
 * Holds the token, client id, nonce, trimmed user id and shared VerificationResult of one
 * verification, and reacts to the RSA public key being built. On failure it marks the result
 * invalid with code 2004. On success it starts signature verification and passes itself on, so the
 * later listeners can reach this state.
 */
package com.att.astb.lib.jwt;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.common.jwt.HaloJwtPublicKeyListener;
import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

final class PublicKeyListener implements HaloJwtPublicKeyListener {
    final String idToken, clientId, nonce, userId;
    final VerificationResult result;

    PublicKeyListener(String idToken, String clientId, String nonce, VerificationResult result, String userId) {
        this.idToken = idToken;
        this.clientId = clientId;
        this.nonce = nonce;
        this.result = result;
        this.userId = userId;
    }

    @Override
    public final void onFailure(MyError myError) {
        LogUtil.LogMe(JwtVerifier.getTag() + "RSAPublicKey error - " + myError.getErrorCode());
        String errDesc = "RSAPublicKey generation failure";
        // The description becomes 2004 and the error becomes the fixed text; myError's own code is
        // only logged.
        JwtVerifier.applyResult(result, false, "2004", errDesc);
        ErrorLogger.sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", userId, "2004", errDesc, "SDK_FAILURE", "");
    }

    @Override
    public final void onSuccess(RSAPublicKey rsaPublicKey) {
        LogUtil.LogMe(JwtVerifier.getTag() + "RSAPublicKey success - " + rsaPublicKey.toString());
        // The RSA key is passed along with this listener, so the claims step can reuse the same
        // key.
        LoginBootstrap.getOAuthContext().getHaloJwtVerifier(LoginBootstrap.getContext()).verifySignature(rsaPublicKey, idToken, new SignatureVerificationListener(this, rsaPublicKey));
    }
}
