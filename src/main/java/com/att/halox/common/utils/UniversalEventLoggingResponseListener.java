/*
 * Success callback for universal event logging. It logs the raw response, then parses it as JSON
 * only so it can log it a second time, under an exception label, when parsing fails; the parsed
 * object is discarded.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

final class UniversalEventLoggingResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler
{


    @Override
    public final void responseMe(String response)
    {

        MultiFunctionAdapter.sendConcatenatedMessage(">>> response of doUniversalEventLogging: ", response, HaloXCommonCore.yeslog);

        try {
            // only checks that the response is valid JSON
            new JSONObject(response);

        } catch (JSONException e) {
            MultiFunctionAdapter.sendConcatenatedMessage(
                    ">>> response JSONException of doUniversalEventLogging: ", response, HaloXCommonCore.yeslog);
        }
    }


}
