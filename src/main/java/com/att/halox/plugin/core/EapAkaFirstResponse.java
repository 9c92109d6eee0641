/*
 * Handles the reply to the first EAP-AKA call by running checks in order: the body is not empty,
 * it is not already an error text, it parses as a JSON array, the first element has a non-empty
 * aka-challenge, and an EapService is bound. The first failing check sends an "aka_error_start:"
 * message, with the parameter, to TheResponse and returns null. On success the service's challenge
 * answer goes to the listener and is also returned.
 */
package com.att.halox.plugin.core;

import android.content.Context;
import android.os.RemoteException;

import com.att.csoiam.mobilekey.lib.EapService;
import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.itool.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the aka-challenge from the first call's reply, has the bound EAP service answer it, and
 * hands the answer to the handler that makes the second call. Errors go to the final response.
 */
public class EapAkaFirstResponse implements NetWorkResponse {
    private final Context mContext;
    private final EapAkaParameter mParameter;
    private final EapAkaProcessor.TheResponse mResponse;

    public EapAkaFirstResponse(Context context, EapAkaParameter eapAkaParameter,
                               EapAkaProcessor.TheResponse response) {
        this.mContext = context;
        this.mParameter = eapAkaParameter;
        this.mResponse = response;
    }

    @Override
    public String onResponse(String responseBody, ResponseHandlerListener responseHandlerListener) {
        if (StringUtils.isEmpty(responseBody)) {
            mResponse.doResponse(mParameter, "aka_error_start:The response of backend is null in the First call.");
            return null;
        }
        // Error texts from earlier steps already carry this marker and are forwarded unchanged.
        // For example, streamReader reports a read failure this way.
        if (responseBody.contains("aka_error_start")) {
            mResponse.doResponse(mParameter, responseBody);
            return null;
        }
        // Starts empty, so an empty array or a first object without the key falls through to the
        // empty check below.
        String aka_challenge = "";
        try {
            // The reply must be an array whose first object holds the challenge, e.g.
            // [{"aka-challenge":"..."}]. A bare JSON object throws and is reported with the
            // exception text.
            JSONArray jsonArray = new JSONArray(responseBody);
            if (jsonArray.length() > 0) {
                JSONObject result = jsonArray.getJSONObject(0);
                if (result.has("aka-challenge")) {
                    aka_challenge = result.getString("aka-challenge");
                }
            }
        } catch (JSONException e) {
            mResponse.doResponse(mParameter, "aka_error_start:The exception in the First call of EapAka,Error is:" + e.getMessage());
            return null;
        }
        if (StringUtils.isEmpty(aka_challenge)) {
            mResponse.doResponse(mParameter, "aka_error_start:The aka_challenge is null in the First call.");
            return null;
        }
        EapServiceHelper helper = mParameter.getEapServiceHelper();
        // A missing helper and a helper with no bound service end in the same error.
        EapService eapService = helper == null ? null : helper.getEapService();
        if (eapService == null) {
            mResponse.doResponse(mParameter, "aka_error_start:The EapService is not bound in the First call.");
            return null;
        }
        String response_authentication;
        try {
            // A call across the service binding; its RemoteException message becomes the error
            // text.
            response_authentication = eapService.loadChallengeResponse(aka_challenge);
        } catch (RemoteException e) {
            mResponse.doResponse(mParameter, "aka_error_start:" + e.getMessage());
            return null;
        }
        LogUtil.LogMe("the challenge response is loaded in EapAkaFirstResponse");
        // The listener may be null; the answer is still returned either way.
        if (responseHandlerListener != null) {
            responseHandlerListener.onResult(response_authentication);
        }
        return response_authentication;
    }
}
