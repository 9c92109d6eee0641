/*
 * Declares three Retrofit calls to the PAI service: one POST that exchanges a request body for a
 * token result, and two GETs that return a result and the account status. Each call takes a full
 * URL through @Url, which replaces the Retrofit base URL. Each also takes a header map that is
 * added to the request alongside the fixed headers. The methods only build a Call, so nothing is
 * sent until the caller executes or enqueues it.
 */
package com.minonia.android.authentication.att.network.api;

import com.minonia.android.authentication.att.network.model.PaiAccount;
import com.minonia.android.authentication.att.network.model.PaiResult;
import com.minonia.android.authentication.att.network.model.PaiTokenResult;
import com.minonia.android.network.annotations.RetryPolicy;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AttApi {

    /**
     * Only the POST carries this fixed interceptor header; the two GETs instead carry the nrp
     * retry header.
     */
    @Headers({ "Interceptor-Id: networkmanager_retry_handler" })
    @RetryPolicy
    @POST
    Call<PaiTokenResult> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody token);
    
    @RetryPolicy
    @GET
    @Headers({ "nrp#http_retry_enabled:true" })
    Call<PaiResult> getResponse(@Url String url, @HeaderMap Map<String, String> headers);

    @RetryPolicy
    @GET
    @Headers({ "nrp#http_retry_enabled:true" })
    Call<PaiAccount> getStatus(@Url String url, @HeaderMap Map<String, String> headers);
}
