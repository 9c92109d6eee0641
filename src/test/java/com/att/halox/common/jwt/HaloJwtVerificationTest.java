/*
 * Checks the ID token verifier in its two steps: a public key is built from a JWKS modulus and
 * exponent, then a token's signature, and separately its issuer, audience, nonce and user claims,
 * are checked with that key. Tokens are signed in the test with freshly generated RSA pairs, so no
 * server is contacted. The verifier answers through listeners; Outcome and KeyOutcome record what
 * they were handed, so each assertion compares one string or key. Results are read as soon as each
 * call returns, so every check relies on the listener having been called by then.
 */
package com.att.halox.common.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.att.halox.common.utils.MyError;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An ID token is accepted only when the server's published key signed it and its issuer, audience, nonce and user match. */
@RunWith(RobolectricTestRunner.class)
// The verifier needs only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class HaloJwtVerificationTest {

    /**
     * Every token is issued by this issuer and every claims check expects it, so only audience,
     * nonce and user vary between cases.
     */
    private static final String ISSUER = "https://oidc.example";

    /**
     * One verifier serves all checks in a test; each check hands it a new listener object, so no
     * result carries over from an earlier call.
     */
    private final HaloJwtVerifier verifier = HaloJwtVerification.getInstance(RuntimeEnvironment.getApplication());

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit keys keep generation quick; each call makes a new pair, so a token signed by a
        // second pair is one the first pair's public key did not sign.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** A JWKS number: unsigned big-endian bytes, base64url without padding. */
    private static String jwkNumber(BigInteger value) {
        // BigInteger.toByteArray is two's complement, so a number whose top bit is set gains a
        // leading zero byte for the sign; JWKS numbers are unsigned, so that byte is dropped, e.g.
        // 128 comes out as bytes 00 80 and is sent as the single byte 80.
        byte[] bytes = value.toByteArray();
        if (bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * Signs with RS256 and puts the nonce and user in claims named nonce and r_user, the values
     * the claims test varies.
     */
    private static String token(KeyPair signer, String audience, String nonce, String user) {
        return JWT.create().withIssuer(ISSUER).withAudience(audience).withClaim("nonce", nonce).withClaim("r_user", user)
                .sign(Algorithm.RSA256((RSAPublicKey) signer.getPublic(), (RSAPrivateKey) signer.getPrivate()));
    }

    private String signature(RSAPublicKey key, String jwt) {
        Outcome outcome = new Outcome();
        // result stays null if the verifier never calls the listener, and no assertion here
        // accepts null.
        verifier.verifySignature(key, jwt, outcome);
        return outcome.result;
    }

    private String claims(RSAPublicKey key, String audience, String nonce, String user, String jwt) {
        Outcome outcome = new Outcome();
        verifier.verifyClaims(key, ISSUER, audience, nonce, user, jwt, outcome);
        return outcome.result;
    }

    @Test
    public void theKeyBuiltFromTheServersJwkAcceptsOnlyTokensItsPrivateKeySigned() throws Exception {
        KeyPair server = keyPair();
        RSAPublicKey published = (RSAPublicKey) server.getPublic();
        KeyOutcome keyOutcome = new KeyOutcome();
        // Feeds the generated key back in its JWKS text form, so equal modulus and exponent prove
        // the encoding survives the round trip.
        verifier.getPublicKey(jwkNumber(published.getModulus()), jwkNumber(published.getPublicExponent()), keyOutcome);
        assertNotNull(keyOutcome.key);
        assertEquals(published.getModulus(), keyOutcome.key.getModulus());
        assertEquals(published.getPublicExponent(), keyOutcome.key.getPublicExponent());

        assertEquals("ok", signature(keyOutcome.key, token(server, "client-1", "n-1", "user@example")));
        // A token from another key pair is well formed but its signature does not match, and the
        // verifier reports code 2002 rather than onSuccess(false).
        assertEquals("2002 ID_TOKEN_SIGN_FAILED", signature(keyOutcome.key, token(keyPair(), "client-1", "n-1", "user@example")));
        // Text that is not a token at all also ends in 2002, not in an exception.
        assertEquals("2002 ID_TOKEN_SIGN_FAILED", signature(keyOutcome.key, "not.a.token"));

        // a key that cannot be read from the JWKS fields fails the key step
        KeyOutcome broken = new KeyOutcome();
        verifier.getPublicKey("***", "AQAB", broken);
        assertEquals("2004 ID_TOKEN_KEY_FAILED", broken.failure);
    }

    @Test
    public void claimsMustMatchTheIssuerTheClientAndWhateverNonceAndUserAreGiven() throws Exception {
        KeyPair server = keyPair();
        RSAPublicKey key = (RSAPublicKey) server.getPublic();
        String jwt = token(server, "client-1", "n-1", "user@example");

        assertEquals("ok", claims(key, "client-1", "n-1", "user@example", jwt));
        // an empty nonce or user is not checked
        assertEquals("ok", claims(key, "client-1", "", null, jwt));
        // A null nonce skips the nonce check in the same way, while the user is still compared.
        assertEquals("ok", claims(key, "client-1", null, "user@example", jwt));

        // The audience is always compared: client-2 differs from the token's client-1.
        assertEquals("2003 ID_TOKEN_CLAIM_FAILED", claims(key, "client-2", "n-1", "user@example", jwt));
        // Nonce n-2 fails even though the user is null and so unchecked.
        assertEquals("2003 ID_TOKEN_CLAIM_FAILED", claims(key, "client-1", "n-2", null, jwt));
        assertEquals("2003 ID_TOKEN_CLAIM_FAILED", claims(key, "client-1", "n-1", "other@example", jwt));
        // A wrong user fails with the nonce skipped, so each claim is checked on its own.
        assertEquals("2003 ID_TOKEN_CLAIM_FAILED", claims(key, "client-1", null, "other@example", jwt));
    }

    private static final class Outcome implements HaloJwtVerificationListener {
        String result;

        @Override
        public void onSuccess(boolean verificationSuccess) {
            // false is kept distinct from ok, so a verifier answering onSuccess(false) instead of
            // onFailure fails every assertion.
            result = verificationSuccess ? "ok" : "false";
        }

        @Override
        public void onFailure(MyError error) {
            // Code and message joined by one space, giving strings such as 2002
            // ID_TOKEN_SIGN_FAILED.
            result = error.getErrorCode() + " " + error.getErrorMsg();
        }
    }

    private static final class KeyOutcome implements HaloJwtPublicKeyListener {
        RSAPublicKey key;
        String failure;

        @Override
        public void onSuccess(RSAPublicKey publicKey) {
            key = publicKey;
        }

        @Override
        public void onFailure(MyError error) {
            failure = error.getErrorCode() + " " + error.getErrorMsg();
        }
    }
}
