package com.bridato.syncdrive.android.model.gui.description.dto;

import com.minonia.salt.UrlBuilder;
import com.minonia.salt.UrlRequestBuilder;

import javax.inject.Inject;

/**
 * Builds the url a link's song is streamed from: the audio request for the link's content, with
 * the access token and the user's feature code.
 */
public final class LinkUrlBuilder {

    private final UrlBuilder urlBuilder;

    @Inject
    public LinkUrlBuilder(final UrlBuilder urlBuilder) {
        this.urlBuilder = urlBuilder;
    }

    public String buildUrl(final LinkItem link, final String accessToken, final String featureCode) {
        final UrlRequestBuilder request = urlBuilder.createRequest(link,
                link.getSaltModuleWrapper(urlBuilder).getAudioNetworkTask(link.getContentToken()));
        request.addAccessToken(accessToken);
        request.addFeatureCode(featureCode);
        return request.resolve();
    }
}
