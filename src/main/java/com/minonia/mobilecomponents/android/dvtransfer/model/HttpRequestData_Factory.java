package com.minonia.mobilecomponents.android.dvtransfer.model;

import com.minonia.android.util.Converter;

import javax.inject.Provider;

/**
 * Builds HttpRequestData with a Converter obtained from the provider on each call, combined with
 * a caller-supplied URL.
 */
public final class HttpRequestData_Factory {
	private final Provider<Converter> converterProvider;

	public HttpRequestData_Factory(Provider<Converter> converter2Provider) {
		this.converterProvider = converter2Provider;
	}

	public static HttpRequestData_Factory create(Provider<Converter> pUtilsConfigurationProvider) {
		return new HttpRequestData_Factory(pUtilsConfigurationProvider);
	}

	public static HttpRequestData newInstance(Converter utils, String url) {
		return new HttpRequestData(utils, url);
	}

	/**
	 * Fetches a Converter from the provider on every call; the URL may be null.
	 */
	public HttpRequestData get(String value) {
		return newInstance(converterProvider.get(), value);
	}
}
