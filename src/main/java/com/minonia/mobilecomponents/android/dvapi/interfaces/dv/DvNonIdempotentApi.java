package com.minonia.mobilecomponents.android.dvapi.interfaces.dv;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * This interface defines "Data Vault (IDv) NonIdempotent" API calls declaration.
 */
public interface DvNonIdempotentApi {

    /**
     * This call uploads a file to resumable upload server.
     *
     * @param url     Service url.
     * @param params    file part
     * @param file      file part
     * @param headers map of the request headers
     * @return {@link JobModel}.
     */

    @POST
    @Multipart
    @Headers("nrp#connection_retry_disabled:true")
    @RetryPolicy
    Call<JobModel> resumableUploadFile(@Url String url,
                                   @Part MultipartBody.Part params,
                                   @Part MultipartBody.Part file,
                                   @HeaderMap Map<String, String> headers);


}
