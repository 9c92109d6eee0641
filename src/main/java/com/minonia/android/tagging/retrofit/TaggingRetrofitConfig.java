/*
 * Adds the locale, user id and Retrofit API to the shared Gson and headers dependencies.
 */
package com.minonia.android.tagging.retrofit;

import com.minonia.android.tagging.retrofit.api.TaggingApi;

public interface TaggingRetrofitConfig extends TaggingRetrofitDependencies {

    String getLocale();

    String getUserUid();

    TaggingApi getTaggingApi();
}
