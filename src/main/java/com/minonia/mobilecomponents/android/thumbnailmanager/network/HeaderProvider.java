/*
 * Adds the default headers to an OkHttp request builder from the config; RequestBuilder calls it
 * before adding its own headers.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.network;

import android.text.TextUtils;

import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;

import okhttp3.Request;

/**
 * Adds the default headers to outgoing requests.
 */
public final class HeaderProvider
{
    private final ThumbnailConfig config;
    
	/**
	 * @param config
	 */
    public HeaderProvider(final ThumbnailConfig config)
    {
        this.config = config;
    }
    
    /**
	 * Adds the default headers to the HTTP request.
	 *
	 * @param builder
	 *            the request builder
	 */
	public final void addHeaders(final Request.Builder builder) {

		final ThumbnailConfig config = this.config;
		// Client platform, identifier and user agent are each added only when non-empty; the one
		// local variable is reused for all three.
		String clientId = config.getClientPlatform();
		if (!TextUtils.isEmpty(clientId)) {
			builder.addHeader("X-Client-Platform", clientId);
		}

		clientId = config.getClientIdentifier();
		if (!TextUtils.isEmpty(clientId)) {
			builder.addHeader("X-Client-Identifier", clientId);
		}

		clientId = config.getUserAgent();
		if (!TextUtils.isEmpty(clientId)) {
			builder.addHeader("User-Agent", clientId);
		}

		final String acceptHeaderValue = "application/vnd.bridato.dv-1.14+xml";

		builder.addHeader("Accept", acceptHeaderValue);

		final String authKey = null;
		// authKey is null, so isEmpty picks the first branch and the value is NWB
		// token="<short-lived token>" authVersion="1.0".
		builder.addHeader("Authorization",
			(TextUtils.isEmpty(authKey)) ? "NWB token=\"" + config.getShortLivedToken()
				+ "\" authVersion=\"1.0\"" : "NWB token=\"" + authKey
				+ "\" authVersion=\"1.0\"");

		// getFeatureCode must not return null, since isEmpty is called on it; an empty code leaves
		// the header out.
		if (!config.getFeatureCode().isEmpty()) {
			builder.addHeader("Feature-Code", config.getFeatureCode());
		}
	}
}
