package com.minonia.android.cloudshare.retrofit.configuration;

import com.google.gson.Gson;
import com.minonia.android.cloudshare.retrofit.api.CloudShareApi;

import java.util.HashMap;

/**
 * What a cloud share request needs: the headers, the Gson that reads and writes its bodies, the
 * Retrofit api, the user and how long results stay valid.
 */
public interface ShareConfiguration {
    HashMap<String, String> getHeaders();

    Gson getGson();

    int getCacheTimeout();

    void setCacheTimeout(int cacheTimeout);

    CloudShareApi getCloudShareApi();

    String getUserUid();
}
