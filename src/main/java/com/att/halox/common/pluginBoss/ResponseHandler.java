package com.att.halox.common.pluginBoss;

import android.content.Context;

import com.att.halox.common.beans.AuthsvcResponse;

/**
 * Handles an authsvc response once it has arrived.
 */
public interface ResponseHandler {

    void processResponse(Context x, AuthsvcResponse authsvcResponse);
}
