package com.minonia.mobilecomponents.android.dvtransfer.model;

import com.minonia.android.util.Converter2;

import javax.inject.Provider;

/**
 * Builds HttpRequestData with a Converter2 obtained from the provider on each call, combined with
 * a caller-supplied URL.
 */
public final class HttpRequestData_Factory {
	private final Provider<Converter2> converterProvider;

	public HttpRequestData_Factory(Provider<Converter2> converter2Provider) {
		this.converterProvider = converter2Provider;
	}

	public static HttpRequestData_Factory create(Provider<Converter2> pUtilsConfigurationProvider) {
		return new HttpRequestData_Factory(pUtilsConfigurationProvider);
	}

	public static HttpRequestData newInstance(Converter2 utils, String url) {
		return new HttpRequestData(utils, url);
	}

	/**
	 * Fetches a Converter2 from the provider on every call; the URL may be null.
	 */
	public HttpRequestData get(String value) {
		return newInstance(converterProvider.get(), value);
	}
}
