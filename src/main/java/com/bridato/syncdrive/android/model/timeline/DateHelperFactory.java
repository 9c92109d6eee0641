/*
 * Builds a new DateHelper on each get() call from a ContentResolver and a Logger2 taken from the
 * two stored providers, which are queried again every time rather than cached.
 */
package com.bridato.syncdrive.android.model.timeline;

import android.content.ContentResolver;

import com.minonia.android.util.Logger2;

import javax.inject.Provider;

public final class DateHelperFactory implements dagger.internal.Factory {
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<Logger2> loggerProvider;

    public DateHelperFactory(Provider<ContentResolver> contentResolverProvider, Provider<Logger2> loggerProvider) {
        this.contentResolverProvider = contentResolverProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        return new DateHelper(this.contentResolverProvider.get(), this.loggerProvider.get());
    }
}
