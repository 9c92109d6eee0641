/*
 * Models a repository file entry read from XML. Jackson annotations bind a file element's children
 * and its repeated systemAttribute, clientAttribute and link elements. Several getters derive
 * their value lazily: mime type, dimensions, title and media tags look up a system attribute by
 * name and store a non-null result in a field. A setter call or an earlier read therefore takes
 * precedence over later attribute changes. Date strings are parsed on demand through
 * CloudRetrofitConverter, and a failed parse yields null rather than an exception.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import android.text.TextUtils;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.mobilecomponents.android.dvapi.model.util.CloudRetrofitConverter;
import com.minonia.mobilecomponents.android.dvapi.model.util.ObjectArray;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides a model file representation.
 */
@SuppressWarnings("unused")
@JacksonXmlRootElement(localName = "file")
public class FileNode {

    /**
     * The system attribute name that getScreenshotState reads.
     */
    public static final String SCREENSHOT = "Screenshot";

    // region Properties

    private String cId;

    @JacksonXmlProperty(localName = "uri")
    private String mUri;

    @JacksonXmlProperty(localName = "name")
    protected String mName;

    @JacksonXmlProperty(localName = "repository")
    private String mRepository;

    private String mServer;

    private String mId;

    @JacksonXmlProperty(localName = "contentToken")
    protected String mContentToken;

    @JacksonXmlProperty(localName = "size")
    protected long mSize;

    @JacksonXmlProperty(localName = "checksum")
    protected String mChecksum;

    @JacksonXmlProperty(localName = "extension")
    protected String mExtension;

    /**
     * Bound directly when the XML has lastModified. Otherwise getLastModified fills it from
     * versionCreated on the first successful parse.
     */
    @JacksonXmlProperty(localName = "lastModified")
    protected Date mLastModified;

    @JacksonXmlProperty(localName = "captureDate")
    protected Date mCaptureDate;

    /**
     * Cache for getTimelineDate. It is filled from the Timeline-Date system attribute or set
     * directly by setTimelineDate.
     */
    private Date mTimelineDate;

    /**
     * Cache for getMimeType. It stays null until the Mime-Type attribute is found or setMimeType
     * is called.
     */
    private String mMimeType;

    /**
     * systemAttribute elements repeat directly under the file element with no wrapper. The list
     * may hold duplicate names, which getSystemAttribute and getSystemAttributesValue resolve
     * differently.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "systemAttribute")
    protected List<Attribute> systemAttributes;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "clientAttribute")
    protected List<Attribute> clientAttributes;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "link")
    protected List<Link> mLinks;

    /**
     * Kept as the raw string. getLastModified parses it only when no lastModified date is present.
     */
    @JacksonXmlProperty(localName = "versionCreated")
    String versionCreated;

    /**
     * Kept as the raw string. getDeletionDateObject parses a new Date from it on each call.
     */
    @JacksonXmlProperty(localName = "deletionDate")
    String deletionDate;

    @JacksonXmlProperty(localName = "parentPath")
    protected Path mParentPath;

    private String mMediaServer;

    /**
     * Defaults to true, so a node whose accessibility was never set counts as accessible.
     */
    private boolean mContentAccessible = true;

    private String mContentPermissions;

    private String mContentPermissionsDetail;

    /**
     * mTitle through mDuration are caches. Their getters fill them lazily from system attributes
     * named Title, Height, Width, Album, Artist, Genre, Track and Duration.
     */
    private String mTitle;

    private String mHeight;

    private String mWidth;

    private String mAlbum;

    private String mArtist;

    private String mGenre;

    private String mTrack;

    private String mDuration;

    private boolean mShare;

    private boolean mFavorite;

    private String mSmartAlbumIdentifier;

    private String screenshotState;

    private String localFilePath;

    /**
     * getOrientation returns this fallback only when no Orientation system attribute exists. A
     * present attribute overwrites it on every read.
     */
    private int orientation;

    private boolean selected;
    // endregion

    /**
     * Puts one system attribute into a name-to-content map, as getSystemAttribute does for each.
     */
    static void putSystemAttribute(HashMap<String, String> attributes, Attribute attribute) {
        // A duplicate name overwrites the earlier entry, so the last attribute with that name
        // wins.
        attributes.put(attribute.getName(), attribute.getContent());
    }

