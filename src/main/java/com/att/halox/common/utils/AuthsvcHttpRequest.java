/*
 * Sends one authentication call as a JSON request, taking its body and extra headers from an
 * AuthsvcRequestSender. Response codes go to an AuthsvcResponseCodeHandler that holds this same
 * instance, and response headers are copied into a map that the sender's callbacks also hold. The
 * HTTP engine calls addHeaders, getJsonBody, onResponseHeaders and getResponseCodeListener, and
 * the handler later reads sender and responseHeaders back through this object.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request.RequestLogger;
import com.dalvarel.YesHttp.core.ResponseCodeListener;
import com.dalvarel.YesHttp.core.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AuthsvcHttpRequest extends JsonRequest {
    final AuthsvcRequestSender sender;
    /**
     * The same map the sender passes to its own error callbacks, so headers copied in
     * onResponseHeaders appear in any AuthsvcError built after they arrive.
     */
    final HashMap responseHeaders;
    /**
     * This initializer runs before the constructor assigns sender, which works because the handler
     * only stores this reference and reads sender later, inside onResponseCode.
     */
    final ResponseCodeListener responseCodeListener = new AuthsvcResponseCodeHandler(this);

    AuthsvcHttpRequest(AuthsvcRequestSender sender, String requestUrl, ResponseHandler textBaseResponseListener, ErrorListener errorListener, RequestLogger requestLogger, HashMap responseHeaders) {
        super(requestUrl, textBaseResponseListener, errorListener, requestLogger, (short) 2);
        this.sender = sender;
        this.responseHeaders = responseHeaders;
    }

    @Override
    public ResponseCodeListener getResponseCodeListener() {
        return this.responseCodeListener;
    }

    @Override
    public void addHeaders(HashMap headers) {
        // Content-Type is put first, so a sender header with exactly the key "Content-Type"
        // overwrites it; the map's keys are case-sensitive.
        headers.put("Content-Type", "application/json");
        Map headersFromSender = this.sender.headers;
        boolean isUserAgentExists = false;
        if (!(headersFromSender == null || headersFromSender.isEmpty())) {
            Set keySet = this.sender.headers.keySet();
            if (!(keySet == null || keySet.isEmpty())) {
                for (String key : (Set<String>) keySet) {
                    // The match ignores case, so a sender key such as "user-agent" also stops the
                    // default User-Agent from being added below.
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        isUserAgentExists = true;
                    }
                    headers.put(key, (String) this.sender.headers.get(key));
                }
            }
        }
        if (!isUserAgentExists) {
            try {
                // The default is the http.agent system property, and the value is put whether or
                // not the property is set.
                headers.put("User-Agent", System.getProperty("http.agent"));
            } catch (Exception e) {
                HaloXCommonCore.yeslog.debug("User-Agent property cannot be retrieved from System");
            }
        }
    }

    @Override
    public void onResponseHeaders(Map<String, List<String>> responseHeaders) {
        CertAuthHelper.copyFirstValues(responseHeaders, this.responseHeaders);
    }

    @Override
    public String getJsonBody() {
        return this.sender.body.toString();
    }
}
