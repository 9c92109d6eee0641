package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

/**
 * Plain request that adds no headers, so no token or user agent is sent.
 */
final class UserDenyRequest extends com.dalvarel.YesHttp.core.j {
    @Override
    public void k(HashMap map) {
    }

    /**
     * Passes the method and priority straight to the base request.
     */
    public UserDenyRequest(HttpMethod method, String url, com.dalvarel.YesHttp.core.h responseHandler, com.dalvarel.YesHttp.core.g errorListener, com.dalvarel.YesHttp.core.e.b logger, short priority) {
        super(method, url, responseHandler, errorListener, logger, priority);
    }
}
