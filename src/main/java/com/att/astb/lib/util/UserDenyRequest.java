/*
 * StringRequest whose addHeaders adds nothing, so only the headers the base class sets go out; the
 * constructor forwards method, URL, handlers, logger and priority unchanged.
 */
package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

final class UserDenyRequest extends com.dalvarel.YesHttp.core.StringRequest {
    @Override
    public void addHeaders(HashMap map) {
    }

    public UserDenyRequest(HttpMethod method, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorListener, com.dalvarel.YesHttp.core.Request.RequestLogger logger, short priority) {
        super(method, url, responseHandler, errorListener, logger, priority);
    }
}
