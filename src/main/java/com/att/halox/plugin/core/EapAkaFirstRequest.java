/*
 * Builds the body of the first EAP-AKA call: the shared base fields plus "message-id" 1. Its URL
 * is the production one only when the environment is Env.PROD, and the lab one otherwise.
 */
package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create the first-net request body
 */
public class EapAkaFirstRequest extends BaseEapAkaRequest {
    private Env env;

    public EapAkaFirstRequest(Env env, String imsi, String deviceId) {
        super(imsi, deviceId);
        this.env = env;
    }

    @Override
    public void addLastParameter(JSONObject reqObj, String eapData) {
        try {
            reqObj.put("message-id", 1);
        } catch (JSONException e) {
            LogUtil.LogMe("error in EapAkaFirstRequest:" + e.getMessage());
        }
    }

    public Env getEnv() {
        return env;
    }

    @Override
    public EndPointUrl loadUrl() {
        // Calling equals on the constant is null-safe, so a null env selects URL_LAB rather than
        // throwing.
        if (Env.PROD.equals(env)) {
            return EndPointUrl.URL_PROD;
        } else {
            return EndPointUrl.URL_LAB;
        }
    }
}
