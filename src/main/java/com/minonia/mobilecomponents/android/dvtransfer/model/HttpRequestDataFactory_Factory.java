/*
 * Dagger factory that builds an HttpRequestDataFactory around a Converter provider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import com.minonia.android.util.Converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpRequestDataFactory_Factory implements Factory<HttpRequestDataFactory> {
    private final Provider<Converter> converterProvider;

    public HttpRequestDataFactory_Factory(Provider<Converter> converterProvider) {
        this.converterProvider = converterProvider;
    }

    public static HttpRequestDataFactory_Factory create(Provider<Converter> converter) {
        return new HttpRequestDataFactory_Factory(converter);
    }

    public static HttpRequestDataFactory newInstance(Provider<Converter> converterProvider) {
        return new HttpRequestDataFactory(converterProvider);
    }

    /**
     * Builds a new HttpRequestDataFactory on each call and hands it the provider itself, so no
     * Converter is requested until create runs.
     */
    @Override
    public HttpRequestDataFactory get() {
        return newInstance(converterProvider);
    }
}
