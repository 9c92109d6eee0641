/*
 * Turns the HTTP status of an authorize request into an AuthorizeResponse callback. Only a 302
 * reply is handled: its Location header is parsed for a code query value. The response then gets
 * onAuthorizeSuccess with that code, or onAuthorizeFailed with a MyError that carries the stored
 * params.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.oauth.AuthorizeResponse;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

final class AuthorizeRedirectHandler extends BaseResponseCodeHandler {

    final AuthorizeResponse response;
    final HashMap params;
    AuthorizeRedirectHandler(AuthorizeResponse response, HashMap params) {
        this.response = response;
        this.params = params;
    }

    @Override
    public final void onResponseCode(URLConnection urlConnection, int responseCode) {
        HaloXCommonCore.yeslog.debug("responseCode is " + responseCode);
        // Any other status, such as 200 or 301, returns without calling the response at all.
        if (HttpURLConnection.HTTP_MOVED_TEMP != responseCode) {
            return;
        }
        String newUrlLocation = urlConnection.getHeaderField("Location");
        HaloXCommonCore.yeslog.debug("newUrlLocation is :" + newUrlLocation);
        Map map = com.dalvarel.itool.StringUtils.parseQuery(newUrlLocation);
        String code = (String) map.get("code");
        // A Location with no code value, or with an empty one, ends in failure instead of success.
        if (com.dalvarel.itool.StringUtils.isEmpty(code)) {
            MyError error = new MyError("loginErrorD", "code is null in Authorization!", params);
            response.onAuthorizeFailed(error);
            return;
        }
        response.onAuthorizeSuccess(code);
    }
}
