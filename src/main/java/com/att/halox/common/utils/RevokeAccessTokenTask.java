/*
 * Revokes an access token as a Job. execute builds a form-encoded POST to the access-token revoke
 * endpoint, with the token as both the Bearer header and the token field, then runs it on a new
 * HttpEngine. Outcomes go only to the revoke listeners, which ignore success and log errors.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

final class RevokeAccessTokenTask implements com.dalvarel.MyConveyor.core.Job {

    final String accessToken;
    final String clientId;
    final String clientSecret;

    RevokeAccessTokenTask(String accessToken, String clientId, String clientSecret) {
        this.accessToken = accessToken;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public final void execute() {
        com.dalvarel.YesHttp.core.StringRequest revokeAccessTokenRequest = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.POST,
                EnvSelector.endPoint.Endpoint4FirstNetRevokeAccessToken(),
                new RevokeAccessTokenResponseListener(),
                new RevokeAccessTokenErrorListener(), HaloXCommonCore.yeslog, (short) 2) {
            @Override
            public final void addHeaders(HashMap header) {
                header.put("Content-Type", "application/x-www-form-urlencoded");
                // An empty token leaves out the Authorization header as well as the token field.
                if (!com.dalvarel.itool.StringUtils.isEmpty(accessToken)) {
                    header.put("Authorization", "Bearer " + accessToken);
                }
            }

            @Override
            public final void addParams(HashMap hashMap) {
                // Each optional field is skipped when empty, while token_type_hint is always sent;
                // an empty secret yields only token, client_id and token_type_hint.
                if (!com.dalvarel.itool.StringUtils.isEmpty(accessToken)) {
                    hashMap.put("token", accessToken);
                }
                if (!com.dalvarel.itool.StringUtils.isEmpty(clientId)) {
                    hashMap.put("client_id", clientId);
                }
                hashMap.put("token_type_hint", "access_token");
                if (!com.dalvarel.itool.StringUtils.isEmpty(clientSecret)) {
                    hashMap.put("client_secret", clientSecret);
                }
            }
        };
        new com.dalvarel.YesHttp.core.HttpEngine().execute(revokeAccessTokenRequest);
    }
}
