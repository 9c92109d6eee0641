/*
 * Final step of ID token verification, which receives the result of the claims check and writes it
 * into the VerificationResult carried down from PublicKeyListener through
 * SignatureVerificationListener. On success it sets JwtVerifier's shared verified flag and marks
 * the result valid. On failure it marks the result invalid and reports error 2003.
 */
package com.att.astb.lib.jwt;

import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.jwt.HaloJwtVerificationListener;
import com.att.halox.common.utils.MyError;

final class ClaimsVerificationListener implements HaloJwtVerificationListener {

    /**
     * This is the link back up the chain; its publicKeyListener holds the result, user id and
     * token of this verification.
     */
    final SignatureVerificationListener signatureVerificationListener;

    ClaimsVerificationListener(SignatureVerificationListener signatureVerificationListener) {
        this.signatureVerificationListener = signatureVerificationListener;
    }

    @Override
    public final void onFailure(MyError myError) {
        LogUtil.LogMe(JwtVerifier.getTag() + "claims verification failed!");
        // The error code from myError becomes the description, and its message becomes the error.
        JwtVerifier.applyResult(signatureVerificationListener.publicKeyListener.result, false, myError.getErrorCode(), myError.getErrorMsg());

        if (myError.getHttpResponseHeader() != null) {
            // iam_on is shared static state, so without response headers the earlier value is kept
            // and sent in the log below.
            VariableKeeper.iam_on = myError.getHttpResponseHeader().getOrDefault("iam_on", "");
        }

        String errDesc = androidx.arch.core.executor.d.a("2003");
        ErrorLogger.sendErrorLog("", VariableKeeper.iam_on, "ID_TOKEN_VALIDATION_FAILURE",
                signatureVerificationListener.publicKeyListener.userId,
                "2003", errDesc, "SDK_FAILURE", "");
    }

    @Override
    public final void onSuccess(boolean flag) {
        LogUtil.LogMe(JwtVerifier.getTag() + "claims verification success!");
        JwtVerifier.setVerified(flag);
        JwtVerifier.applyResult(signatureVerificationListener.publicKeyListener.result, true, "", "");
    }
}
