package com.minonia.android.cloudshare.retrofit.api;

import com.minonia.android.cloudshare.retrofit.model.ShareResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the cloud share service, relative to the service address of the server
 * configuration.
 */
public interface CloudShareApi {

    /**
     * Creates a share of the resources named in the body for the given user.
     */
    @POST("{userUid}/shares")
    Call<ShareResponse> createShare(@HeaderMap Map<String, String> headers, @Body RequestBody body,
            @Path("userUid") String userUid);
}
