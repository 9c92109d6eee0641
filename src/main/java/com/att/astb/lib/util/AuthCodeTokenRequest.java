/*
 * Builds a form-encoded HTTP request that exchanges an authorization code for a token. The
 * constructor stores the code, the app info and optional extra headers. The overridden hooks of
 * the YesHttp StringRequest read these fields to fill the headers and form parameters, and both
 * timeouts come from one shared constant.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.constants.Constants;
import com.att.halox.common.beans.ClientAppInforBean;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Form-encoded token request exchanging an authorization code
 * (grant_type=authorization_code, code, client_id, redirect_uri).
 */

final class AuthCodeTokenRequest extends com.dalvarel.YesHttp.core.StringRequest {
    final String authCode;

    final ClientAppInforBean appInfo;

    final Map extraHeaders;

    AuthCodeTokenRequest(HttpMethod method, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorListener,
                         com.dalvarel.YesHttp.core.Request.RequestLogger logger, String authCodeL, ClientAppInforBean appInfoL, Map extraHeadersL) {
        super(method, url, responseHandler, errorListener, logger, (short) 2);
        authCode = authCodeL;
        appInfo = appInfoL;
        extraHeaders = extraHeadersL;
    }
    @Override
    public final int getConnectTimeout() {
        // The constant is multiplied by 1000, so a value of 30 yields 30000; the read timeout
        // below uses the same value.
        return Constants.MIGRATION_TIMEOUT.intValue()*1000;
    }

    @Override
    public final int getReadTimeout() {
        return Constants.MIGRATION_TIMEOUT.intValue()*1000;
    }

    @Override
    public final void addHeaders(HashMap headers) {
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Records whether the caller already supplied a User-Agent in any letter case, so the
        // system agent is not added on top of it.
        boolean customUserAgent=false;
        if(extraHeaders !=null&& !extraHeaders.isEmpty()){

            Set keys = extraHeaders.keySet();
            if (keys != null&& !keys.isEmpty()) {
                Iterator iterator=keys.iterator();
                while (iterator.hasNext()) {
                    String dataStr = (String) iterator.next();
                    if("User-Agent".equalsIgnoreCase(dataStr)){
                        customUserAgent=true;
                    }
                    // Extra headers are copied after Content-Type is set, so an extra
                    // "Content-Type" key replaces the form type; keys and values are cast to
                    // String.
                    headers.put(dataStr, (String) extraHeaders.get(dataStr));
                }
            }
        }
        // Falls back to the http.agent system property; a failure is only logged and the request
        // goes on without a User-Agent.
        if(!customUserAgent) {

            try {
                headers.put("User-Agent", System.getProperty("http.agent"));
            }catch(Exception e){
                LogUtil.LogMe("HaloCHttpProviderUser-Agent property cannot be retrieved from System");
            }
        }
    }

    @Override
    public final void addParams(HashMap params) {
        params.put("grant_type","authorization_code");
        // grant_type is always sent; code, client_id and redirect_uri are left out when null or
        // empty, and appInfo itself must be non-null.
        if (!TextUtils.isEmpty(authCode)) {
            params.put("code",authCode);
        }
        if (!TextUtils.isEmpty(appInfo.getClientId_AuthorizeCode())) {
            params.put("client_id", appInfo.getClientId_AuthorizeCode());
        }
        if (!TextUtils.isEmpty(appInfo.getRedirect_uri())) {
            params.put("redirect_uri", appInfo.getRedirect_uri());
        }
    }

}
