/*
 * Pulls an sncConfig XML document into an SncConfig. At each start tag, the root's version
 * attribute, the signature text and the text of tags matching localConfigPattern become config
 * fields. Every tag's text also goes into a map keyed by tag name, which is stored on the config
 * once the root end tag arrives.
 */
package com.minonia.mobilecomponents.android.snc.parser;

import android.util.Xml;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.model.SncConfig;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SncConfigParser extends AbstractSncParser {

    /**
     * Matches tag names such as localconfig-de.json, with one or more characters other than a dot
     * or whitespace between the prefix and .json. The name localconfig-a.b.json does not match,
     * and unlike the other tag checks this match is case-sensitive.
     */
    static final Pattern localConfigPattern = Pattern.compile("localconfig-[^.\\n\\s\\t]+\\.json");

    public SncConfigParser(final SncConverter utils, final Logger2 logger, final InputStream is) {
        super(utils, logger, is);
    }

    /**
     * Lets callers obtain one parser per stream without supplying the converter and logger
     * themselves.
     */
    public interface Factory {
        SncConfigParser create(final InputStream stream);
    }

    /**
     * Reads an sncConfig.xml and stores the parsed information in {@link SncConfig}.
     *
     * Since all of elements are equal, a map is used to store each element - value pair.
     *
     * @return SncConfig containing the parsed information.
     * @throws IOException if an I/O error has occurred.
     * @throws XmlPullParserException if the XML cannot be parsed.
     */
    public final SncConfig parse() throws IOException, XmlPullParserException {

        logger.b("com.minonia.mobilecomponents.android.snc.parser.b", "> parseSncConfig");
        final Map<String, String> urlMap = new HashMap<>();
        final XmlPullParser xpp = Xml.newPullParser();

        xpp.setInput(inputStream, null);
        final SncConfig sncConfig = new SncConfig();
        int event = xpp.getEventType();
        String tag;
        String textValue;
        while (XmlPullParser.END_DOCUMENT != event) {

            tag = xpp.getName();
            // Reset on each event so the fallback below can tell whether a branch already consumed
            // the element's text.
            textValue = null;

            switch (event) {

                case XmlPullParser.START_TAG:

                    if ("sncConfig".equalsIgnoreCase(tag)) {

                        final String versionValue = xpp.getAttributeValue(null, "version");
                        sncConfig.setVersion(utils.parseIntOrZero(versionValue));
                        logger.k("com.minonia.mobilecomponents.android.snc.parser.b", "%s = %s",
                                        "sncConfig", sncConfig.getVersion());
                    } else if ("signature".equalsIgnoreCase(tag)) {

                        textValue = xpp.nextText();
                        sncConfig.setSignature(textValue);
                        logger.k("com.minonia.mobilecomponents.android.snc.parser.b", "%s = %s",
                                        "signature", sncConfig.getSignature());
                    } else if ("localconfig.json".equalsIgnoreCase(tag)) {

                        textValue = xpp.nextText();
                        logger.k("com.minonia.mobilecomponents.android.snc.parser.b", "%s = %s",
                                        "localconfig.json",
                                        textValue);
                    } else if ("globalconfig.json".equalsIgnoreCase(tag)) {

                        textValue = xpp.nextText();
                        logger.k("com.minonia.mobilecomponents.android.snc.parser.b", "%s = %s",
                                        "globalconfig.json",
                                        textValue);
                    } else if ("localizedstrings.json".equalsIgnoreCase(tag)) {

                        textValue = xpp.nextText();
                        logger.k("com.minonia.mobilecomponents.android.snc.parser.b", "%s = %s",
                                        "localizedstrings.json",
                                        textValue);
                    } else if (localConfigPattern.matcher(tag).matches()) {
                        textValue = xpp.nextText();
                        sncConfig.addOverlayConfig(tag, textValue);
                    }

                    // Any other child tag also has its text read, which requires text-only
                    // content, because nextText throws XmlPullParserException if the element holds
                    // child elements. The root is skipped since its content is the children.
                    if (textValue == null && !"sncConfig".equalsIgnoreCase(tag)) {
                        textValue = xpp.nextText();
                    }
                    // Every start tag is stored here, including the root with a null value. A
                    // repeated tag overwrites the earlier one, and the key keeps the tag's
                    // original case.
                    urlMap.put(tag, textValue);
                    break;

                case XmlPullParser.END_TAG:
                    // Child end tags never reach this case, because nextText already stopped on
                    // them and next moves past them. Only the root's end tag finishes parsing and
                    // attaches the map.
                    if ("sncConfig".equalsIgnoreCase(tag)) {
                        logger.b("com.minonia.mobilecomponents.android.snc.parser.b", "< parseSncConfig, return sncConfig");
                        sncConfig.setConfigUrlMap(urlMap);
                        return sncConfig;
                    }
                    break;

                default:
                    break;
            }
            event = xpp.next();
        }
        // Reached only when the document ends before a closing sncConfig tag. A failure to close
        // is ignored, and the partly filled config is returned.
        try {
            inputStream.close();
        } catch (IOException ignored) {
            // Do nothing
        }
        return sncConfig;
    }

}
