package com.minonia.android.search.enhanced;

import com.google.gson.Gson;
import com.minonia.android.search.enhanced.api.retrofit.EnhancedSearchApi;

import java.util.HashMap;

/**
 * Dependencies an enhanced search client reads: a Gson, a locale, the Retrofit API, the user id
 * and the request headers.
 */
public interface EnhancedSearchConfiguration {

  Gson getGson();

  String getLocale();

  EnhancedSearchApi getApi();

  String getUserUid();

  HashMap<String, String> getHeaders();
}
