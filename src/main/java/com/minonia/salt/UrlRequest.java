package com.minonia.salt;

import com.minonia.android.network.interfaces.NetworkMarker;

/**
 * A URL request on one content link: the link builder that makes its URL, the link's tokens and
 * parameters, and the network task it is sent for.
 */
public class UrlRequest {

    private final LinkBuilder linkBuilder;
    private final SaltSource contentAccess;
    private final NetworkMarker networkInterface;

    public UrlRequest(LinkBuilder linkBuilder, SaltSource contentAccess, NetworkMarker networkInterface) {
        this.linkBuilder = linkBuilder;
        this.contentAccess = contentAccess;
        this.networkInterface = networkInterface;
    }
}
