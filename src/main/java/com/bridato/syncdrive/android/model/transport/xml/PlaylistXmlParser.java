/*
 * Turns a playlist XML response into a CloudAppRequestList of CloudAppQueryRequest items.
 * parsePlaylist reads the whole stream with a new pull parser. The playlist tag supplies the total
 * count, each playlistElement opens a request pre-filled from the constructor's nullable strings,
 * its child tags fill the fields, and the closing tag appends it together with the unmapped file
 * attributes as extras. Link elements are collected only when baseUrl is non-empty. Many tags feed
 * setters with unrelated names (mimeType goes to setParentId, pathId to setMimeType), so read the
 * mapping from the code.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppRequestList;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Link;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PlaylistXmlParser extends BaseXmlParser {

    private final AppConfig dataConfiguration;
    private final AtpAuthSession authenticator;
    /**
     * Together with workspace, zone and ownerId, this is copied onto every element as thumbnail,
     * url, description and subtitle; a null or empty baseUrl also turns off all link handling.
     */
    private final String baseUrl;
    private final String workspace;
    private final String zone;
    private final String ownerId;

    public interface PlaylistParserFactory {
        PlaylistXmlParser create(InputStream inputStream,
                                 @Nullable String link, @Nullable String path,
                                 @Nullable String playlistName, @Nullable String owner);
    }

    public PlaylistXmlParser(FormatUtils settings,
                             Logger2 logger,
                             AppConfig appConfig,
                             AtpAuthSession authenticator,
                             @NonNull InputStream is,
                             @Nullable String baseUrl,
                             @Nullable String workspace,
                             @Nullable String zone,
                             @Nullable String ownerId) {
        // No parser is passed up. parsePlaylist creates its own parser from Xml.newPullParser and
        // does not call getParser.
        super(settings, logger, is, null);
        this.dataConfiguration = appConfig;
        this.authenticator = authenticator;
        this.baseUrl = baseUrl;
        this.workspace = workspace;
        this.zone = zone;
        this.ownerId = ownerId;
    }

    public final CloudAppRequestList parsePlaylist() throws IOException,
            XmlPullParserException {
        // Holds the links of the current playlistElement. The first link may be rewritten when
        // repositoryPath is read.
        List<Link> linksForPlaylistElement = new ArrayList<>();
        
        // Created on START_DOCUMENT, the first event after setInput, so the list exists before any
        // element is added to it.
        ArrayList<CloudAppQueryRequest> playlist = null;
        final CloudAppRequestList container = new CloudAppRequestList();
        ArrayList<Link> playlistLinks = new ArrayList<>();

        XmlPullParser parser = Xml.newPullParser();
        CloudAppQueryRequest cloudAppQueryRequest = null;
        // Holds fileAttribute values that have no dedicated setter, keyed by their name attribute;
        // a new map is started for each element.
        HashMap<String, String> attributes = new HashMap<>();
        parser.setInput(inputStream, null);

        int eventType = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    playlist = new ArrayList<>();
                    break;

                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // Links outside any playlistElement take their content type from the plain
                    // type attribute; when href is absent, the element text becomes the path.
                    if (cloudAppQueryRequest == null && name.equalsIgnoreCase("link") && !TextUtils.isEmpty(baseUrl)) {
                        String linksType = parser.getAttributeValue(null, "type");
                        String linksRel = parser.getAttributeValue(null, "rel");
                        String linksPath = parser.getAttributeValue(null, "href");
                        String linksWidth = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                        if (linksPath == null) {
                            linksPath = parser.nextText();
                        }
                        playlistLinks.add(new Link(linksPath, linksRel, linksType, linksWidth));
                    }
                    // A totalCount that stringToLong rejects with a ParseException clears the
                    // total instead of failing the parse.
                    if (name.equalsIgnoreCase("playlist")) {
                        String total = parser.getAttributeValue(null,
                            "totalCount");

                        try {
                            container.setTotal(settings.stringToLong(total));
                        } catch (ParseException pException) {
                            container.clearTotal();
                        }
                    }
                    // A new playlistElement start replaces any open request without storing it;
                    // the defaults are applied before any child tag is read.
                    if (name.equalsIgnoreCase("playlistElement")) { //NOSONAR
                        cloudAppQueryRequest = new CloudAppQueryRequest();
                        cloudAppQueryRequest.setThumbnail(baseUrl);
                        cloudAppQueryRequest.setDescription(zone);
                        cloudAppQueryRequest.setUrl(workspace);
                        cloudAppQueryRequest.setSubtitle(ownerId);
                    } else if (cloudAppQueryRequest != null) {
                        // Inside an element, the content type comes from the namespaced mimeType
                        // attribute rather than type, and only links with non-empty text are kept.
                        if (name.equalsIgnoreCase("link") && !TextUtils.isEmpty(baseUrl)) {
                            String linksType = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "mimeType");
                            String linksRel = parser.getAttributeValue(null, "rel");
                            String linksWidth = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                            String linksPath = "";
                            if (linksType != null && linksType.equalsIgnoreCase("image/jpeg")) {
                                String linksHeight = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "height");
                                // An image/jpeg link whose width and height match the configured
                                // recipe size takes its path from the element text with any "cid:"
                                // prefix removed. For a 200x200 recipe, only width="200"
                                // height="200" triggers this.
                                if (linksWidth != null && linksHeight != null && linksWidth.equals(Integer.toString(dataConfiguration.getRecipeWidth()))
                                        && linksHeight.equals(Integer.toString(dataConfiguration.getRecipeHeight()))) {
                                    String urlPath = parser.nextText();
                                    // For example, "cid:abc" becomes "abc".
                                    if (urlPath.startsWith("cid:")) {
                                        urlPath = urlPath.substring(4, urlPath.length());
                                    }
                                    linksPath = urlPath;
                                } else {
                                    linksPath = parser.nextText();
                                }
                            } else {
                                linksPath = parser.nextText();
                            }
                            if (linksPath != null && !linksPath.isEmpty()) {
                                linksForPlaylistElement.add(new Link(linksPath, linksRel, linksType, linksWidth));
                            }
                        }
                        if (name.equalsIgnoreCase("filename")) {
                            cloudAppQueryRequest.setName(parser.nextText());
                        }
                        // The mimeType tag goes to setParentId, and pathId below goes to
                        // setMimeType.
                        if (name.equalsIgnoreCase("mimeType")) {
                            cloudAppQueryRequest.setParentId(parser.nextText());
                        }
                        if (name.equalsIgnoreCase("creationDate")) {
                            try {
                                Date createdOn = settings.stringToDate(parser.nextText());
                                cloudAppQueryRequest.setModified(createdOn);
                            } catch (ParseException pe) {
                                logger.warn("XmlDvJobParser", "PerseException: " + pe);
                            }
                        }
                        if (name.equalsIgnoreCase("pathId")) {
                            cloudAppQueryRequest.setMimeType(parser.nextText());
                        }
                        if (name.equalsIgnoreCase("fileAttribute")) {

                            // The name attribute must be present, or equalsIgnoreCase throws
                            // NullPointerException, which this method does not catch. For example,
                            // name="foo" with text "bar" puts foo=bar into the extras; a repeated
                            // name keeps its last value.
                            if (parser.getAttributeValue(null, "name").equalsIgnoreCase(
                                    "contentPermissions")) {
                                String folder = parser.nextText();
                                cloudAppQueryRequest.setFolder(folder);
                            } else if (parser.getAttributeValue(null, "name").equalsIgnoreCase(
                                    "contentPermissionsDetail")) {
                                String order = parser.nextText();
                                cloudAppQueryRequest.setOrder(order);
                            } else if (parser.getAttributeValue(null, "name").equalsIgnoreCase(
                                    "CI_COMPLETE")) {
                                String owner = parser.nextText();
                                cloudAppQueryRequest.setOwner(owner);
                            } else {
                                String key = parser.getAttributeValue(null, "name");
                                String value = parser.nextText();
                                attributes.put(key, value);
                            }
                        }

                        // contentToken goes to setStatus and uri to setLabel. Note that checksum
                        // below is matched case-sensitively, unlike the other tags, and goes to
                        // setDisplayName.
                        if (name.equalsIgnoreCase("contentToken")) {
                            String status = parser.nextText();
                            cloudAppQueryRequest.setStatus(status);
                        }
                        if ("uri".equalsIgnoreCase(name)) {
                            String label = parser.nextText();
                            cloudAppQueryRequest.setLabel(label);
                        }
                        if ("checksum".equals(name)) {
                            String label = parser.nextText();
                            cloudAppQueryRequest.setDisplayName(label);
                        }

                        if (name.equalsIgnoreCase("repositoryPath")) {
                            /* Whole path contains repositoryName at the beginning, extract
                             * repositoryName, then create real file path to be used to get thumbnail*/
                            String repositoryName = "";
                            String originalPath = parser.nextText();
                            int len = originalPath.length();
                            // Only a ":/" after at least one character counts, so ":/x" at index 0
                            // takes the else branch. For "photos:/a/b/c.jpg", index is 6, the
                            // repository is "photos", and filePath becomes "/a/b/c.jpg" once the
                            // missing slash is added.
                            int index = originalPath.indexOf(":/");
                            String contentPath;
                            if (index > 0) {
                                repositoryName = originalPath.substring(0, index);
                                //original path of content, which is used to get thumbnail
                                String filePath = originalPath.substring(index + 2, len);
                                // A path starting with a raw or percent-encoded slash is kept;
                                // otherwise one slash is prepended before the path is URL-encoded
                                // into the query.
                                if (!filePath.startsWith("/") && !filePath.startsWith("%2F")) {
                                    filePath = "/" + filePath;
                                }
                                contentPath = dataConfiguration.getServerUrl() + dataConfiguration.getUserPath()
                                        + authenticator.getUserUid() + dataConfiguration.getRepositoryPath()
                                        + repositoryName + dataConfiguration.getFileUrlPath()
                                        + dataConfiguration.getContentParam() + "?path="
                                        + settings.encodeUrl(filePath, false);
                            } else {
                                contentPath = originalPath;
                            }
                            int startIndex = index;
                            int endLastIndex = originalPath.lastIndexOf('/');
                            // The pre-increment runs only if the first test passes, so the source
                            // starts just after the colon. For "photos:/a/b/c.jpg" this gives
                            // substring(7, 11) = "/a/b"; for "photos:/c.jpg", lastIndexOf is 7,
                            // which is not above 7, so the source is "/". Without ":/", startIndex
                            // becomes 0, so "a/b/c" gives "a/b".
                            if ((endLastIndex > startIndex) && (endLastIndex > (++startIndex))) {
                                cloudAppQueryRequest.setSource(originalPath.substring(startIndex, endLastIndex));
                            } else {
                                cloudAppQueryRequest.setSource("/");
                            }
                            cloudAppQueryRequest.setQuery(repositoryName);
                            new Path(contentPath);
                            // Only links read earlier in the same element are affected. The first
                            // link is replaced by one at contentPath. contentPath is empty only
                            // when the repositoryPath text is empty; then the link's own path is
                            // rewritten instead, turning playlist/<id>/content into
                            // repository/<repositoryName>/file and /dv/ext/user/ into
                            // /dv/api/user/.
                            if (!linksForPlaylistElement.isEmpty()) {
                                Link link = linksForPlaylistElement.get(0); //NOSONAR
                                String thumbnailPath = contentPath;
                                if (thumbnailPath.isEmpty()) {
                                    thumbnailPath = link.getPath().
                                            replaceAll("(playlist/\\w+/content)", "repository/" + repositoryName + "/file").
                                            replace("/dv/ext/user/", "/dv/api/user/");
                                }
                                linksForPlaylistElement.set(0, new Link(thumbnailPath, link.getRel(), link.getContentType(), link.getWidth()));
                            }
                        }
                        if (name.equalsIgnoreCase("size")) {
                            // Long.parseLong throws NumberFormatException on non-numeric text, and
                            // nothing here catches it.
                            cloudAppQueryRequest.setSize(Long.parseLong(parser.nextText()));
                        }
                        if (name.equalsIgnoreCase("order")) {
                            String order = parser.nextText();
                            // The order text is only passed to checkValue; nothing is stored on
                            // the request.
                            settings.checkValue(order);
                        }
                        if (name.equalsIgnoreCase("extension")) {
                            String extension = parser.nextText();
                            // extension goes to setChecksum, title below to setUid, and artist to
                            // setType.
                            cloudAppQueryRequest.setChecksum(extension);
                        }
                        if (name.equalsIgnoreCase("title")) {
                            String label = parser.nextText();
                            cloudAppQueryRequest.setUid(label);
                        }
                        if (name.equalsIgnoreCase("artist")) {
                            String type = parser.nextText();
                            cloudAppQueryRequest.setType(type);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("playlistElement")
                            && cloudAppQueryRequest != null) {
                        // The reset is needed only when baseUrl is non-empty, since otherwise no
                        // links are ever collected and the list stays empty.
                        if (!TextUtils.isEmpty(baseUrl)) {
                            linksForPlaylistElement = new ArrayList<>();
                        }
                        cloudAppQueryRequest.setExtras(attributes);
                        // A fresh map is started, so attributes never carry over into the next
                        // element.
                        attributes = new HashMap<>();
                        playlist.add(cloudAppQueryRequest);
                        cloudAppQueryRequest = null;
                    }
                    break;

                default:
                    break;
            }
            eventType = parser.next();
        }

        // If no playlistElement was found, the container receives an empty list.
        container.setItems(playlist);
        // Reached only when the loop finishes normally; an exception thrown inside the loop leaves
        // closing the stream to the caller.
        IoUtils.close(inputStream);
        return container;
    }
}
