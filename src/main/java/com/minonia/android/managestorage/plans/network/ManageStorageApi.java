/*
 * Declares the Retrofit endpoints for storage accounts, plans and Dcp requests. Every method takes
 * a full request URL through @Url and a header map from the caller, so the caller supplies both
 * the address and the headers. Each method returns an unexecuted Call, which the caller runs or
 * enqueues. Account creation and update send request objects as bodies; the Dcp methods send no
 * body.
 */
package com.minonia.android.managestorage.plans.network;

import com.minonia.android.managestorage.plans.models.BasicResponse;
import com.minonia.android.managestorage.plans.models.CreateAccountRequest;
import com.minonia.android.managestorage.plans.models.DcpRedirectResponse;
import com.minonia.android.managestorage.plans.models.DcpResponse;
import com.minonia.android.managestorage.plans.models.Plans;
import com.minonia.android.managestorage.plans.models.UpdateAccountRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ManageStorageApi {

    @POST
    Call<BasicResponse> createAccount(@Url String url, @HeaderMap Map<String, String> headers, @Body CreateAccountRequest createAccountRequest);

    @PUT
    Call<BasicResponse> updateAccount(@Url String url, @HeaderMap Map<String, String> headers, @Body UpdateAccountRequest updateAccountRequest);

    /**
     * The locale value becomes the "locale" query parameter, and Retrofit leaves the parameter out
     * when it is null.
     */
    @GET
    Call<Plans> getPlans(@Url String url, @HeaderMap Map<String, String> headers, @Query("locale") String locale);

    @PUT
    Call<DcpRedirectResponse> getDcpRedirect(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<DcpResponse> getDcpStatus(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<DcpResponse> postDcpRequest(@Url String url, @HeaderMap Map<String, String> headers);

}
