/*
 * Receives device auth outcomes. Success delivers the authorize response and the decoded ID token
 * payload. Failure may carry nulls in every field except the type when no request was made or the
 * request went wrong.
 */
package com.att.astb.lib.authentication;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

import org.json.JSONObject;

public interface DeviceAuthListener {
    void onSuccess(AuthsvcResponse authsvcResponse, JSONObject idToken, DeviceAuth.DeviceAuthType authType);

    void onFailed(AuthsvcError response, JSONObject idToken, String error, DeviceAuth.DeviceAuthType authType);
}
