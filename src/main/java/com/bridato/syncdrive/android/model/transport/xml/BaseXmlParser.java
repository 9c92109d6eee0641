/*
 * Base for the pull parsers here: it holds the format helper, the logger and the input stream, and
 * supplies an XmlPullParser on demand. A parser passed to the constructor is reused as is, which
 * lets a subclass keep reading a parser that is already positioned; otherwise the first getParser
 * call creates one over inputStream.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import android.util.Xml;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.util.Logger2;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseXmlParser {
	protected final FormatUtils settings;
	protected final Logger2 logger;
	protected InputStream inputStream;

	private XmlPullParser parser;

	public BaseXmlParser(FormatUtils settings, Logger2 logger, InputStream inputStream, XmlPullParser parser) {
		this.settings = settings;
		this.logger = logger;
		this.inputStream = inputStream;
		this.parser = parser;
	}

	/**
	 * Synchronized so that concurrent first calls create only one parser per instance; the null
	 * encoding lets the parser detect the encoding from the stream.
	 */
	protected final synchronized XmlPullParser getParser() throws XmlPullParserException {
		if (this.parser == null) {
			this.parser = Xml.newPullParser();
			this.parser.setInput(inputStream, null);
		}

		return parser;
	}
}
