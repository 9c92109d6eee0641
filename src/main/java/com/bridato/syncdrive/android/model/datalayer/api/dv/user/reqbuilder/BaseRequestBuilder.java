/*
 * Builds a URL from SncConfigManager paths plus a caller string, and a fresh header map that
 * BaseRequestHeaders fills with authorized headers, with the flag set to true.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;

import java.util.HashMap;

public final class BaseRequestBuilder {
    private BaseRequestHeaders networkClient;

    public BaseRequestBuilder(BaseRequestHeaders baseRequestHeaders) {
        this.networkClient = baseRequestHeaders;
    }

    public static String buildUrl(SncConfigManager sncConfigManager, String str) {
        // The last character of the repository path is dropped, so "/repos/" becomes "/repos". An
        // empty repository path makes substring throw StringIndexOutOfBoundsException.
        return sncConfigManager.getServerUrl() + sncConfigManager.getUserPath() + str + sncConfigManager.getRepositoryPath().substring(0, sncConfigManager.getRepositoryPath().length() - 1);
    }

    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        this.networkClient.addAuthorizedHeaders(hashMap, true);
        return hashMap;
    }
}
