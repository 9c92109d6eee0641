/*
 * Callback that receives a built RSA public key or an error.
 */
package com.att.halox.common.jwt;

import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

public interface HaloJwtPublicKeyListener {
    void onSuccess(RSAPublicKey publicKey);
    void onFailure(MyError error);
}
