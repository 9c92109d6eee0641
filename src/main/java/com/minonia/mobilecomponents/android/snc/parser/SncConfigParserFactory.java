/*
 * Builds SncConfigParser instances, fetching the converter and logger from their providers on each
 * create call. Every parser therefore gets whatever those providers yield at that moment, along
 * with its own input stream.
 */
package com.minonia.mobilecomponents.android.snc.parser;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

import java.io.InputStream;

import javax.inject.Provider;

public final class SncConfigParserFactory {

    private final Provider<SncConverter> utilsProvider;
    private final Provider<Logger2> loggerProvider;

    public SncConfigParserFactory(final Provider<SncConverter> utilsProvider,
                                  final Provider<Logger2> loggerProvider) {
        this.utilsProvider = utilsProvider;
        this.loggerProvider = loggerProvider;
    }

    public final SncConfigParser create(final InputStream stream) {
        return new SncConfigParser(utilsProvider.get(), loggerProvider.get(), stream);
    }
}
