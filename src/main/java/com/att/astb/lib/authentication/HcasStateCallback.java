/*
 * Handles the result of the HCAS state request in the QR code flow. A failure is turned into an
 * error description and code, reported through ErrorLogger and shown with
 * QRCodeAuthFlow.showPayloadError. A success is logged against the push data's transaction id, and
 * its payload goes to QRCodeAuthFlow.handleStateResponse with the stored ShapeSecurity.
 */
package com.att.astb.lib.authentication;

import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;

import org.json.JSONObject;

final class HcasStateCallback implements ResponseCallback {
    final ShapeSecurity security;

    HcasStateCallback(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public final void onFailed(Object ex) {
        String trid = "";
        String error = "";
        String error_code = "";
        // Any exception in this block is swallowed, such as failure text that is not JSON, so
        // whatever values were already assigned are still logged and shown; for example a
        // plain-text failure keeps error "500".
        try {
            error = "500";
            error_code = androidx.arch.core.executor.d.a("500");
            LogUtil.LogMe("HaloCQRCodeAuth: invokeHcasStateAPI failure - " + ex.toString());

            if (ex.toString().contains("ERROR-->")) {
                error = "600";
                error_code = androidx.arch.core.executor.d.a("600");
            } else {
                // Otherwise the failure text is read as a JSON error body whose fields replace the
                // defaults; a missing key gives an empty string.
                JSONObject jsonObj = new JSONObject(ex.toString());
                error = jsonObj.optString("error_description");
                error_code = jsonObj.optString("error");
                try {
                    trid = jsonObj.optString("trid");
                } catch (Exception ignore) {
                }
            }

        } catch (Exception e) {
        }
        ErrorLogger.sendErrorLog(trid, "", "QR_HCASSTATE", "", error, error_code, "SDK_FAILURE", "");

        QRCodeAuthFlow.showPayloadError(error_code);
    }

    @Override
    public final void onSuccess(String payload) {
        LogUtil.LogMe("HaloCQRCodeAuth: invokeHcasStateAPI Success: " + payload);
        ErrorLogger.sendErrorLog(QRCodeAuthFlow.getPushData().getTrId(), "", "QR_HCASSTATE", "", "", "", "SDK_SUCCESS", "");

        QRCodeAuthFlow.handleStateResponse(payload, security);
    }
}
