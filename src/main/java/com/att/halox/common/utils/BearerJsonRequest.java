/*
 * Sends a bearer-token JSON request. The constructor stores the token and an optional map of extra
 * headers. addHeaders then fills the outgoing header map with JSON Content-Type and Accept, the
 * Authorization value, and every extra header.
 */
package com.att.halox.common.utils;

import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class BearerJsonRequest extends StringRequest {
    final String accessToken;

    final Map headers2;

    BearerJsonRequest(HttpMethod method, String url, ResponseHandler listener, androidx.compose.ui.graphics.colorspace.m errorListener, Request.RequestLogger logger, String accessToken, Map headers2) {
        super(method, url, listener, errorListener,logger, (short) 2);
        this.accessToken = accessToken;
        this.headers2 = headers2;
    }

    @Override
    public final void addHeaders(HashMap headers) {

        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        // A null accessToken still produces a header, because string concatenation gives "bearer
        // null".
        headers.put("Authorization", "bearer " + accessToken);
        // Extra headers are put after the defaults, so a key equal to one of the three above
        // replaces it. HashMap keys match case-sensitively. Keys and values must be Strings, or
        // the casts throw ClassCastException.
        if(headers2 !=null && !headers2.isEmpty()) {
            Set keySet = headers2.keySet();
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
                    String value = (String) headers2.get(key);
                    headers.put(key, value);
                } while (true);
            } while (false);

        }
    }
}
