/*
 * Builds HTTP header maps for transfer requests from the transfer settings and a feature checker.
 * Every path sets an Authorization value of the form NWB token="..." authVersion="1.0".
 * getAuthorization builds it from the short-lived token, unless buildRequestHeaders finds a share
 * token on the request, which then takes its place. buildHeaders fills a caller's map and
 * getDefaultHeaders fills a new insertion-ordered map, both with client and Accept headers.
 * buildRequestHeaders copies the request's own headers and adds only authorization and the feature
 * code.
 */
package com.minonia.mobilecomponents.android.dvtransfer.network;

import android.text.TextUtils;

import com.minonia.android.network.interfaces.NetworkConfig;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpElement;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class HeaderFactory {

	private FeatureChecker featureToggles;
	private DvtTransferSettings config;

	public HeaderFactory(DvtTransferSettings config, FeatureChecker featureToggles) {
		this.config = config;
		this.featureToggles = featureToggles;
	}

	private void addCommonHeaders(HashMap<String, String> headers) {
		// The settings object is read through its NetworkConfig type, so the client values come
		// from the network side of the same settings.
		NetworkConfig networkConfig = this.config;
		final String clientPlatform = networkConfig.getClientPlatform();
		// Each client header is skipped when its value is null or empty, so the map never carries
		// a blank client value.
		if (!TextUtils.isEmpty(clientPlatform)) {
			headers.put("X-Client-Platform", clientPlatform);
		}
		final String clientIdentifier = networkConfig.getClientIdentifier();
		if (!TextUtils.isEmpty(clientIdentifier)) {
			headers.put("X-Client-Identifier", clientIdentifier);
		}
		final String userAgent = networkConfig.getUserAgent();
		if (!TextUtils.isEmpty(userAgent)) {
			headers.put("User-Agent", userAgent);
		}

		this.addFeatureCodeHeader(headers);
	}
	
	private void addFeatureCodeHeader(HashMap<String, String> headers) {
		FeatureIdentifier fi = new FeatureIdentifier("featureCodeReporting");
		// The feature check runs first, so getFeatureCode is read only when featureCodeReporting
		// is supported, and it must then return a non-null string.
		if (this.featureToggles.isSupported(fi) && !this.config.getFeatureCode().isEmpty()) {
			headers.put("Feature-Code", this.config.getFeatureCode());
		}
	}

	/**
	 * Fills the caller's map in place, so keys it already holds, such as the timezone header
	 * TransportRequestFactory adds first, are kept unless a key written here replaces them; Accept
	 * ends as the JSON 1.29 type when jsonResponse is true, else the XML 1.24 type.
	 */
	public final void buildHeaders(HashMap<String, String> headers, boolean jsonResponse) {
		final String authHeader = getAuthorization();

		addCommonHeaders(headers);

		headers.put("Accept", "application/vnd.bridato.dv-1.24+xml");
		if (jsonResponse) {
			headers.put("Accept", "application/vnd.bridato.dv-1.29+json");
		} else {
			headers.put("Accept", "application/vnd.bridato.dv-1.24+xml");
		}
		// Authorization is written last, so it replaces any Authorization value the caller already
		// put in the map.
		headers.put("Authorization", authHeader);
	}

	/**
	 * A LinkedHashMap keeps insertion order: common headers, then Accept, content-type and
	 * Authorization.
	 */
	public final LinkedHashMap<String, String> getDefaultHeaders() {
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		addCommonHeaders(headers);

		headers.put("Accept", "application/vnd.bridato.dv-1.24+xml");
		headers.put("content-type", "application/vnd.bridato.dv-1.0+xml");
		final String authHeader = getAuthorization();
		headers.put("Authorization", authHeader);
		return headers;
	}

	/**
	 * Unlike buildHeaders, no client or Accept headers are added; for a key that repeats among the
	 * request headers, the last one copied wins.
	 */
	public final HashMap<String, String> buildRequestHeaders(HttpRequestData requestData) {
		final HashMap<String, String> headers = new HashMap<String, String>();

		for (HttpElement element : requestData.getHeaders()) {
			headers.put(element.getKey(), element.getValueAsString());
		}

		final String shareToken = requestData.getShareToken();

		final String authHeader;
		// A null or empty share token falls back to the short-lived token; otherwise token abc
		// gives NWB token="abc" authVersion="1.0".
		if (TextUtils.isEmpty(shareToken)) {
			authHeader = getAuthorization();
		} else {
			authHeader = "NWB token=\"" + shareToken + "\" authVersion=\"1.0\"";
		}
		headers.put("Authorization", authHeader);

		addFeatureCodeHeader(headers);

		return headers;
	}

	/**
	 * Reads the token from settings on every call, so each header built uses the token current at
	 * that moment.
	 */
	public final String getAuthorization() {
		final String authToken = config.getShortLivedToken();
		return "NWB token=\"" + authToken + "\" authVersion=\"1.0\"";
	}

}
