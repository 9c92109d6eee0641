/*
 * Assembles the usage URL for one id from SncConfigManager parts. Also builds upload headers:
 * authorized headers from BaseRequestHeaders with the flag true, plus an optional pending-byte
 * count.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.minonia.android.authentication.atp.AtpAuthSession;

import java.util.HashMap;

public final class UploadRequestBuilder {
    AtpAuthSession authService;
    private final SncConfigManager config;
    BaseRequestHeaders networkClient;

    public UploadRequestBuilder(SncConfigManager sncConfigManager, AtpAuthSession atpAuthSession, BaseRequestHeaders baseRequestHeaders) {
        this.config = sncConfigManager;
        this.authService = atpAuthSession;
        this.networkClient = baseRequestHeaders;
    }

    public final String buildUrl(String userDeviceId) {
        // Parts are joined with no separators added, so the config paths must carry their own
        // slashes. A null id becomes the text "null".
        return this.config.getServerUrl() + this.config.getUserPath() + userDeviceId + this.config.getUsagePath();
    }

    public final HashMap getUploadHeaders(Long pendingUploadBytes) {
        HashMap hashMap = new HashMap();
        this.networkClient.addAuthorizedHeaders(hashMap, true);
        // When the value is null the header is left out entirely; 2048L gives
        // "x-pending-upload-bytes: 2048".
        if (pendingUploadBytes != null) {
            hashMap.put("x-pending-upload-bytes", String.valueOf(pendingUploadBytes));
        }
        return hashMap;
    }
}
