/*
 * Contract for building an RSA public key from its modulus and exponent, then checking a token's
 * signature and claims with it; results arrive through listeners instead of return values.
 */
package com.att.halox.common.jwt;

import java.security.interfaces.RSAPublicKey;

public interface HaloJwtVerifier {
    //get public key associated with jwt
    void getPublicKey(String n,String e, HaloJwtPublicKeyListener publicKeyListener);

    //verify jwt signature
    void verifySignature(RSAPublicKey publicKey, String jwt,
                            HaloJwtVerificationListener jwtVerifierListener);

    //verify jwt claims
    void verifyClaims(RSAPublicKey publicKey, String issuer,
                             String audience, String nonce,
                             String preferredPhone, String jwt,
                             HaloJwtVerificationListener jwtVerifierListener);
}
