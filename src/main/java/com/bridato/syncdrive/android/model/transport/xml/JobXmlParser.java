package com.bridato.syncdrive.android.model.transport.xml;

import android.util.Xml;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class JobXmlParser extends BaseXmlParser {

    private final FileNodeXmlParser.FileNodeParserFactory fileNodeParserFactory;

    public interface JobParserFactory {
        JobXmlParser create(InputStream stream);
    }

    public JobXmlParser(
        FormatUtils settings, Logger2 logger,
		FileNodeXmlParser.FileNodeParserFactory fileNodeParserFactory,
		InputStream inputStream) {
        // No parser is passed, but parseJob builds its own parser rather than calling getParser.
        super(settings, logger, inputStream, null);
        this.fileNodeParserFactory = fileNodeParserFactory;
    }

    /**
     * Returns the job as soon as a files element is read, so any status, link or uid after files
     * is never seen. Returns null only when the document ends without a closing job tag. The
     * stream is closed on every exit, including when parsing throws.
     */
    public final Job parseJob() throws IOException, XmlPullParserException {
		logger.debug("XmlDvJobParser", "> parseJob");
		try {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, null);
		Job job = new Job();
		int eventType = parser.getEventType();

		while (XmlPullParser.END_DOCUMENT != eventType) {
			// Name is null on text and document events, but it is only dereferenced in the
			// START_TAG and END_TAG branches.
			String name = parser.getName();
            logger.debug("XmlDvJobParser", "name=%s", name);
            switch (eventType) {
            case XmlPullParser.START_TAG:
                if (name.equalsIgnoreCase("status")) {
					// nextText consumes up to the matching end tag, so the following next() moves
					// past this element.
					job.setStatus(parser.nextText());
				}
                if (name.equalsIgnoreCase("link")) {
					job.setLink(parser.nextText());
				}
                if (name.equalsIgnoreCase("uid")) {
					job.setUid(parser.nextText());
				}
                if(name.equalsIgnoreCase("files")){
					// The nested parser reuses this parser, so file nodes are read from the
					// current position onward, and that parser closes inputStream when it
					// finishes.
					FileNodeXmlParser fileNodeXmlParser = fileNodeParserFactory.create(null, parser);
					job.setFileNodes(fileNodeXmlParser.parseFileNodes());
					return job;
				}
				break;
			case XmlPullParser.END_TAG:
				if (name.equalsIgnoreCase("job")) {
					logger.debug("XmlDvJobParser", "< parseSncConfig, return sncConfig");
					// The finally block below closes inputStream on this return as well.
					return job;
				}
				break;

			default:
				break;
			}
			eventType = parser.next();
		}

		IoUtils.close(inputStream);
		logger.debug("XmlDvJobParser", "< parseSncConfig, return null");
		return null;
		} finally {
			IoUtils.close(inputStream);
		}
	}
}
