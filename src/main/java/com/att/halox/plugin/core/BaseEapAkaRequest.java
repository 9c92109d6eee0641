package com.att.halox.plugin.core;

import android.os.Build;

import com.att.halox.plugin.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Body and headers shared by the two EAP-AKA calls: the "3gppAuthentication" method with the
 * device id (Base64 of its UTF-8 bytes), the EAP identity of the IMSI and the device fields, sent
 * as a one-element JSON array; each call adds its own last parameters.
 */
public abstract class BaseEapAkaRequest {

    private final String imsi;
    private final String deviceId;

    public BaseEapAkaRequest(String imsi, String deviceId) {
        this.imsi = imsi;
        this.deviceId = deviceId;
    }

    public abstract void addLastParameter(JSONObject reqObj, String eapData);

    public abstract EndPointUrl loadUrl();

    /**
     * The body is JSON sent gzip-compressed, and the reply comes back gzip-compressed.
     */
    public void applyHeader(Map<String, String> headers) {
        headers.put("Content-Type", "application/json");
        headers.put("Content-Encoding", "gzip");
        headers.put("Accept-Encoding", "gzip");
    }

    public String buildRequestData(String eapData) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("method", "3gppAuthentication");
            byte[] dd = null;
            try {
                dd = deviceId.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.LogMe(e.getMessage());
            }
            reqObj.put("device-id", android.util.Base64.encodeToString(dd, 0).trim());
            reqObj.put("imsi-eap", EakAkaUtil.buildImsiEap(imsi));
            reqObj.put("device-type", 0);
            reqObj.put("os-type", 0);
            reqObj.put("device-name", Build.MANUFACTURER);
        } catch (JSONException e) {
            LogUtil.LogMe("error in BaseEapAkaRequest:" + e.getMessage());
        }
        addLastParameter(reqObj, eapData);
        return new JSONArray().put(reqObj).toString();
    }
}
