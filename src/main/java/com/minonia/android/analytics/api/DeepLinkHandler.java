package com.minonia.android.analytics.api;

import android.content.Intent;
import android.os.Bundle;

/**
 * This interface collects backend specific information of a deep link.
 */
public interface DeepLinkHandler {
    /**
     * Handles a deep link given as url.
     * @param url       the url with the deep link parameters to handle the deep link.
     */
    void handleUrl(String url);

    /**
     * Handles a deep link given as intent.
     * @param intent    the intent with the deep link parameters to handle the deep link.
     */
    void handleIntent(Intent intent);

    /**
     * Handles a deep link given as extras.
     * @param extras    the extras with the deep link parameters to handle the deep link.
     */
    void handleExtras(Bundle extras);
}
