/*
 * Supplies the Gson instance and header map that both tagging configurations extend.
 */
package com.minonia.android.tagging.retrofit;

import com.google.gson.Gson;

import java.util.HashMap;

public interface TaggingRetrofitDependencies {
    Gson getGson();

    HashMap<String, String> getHeaders();
}
