package com.att.halox.common.core;

import java.util.List;
import java.util.Map;


/**
 * Result of granting a consent: the reply body and the reply headers, or the error.
 */
public interface ConsentPermissionResponseListener {
    void onFailed(String string);

    void onFailure(Object object);

    void onSuccess(String response);

    void onSuccess(Map<String, List<String>> responseHeaders);
}
