/*
 * Callback that receives a verification result or an error.
 */
package com.att.halox.common.jwt;

import com.att.halox.common.utils.MyError;

public interface HaloJwtVerificationListener {
    void onSuccess(boolean verificationSuccess);
    void onFailure(MyError error);
}
