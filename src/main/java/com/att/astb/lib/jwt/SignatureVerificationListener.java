/*
 * Middle step of ID token verification, which receives the signature check result for the token
 * held by PublicKeyListener. On failure it marks the shared result invalid and reports error 2002.
 * On success it asks the verifier to check the claims with the same RSA key, using the OIDC domain
 * as issuer and the client id as audience, and passes itself to ClaimsVerificationListener.
 */
package com.att.astb.lib.jwt;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.jwt.HaloJwtVerificationListener;
import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

final class SignatureVerificationListener implements HaloJwtVerificationListener {

    final PublicKeyListener publicKeyListener;
    /**
     * The key is kept so the claims check uses the key that just verified the signature.
     */
    final RSAPublicKey key;

    SignatureVerificationListener(PublicKeyListener publicKeyListener, RSAPublicKey key) {
        this.publicKeyListener = publicKeyListener;
        this.key = key;
    }

    @Override
    public final void onFailure(MyError myError) {
        LogUtil.LogMe(JwtVerifier.getTag() + "signature verification failed!");
        // myError's code is stored as the description and its message as the error.
        JwtVerifier.applyResult(publicKeyListener.result, false, myError.getErrorCode(), myError.getErrorMsg());

        if (myError.getHttpResponseHeader() != null) {
            // iam_on is shared static state, so without response headers the earlier value is kept
            // and sent in the log.
            VariableKeeper.iam_on = myError.getHttpResponseHeader().getOrDefault("iam_on", "");
        }

        String errDesc = androidx.arch.core.executor.d.a("2002");
        ErrorLogger.sendErrorLog("", VariableKeeper.iam_on, "ID_TOKEN_VALIDATION_FAILURE", publicKeyListener.userId,
                "2002", errDesc, "SDK_FAILURE", "");
    }

    @Override
    public final void onSuccess(boolean flag) {
        LogUtil.LogMe(JwtVerifier.getTag() + "signature verification success!");
        String issuer = EndpointsManager.getOidcDomain();
        String audience = publicKeyListener.clientId;
        LoginBootstrap.getOAuthContext().getHaloJwtVerifier(LoginBootstrap.getContext()).verifyClaims(key, issuer, audience, publicKeyListener.nonce, "", publicKeyListener.idToken, new ClaimsVerificationListener(this));
    }

}
