/*
 * Supplies opt-in state, the token, user id and last sync time on top of the shared Gson and
 * headers.
 */
package com.minonia.android.tagging.spm;

import com.minonia.android.tagging.retrofit.TaggingRetrofitDependencies;

public interface TaggingSpmConfig extends TaggingRetrofitDependencies {

    boolean isTaggingAvailable();

    boolean isSpmEnabled();

    String getSpmToken();

    String getUserUid();

    long getLastSyncTime();
}
