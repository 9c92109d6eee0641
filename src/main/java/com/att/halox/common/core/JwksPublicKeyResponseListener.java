package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Result of fetching the signing keys (JWKS): the reply text, or the error.
 */
public interface JwksPublicKeyResponseListener {
    void onFailed(YesHttpError yesHttpError);

    void onSuccess(String s);
}
