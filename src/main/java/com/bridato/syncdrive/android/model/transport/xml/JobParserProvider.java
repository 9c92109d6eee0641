/*
 * Builds a JobXmlParser on demand. Each createJobParser call takes a FormatUtils and a Logger2
 * from their providers and the file-node parser factory from the wrapped instance, then hands them
 * to a new parser over the given stream.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;

import java.io.InputStream;

public final class JobParserProvider {

    private final javax.inject.Provider<FormatUtils> settingsProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final ApplicationInstanceProvider wrapperProvider;

    public JobParserProvider(javax.inject.Provider<FormatUtils> settingsProvider,
                             javax.inject.Provider<Logger2> loggerProvider,
                             ApplicationInstanceProvider wrapperProvider) {
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
        this.wrapperProvider = wrapperProvider;
    }

    public final JobXmlParser createJobParser(InputStream inputStream) {
        FormatUtils formatUtils = settingsProvider.get();
        Logger2 logger = loggerProvider.get();
        // The wrapped value must implement FileNodeParserFactory, or this cast throws
        // ClassCastException; FileNodeParserFactoryAdapter.provide builds such a wrapper.
        FileNodeXmlParser.FileNodeParserFactory parserFactory = (FileNodeXmlParser.FileNodeParserFactory) wrapperProvider.get();
        return new JobXmlParser(formatUtils, logger, parserFactory, inputStream);
    }
}
