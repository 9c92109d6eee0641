/*
 * Builds one JSON tracking event from five caller-supplied parts, logs it, and posts it to an
 * analytics endpoint that is looked up from the application context on every call. Any failure
 * while sending is caught and logged, so it never reaches the caller. Each instance can also hold
 * a set of extra key/value pairs. appendExtras copies those pairs into a JSON object the caller
 * supplies, and it does nothing until setExtraData has supplied a non-empty object.
 */
package com.att.astb.lib.ssaf;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SsafTracker {

    /**
     * Stored by reference exactly as passed to setExtraData, and null until that call.
     */
    private JSONObject extraData;

    /**
     * Any exception from the network send is caught below, so a JSONException here can only come
     * from assembling the payload.
     */
    public static void sendAnalytics(String evtAction, String evtCode, JSONObject evtDetails, JSONObject allids, JSONObject time)
            throws JSONException {

        JSONObject data = new JSONObject();

        data.put("evtAction", evtAction);
        data.put("evtCode", evtCode);
        data.put("evtDetails", evtDetails);
        data.put("allids", allids);
        data.put("time", time);

        final String jsonData = data.toString();

        LogUtil.LogMe("SSAF - Final Tracking JSON data to SSAF: " + jsonData);

        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest");
        try {
            // The endpoint is resolved on each call from the context held by LoginBootstrap, so
            // that context must already be set.
            HaloCHttpProvider.sendSsafAnalytics(EndpointsManager.getRequestUrlForSSAFControllerData(LoginBootstrap.getContext()), jsonData);
        } catch (Exception e) {
            LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Failed - " + e.getMessage());
        }
    }

    /**
     * Every extra key is written into the target and overwrites a key of the same name there. A
     * null or empty extras object leaves the target untouched.
     */
    public final void appendExtras(JSONObject jSonObject) throws JSONException {

        if (extraData != null && extraData.length() > 0) {
            Iterator<String> extraDataKeysIterator = extraData.keys();
            while (extraDataKeysIterator.hasNext()) {
                String key = extraDataKeysIterator.next();
                jSonObject.put(key, extraData.getString(key));
            }
        }
    }

    public final void setExtraData(JSONObject jSonObject) {
        this.extraData = jSonObject;
    }

}
