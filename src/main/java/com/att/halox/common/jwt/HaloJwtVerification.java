/*
 * Builds RSA public keys from base64url modulus and exponent strings and verifies RS256-signed
 * tokens with the auth0 java-jwt library. One shared instance is created lazily with
 * double-checked locking. The RSAPublicKey that getPublicKey hands to its listener is the input
 * both verify methods need. Each method reports through its listener on the calling thread and
 * maps failures to codes 2004, 2002 and 2003.
 */
package com.att.halox.common.jwt;

import android.content.Context;
import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.utils.MyError;
import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

public class HaloJwtVerification implements HaloJwtVerifier{

    private static final String TAG = HaloJwtVerification.class.getName();
    public static final String ERROR_MSG_2002 = "ID_TOKEN_SIGN_FAILED";
    public static final String ERROR_CODE_2002 = "2002";
    public static final String ERROR_MSG_2003 = "ID_TOKEN_CLAIM_FAILED";
    public static final String ERROR_CODE_2003 = "2003";
    public static final String ERROR_MSG_2004 = "ID_TOKEN_KEY_FAILED";
    public static final String ERROR_CODE_2004 = "2004";

    private static final Long ISSUED_AT_LEEWAY = 5L;

    private static volatile HaloJwtVerification haloJwtVerification = null;
    private Context context;
    private HaloJwtVerification(Context context) {
        this.context = context;
    }
    /**
     * The first caller's context is kept and later contexts are ignored; volatile on the field
     * lets the unlocked first check see a fully built instance.
     */
    public static HaloJwtVerification getInstance(Context context) {

        if(haloJwtVerification == null) {
            synchronized (HaloJwtVerification.class) {
                if(haloJwtVerification == null) {
                    haloJwtVerification = new HaloJwtVerification(context);
                }
            }
        }
        return haloJwtVerification;
    }

    @Override
    public void getPublicKey(String n, String e, HaloJwtPublicKeyListener haloPublicKeyListener) {
        try {

            // The URL-safe alphabet is expected and padding is optional; malformed input throws
            // IllegalArgumentException, caught below as error 2004.
            byte[] modulusBytes = Base64.getUrlDecoder().decode(n);
            byte[] exponentBytes = Base64.getUrlDecoder().decode(e);

            // Signum 1 reads the bytes as unsigned big-endian: the single byte 0x80 gives 128, not
            // -128, and bytes 01 00 01 give 65537.
            BigInteger modulus = new BigInteger(1, modulusBytes);
            BigInteger exponent = new BigInteger(1, exponentBytes);

            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(rsaPublicKeySpec);

            // onSuccess runs inside the try, so an exception thrown by the listener is also caught
            // and reported as error 2004.
            haloPublicKeyListener.onSuccess(rsaPublicKey);
        } catch (Exception err) {
            // The cause is only logged; the listener gets the fixed 2004 code and message with a
            // null third argument.
            HaloXCommonCore.yeslog.debug(TAG+": getPublicKey error - "+err.getMessage());
            haloPublicKeyListener.onFailure(new MyError(ERROR_CODE_2004, ERROR_MSG_2004, null));
        }
    }

    @Override
    public void verifySignature(RSAPublicKey rsaPublicKey, String jwt, HaloJwtVerificationListener haloJwtVerificationListener) {
        try {
            // Only JWTVerificationException is caught, so other exceptions from building the
            // algorithm or verifier reach the caller instead of the listener.
            Algorithm rsa256 = Algorithm.RSA256(rsaPublicKey);

            // Issued-at is not checked and no issuer, audience or other claim is required, so this
            // checks the signature plus the expiry and not-before checks the library applies by
            // default.
            JWTVerifier jwtVerifier = JWT.require(rsa256)
                    .ignoreIssuedAt()
                    .build();

            // verify throws on any mismatch, so reaching onSuccess means it passed; the decoded
            // token it returns is discarded.
            jwtVerifier.verify(jwt);
            haloJwtVerificationListener.onSuccess(true);
        } catch (JWTVerificationException e) {
            HaloXCommonCore.yeslog.debug(TAG+": verifySignature error - "+e.getMessage());
            haloJwtVerificationListener.onFailure(new MyError(ERROR_CODE_2002, ERROR_MSG_2002, null));
        }
    }

    @Override
    public void verifyClaims(RSAPublicKey rsaPublicKey, String issuer,
                          String audience, String nonce,
                          String preferredPhone, String jwt,
                          HaloJwtVerificationListener haloJwtVerificationListener) {

        try {
            JWTVerifier jwtVerifier = null;
            Algorithm rsa256 = Algorithm.RSA256(rsaPublicKey);
            // TextUtils.isEmpty treats null and "" alike. Example: nonce "abc" with preferredPhone
            // null skips this branch and takes the next, so the token must carry nonce "abc" while
            // r_user is not checked. Issuer and audience are required in all four branches.
            if(!TextUtils.isEmpty(preferredPhone) && !TextUtils.isEmpty(nonce)) {
                // Both optional values are given, so the token's nonce and r_user claims must
                // equal them exactly.
                jwtVerifier = JWT.require(rsa256)
                        .ignoreIssuedAt()
                        .withIssuer(issuer)
                        .withAudience(audience)
                        .withClaim("nonce",nonce)
                        .withClaim("r_user",preferredPhone)
                        .build();
            } else if(!TextUtils.isEmpty(nonce)) {
                jwtVerifier = JWT.require(rsa256)
                        .ignoreIssuedAt()
                        .withIssuer(issuer)
                        .withAudience(audience)
                        .withClaim("nonce",nonce)
                        .build();
            } else if(!TextUtils.isEmpty(preferredPhone)) {
                jwtVerifier = JWT.require(rsa256)
                        .ignoreIssuedAt()
                        .withIssuer(issuer)
                        .withAudience(audience)
                        .withClaim("r_user",preferredPhone)
                        .build();
            } else {
                // Neither optional value is given, so beyond the signature and time checks only
                // issuer and audience are checked.
                jwtVerifier = JWT.require(rsa256)
                        .ignoreIssuedAt()
                        .withIssuer(issuer)
                        .withAudience(audience)
                        .build();
            }

            jwtVerifier.verify(jwt);
            haloJwtVerificationListener.onSuccess(true);
        }catch (JWTVerificationException e) {
            // Any failed claim or signature gives the same 2003 code; the specific cause appears
            // only in the debug log.
            HaloXCommonCore.yeslog.debug(TAG+": verifyClaims error - "+e.getMessage());
            haloJwtVerificationListener.onFailure(new MyError(ERROR_CODE_2003, ERROR_MSG_2003, null));
        }
    }

}
