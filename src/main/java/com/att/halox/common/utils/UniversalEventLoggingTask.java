/*
 * Sends one analytics event as a Job. execute sends a JSON request to the given URL with a Bearer
 * header. The body holds the app's client id as appName plus every eventData entry whose key and
 * value are both non-empty. Results go to listeners that only log.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class UniversalEventLoggingTask implements com.dalvarel.MyConveyor.core.Job {

    final Map eventData;
    final String accessToken;
    final  String url;

    UniversalEventLoggingTask(String url, String accessToken, Map eventData) {
        this.url = url;
        this.accessToken = accessToken;
        this.eventData = eventData;
    }

    @Override
    public void execute() {
        UniversalEventLoggingResponseListener responseListener = new UniversalEventLoggingResponseListener();
        UniversalEventLoggingErrorListener errorListener = new UniversalEventLoggingErrorListener();
        com.dalvarel.YesHttp.core.Request.RequestLogger logger = HaloXCommonCore.yeslog;
        com.dalvarel.YesHttp.core.JsonRequest jsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(url, responseListener, errorListener, logger, (short) 2) {


            private final JSONObject jsonBody = new JSONObject();

            @Override
            public final void addHeaders(HashMap header) {
                header.put("Content-Type", "application/json");
                // There is no emptiness check here, so a null token is sent as the text Bearer
                // null.
                header.put("Authorization", "Bearer " + accessToken);
            }

            @Override
            public final String getJsonBody() {
                // The body is built once and reused, because a later call sees a non-empty object;
                // if no entry qualifies and appName is absent, it is rebuilt on each call.
                if (jsonBody.length()==0){

            try {
                if (HaloXCommonCore.haloAppInfor != null && !com.dalvarel.itool.StringUtils.isEmpty(HaloXCommonCore.haloAppInfor.getClient_id())) {
                    jsonBody.put("appName", HaloXCommonCore.haloAppInfor.getClient_id());
                }

                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException, which is not caught; an eventData key named appName replaces
                // the client id. Example: screen=home and an empty flag give appName plus screen
                // only.
                for (Object key :eventData.keySet() ) {

                    if(!com.dalvarel.itool.StringUtils.isEmpty((String) key) && !com.dalvarel.itool.StringUtils.isEmpty((String) eventData.get(key))) {
                        jsonBody.put(((String) key), eventData.get(key));
                    }
                }
            } catch (JSONException e) {
                HaloXCommonCore.yeslog.error("doUniversalEventLogging error===<:" + e.getMessage());
            }
            }

                return jsonBody.toString();
            }



        };


        new com.dalvarel.YesHttp.core.HttpEngine().execute(jsonRequest);

    }
}
