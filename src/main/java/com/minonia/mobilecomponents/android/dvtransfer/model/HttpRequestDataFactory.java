/*
 * Builds HttpRequestData objects, each with a Converter from the injected provider and an optional
 * device identifier.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import androidx.annotation.Nullable;

import com.minonia.android.util.Converter;

import javax.inject.Provider;

public class HttpRequestDataFactory {

    private final Provider<Converter> converterProvider;

    /**
     * The provider is checked for null here; the Converter it supplies is checked again on
     * each create.
     */
    public HttpRequestDataFactory(Provider<Converter> converterProvider) {
        this.converterProvider = checkNotNull(converterProvider, 1);
    }

    /**
     * Throws a NullPointerException that names the argument index; otherwise returns the argument
     * unchanged.
     */
    private static <T> T checkNotNull(T arg, int index) {
        if (arg == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. " +
                            "Argument index: " + index);
        }
        return arg;
    }

    /**
     * Asks the provider on every call and rejects a null Converter; a null deviceIdentifier is
     * allowed and passed through.
     */
    public HttpRequestData create(@Nullable String deviceIdentifier) {
        return new HttpRequestData(checkNotNull(converterProvider.get(), 1), deviceIdentifier);
    }
}
