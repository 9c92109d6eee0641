package com.bridato.syncdrive.android.network.interfaces.snc;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * Downloads the SNC config file and the global and local config files it names.
 */
public interface SncConfigApi {

    @GET
    Call<ResponseBody> getFile(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<ResponseBody> getConfig(@Url String url, @HeaderMap Map<String, String> headers);
}
