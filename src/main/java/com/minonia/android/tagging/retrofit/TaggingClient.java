package com.minonia.android.tagging.retrofit;

import com.minonia.android.tagging.retrofit.api.TaggingApi;
import com.minonia.android.tagging.retrofit.cache.TaggingCache;
import com.minonia.android.util.Logger;

/**
 * Client of the tagging service: holds the logger, the retrofit service and the tag cache.
 */
public final class TaggingClient {

    private final Logger logger;
    private final TaggingApi taggingService;
    private final TaggingCache cache;

    public TaggingClient(Logger logger, TaggingApi taggingService, TaggingCache cache) {
        this.logger = logger;
        this.taggingService = taggingService;
        this.cache = cache;
    }
}
