/*
 * Carries the metadata of one content item, such as names, paths, checksums, sizes, dates,
 * permissions and transfer state, and exposes it through the FolderItem interface. Identity rests
 * on the id path file, which an IdUrlBuilder supplies when one is set; equals and hashCode both
 * use that effective value. The download URL works the same way: a DownloadUrlBuilder wins over
 * the stored string. toCloudPhoto chooses an item uid through getItemUid, takes a thumbnail link
 * from the LinkItem and passes both to the media image factory. The synchronized transfer setters
 * write the state code and the progress together.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.thumbnails.GenericMediaImageFactory;
import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;
import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemMarker;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DescriptionItem extends AbstractDescriptionItem implements FolderItem {

    private static final long serialVersionUID = 1L;

    private static final String EMPTY_STRING = "";

    private String deviceDisplayName;
    private String deviceType;
    /**
     * When non-null, getDownloadUrl asks this builder and ignores mDownloadUrl entirely.
     */
    DownloadUrlBuilder downloadUrlBuilder;
    private int exifOrientation;
    private FileNode fileNode;
    private boolean isFavItem;
    private boolean isPrivateItem;
    protected LinkItem linkItem;
    private String mAdapterType;
    private Date mCaptureDate;
    private String mChecksum;
    private String mCiComplete;
    private String mCollectionName;
    String mDownloadUrl;
    private String mDvServer;
    private boolean mFavorite;
    protected String mFileName;
    /**
     * setSize resets this to null whenever the size changes, so it cannot keep describing the old
     * size.
     */
    String mFormattedSize;
    /**
     * When set, getIdPathFile returns this builder's value instead of mIdPathFile, which changes
     * what equals and hashCode compare.
     */
    private IdUrlBuilder mIdUrlBuilder;
    private boolean mIsManualUpload;
    private boolean mIsPublicShare;
    private boolean mLinkFound;
    private String mLocalFilePath;
    protected String mParentFolderPath;
    /**
     * The synchronized transfer setters write 100 for uploaded or downloaded and 0 for failed or
     * pending; setProgress writes any value.
     */
    int mProgress;
    private String mResourceUid;
    private String mServer;
    private String mShareMediaServer;
    private String mShareUid;
    private SortInfoDto mSortInfoDto;
    private String mStoryIdentifier;
    private String mThumbNailFileName;
    private String mThumbNailFolderPath;
    String mThumbnailUrl;
    private Date mUploadDate;
    UriBuilder mUriBuilder;
    private String mUsergeneratedStoryTitle;
    private String parentView;
    private long printFolderDate;
    private com.minonia.mobilecomponents.android.dvapi.model.dv.sync.UserDetails userDetails;

    public boolean initialPlayback = true;

    protected final List<Attribute> attributes = new ArrayList<>();

    protected final List<Attribute> customAttributes = new ArrayList<>();

    /**
     * The transient attributes.
     */
    protected List<Attribute> transientAttributes = new ArrayList<>();

    /**
     * Stays -1 until setId; getIdentifier falls back to it, so an item with neither id nor
     * identifier reports -1L.
     */
    protected long mId = -1L;

    /**
     * Starts at 1; setUploaded writes 2, setDownloaded 3, setFailed 5 and setPending 6, while
     * setDvtFolderItemState writes any value directly.
     */
    int dvtFolderItemState = 1;

    String mGroupUid = EMPTY_STRING;
    private String mTranscodedPath = EMPTY_STRING;

    /**
     * Defaults to -1 until setSize; getSize returns this field, not the content type's size.
     */
    long mSize = -1L;

    /**
     * Both thumbnail dimensions default to -1.
     */
    int mThumbnailWidth = -1;
    int mThumbnailHeight = -1;

    /**
     * Captured when the object is built and returned by getItemCreatedTimeStamp; no setter changes
     * it.
     */
    private long mTimeStamp = System.currentTimeMillis();
    private Map<String, String> systemAttributes = new HashMap<>();

    /**
     * Used by createMediaImage to build the MediaItem; setMediaImageFactory can swap it for
     * another implementation.
     */
    protected MediaImageFactory mediaImageFactory = new GenericMediaImageFactory();

    /**
     * When non-null, getIdentifier returns this string instead of the numeric id.
     */
    private String identifier = null;

    /**
     * Source of getFileSize and getMimeType; it starts as a ContentType built from an empty type
     * and 0.
     */
    protected ContentType mContentType = new ContentType("",0);
    protected String mIdPathFile = "";
    /**
     * Kept as a string: getUri parses it on every call, and getItemUid uses it as a fallback uid.
     */
    protected String mUri = "";
    protected String mExtension = "";

    protected String mAuthor = "";
    protected String mFileType;

    protected String mRepoName;

    private ContentPermission mContentPermission;

    private boolean mBackedUp;

    String mFormattedCreationDate;

    /**
     * Passes null server and user, so a builder falls back to the configured server URL and its
     * own user uid.
     */
    public String getDownloadUrl(final SncConfigManager configuration) {
        return getDownloadUrl(configuration, null, null);
    }

    /**
     * @param uri the mUri to set
     */
    public void setUri(String uri) {
        this.mUri = uri;
    }

    public String getDownloadUrl(final SncConfigManager configuration,
                                 final String externalServerUrl, String userUid) {
        // With a builder present, the stored mDownloadUrl is never consulted, even when the
        // builder returns null for a missing configuration.
        if (null != downloadUrlBuilder) {
            return downloadUrlBuilder.getDownloadUrl(configuration, externalServerUrl, userUid);
        }
        return mDownloadUrl;
    }

    /**
     * A null Uri leaves the previous value in place, whereas setUri(String) stores whatever it is
     * given.
     */
    public void setUri(Uri uri) {
        if (null != uri) {
            mUri = uri.toString();
        }
    }

    /**
     * String fields start empty rather than null, and a fresh ContentPermission gives the
     * permission getters an object to query until setContentPermission replaces it.
     */
    public DescriptionItem() {
        mContentToken = EMPTY_STRING;
        mFileType = EMPTY_STRING;
        mRepoName = EMPTY_STRING;
        mContentPermission = new ContentPermission();
        mBackedUp = false;
        mSize = -1L;
        mFormattedCreationDate = EMPTY_STRING;
    }

    /**
     * Accept.
     */
    public synchronized void acceptVisitor(DescriptionVisitor tv) {
        // Double dispatch: the visitor receives this item through visitDescription; the call holds
        // the item's lock.
        tv.visitDescription(this);
    }

    @NonNull
    protected MediaItem createMediaImage(String itemUid, String thumbnailUrl,
                                         FileContentMapper contentMapper, boolean shouldLoadWithSkins) {
        try {
            // Throws only when both the uid and the thumbnail URL are null; a non-null empty uid
            // still passes this check.
            if (thumbnailUrl == null && itemUid == null) {
                throw new Exception("The thumbnail URL couldn't be created.");
            }
            return mediaImageFactory.create(itemUid, thumbnailUrl, contentMapper, shouldLoadWithSkins);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, including one from the factory, reaches the caller
            // unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof DescriptionItem) {
            final DescriptionItem item = (DescriptionItem) o;
            // An empty or null id path on either side makes the items unequal, so an item without
            // an id path is not even equal to itself.
            if (TextUtils.isEmpty(getIdPathFile()) || TextUtils.isEmpty(item.getIdPathFile())) {
                return false;
            } else {
                return getIdPathFile().equals(item.getIdPathFile());
            }
        }
        return false;
    }

    public String getAdapterType() {
        return mAdapterType;
    }

    public List<FolderItem> getAttachments() {
        return Collections.emptyList();
    }

    @Override
    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * @return the mAuthor
     */
    public String getAuthor() {
        return mAuthor;
    }

    /**
     * The permission getters here read flags from mContentPermission and do not store their own
     * copies.
     */
    boolean getBlockPending() {
        return mContentPermission.isBlockPending();
    }

    public Date getCaptureDate() {
        return mCaptureDate;
    }

    /**
     * @return the mChecksum
     */
    @Override
    public String getChecksum() {
        return mChecksum;
    }

    public String getCiComplete() {
        return mCiComplete;
    }

    public String getCollectionName() {
        return mCollectionName;
    }

    public ContentPermission getContentPermission() {
        return mContentPermission;
    }

    public ContentType getContentType() {
        return this.mContentType;
    }

    @Override
    public Date getCreationDate() {
        return mCreationDate;
    }

    @Override
    @NonNull
    public List<Attribute> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public long getDataClassType() {
        return 0L;
    }

    @Nullable
    @Override
    public Date getDateCreated() {
        return mCreationDate;
    }

    @Nullable
    @Override
    public Date getDateTaken() {
        return null;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns a fixed placeholder text rather than any field of the item.
     */
    public String getDisplayedTitle() {
        return "Loading...";
    }

    public String getDvServer() {
        return mDvServer;
    }

    public int getDvtFolderItemState() {
        return dvtFolderItemState;
    }

    public int getExifOrientation() {
        return exifOrientation;
    }

    /**
     * @return the mExtension
     */
    public String getExtension() {
        return mExtension;
    }

    public String getFileName() {
        return mFileName;
    }

    @Nullable
    public FileNode getFileNode() {
        return fileNode;
    }

    /**
     * Same effective value as getIdPathFile, so the builder wins when set; getPathFileId instead
     * returns the raw field.
     */
    public String getFilePathId() {
        return getIdPathFile();
    }

    /**
     * Reads the size from the content type, which is tracked apart from mSize; the two can
     * disagree.
     */
    public long getFileSize() {
        return mContentType.getSize();
    }

    public String getFileType() {
        return mFileType;
    }

    @Nullable
    public FolderItemMarker getFolderItemDelegate() {
        return null;
    }

    public String getGroupUID() {
        return mGroupUid;
    }

    public long getId() {
        return mId;
    }

    /**
     * @return the mIdPathFile
     */
    public String getIdPathFile() {
        // Effective id path: the builder's value when one is set, otherwise the field set by
        // setIdPathFile.
        if (null != mIdUrlBuilder) {
            return mIdUrlBuilder.getIdPathFile();
        }
        return mIdPathFile;
    }

    @Override
    @NonNull
    public Object getIdentifier() {
        // A string identifier wins; otherwise the numeric id is boxed as a Long, so the runtime
        // type of the result depends on which one is set.
        if (identifier != null) {
            return identifier;
        } else {
            return getId();
        }
    }

    public long getItemCreatedTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Prefers the checksum, then the URI of a shared item, and finally the content token.
     */
    @Override
    public String getItemUid() {
        if (TextUtils.isEmpty(mShareUid) && !TextUtils.isEmpty(mChecksum)) {
            return mChecksum;
        } else if (!TextUtils.isEmpty(mShareUid)) {
            if (!TextUtils.isEmpty(mChecksum)) {
                return mChecksum;
            } else if (!TextUtils.isEmpty(mUri)) {
                return mUri;
            }
        }
        return mContentToken == null ? mUri : mContentToken;
    }

    @Override
    public Date getLastModifiedDate() {
        return null;
    }

    public boolean getLinkFound() {
        return mLinkFound;
    }

    public LinkItem getLinkItem() {
        return linkItem;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public MediaImageFactory getMediaImageFactory() {
        return mediaImageFactory;
    }

    public String getMimeType() {
        return this.mContentType.getType();
    }

    /**
     * @return the mFileName
     */
    @Override
    public String getName() {
        return mFileName;
    }

    public int getNumberOfElements() {
        return 0;
    }

    public String getParentFolderPath() {
        // A null or whitespace-only path becomes ""; any other value comes back untrimmed, so " /a
        // " stays " /a ".
        if ((mParentFolderPath == null) || (mParentFolderPath.trim().isEmpty())) {
            return EMPTY_STRING;
        }
        return mParentFolderPath;
    }

    public String getParentPath() {
        // Always "" here; FolderDescriptionItem overrides it to return its own parent path.
        return EMPTY_STRING;
    }

    public String getPathFileId() {
        // Raw field only, bypassing mIdUrlBuilder, unlike getIdPathFile.
        return mIdPathFile;
    }

    public boolean getPending() {
        return mContentPermission.isPending();
    }

    public long getPrintFolderDate() {
        return printFolderDate;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getRepoName() {
        return this.mRepoName;
    }

    public String getServer() {
        return mServer;
    }

    public boolean getShareForbidden() {
        return mContentPermission.isShareForbidden();
    }

    public String getShareUid() {
        return mShareUid;
    }

    /**
     * @return the mSize
     */
    @Override
    public long getSize() {
        return mSize;
    }

    /**
     * Returns the sort DTO used when sorting this item.
     *
     * @return the sort info
     */
    public SortInfoDto getSortInfo() {
        return mSortInfoDto;
    }

    public String getStoryIdentifier() {
        return mStoryIdentifier;
    }

    public Map<String, String> getSystemAttributes() {
        return systemAttributes;
    }

    public String getThumbnailUrl(final UrlBuilder urlBuilder) {
        // Needs both a LinkItem and a non-null content token; an empty token still counts.
        // mThumbnailUrl is not read here, only by isThumbnailUrlSet.
        if (null != linkItem && null != getContentToken()) {
            return linkItem.getThumbnailLink(urlBuilder);
        }
        return null;
    }

    public String getTranscodedPath() {
        return mTranscodedPath;
    }

    @Override
    public List<Attribute> getTransientAttributes() {
        return transientAttributes;
    }

    /**
     * @return the mUri
     */
    @Override
    public Uri getUri() {
        return Uri.parse(mUri);
    }

    boolean getVirus() {
        return mContentPermission.isVirus();
    }

    @Override
    public int hashCode() {
        // Hashes the same effective id path that equals compares; a null id path falls back to the
        // identity hash.
        String idPathFile = getIdPathFile();
        if (null != idPathFile) {
            return idPathFile.hashCode();
        }
        return super.hashCode();
    }

    public boolean isBackedUp() {
        return mBackedUp;
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public boolean isManualUpload() {
        return mIsManualUpload;
    }

    public boolean isPrivateItem() {
        return isPrivateItem;
    }

    public boolean isPublicShare() {
        return mIsPublicShare;
    }

    public boolean isThumbnailUrlSet() {
        return ! TextUtils.isEmpty(mThumbnailUrl);
    }

    public boolean isfavItemType() {
        return isFavItem;
    }

    public void readFolderItem() {
    }

    public void setAdapterType(String type) {
        mAdapterType = type;
    }

    public void setAttributes(@NonNull List<Attribute> list) {
        // Appends instead of replacing, so repeated calls build up duplicates; setCustomAttributes
        // works the same way.
        attributes.addAll(list);
    }

    /**
     * @param author the mAuthor to set
     */
    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public void setBackup(boolean backedUp) {
        this.mBackedUp = backedUp;
    }

    public void setCaptureDate(Date d) {
        mCaptureDate = d;
    }

    @Override
    public void setChecksum(String checksum) {
        this.mChecksum = checksum;
    }

    public void setCiComplete(String mCiComplete) {
        this.mCiComplete = mCiComplete;
    }

    public void setCollectionName(String collectionName) {
        this.mCollectionName = collectionName;
    }

    public void setContentPermission(ContentPermission contentPermission) {
        this.mContentPermission = contentPermission;
    }

    public void setContentType(ContentType contentType) {
        this.mContentType = contentType;
    }

    public void setCustomAttributes(@NonNull List<Attribute> list) {
        customAttributes.addAll(list);
    }

    public void setDateCreated(@Nullable Date d) {
        mCreationDate = d;
    }

    public void setDateTaken(@Nullable Date date) {
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setDownloadUrlBuilder(DownloadUrlBuilder downloadUrlBuilder) {
        this.downloadUrlBuilder = downloadUrlBuilder;
    }

    public synchronized void setDownloaded() {
        // State and progress change under the object lock, so other synchronized methods see them
        // updated together.
        dvtFolderItemState = 3;
        mProgress = 100;
    }

    public void setDvServer(String url) {
        mDvServer = url;
    }

    public void setDvtFolderItemState(int dvtFolderItemState) {
        this.dvtFolderItemState = dvtFolderItemState;
    }

    public void setExifOrientation(int mExifOrientation) {
        this.exifOrientation = mExifOrientation;
    }

    /**
     * @param extension the mExtension to set
     */
    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    public synchronized void setFailed() {
        dvtFolderItemState = 5;
        mProgress = 0;
    }

    public void setFavItem(boolean favItem) {
        this.isFavItem = favItem;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    public void setFileName(String name) {
        mFileName = name;
    }

    public void setFileNode(@Nullable FileNode fNode) {
        fileNode = fNode;
    }

    public void setGroupUID(String uid) {
        mGroupUid = uid;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * @param idPathFile the mIdPathFile to set
     */
    public void setIdPathFile(String idPathFile) {
        this.mIdPathFile = idPathFile;
    }

    public void setIdUrlBuilder(IdUrlBuilder urlBuilder) {
        this.mIdUrlBuilder = urlBuilder;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLinkFound(boolean mLinkFound) {
        this.mLinkFound = mLinkFound;
    }

    public void setLinkItem(LinkItem link) {
        linkItem = link;
    }

    public void setLocalFilePath(String path) {
        mLocalFilePath = path;
    }

    public void setManualUpload(boolean manualUpload) {
        this.mIsManualUpload = manualUpload;
    }

    public void setMediaImageFactory(MediaImageFactory mediaImageFactory) {
        this.mediaImageFactory = mediaImageFactory;
    }

    public void setNumberOfElements(int numberOfElements) {
    }

    public void setParentFolderPath(String parentFolderPath) {
        this.mParentFolderPath = parentFolderPath;
    }

    public synchronized void setPending() {
        dvtFolderItemState = 6;
        mProgress = 0;
    }

    public void setPrintFolderDate(long date) {
        printFolderDate = date;
    }

    public void setPrivateItem(boolean privateItem) {
        this.isPrivateItem = privateItem;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setPublicShare(boolean isPublicShare) {
        this.mIsPublicShare = isPublicShare;
    }

    /**
     * Extracts the repository name from a path containing "/repository/"; any other value is stored as is.
     */
    public void setRepoName(String parentFolderPath) {
        if (null == parentFolderPath) {
            return;
        }
        // The marker must appear after position 0; a path that starts with it is stored unchanged.
        // For example, "/u/repository/photos/a" gives "photos". If no '/' follows the name,
        // the rest of the path is used.
        int index = parentFolderPath.indexOf("/repository/");
        if (0 < index) {
            index += "/repository/".length();
            int end = parentFolderPath.indexOf('/', index);
            this.mRepoName = end < 0 ? parentFolderPath.substring(index) : parentFolderPath.substring(index, end);
        } else {
            this.mRepoName = parentFolderPath;
        }
    }

    public void setServer(String url) {
        mServer = url;
    }

    public void setShareUid(String uid) {
        mShareUid = uid;
    }

    public void setSize(long size) {
        this.mSize = size;
        // Drops the formatted text so it cannot describe the previous size.
        this.mFormattedSize = null;
    }

    /**
     * Sets the sort DTO used when sorting this item.
     *
     * @param sortDto SortInfoDto
     */
    public void setSortInfo(final SortInfoDto sortDto) {
        this.mSortInfoDto = sortDto;
    }

    public void setStoryIdentifier(String storyIdentifier) {
        this.mStoryIdentifier = storyIdentifier;
    }

    public void setSystemAttributes(String key, String value) {
        // Adds one entry per call; a repeated key overwrites its earlier value.
        systemAttributes.put(key, value);
    }

    public void setTranscodedPath(final String path) {
        mTranscodedPath = path;
    }

    @Override
    public void setTransientAttributes(@NonNull List<Attribute> transientAttributes) {
        // Replaces the list reference with the caller's list, unlike setAttributes, so later
        // changes the caller makes show up here.
        this.transientAttributes = transientAttributes;
    }

    public synchronized void setUploaded() {
        dvtFolderItemState = 2;
        mProgress = 100;
    }

    public void setUriBuilder(UriBuilder uriBuilder) {
        this.mUriBuilder = uriBuilder;
    }

    @NonNull
    public MediaItem toCloudPhoto(final FileContentMapper contentMapper,
                                  final boolean shouldLoadWithSkins, final UrlBuilder urlBuilder) {
        // An empty or null uid falls back to the content token; the thumbnail URL may be null when
        // there is no LinkItem, and createMediaImage rejects only the case where both are null.
        String idPathFile = getItemUid();
        return createMediaImage(idPathFile == null || idPathFile.isEmpty() ?
            this.getContentToken() : idPathFile, this.getThumbnailUrl(urlBuilder),
            contentMapper, shouldLoadWithSkins);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T does no checking, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...),
        // and no value is ever returned.
        throw (T) thrown;
    }

    /** The owner of the item in a shared folder (its lcid, name and contact), when the sync response names one. */
    public com.minonia.mobilecomponents.android.dvapi.model.dv.sync.UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(com.minonia.mobilecomponents.android.dvapi.model.dv.sync.UserDetails userDetails) {
        this.userDetails = userDetails;
    }
}
