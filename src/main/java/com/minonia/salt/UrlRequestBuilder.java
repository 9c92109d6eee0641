/*
 * Collects query parameters on a SaltLink built from a SaltSource, then resolve asks UrlBuilder
 * for an alternate or thumbnail URL depending on the network marker's type. The add methods must
 * be called before resolve for their parameters to appear in its URL.
 */
package com.minonia.salt;

import androidx.compose.ui.input.pointer.SaltLink;

import com.minonia.android.network.interfaces.NetworkMarker;
import com.minonia.salt.configuration.modules.GetAlternate;
import com.minonia.salt.configuration.modules.GetThumbnail;
import com.minonia.salt.util.QueryParameters;

public final class UrlRequestBuilder {
    private final UrlBuilder urlBuilder;
    private NetworkMarker networkModule;
    private final SaltLink source;

    /**
     * Package-private; instances come from UrlBuilder.createRequest.
     */
    UrlRequestBuilder(UrlBuilder urlBuilder, SaltSource saltSource, NetworkMarker networkMarker) {
        this.urlBuilder = urlBuilder;
        this.source = new SaltLink(saltSource);
        this.networkModule = networkMarker;
    }

    public final void addAccessToken(String accessToken) {
        QueryParameters.addAccessToken(source.getParameters(), accessToken);
    }

    public final void addCroppedImage(String x, String y, String width, String height) {
        QueryParameters.addCroppedImage(source.getParameters(), x, y, width, height);
    }

    public final void addFeatureCode(String featureCode) {
        QueryParameters.addFeatureCode(source.getParameters(), featureCode);
    }

    public final void addIgnorePivot(Boolean ignorePivot) {
        QueryParameters.addIgnorePivot(source.getParameters(), ignorePivot);
    }

    public final void addSize(Integer width, Integer height) {
        // Size parameters are added only for thumbnail modules and silently dropped otherwise.
        if (networkModule != null && networkModule instanceof GetThumbnail) {
            QueryParameters.addSize(source.getParameters(), width, height);
        }
    }

    public final String resolve() {
        // Any marker that is not a GetAlternate is cast to GetThumbnail, so the marker given at
        // creation must be one of the two.
        if (networkModule instanceof GetAlternate) {
            return urlBuilder.buildAlternateUrl(source, (GetAlternate) networkModule);
        } else {
            return urlBuilder.buildThumbnailUrl(source, (GetThumbnail) networkModule);
        }
    }
}
