package com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink;

import android.net.Uri;

import java.util.Map;

/**
 * Allows a deep link to be intercepted.
 */
public interface DeepLinkInterceptor {

    /**
     * Attempt to intercept the supplied uri.
     *
     * @param param the uri
     * @param data extra data supplied with the uri
     * @return true if the uri was intercepted, otherwise false
     */
    boolean intercept(Uri param, Map<String, ?> data);
}
