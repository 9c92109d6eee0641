package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import com.minonia.android.util.Converter;

import javax.inject.Provider;

/**
 * Builds a UrlRequest for a caller-supplied URL, with the Converter obtained from its provider on
 * each call.
 */
public final class UrlRequest_Factory {
	private final Provider<Converter> converterProvider;

	public UrlRequest_Factory(Provider<Converter> converterProvider) {
		this.converterProvider = converterProvider;
	}

	public static UrlRequest_Factory create(Provider<Converter> converterProvider) {
		return new UrlRequest_Factory(converterProvider);
	}

	public static UrlRequest newInstance(Converter converter, String url) {
		return new UrlRequest(converter, url);
	}

	public UrlRequest get(String url) {
		return newInstance(converterProvider.get(), url);
	}
}
