/*
 * Holds a token response that Gson deserializes, with each @SerializedName key mapping a JSON
 * field onto the field below it. Getters expose five of the nine values, and toString prints all
 * nine.
 */
package com.minonia.android.authentication.atp;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse {

    @SerializedName("lcid")
    private String lcid;
    @SerializedName("scope")
    private String scope;
    /**
     * The key contains a dot. Gson treats it as one literal key, not as a nested path.
     */
    @SerializedName("location.uri")
    private String locationUri;
    @SerializedName("accountType")
    private String accountType;
    @SerializedName("tenant_id")
    private String tenant_id;
    /**
     * Expiry is kept as the raw String. Nothing here parses it as a number.
     */
    @SerializedName("expires_in")
    private String expires_in;
    @SerializedName("token_type")
    private String token_type;
    @SerializedName("refresh_token")
    private String refresh_token;
    @SerializedName("access_token")
    private String access_token;

    public final String getAccessToken() {
        return access_token;
    }

    public final String getExpiresIn() {
        return expires_in;
    }

    public final String getLcid() {
        return lcid;
    }

    public final String getLocationUri() {
        return locationUri;
    }

    public final String getRefreshToken() {
        return refresh_token;
    }

    @Override
    public String toString() {
        // The output includes both the refresh token and the access token values in full.
        return "AccessToken [" + "lcid = " + lcid + ", " + "scope = " + scope + ", " + "location.uri = " + locationUri + ", " + "accountType = " + accountType + ", " + "tenant_id = " + tenant_id + ", " + "expires_in = " + expires_in + ", " + "token_type = " + token_type + ", " + "refresh_token = " + refresh_token + ", " + "access_token = " + access_token + "]";
    }
}
