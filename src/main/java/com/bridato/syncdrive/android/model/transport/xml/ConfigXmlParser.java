package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.network.model.snc.Config;
import com.bridato.syncdrive.android.network.model.snc.SncConfig;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the SNC and client config xml files.
 */
public interface ConfigXmlParser {

    /**
     * A parser that reads the given stream.
     */
    ConfigXmlParser forStream(InputStream in) throws IOException, XmlPullParserException;

    SncConfig readSncConfig() throws IOException, XmlPullParserException;

    /**
     * Reads the client config values into the given config.
     */
    void readInto(Config config) throws IOException, XmlPullParserException;
}
