/*
 * Builds the body and picks the endpoint for the second request of the exchange. The env chooses
 * the URL, while the IMSI and device id go to BaseEapAkaRequest.
 */
package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create the second-net request body
 */
public class EapAkaSecondRequest extends BaseEapAkaRequest {
    private Env env;

    public EapAkaSecondRequest(Env env, String imsi, String deviceId) {
        super(imsi, deviceId);
        this.env = env;
    }

    /**
     * Marks the body as message 2 and stores eapData under aka-challenge-rsp. A JSONException is
     * only logged, leaving whatever fields were already put.
     */
    @Override
    public void addLastParameter(JSONObject reqObj, String eapData) {
        try {
            reqObj.put("message-id", 2);
            reqObj.put("aka-challenge-rsp", eapData);
        } catch (JSONException e) {
            LogUtil.LogMe("error in EapAkaSecondRequest:" + e.getMessage());
        }
    }

    public Env getEnv() {
        return env;
    }

    /**
     * Only PROD maps to URL_PROD; STAGE and a null env both get URL_LAB.
     */
    @Override
    public EndPointUrl loadUrl() {
        if (Env.PROD.equals(env)) {
            return EndPointUrl.URL_PROD;
        } else {
            return EndPointUrl.URL_LAB;
        }
    }

}
