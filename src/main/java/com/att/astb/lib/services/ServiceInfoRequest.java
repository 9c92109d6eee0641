/*
 * The JSON request that ServiceInfoTask hands to HttpEngine. The HTTP core reads its headers, its
 * timeouts and getJsonBody. The body always carries the client ID. It carries the saved user IDs
 * unless removeDeleted is set. It carries refresh tokens prefixed with the client ID only when
 * service info is wanted and at least one token exists. The read timeout is shorter when service
 * info is skipped.
 */
package com.att.astb.lib.services;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request class for fetching service information for a user.
 * This class handles the construction of JSON payloads, setting custom headers and timeout values,
 * and providing the necessary information required to interact with the service via HTTP.
 *
 * @hide
 */
final class ServiceInfoRequest extends com.dalvarel.YesHttp.core.JsonRequest {
    /**
     * Created once in the constructor and filled by getJsonBody; put replaces keys, so a repeat
     * call rewrites the same keys rather than adding to them.
     */
    org.json.JSONObject requestBody;

    final String clientId;

    final List userList;

    final boolean removeDeleted;

    final boolean skipServiceInfo;

    ServiceInfoRequest(String requestUrl,
                              com.dalvarel.YesHttp.core.ResponseHandler responseHandler,
                              ServiceInfoErrorHandler errorListener,
                              com.dalvarel.YesHttp.core.Request.RequestLogger requestLogger,
                              String clientId,
                              List userList,
                              boolean removeDeleted,
                              boolean skipServiceInfo
    ) {

        super(requestUrl, responseHandler, errorListener, requestLogger, (short) 2);

        this.requestBody = new JSONObject();
        this.clientId = clientId;
        this.userList = userList;
        this.removeDeleted = removeDeleted;
        this.skipServiceInfo = skipServiceInfo;
    }

    @Override
    public final void addHeaders(HashMap headers) {

        headers.put("Content-Type", "application/json");
        headers.put("accept", "application/json");
        // The header is added only when the user agent is non-empty; a missing header is preferred
        // to a blank one.
        if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
            headers.put("User-Agent", DeviceMetadataUtil.getUserAgent());
        }
    }

    @Override
    public final int getConnectTimeout() {
        return 3000;
    }

    @Override
    public final int getReadTimeout() {
        int bodyTimeout;
        // Service info lookups make the server do more work, so the read timeout is 4000 with them
        // and 2000 when they are skipped; the connect timeout stays 3000 either way.
        if (!skipServiceInfo) {
            bodyTimeout = 4000;
        } else {
            bodyTimeout = 2000;
        }
        return bodyTimeout;
    }

    @Override
    public final String getJsonBody() {
        String headerClientId = clientId;
        org.json.JSONObject requestBody = this.requestBody;
 
        try {
            requestBody.put("clientID", headerClientId);
    
            JSONArray userArray = new JSONArray();
            JSONArray refreshTokenArray = new JSONArray();

            // The two arrays are filled independently, so they can differ in length: a user with
            // an empty userid adds no ID, and a user with an empty token adds no token. For
            // example, clientId "abc" and token "t1" give the entry "abc:t1".
            for (userLogonInfo user : (List<userLogonInfo>) userList) {
                if (!TextUtils.isEmpty(user.getUserid())) {
                    userArray.put(user.getUserid());
                }
                if (!TextUtils.isEmpty(user.getTempRefreshTokenHolder())) {
                    refreshTokenArray.put(headerClientId + ":"+ user.getTempRefreshTokenHolder());
                }
            }

            // When removeDeleted is true, savedIDs is left out entirely;
            // ServiceInfoResponseHandler then ignores deletedIDs under the same flag.
            if (!removeDeleted) {
                requestBody.put("savedIDs", userArray);
            }
            // opType and refreshTokenList are always sent together, and only when at least one
            // user had a token.
            if (!skipServiceInfo && refreshTokenArray.length()>0) {
                requestBody.put("opType", "services");
                requestBody.put("refreshTokenList", refreshTokenArray);
            }

        } catch (JSONException e) {
            // On failure the body returned holds whatever keys were put before the exception.
            LogUtil.LogMe("UserServiceInfoHelper exception: " + e.getMessage());
        }

        return requestBody.toString();
    }


}
