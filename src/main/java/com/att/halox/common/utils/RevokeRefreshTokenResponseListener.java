package com.att.halox.common.utils;

/**
 * The revoke response body is ignored.
 */
final class RevokeRefreshTokenResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler {


    @Override
    public final void responseMe(String response) {
    }
}
