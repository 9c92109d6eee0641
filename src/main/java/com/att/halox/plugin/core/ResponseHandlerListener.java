package com.att.halox.plugin.core;

/**
 * Receives the outcome of an EAP-AKA exchange step.
 */
public interface ResponseHandlerListener {
    void onResult(String response_authentication);
}
