/*
 * StringRequest subclass used by PushDeclineRequestTask. It passes every constructor argument
 * straight to StringRequest and overrides addHeaders with an empty body, so this request adds no
 * headers of its own.
 */
package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.HashMap;

final class PushDeclineHttpRequest extends StringRequest {

    public PushDeclineHttpRequest(HttpMethod method, String url, ResponseHandler responseHandler, ErrorListener errorListener, Request.RequestLogger logProvider, short priority) {
        super(method, url, responseHandler, errorListener, logProvider, priority);
    }

    @Override
    public final void addHeaders(HashMap headers) {
        // This request sends no extra headers.
    }
}
