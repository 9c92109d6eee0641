/*
 * Reads file entries from an XML pull stream into a list of FileNode objects. parseFileNodes walks
 * the events from the parser's current position to the end of the document: a file start tag opens
 * a new node, child start tags fill its fields, and a file end tag appends it to the result. Tags
 * that come before the first file are ignored. JobXmlParser passes in its own positioned parser
 * with a null stream, so reading continues from its files tag.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FileNodeXmlParser extends BaseXmlParser {

	public FileNodeXmlParser(FormatUtils settings, Logger2 logger,
							 InputStream inputStream, XmlPullParser parser) {
		super(settings, logger, inputStream, parser);
	}

	/**
	 * With a non-null parser the resulting instance's getParser returns that parser instead of
	 * reading the stream.
	 */
	public interface FileNodeParserFactory {
		FileNodeXmlParser create(InputStream inputStream, XmlPullParser parser);
	}

	public final ArrayList<FileNode> parseFileNodes() throws IOException, XmlPullParserException {
		ArrayList<FileNode> result = new ArrayList<FileNode>();
		XmlPullParser parser = getParser();
		int eventType = parser.getEventType();
		FileNode fileNode = null;
		try {
            // The value 1 is XmlPullParser.END_DOCUMENT, so the loop runs to the end of the
            // document, not just to the end of the enclosing element.
            while (1 != eventType) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equalsIgnoreCase("file")) {
						// A second file start tag replaces the current node. fileNode is not
						// cleared after its end tag, so child tags that appear before the next
						// file start still write into the node already added to the result.
						fileNode = new FileNode();
					} else if (fileNode != null) {
						if (name.equalsIgnoreCase("name")) {
							fileNode.setName(parser.nextText());
						}
						if (name.equalsIgnoreCase("repository")) {
							fileNode.setRepository(parser.nextText());
						}
						if (name.equalsIgnoreCase("parentPath")) {
							fileNode.setParentPath(new Path(parser.nextText()));
						}
						// A size that stringToLong rejects is logged, and setSize is not called
						// for it.
						if (name.equalsIgnoreCase("size")) {
							try {
								fileNode.setSize(settings.stringToLong(parser.nextText()));
							} catch (ParseException ex) {
								logger.error("e", "Failed to parse", ex);
							}
						}
						// An unparseable versionCreated falls back to the current time instead of
						// failing the parse.
						if (name.equalsIgnoreCase("versionCreated")) {
							try {
								fileNode.setLastModified(settings.stringToDate(parser.nextText()));
							} catch (ParseException parseException) {
								fileNode.setLastModified(new Date());
							}
						}
						// A ParseException from Timeline-Date is not caught here, and a
						// systemAttribute without a name attribute throws NullPointerException;
						// both reach the generic handler below.
						if (name.equalsIgnoreCase("systemAttribute")) {
							String attributeName = parser.getAttributeValue(null, "name");
							if (attributeName.equalsIgnoreCase("Timeline-Date")) {
								fileNode.setTimelineDate(settings.stringToDate(parser.nextText()));
							} else if (attributeName.equalsIgnoreCase("Mime-Type")) {
								fileNode.setMimeType(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Favorite")) {
								fileNode.setFavorite(Boolean.parseBoolean(parser.nextText()));
							} else if (attributeName.equalsIgnoreCase("Album")) {
								fileNode.setAlbum(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Artist")) {
								fileNode.setArtist(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Duration")) {
								fileNode.setDuration(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Genre")) {
								fileNode.setGenre(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Width")) {
								fileNode.setWidth(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Height")) {
								fileNode.setHeight(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Title")) {
								fileNode.setTitle(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Track")) {
								fileNode.setTrack(parser.nextText());
							}
						}
						// Width and Height can come from either systemAttribute or fileAttribute;
						// the value read later overwrites the earlier one.
						if (name.equalsIgnoreCase("fileAttribute")) {
							String attributeName = parser.getAttributeValue(null, "name");
							if (attributeName.equalsIgnoreCase("ContentPermissions")) {
								fileNode.setContentPermissions(parser.nextText());
							} else if (attributeName
									.equalsIgnoreCase("ContentPermissionsDetail")) {
								fileNode.setContentPermissionsDetail(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Width")) {
								fileNode.setWidth(parser.nextText());
							} else if (attributeName.equalsIgnoreCase("Height")) {
								fileNode.setHeight(parser.nextText());
							}
						}

						if (name.equalsIgnoreCase("checksum")) {
							fileNode.setChecksum(parser.nextText());
						}
						if (name.equalsIgnoreCase("contentToken")) {
							fileNode.setContentToken(parser.nextText());
						}
						if(name.equalsIgnoreCase("extension")){
							fileNode.setExtension(parser.nextText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equalsIgnoreCase("file")
							&& fileNode != null) {
						result.add(fileNode);
					}
				}
				eventType = parser.next();
			}
			return result;
		} catch (IOException e) {
			throw e;
		} catch (XmlPullParserException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException(e.getMessage());
		} finally {
			// Runs on success and on every exception, so the stream is closed however the parse
			// ends.
			IoUtils.close(inputStream);
		}
	}
}
