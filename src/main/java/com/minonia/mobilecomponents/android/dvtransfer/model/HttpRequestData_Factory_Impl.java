/*
 * Adapts HttpRequestData_Factory to the HttpRequestData.Factory interface, so create(url)
 * delegates to get(url). That call builds a new HttpRequestData with a freshly fetched Converter.
 * Both static methods wrap a single new adapter with ApplicationInstanceProvider.ofInstance and
 * differ only in the declared Provider type.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;


import javax.inject.Provider;

public final class HttpRequestData_Factory_Impl implements HttpRequestData.Factory {
	private final HttpRequestData_Factory delegateFactory;

	@Override
	public HttpRequestData create(String url) {
		// Each call yields a new request object, and the URL is passed on unchanged, null
		// included.
		return delegateFactory.get(url);
	}

	public static Provider<HttpRequestData.Factory> create(
			HttpRequestData_Factory delegateFactory) {
		return ApplicationInstanceProvider.ofInstance(new HttpRequestData_Factory_Impl(delegateFactory));
	}

	HttpRequestData_Factory_Impl(HttpRequestData_Factory delegateFactory) {
		this.delegateFactory = delegateFactory;
	}

	public static dagger.internal.Provider<HttpRequestData.Factory> createFactoryProvider(
			HttpRequestData_Factory delegateFactory) {
		return ApplicationInstanceProvider.ofInstance(new HttpRequestData_Factory_Impl(delegateFactory));
	}

}
