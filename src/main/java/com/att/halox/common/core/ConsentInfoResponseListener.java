package com.att.halox.common.core;

import com.att.halox.common.beans.ConsentCheckResponse;


/**
 * Result of a consent check: the reply, or the error.
 */
public interface ConsentInfoResponseListener {
    void onFailed(String string);

    void onFailure(Object object);

    void onSuccess(ConsentCheckResponse response);
}
