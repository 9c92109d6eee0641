/*
 * Adapts XmlParserProvider to the PlaylistXmlParser.PlaylistParserFactory interface by forwarding
 * each create call, with its arguments in the same order, to createHandler. A static method wraps
 * a new adapter in an ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.io.InputStream;

public final class XmlParserProviderDelegate implements PlaylistXmlParser.PlaylistParserFactory {
    private final XmlParserProvider provider;

    XmlParserProviderDelegate(XmlParserProvider provider) {
        this.provider = provider;
    }

    /**
     * The constructor is package-private, so code outside this package obtains the adapter only
     * through this method.
     */
    public static ApplicationInstanceProvider provideHandlerFactory(XmlParserProvider provider) {
        return ApplicationInstanceProvider.ofInstance(new XmlParserProviderDelegate(provider));
    }

    @Override
    public final PlaylistXmlParser create(
            InputStream inputStream, String str, String str2, String str3, String str4) {
        return this.provider.createHandler(inputStream, str, str2, str3, str4);
    }
}
