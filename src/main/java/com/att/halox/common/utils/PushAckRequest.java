/*
 * Sends a push acknowledgement as a `StringRequest`. It adds no form parameters. Its headers are a
 * form-encoded content type, a bearer Authorization built from the access token and the user
 * agent, all taken from the `PushDataBean` stored at construction.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.PushDataBean;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

final class PushAckRequest extends com.dalvarel.YesHttp.core.StringRequest {
    final PushDataBean pushData;

    PushAckRequest(HttpMethod httpMethod, String uri, com.dalvarel.YesHttp.core.ResponseHandler responseHandler,
                   androidx.compose.ui.graphics.colorspace.n errorListener,
                   com.dalvarel.YesHttp.core.Request.RequestLogger logger, PushDataBean pushData) {
        super(httpMethod, uri, responseHandler, errorListener, logger, (short) 2);
        this.pushData = pushData;
    }

    @Override
    public void addParams(HashMap params) {

    }

    @Override
    public void addHeaders(HashMap headers) {
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        PushDataBean pushData = this.pushData;
        // `pushData` must be non-null by the time headers are built. A null access token produces
        // the literal header text "bearer null".
        headers.put("Authorization", "bearer " + pushData.getAccess_token());
        headers.put("User-Agent", pushData.getUserAgent());
    }
}
