/*
 * Fetches a JSON Web Key Set. execute sends a GET to url through a new HttpEngine, with an Accept
 * header plus any caller headers. It routes the body text to listener.onSuccess after logging it,
 * and the YesHttpError to onFailed. Neither handler checks listener for null, so it must be set.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.LogUtil;

/**
 * Job that GETs a JSON Web Key Set from url and hands the raw body text to the listener unparsed.
 */
final class JwksFetchTask implements Job {

    final String url;

    final JwksPublicKeyResponseListener listener;

    final Map headers;
    JwksFetchTask(String url, JwksPublicKeyResponseListener listener, Map headers) {
        this.url = url;
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        // Alias for this, so the overridden addHeaders can reach the field. Inside that method,
        // headers names the method's own parameter map.
        JwksFetchTask task = this;
        StringRequest request = new StringRequest(HttpMethod.GET, url,
                new TextResponseHandler() {
            @Override
            public final void responseMe(String response) {

                LogUtil.sendConcatenatedMessage(
                        "getJsonWebKeySet response: " , response,HaloXCommonCore.yeslog);
                listener.onSuccess(response);
            }
        },
                new ErrorListener() {
                    @Override
                    public final void onError(YesHttpError error) {

                        // Logs the whole error object rather than only its message, then hands
                        // that same object to the listener.
                        HaloXCommonCore.yeslog.info("getJsonWebKeySet error: " + error);
                        listener.onFailed(error);
                    }
                },HaloXCommonCore.yeslog, (short) 2){

            @Override
            public final void addHeaders(HashMap headers) {
                headers.put("Accept", "application/json");
                // Caller headers are put after Accept, so a caller "Accept" entry replaces it.
                // Keys and values must be Strings, or the casts fail.
                if (task.headers != null && !task.headers.isEmpty()) {
                    Set keySet = task.headers.keySet();
                    do {
                        if (keySet == null || keySet.isEmpty()) {
                            break;
                        }

                        Iterator iterator = keySet.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            String key = (String) iterator.next();
                            String value = (String) task.headers.get(key);
                            headers.put(key, value);
                        } while (true);
                    } while (false);
                }
            }
        };

        HttpEngine httpEngine = new HttpEngine();
        httpEngine.execute(request);

    }



}
