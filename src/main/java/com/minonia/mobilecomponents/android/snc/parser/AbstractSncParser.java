package com.minonia.mobilecomponents.android.snc.parser;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

import java.io.InputStream;

/**
 * Base for SNC parsers; holds the converter, logger and the stream to read.
 */
abstract class AbstractSncParser {

    protected final SncConverter utils;
    protected final Logger2 logger;
    /**
     * Not final; subclasses read from this stream and may close it.
     */
    protected InputStream inputStream;

    /**
     * Initializes the class attributes.
     *
     * @param is the {@link InputStream} that contains the XML to parse.
     */
    public AbstractSncParser(final SncConverter utils, final Logger2 logger, final InputStream is) {
        this.utils = utils;
        this.logger = logger;
        inputStream = is;
    }
}
