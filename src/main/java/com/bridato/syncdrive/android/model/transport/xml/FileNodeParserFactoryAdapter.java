/*
 * Adapts ModelViewPresenter to the FileNodeParserFactory interface. create forwards its stream and
 * parser unchanged to createXmlParser.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class FileNodeParserFactoryAdapter implements FileNodeXmlParser.FileNodeParserFactory {

    private final ModelViewPresenter fileNodeParserProvider;

    FileNodeParserFactoryAdapter(ModelViewPresenter fileNodeParserProvider) {
        this.fileNodeParserProvider = fileNodeParserProvider;
    }

    /**
     * Wraps a new adapter with ApplicationInstanceProvider.ofInstance, the shape JobParserProvider
     * expects when it casts its wrapped value to FileNodeParserFactory.
     */
    public static ApplicationInstanceProvider provide(ModelViewPresenter fileNodeParserProvider) {
        return ApplicationInstanceProvider.ofInstance(
                new FileNodeParserFactoryAdapter(fileNodeParserProvider));
    }

    @Override
    public final FileNodeXmlParser create(InputStream inputStream, XmlPullParser parser) {
        return fileNodeParserProvider.createXmlParser(inputStream, parser);
    }
}
