/*
 * Supplies request inputs for the transport layer: a header map filled by the injected
 * BaseRequestHeaders, and a system-attribute URL built from AppConfig segments and the session's
 * user uid. The two methods do not depend on each other and keep no state beyond the three
 * collaborators set in the constructor.
 */
package com.bridato.syncdrive.android.model.transport.OkHttp;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;

import java.util.HashMap;

public final class RequestBuilder {

    private final Logger2 logger;
    private final BaseRequestHeaders networkClient;
    private final AtpAuthSession atpAuthenticator;

    public RequestBuilder(
            Logger2 log, BaseRequestHeaders client, AtpAuthSession atpAuth) {
        logger = log;
        networkClient = client;
        atpAuthenticator = atpAuth;
    }

    /**
     * Each call returns a new raw-typed map, so callers may add to it freely; the false flag is
     * passed unchanged to addAuthorizedHeaders.
     */
    public final HashMap createHeaders() {
        HashMap headerMap = new HashMap();
        networkClient.addAuthorizedHeaders(headerMap, false);
        return headerMap;
    }

    public final String buildSystemAttrUrl(AppConfig config) {
        Object[] objArr = new Object[1];
        // Segments are joined with no separators added, so each config value must carry its own
        // slashes; the user uid sits between the user path and the uri path.
        String systemAttributeUrl = config.getServerUrl() + config.getUserPath() + atpAuthenticator.getUserUid() + config.getUriPath() + config.getRepositoryPath() + config.getSysAttrParam();
        objArr[0] = systemAttributeUrl;
        logger.debug("RequestBuilder", "getSystmAttrUrl(): %s", objArr);
        return systemAttributeUrl;
    }
}
