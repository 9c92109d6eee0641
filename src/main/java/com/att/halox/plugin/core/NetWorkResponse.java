package com.att.halox.plugin.core;

/**
 * Turns a reply body into the text the plugin passes on, telling the listener of the outcome.
 */
public interface NetWorkResponse {
    String onResponse(String responseBody, ResponseHandlerListener responseHandlerListener);
}