    /**
     * Puts one client attribute into a name-to-content map, as getClientAttribute does for each.
     */
    static void putClientAttribute(HashMap<String, String> attributes, Attribute attribute) {
        attributes.put(attribute.getName(), attribute.getContent());
    }

    /**
     * Whether a system attribute has the given name, the test the system attribute lookup filters on.
     */
    static boolean matchesSystemAttributeName(String name, Attribute attribute) {
        // Calls equals on the attribute's own name, so that name must be non-null. A null argument
        // matches nothing.
        return attribute.getName().equals(name);
    }

    // region Getter
    public String getName() {
        return mName;
    }

    public Map<String, String> getSystemAttribute() {
        Map<String, String> lSystemAttributes = new HashMap<>();
        if (systemAttributes != null) {
            // Builds a new map on each call, so edits to it do not reach the node. A null list
            // yields an empty map. With duplicate names the later attribute wins, unlike
            // getSystemAttributesValue, which returns the first.
            systemAttributes.forEach(pAttribute -> lSystemAttributes.put(pAttribute.getName(), pAttribute.getContent()));
        }
        return lSystemAttributes;
    }

    public Map<String, String> getClientAttribute() {
        Map<String, String> lSystemAttributes = new HashMap<>();
        if (clientAttributes != null) {
            // Same rules as getSystemAttribute, applied to the client attribute list.
            clientAttributes.forEach(pAttribute -> lSystemAttributes.put(pAttribute.getName(), pAttribute.getContent()));
        }
        return lSystemAttributes;
    }

    public long getSize() {
        return mSize;
    }

    public String getChecksum() {
        return mChecksum;
    }

    public Date getLastModified() {
        // Falls back to versionCreated only while no date is set. A successful parse is stored, so
        // later calls skip it. A failed parse leaves null and is retried on the next call, because
        // stringDateToDate throws once every known format has rejected the string.
        if (mLastModified == null && versionCreated != null) {
            try {
                mLastModified = CloudRetrofitConverter.stringDateToDate(versionCreated);
            } catch (ParseException lEpx) {
                // ignore
            }
        }
        return mLastModified;
    }

    public Date getCaptureDate() {
        return mCaptureDate;
    }

    public Date getTimelineDate() {
        // Parses only when nothing is cached. If the Timeline-Date attribute is missing or matches
        // none of the converter's formats, null is returned and the lookup repeats on the next
        // call.
        if (mTimelineDate == null) {
            try {
                String timelineDate = getSystemAttributesValue("Timeline-Date");

                if (timelineDate != null) {
                    mTimelineDate = CloudRetrofitConverter.stringDateToDate(timelineDate);
                }
            } catch (ParseException lEpx) {
                // ignore
            }
        }
        return mTimelineDate;
    }

    public String getDeletionDate() {
        return deletionDate;
    }

    public Date getDeletionDateObject() {
        // Unlike the other date getters, the result is not cached. Each call parses again and
        // returns a separate Date, and an unparseable string gives null.
        if (deletionDate != null) {
            try {
                return CloudRetrofitConverter.stringDateToDate(deletionDate);
            } catch (ParseException lEpx) {
                // ignore
            }
        }
        return null;
    }

    public String getId() {
        return mId;
    }

    public String getRepository() {
        return mRepository;
    }

    public String getServer() {
        return mServer;
    }

    public String getUri() {
        return mUri;
    }

    public List<Link> getLinks() {
        return mLinks;
    }

    public String getExtension() {
        // When no extension was bound or set, derives one from the name and caches it, including
        // an empty result, so a later setName does not change it. The name must be non-null here.
        // For example, photo.jpg has its dot at index 5 and gives jpg, and archive.tar.gz gives
        // gz. A name like .profile has its dot at index 0 and gives an empty string, as does a
        // name ending in a dot.
        if (mExtension == null) {
            int lIndex = mName.lastIndexOf('.');
            mExtension = "";
            if (lIndex > 0) {
                mExtension = mName.substring(lIndex + 1);
            }
        }
        return mExtension;
    }

