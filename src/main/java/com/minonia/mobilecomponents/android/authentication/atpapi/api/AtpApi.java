/*
 * Retrofit interface for refreshing a token: one form-encoded POST sent to a URL supplied per
 * call, carrying client_id, grant_type and refresh_token fields plus caller-chosen headers, and
 * returning an unexecuted Call whose body is parsed as TokenResponseModel.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.api;

import java.util.Map;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.mobilecomponents.android.authentication.atpapi.model.TokenResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AtpApi {

  @RetryPolicy
  @FormUrlEncoded
  @POST
  Call<TokenResponseModel> refreshToken(
      @Url String url,
      @Field("client_id") String clientId,
      @Field("grant_type") String grantType,
      @Field("refresh_token") String refreshToken,
      @HeaderMap Map<String, String> headersList);
}
