package com.att.halox.HaloCHotUpdate.utils;

/**
 * Result of a service-info request: the reply text, or a failure.
 */
public interface ServiceInfoListener {
    void onFailure();

    void onResponse(String string);
}
