/*
 * Revokes a refresh token as a Job. execute builds a form-encoded POST to the refresh revoke
 * endpoint carrying the token, client id, client secret and a refresh_token hint, then runs it on
 * a new HttpEngine. Results go to listeners that ignore success and log errors.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

final class RevokeRefreshTokenTask implements com.dalvarel.MyConveyor.core.Job {
    final String refreshToken;
    final String clientId;
    final String clientSecret;

    RevokeRefreshTokenTask(String refreshToken, String clientId, String clientSecret) {
        this.refreshToken = refreshToken;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public final void execute() {
        com.dalvarel.YesHttp.core.StringRequest revokeAccessTokenRequest = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.POST,
                EnvSelector.endPoint.Endpoint4FirstNetRevoke(),
                new RevokeRefreshTokenResponseListener(),
                new RevokeRefreshTokenErrorListener(), HaloXCommonCore.yeslog, (short) 2) {
            @Override
            public final void addHeaders(HashMap header) {
                // Unlike the access-token revoke, no Authorization header is sent; the token
                // travels only in the form body.
                header.put("Content-Type", "application/x-www-form-urlencoded");
            }

            @Override
            public final void addParams(HashMap hashMap) {
                // An empty token, client id or secret is left out, while token_type_hint is always
                // present.
                if (!com.dalvarel.itool.StringUtils.isEmpty(refreshToken)) {
                    hashMap.put("token", refreshToken);
                }
                if (!com.dalvarel.itool.StringUtils.isEmpty(clientId)) {
                    hashMap.put("client_id", clientId);
                }
                hashMap.put("token_type_hint", "refresh_token");
                if (!com.dalvarel.itool.StringUtils.isEmpty(clientSecret)) {
                    hashMap.put("client_secret", clientSecret);
                }
            }
        };
        new com.dalvarel.YesHttp.core.HttpEngine().execute(revokeAccessTokenRequest);
    }
}
