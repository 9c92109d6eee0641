package com.att.halox.common.core;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

/**
 * Result of a sign-in request: the reply on success, the error otherwise.
 */
public interface AuthsvcRequestListener {
    void onSuccess(AuthsvcResponse response);

    void onFailed(AuthsvcError error);
}
