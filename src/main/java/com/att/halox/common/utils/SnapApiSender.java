/*
 * Posts one SNAP API request as a Job and reports the outcome through a SnapApiListener. execute
 * picks the URL and sends a SnapApiRequest through a new HttpEngine. The body is built from the
 * SNAP request bean plus the device identifier. When the project id is MK_HALOFN, both the body
 * and the reply are a one-element JSON array; otherwise each is a plain object. On status "1000"
 * the returned token goes into the device request through buildMspToken and then to onSuccess.
 * Other statuses, parse errors and transport errors go to onFailure.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.SnapApiResponseBean;
import com.att.halox.common.core.SnapApiListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request.RequestLogger;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SnapApiSender implements Job {
    final DeviceAuthsvcRequestBean deviceAuthRequest;
    final SnapApiListener snapListener;
    final SnapApiRequestBean snapRequest;

    class SnapApiRequest extends JsonRequest {
        /**
         * Built on the first getJsonBody call and kept in this request instance.
         */
        private final JSONObject requestBody = new JSONObject();

        SnapApiRequest(String url, TextResponseHandler responseHandler, ErrorListener errorListener, RequestLogger logger, short requestType) {
            super(url, responseHandler, errorListener, logger, requestType);
        }

        @Override
        public void addHeaders(HashMap headers) {
            headers.put("Content-Type", "application/json");
            headers.put("Accept", "*/*");
            // These headers state gzip on both directions, matching isGzipEnabled returning true.
            headers.put("content-encoding", "gzip");
            headers.put("accept-encoding", "gzip");
        }

        @Override
        public boolean isGzipEnabled() {
            return true;
        }

        @Override
        public String getJsonBody() {
            JSONObject fixed = this.requestBody;
            // the body is filled on the first call and reused afterwards
            if (fixed.length() == 0) {
                try {
                    fixed.put("request-id", SnapApiSender.this.snapRequest.getRequestId());
                    fixed.put("action", SnapApiSender.this.snapRequest.getAction());
                    fixed.put("nonce", SnapApiSender.this.snapRequest.getNonce());
                    fixed.put("device-id", SnapApiSender.this.deviceAuthRequest.getDeviceIdentifier());
                    fixed.put("application-id", SnapApiSender.this.snapRequest.getApplicationId());
                } catch (JSONException e) {
                    LogUtils.e("JSONException in sendSnapApiNew", e.getMessage());
                }
                if (fixed == null) {
                    throw new IllegalArgumentException("parameter is null in sendSnapApiNew!");
                }
            }
            // The project id is checked on every call. For MK_HALOFN the body becomes
            // [{"request-id":...,"action":...}]; for other projects it is the bare object.
            if (ProjectId.MK_HALOFN.equals(HaloXCommonCore.mProjectId)) {
                return new JSONArray().put(fixed).toString();
            }
            return fixed.toString();
        }
    }

    class SnapApiResponseHandler extends TextResponseHandler {

        SnapApiResponseHandler() {
        }

        @Override
        public void responseMe(String response) {

            HaloXCommonCore.yeslog.debug(">>> response of sendSnapApiNew: " + response);
            try {
                JSONObject jsonObject1;
                // Reads the reply in the same shape the body was sent in, taking element 0 of the
                // array for MK_HALOFN.
                if (ProjectId.MK_HALOFN.equals(HaloXCommonCore.mProjectId)) {
                    JSONArray jsonArray = new JSONArray(response);
                    jsonObject1 = jsonArray.getJSONObject(0);
                } else {
                    jsonObject1 = new JSONObject(response);
                    HaloXCommonCore.yeslog.debug(
                            "Device Push Token : " + SnapApiSender.this.deviceAuthRequest.getPushToken());
                }

                String jsonStatusKey = "status";
                String status = jsonObject1.optString(jsonStatusKey);
                // optString returns an empty string when "status" is absent, so a missing status
                // takes the failure branch, the same as any value other than "1000".
                if (status.equalsIgnoreCase("1000")) {
                    // getString throws if "data" or, below, "nonce" is missing; the outer catch
                    // turns that into onFailure.
                    String snapToken = jsonObject1.getString("data");
                    HaloXCommonCore.yeslog.debug("SNAP Token : " + snapToken);
                    // The device request is updated with the token before the listener is told, so
                    // it already holds the token inside onSuccess.
                    SnapApiSender.this.deviceAuthRequest.buildMspToken(snapToken);
                    SnapApiResponseBean apiResponse = new SnapApiResponseBean(
                            jsonObject1.getString(jsonStatusKey),
                            jsonObject1.getString("nonce"),
                            snapToken);
                    SnapApiSender.this.snapListener.onSuccess(apiResponse);
                } else {
                    HaloXCommonCore.yeslog.debug(">>> error in sendSnapApi: status is not 1000");
                    // The failure payload is JSON text such as
                    // {"error_description":"2001","error":"SNAP_AUTHN_FAILURE"}, carried as the
                    // YesHttpError message.
                    JSONObject error = new JSONObject();
                    error.put("error_description", jsonObject1.optString(jsonStatusKey));
                    error.put("error", "SNAP_AUTHN_FAILURE");
                    SnapApiSender.this.snapListener.onFailure(new YesHttpError(error.toString()));
                }
            } catch (Exception e) {
                HaloXCommonCore.yeslog.debug(">>> error in sendSnapApi: " + e.getMessage());
                SnapApiSender.this.snapListener.onFailure(new YesHttpError(e.getMessage()));
            }
        }
    }

    class SnapApiErrorListener implements ErrorListener {
        SnapApiErrorListener() {
        }

        @Override
        public void onError(YesHttpError error) {
            HaloXCommonCore.yeslog.debug(">>> error in sendSnapApiNew: " + error.getMessage());
            // Transport errors are passed to the listener unchanged.
            SnapApiSender.this.snapListener.onFailure(error);
        }
    }

    SnapApiSender(SnapApiRequestBean snapRequest, DeviceAuthsvcRequestBean deviceAuthRequest, SnapApiListener snapListener) {
        this.snapRequest = snapRequest;
        this.deviceAuthRequest = deviceAuthRequest;
        this.snapListener = snapListener;
    }

    @Override
    public void execute() {

        String url = snapRequest.getRequestUrl();
        // A null or empty URL on the request falls back to the environment's SNAP endpoint.
        if (TextUtils.isEmpty(url)) {
            url = EnvSelector.endPoint.EndPoint4SnapApi();
        }

        JsonRequest jsonRequest = new SnapApiRequest(url,
                new SnapApiResponseHandler(),
                new SnapApiErrorListener(),
                HaloXCommonCore.yeslog,
                (short) 2);
        new HttpEngine().execute(jsonRequest);
    }
}
