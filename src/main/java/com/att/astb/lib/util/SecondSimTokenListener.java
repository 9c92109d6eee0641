/*
 * Handles the second SIM's EAP-AKA result. It appends any token to the array the first SIM step
 * already filled, then passes that array to the response handler on both success and failure.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.JsonArrayCallback;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.core.EapAkaTokenListener;

import org.json.JSONArray;

final class SecondSimTokenListener implements EapAkaTokenListener {
    /**
     * Shared with the first-SIM step; tokens are appended, so the first SIM's token, when present,
     * stays ahead of this one.
     */
    final JSONArray tokenArray;
    final JsonArrayCallback responseHandler;

    SecondSimTokenListener(JSONArray tokenArray, JsonArrayCallback responseHandler) {
        this.tokenArray = tokenArray;
        this.responseHandler = responseHandler;
    }

    @Override
    public void onSuccess(EapAkaToken eapAkaToken) {
        LogUtil.LogMe("DUAL_SIM"
                + "EAP token for Sim 2 - " + (eapAkaToken != null ? "received" : "null"));

        if (eapAkaToken != null) {
            tokenArray.put(eapAkaToken.getAka_token());
        }

        responseHandler.onResponse(tokenArray);
    }

    @Override
    public void onFailed(EapAkaError eapAkaError) {
        LogUtil.LogMe("DUAL_SIM"
                + "EAP token - EAP token failed for sim 2");
        responseHandler.onResponse(tokenArray);
    }
}
