/*
 * Turns a SIM-info JSON response into HaloCTNInfo entries and reports them through the callback
 * stored by DualSimTokenFetcher.loadEligibleCtns, so that method must have run first. After
 * reporting, onSuccess sends a SIM_INFO_SUCCESS log. onFailed pulls trid, error and
 * error_description from the error text when it is JSON, forwards the error and sends
 * SIM_INFO_FAILURE. Both paths write the shared VariableKeeper.trId that these logs use.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.handler.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.MultiFunctionAdapter;

final class SimInfoResponseHandler implements ResponseCallback {

    public SimInfoResponseHandler() {
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<HaloCTNInfo> ctnList = new ArrayList<>();

        LogUtil.LogMe("DUAL_SIM" + "getSIMInfoRequest response received");

        try {
            JSONObject jObj = new JSONObject(response);

            if (jObj.has("validTokens")) {
                LogUtil.LogMe("DUAL_SIM" + "getSIMInfoRequest validTokens response");
                // Stored globally before the loop, so every entry built below carries the same
                // trid.
                VariableKeeper.trId = jObj.optString("trid", "");

                JSONArray validTokens = jObj.getJSONArray("validTokens");

                for (int tokenCount = 0; tokenCount < validTokens.length(); tokenCount++) {
                    JSONObject jsonObject = validTokens.getJSONObject(tokenCount);

                    String token = jsonObject.optString("tokenValue");

                    // An entry is kept only when tokenValue, ctn and mccmnc are all non-empty, and
                    // optString reads a missing key as empty. For example, three tokens where one
                    // lacks ctn yield a list of two.
                    if (!TextUtils.isEmpty(token)) {
                        String ctn = jsonObject.optString("ctn");
                        String mccmnc = jsonObject.optString("mccmnc");
                        if (!TextUtils.isEmpty(ctn) && !TextUtils.isEmpty(mccmnc)) {
                            HaloCTNInfo haloCtn = new HaloCTNInfo();

                            haloCtn.setCtn(ctn);
                            haloCtn.setEapToken(token);
                            haloCtn.setMccmnc(mccmnc);
                            haloCtn.setTrid(VariableKeeper.trId);
                            haloCtn.setDeviceAuthType(DeviceAuth.DeviceAuthType.EAP);
                            ctnList.add(haloCtn);
                        }
                    }
                }
            }

            // An absent validTokens key and a list with no complete entries both take the onFailed
            // branch.
            if (ctnList.size() > 0) {
                LogUtil.LogMe("DUAL_SIM" + "Number of valid CTNs to display - " + ctnList.size());
                DualSimTokenFetcher.getCallback().onSuccess(ctnList);
            } else {
                LogUtil.LogMe("DUAL_SIM" + "No valid CTNs to display!");
                DualSimTokenFetcher.getCallback().onFailed("");
            }

        } catch (Exception e) {
            MultiFunctionAdapter.logException(e, new StringBuilder("DUAL_SIM"
                    + "getSIMInfoRequest response parse error - "));
            DualSimTokenFetcher.getCallback().onFailed(e.getMessage());
        }

        ErrorLogger.sendErrorLog(VariableKeeper.trId, "", "SIM_INFO_SUCCESS",
                "", "", "", "SDK_SUCCESS", "");
    }

    @Override
    public void onFailed(Object error) {
        LogUtil.LogMe("DUAL_SIM"
                + "getSIMInfoRequest token - " + error);
        String errorDescription = "";
        String errorCode = "";

        try {
            // If the error text is not a JSON object, the constructor throws before any
            // assignment, so trId keeps its earlier value and both error fields stay empty. The
            // catch is left empty because the raw error is still forwarded below.
            JSONObject jsonObj = new JSONObject(error.toString());
            VariableKeeper.trId = jsonObj.optString("trid", "");
            errorDescription = jsonObj.optString("error_description");
            errorCode = jsonObj.optString("error");
        } catch (Exception e) {
        }

        // Forwards the original error object, not the fields parsed from it.
        DualSimTokenFetcher.getCallback().onFailed(error);
        ErrorLogger.sendErrorLog(VariableKeeper.trId, "", "SIM_INFO_FAILURE",
                "", errorDescription, errorCode, "SDK_FAILURE", "");
    }
}
