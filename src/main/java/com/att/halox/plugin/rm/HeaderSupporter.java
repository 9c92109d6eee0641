package com.att.halox.plugin.rm;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Adds a request's own headers before it is sent.
 */
public interface HeaderSupporter {

    void processHeader(HttpRequestBase request);
}
