package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.network.model.snc.Config;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the carrier config xml file.
 */
public interface CarrierXmlParser {

    /**
     * A parser that reads the given stream.
     */
    CarrierXmlParser forStream(InputStream in) throws IOException, XmlPullParserException;

    Config readConfig(boolean downloaded) throws IOException, XmlPullParserException;
}
