/*
 * Adapts SncConfigParserFactory to the SncConfigParser.Factory interface, delegating create
 * unchanged. The constructor is package-private, so code elsewhere obtains an instance through
 * provide, which wraps a new adapter with ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.mobilecomponents.android.snc.parser;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.io.InputStream;

public final class SncConfigParserProvider implements SncConfigParser.Factory {

    private final SncConfigParserFactory factory;

    SncConfigParserProvider(final SncConfigParserFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider provide(final SncConfigParserFactory factory) {
        return ApplicationInstanceProvider.ofInstance(
                new SncConfigParserProvider(factory));
    }

    @Override
    public final SncConfigParser create(final InputStream stream) {
        return factory.create(stream);
    }
}