    public String getMimeType() {
        // Caches only a found value. When the Mime-Type attribute is absent, the list is searched
        // again on each call.
        if (mMimeType == null) {
            mMimeType = getSystemAttributesValue("Mime-Type");
        }
        return mMimeType;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public String getSystemAttributesValue(String pAttribute) {
        if (systemAttributes != null) {
            // Returns the first attribute whose name equals the argument, so among duplicates the
            // earliest wins. A missing name or a null list gives null.
            Attribute lAttribute = systemAttributes.stream()
                    .filter(pAttribute1 -> pAttribute1.getName().equals(pAttribute))
                    .findFirst()
                    .orElse(null);

            return lAttribute != null ? lAttribute.getContent() : null;
        }
        return null;
    }

    public Path getParentPath() {
        return mParentPath;
    }

    public String getMediaServer() {
        return mMediaServer;
    }

    public String getContentPermissions() {
        return mContentPermissions;
    }

    public String getContentPermissionsDetail() {
        return mContentPermissionsDetail;
    }

    public boolean getContentAccessible() {
        return mContentAccessible;
    }

    public String getHeight() {
        // Once a value is cached here, a later setSystemAttribute does not refresh it. The same
        // holds for the other lazy getters.
        if (mHeight == null) {
            mHeight = getSystemAttributesValue("Height");
        }
        return mHeight;
    }

    public String getWidth() {
        if (mWidth == null) {
            mWidth = getSystemAttributesValue("Width");
        }
        return mWidth;
    }

    public String getAlbum() {
        if (mAlbum == null) {
            mAlbum = getSystemAttributesValue("Album");
        }
        return mAlbum;
    }

    public String getArtist() {
        if (mArtist == null) {
            mArtist = getSystemAttributesValue("Artist");
        }
        return mArtist;
    }

    public String getGenre() {
        if (mGenre == null) {
            mGenre = getSystemAttributesValue("Genre");
        }
        return mGenre;
    }

    public String getTrack() {
        if (mTrack == null) {
            mTrack = getSystemAttributesValue("Track");
        }
        return mTrack;
    }

    public String getDuration() {
        if (mDuration == null) {
            mDuration = getSystemAttributesValue("Duration");
        }
        return mDuration;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public boolean isShare() {
        return mShare;
    }

    public String getTitle() {
        if (mTitle == null) {
            mTitle = getSystemAttributesValue("Title");
        }
        return mTitle;
    }

    public String getCid() {
        return cId;
    }

    public String getmSmartAlbumIdentifier() {
        return mSmartAlbumIdentifier;
    }

    public String getScreenshotState() {
        // Read again from the attributes on every call and not cached. The field is overwritten
        // each time and falls back to the string 0 when the attribute is absent.
        screenshotState = getSystemAttributesValue(SCREENSHOT);
        if (screenshotState == null) {
            screenshotState = "0";
        }
        return screenshotState;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getOrientation() {
        // Parsed on every call. A non-integer attribute value throws NumberFormatException out of
        // this getter.
        String orientationValue = getSystemAttributesValue("Orientation");
        if (orientationValue != null) {
            orientation = Integer.valueOf(orientationValue);
        }
        return orientation;
    }

    public boolean isSelected() {
        return selected;
    }
    // endregion

    // region Setter

    /**
     * Sets Name attribute of file
     * @param pName : Name of file
     */
    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Sets Repository attribute of file
     * @param pRepository Repository name
     */
    public void setRepository(String pRepository) {
        mRepository = pRepository;
    }

    /**
     * Sets Server attribute of file.
     * @param pServer Server attribute
     */
    public void setServer(String pServer) {
        mServer = pServer;
    }

    /**
     * Sets URI of file
     * @param pUri URI of the file.
     */
    public void setUri(String pUri) {
        mUri = pUri;
    }

    /**
     * Sets file modification date
     * @param pLastModified modification date
     */
    public void setLastModified(Date pLastModified) {
        mLastModified = pLastModified;
    }

    public void setCaptureDate(Date pCaptureDate) {
        mCaptureDate = pCaptureDate;
    }

    public void setTimelineDate(Date timelineDate) {
        // A non-null value set here takes precedence over the Timeline-Date attribute in
        // getTimelineDate.
        mTimelineDate = timelineDate;
    }

    /**
     * Sets Id of file
     * @param pId File Id
     */
    public void setId(String pId) {
        mId = pId;
    }

    /**
     * Sets links of file
     * @param pLinks File links
     */
    public void setLinks(List<Link> pLinks) {
        mLinks = pLinks;
    }

    public void setSystemAttribute(Map<String, String> pSystemAttributeMap) {
        ArrayList<Attribute> lList = new ArrayList<>();
        // Replaces the whole list with a new one. Entries with a null or empty key or value are
        // dropped, and a null map leaves an empty list rather than null. Values the lazy getters
        // have already cached are not cleared.
        if (pSystemAttributeMap != null) {
            pSystemAttributeMap.forEach((pKey, pValue) -> {
                if (!TextUtils.isEmpty(pKey) && !TextUtils.isEmpty(pValue)) {
                    lList.add(new Attribute(pKey, pValue));
                }
            });
        }
        systemAttributes = lList;
    }

    /** Adds the name and value to the list as an attribute unless either is empty. */
    public static void addClientAttribute(List<Attribute> list, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            list.add(new Attribute(key, value));
        }
    }

    public void setClientAttribute(Map<String, String> pSystemAttributeMap) {
        ArrayList<Attribute> lList = new ArrayList<>();
        // Same filtering and full replacement as setSystemAttribute, applied to the client
        // attribute list.
        if (pSystemAttributeMap != null) {
            pSystemAttributeMap.forEach((pKey, pValue) -> {
                if (!TextUtils.isEmpty(pKey) && !TextUtils.isEmpty(pValue)) {
                    lList.add(new Attribute(pKey, pValue));
                }
            });
        }
        clientAttributes = lList;
    }

    /**
     * Sets file size
     * @param pSize File size
     */
    public void setSize(long pSize) {
        mSize = pSize;
    }

    /**
     * Sets file checksum
     * @param pChecksum File checksum
     */
    public void setChecksum(String pChecksum) {
        mChecksum = pChecksum;
    }

    /**
     * Sets content access token
     * @param pContentToken Content access token
     */
    public void setContentToken(String pContentToken) {
        mContentToken = pContentToken;
    }

    /**
     * Sets file extension
     * @param pExtension File extension
     */
    public void setExtension(String pExtension) {
        // Any non-null value, even an empty string, stops getExtension from deriving one from the
        // name.
        mExtension = pExtension;
    }

    public void setMimeType(String pMimeType) {
        // Overrides the Mime-Type attribute for later getMimeType calls. Setting null lets the
        // attribute lookup resume.
        mMimeType = pMimeType;
    }

    /**
     * Sets media server name of the file
     * @param pMediaServer Media server name
     */
    public void setMediaServer(String pMediaServer) {
        mMediaServer = pMediaServer;
    }

    /**
     * Sets access rights
     * @param pPermissions Access rights to the file
     */
    public void setContentPermissions(String pPermissions) {
        mContentPermissions = pPermissions;
    }

    /**
     * Sets short description of access permissions
     * @param pPermissionsDetail access permissions description
     */
    public void setContentPermissionsDetail(String pPermissionsDetail) {
        mContentPermissionsDetail = pPermissionsDetail;
    }

    /**
     * Sets content availability for the user
     * @param pContentAccessible Content availability
     */
    public void setContentAccessible(boolean pContentAccessible) {
        mContentAccessible = pContentAccessible;
    }

    public void setParentPath(Path pParentPath) {
        mParentPath = pParentPath;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    public void setHeight(String mHeight) {
        // Writes the cache directly, so getHeight returns this instead of the Height attribute.
        // Passing null lets the lookup resume.
        this.mHeight = mHeight;
    }

    public void setWidth(String mWidth) {
        this.mWidth = mWidth;
    }

    public void setGenre(String mGenre) {
        this.mGenre = mGenre;
    }

    public void setTrack(String mTrack) {
        this.mTrack = mTrack;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public void setShare(boolean share) {
        this.mShare = share;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public void setAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public void setArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setDeletionDate(String deletionDate) {
        this.deletionDate = deletionDate;
    }

    public void setmSmartAlbumIdentifier(String pSmartAlbumIdentifier) {
        mSmartAlbumIdentifier = pSmartAlbumIdentifier;
    }

    public void setLocalFilePath(String pLocalFilePath) {
        localFilePath = pLocalFilePath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // endregion

    @Override
    public String toString() {
        // Includes only the repository, content token and links. Name, size and attributes are
        // left out.
        return String.format("mRepository=%s, mContentToken=%s, links=%s", mRepository, mContentToken, new ObjectArray(mLinks));
    }
}
