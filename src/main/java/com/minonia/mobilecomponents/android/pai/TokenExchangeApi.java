/*
 * Retrofit declaration of one POST call that sends caller-supplied headers to
 * token-exchange/{lcid} and returns a TokenResponse call.
 */
package com.minonia.mobilecomponents.android.pai;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenExchangeApi {
    @POST("token-exchange/{lcid}")
    Call<TokenResponse> exchangeToken(
            @Path("lcid") String lcid,
            @HeaderMap Map<String, String> headers
    );
}
