package com.att.halox.common.pluginBoss;

import android.content.Context;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.utils.LogUtils;

/**
 * The handler run for every authsvc response, whatever the project: it logs that the response arrived.
 */
public class DefaultResponseHandler implements ResponseHandler {

    @Override
    public void processResponse(Context x, AuthsvcResponse authsvcResponse) {
        LogUtils.d(DefaultResponseHandler.class.getSimpleName(), "authsvc response received, state: "
                + (authsvcResponse == null ? null : authsvcResponse.getState()));
    }
}
