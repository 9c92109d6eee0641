package com.att.halox.common.core;

import com.att.halox.common.beans.SecretKeyResponseBean;

/**
 * Result of fetching a secret key: the key reply, or the error text.
 */
public interface SecretKeyListener {
    void onFailure(Object object);

    void onSuccess(SecretKeyResponseBean secretKeyResponseBean);
}
