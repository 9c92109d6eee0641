/*
 * Turns remote file nodes into description items for the user interface. The item type (picture,
 * movie, song, document or not supported) is picked from the node's MIME type and extension. Each
 * build method creates the typed item and calls populateItemFromNode for identity, URIs, links and
 * metadata. It then calls populateCommonFields, which overwrites the title, author and creation
 * date with the node's own values, and only after that adds type-specific data such as thumbnail
 * paths, dimensions, link items and a resolved local file. Shared nodes are addressed by id and
 * their link list; other nodes use builders made from the user uid, repository, parent path and
 * name. The thumbnail width and height come from the configuration, are refreshed through the
 * config change listener, and are copied into each link item when it is created.
 */
package com.bridato.syncdrive.android.model.gui.description;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.ContentPermission;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DownloadUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.IdUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriBuilder;
import com.bridato.syncdrive.android.model.salt.AudioLinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.bridato.syncdrive.android.model.salt.VideoLinkItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Link;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.salt.UrlBuilder;

import java.util.Collections;

/**
 * Creates DescriptionItem instances from remote FileNode entries.
 */
public class RemoteDescriptionFactory2 implements SncConfigManager.ConfigChangeListener {

    protected final SncConfigManager configuration;

    protected final Logger2 logger;

    protected final AtpAuthSession authInfo;

    private final MediaQueryHelper dimensionHelper;

    private final MimeTypeMapper mimeTypeMapper;

    private final PathResolver fileStore;

    /**
     * Copied into every audio, image and video link item at creation; updated by onConfigChanged.
     */
    protected int thumbnailWidth;

    protected int thumbnailHeight;

    /**
     * Default URL builder that createDescriptionItem passes on to
     * createDescriptionItemForMimeType.
     */
    protected UrlBuilder saltProvider;

    public RemoteDescriptionFactory2(SncConfigManager configuration, Logger2 logger,
            MediaQueryHelper dimensionHelper,
            AtpAuthSession authInfo, MimeTypeMapper mimeTypeMapper, UrlBuilder saltProvider,
            PathResolver fileStore) {
        this.configuration = configuration;
        // Registering lets onConfigChanged refresh the thumbnail size that is read at the end of
        // this constructor.
        configuration.addConfigChangeListener(this);
        this.logger = logger;
        this.dimensionHelper = dimensionHelper;
        this.authInfo = authInfo;
        this.mimeTypeMapper = mimeTypeMapper;
        this.saltProvider = saltProvider;
        this.fileStore = fileStore;
        thumbnailWidth = configuration.getRecipeWidth();
        thumbnailHeight = configuration.getRecipeHeight();
    }

    /**
     * Fills identity, location and metadata fields from the node; a null node leaves the item
     * untouched. A false shouldSetDimensionsIfAvailable means the caller could not take valid
     * width and height from the node itself. In that case, for a shared picture, the width and
     * height of its content link are tried instead.
     */
    private void populateItemFromNode(DescriptionItem item, FileNode node, boolean shouldSetDimensionsIfAvailable) {
        if (node == null) {
            return;
        }

        // A share is identified by its node id alone; any other node gets an id url built from the
        // configured server and path segments plus its own location.
        boolean isShare = node.isShare();
        if (isShare) {
            item.setIdPathFile(node.getId());
        } else {
            // A root node has no parent path; the url builders take a null parent as the root, and
            // the uri builder below is given an empty one.
            final String userUid = authInfo.getUserUid();
            final String repo = node.getRepository();
            final String parent = node.getParentPath() == null ? null : node.getParentPath().getPath();
            final String name = node.getName();
            item.setIdUrlBuilder(new IdUrlBuilder(configuration.getServerUrl(),
                    configuration.getUserPath(),
                    configuration.getRepositoryPath(),
                    configuration.getFilePath(),
                    userUid,
                    repo,
                    parent,
                    name));
        }

        // A share carries a ready URI. Any other node gets a builder whose last argument marks a
        // user folder node as 'folder' and anything else as 'file'.
        if (node.isShare()) {
            item.setUri(node.getUri());
        } else {
            final UriBuilder uriBuilder = new UriBuilder(authInfo.getUserUid(),
                    node.getRepository(),
                    node.getParentPath() == null ? "" : node.getParentPath().getPath(),
                    node.getName(),
                    node instanceof UserFileNode ? "folder" : "file");
            item.setUriBuilder(uriBuilder);
        }
        // Starts with a null type. populateCommonFields fills the type later and relies on this
        // object already existing.
        item.setContentType(new ContentType(null, node.getSize()));
        item.setExtension(node.getExtension());
        item.setContentToken(node.getContentToken());
        item.setFileName(node.getName());
        item.setSize(node.getSize());
        item.setChecksum(node.getChecksum());

        // Prefers the capture date here, but populateCommonFields later sets the last-modified
        // date. The capture date is also kept separately just below.
        item.setCreationDate(node.getCaptureDate() == null ? node.getLastModified() : node.getCaptureDate());

        item.setServer(node.getServer());
        // Story items take the node title here; populateCommonFields sets the title from the node
        // again afterwards.
        if (node.getmSmartAlbumIdentifier() != null) {
            item.setStoryIdentifier(node.getmSmartAlbumIdentifier());
            item.setTitle(node.getTitle());
        }
        item.setCaptureDate(node.getCaptureDate());
        if (node.getParentPath() != null) {
            item.setParentFolderPath(node.getParentPath().getPath());
        }
        if (node.isShare()) {
            // The first link's path serves as the repository name for shares. A share without a
            // link list keeps no repository name, download url or transcoded path.
            if (node.getLinks() != null && (!node.getLinks().isEmpty())) {
                Link link0 = node.getLinks().get(0);
                item.setRepoName(link0.getPath());
            }
            // Relation names are compared ignoring case. An alternate link counts as transcoded
            // only when its path contains 'alternateUid'. When several links qualify, the last one
            // wins for each field.
            for (Link link : node.getLinks() != null ? node.getLinks() : Collections.<Link>emptyList()) {
                if (link.getRel().equalsIgnoreCase("content.alternate") && link.getPath() != null
                        && link.getPath().contains("alternateUid")) {
                    item.setTranscodedPath(link.getPath());
                } else if (link.getRel().equalsIgnoreCase("content")) {
                    item.setDownloadUrl(link.getPath());
                    // Runs only when the caller had no valid node dimensions. The link's width and
                    // height strings, for example '1920' and '1080', are parsed; a value that
                    // fails to parse is logged and left unset.
                    if (!shouldSetDimensionsIfAvailable && item instanceof PictureDescriptionItem) {
                        PictureDescriptionItem pictureDescriptionItem = (PictureDescriptionItem) item;
                        String valWidth = link.getWidth();
                        final Logger2 log = logger;
                        boolean isValidWidth = false;
                        if (valWidth != null) {
                            try {
                                pictureDescriptionItem.setWidth(Integer.parseInt(valWidth));
                                isValidWidth = true;
                            } catch (Exception e) {
                                log.debug("RemoteDescriptionFactory", "invalid width field, width: %s", valWidth);
                            }
                        }
                        String valHeight = link.getHeight();
                        boolean isValidHeight = false;
                        if (valHeight != null) {
                            try {
                                pictureDescriptionItem.setHeight(Integer.parseInt(valHeight));
                                isValidHeight = true;
                            } catch (Exception e) {
                                log.debug("RemoteDescriptionFactory", "invalid width field, height: %s", valHeight);
                            }
                        }

                        // One warning covers a missing or unparsable value on either side.
                        if (!isValidWidth || !isValidHeight) {
                            log.warn("RemoteDescriptionFactory", "can't set pictureDescriptionItem dimension");
                        }
                    }
                }
            }
        } else {
            // A non-share uses its repository as the repo name and gets a download url builder
            // from the same path parts as the id url.
            String repositoryPath = node.getRepository();
            item.setRepoName(repositoryPath);
            final String userUid = authInfo.getUserUid();
            item.setDownloadUrlBuilder(
                    new DownloadUrlBuilder(userUid, repositoryPath, node.getParentPath() == null ? null : node.getParentPath().getPath(), node.getName()));
        }
    }

    /**
     * Falls back to the file name when the title is null or empty. Songs use their own '-'
     * fallback instead of this one.
     */
    protected static void ensureTitle(DescriptionItem item, FileNode fileNode) {
        if ((item.getTitle() == null) || (item.getTitle().isEmpty())) {
            item.setTitle(fileNode.getName());
        }
    }

    /**
     * Returns null for a null or empty checksum without asking the repository. Otherwise the
     * lookup is keyed by the prefix for the value type plus the checksum. Callers treat a null
     * result as no thumbnail.
     */
    public static Path getThumbnailPath(ThumbnailRepository thumbnailRepository, String checksum, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType type) {
        Path thumbnailPath = null;
        if (checksum != null && !checksum.isEmpty()) {
            thumbnailPath = thumbnailRepository.getPathFor(ThumbnailCacheManagerImpl.ValueLoadRequest.prefixFor(type), checksum);
        }
        return thumbnailPath;
    }

    protected AudioLinkItem getAudioLinkItem(FileNode fileNode) {
        return createAudioLinkItem(fileNode.getContentToken());
    }

    /**
     * Builds the content permission of a file node.
     *
     * @param fileNode the item from which to create the content permission
     * @return the content permission, left empty when the node is null
     */
    public final ContentPermission getContentPermission(FileNode fileNode) {
        ContentPermission result = new ContentPermission();
        if (fileNode != null) {
            result.setPermission(fileNode.getContentPermissions(), logger);
            result.setDetail(fileNode.getContentPermissionsDetail(), logger);
        }
        return result;
    }

    /**
     * Uses the factory's default URL builder.
     */
    public final DescriptionItem createDescriptionItem(FileNode fileNode, boolean isThumbAvailable, ThumbnailRepository thumbnailRepository) {
        return createDescriptionItemForMimeType(fileNode, isThumbAvailable, thumbnailRepository, saltProvider);
    }

    /**
     * Picks the item type in this order: an audio/ prefix or 'application/ogg'; else a configured
     * song extension; else an image/ prefix; else a video/ prefix; else a known document MIME
     * type; else not supported. Because of this order, a node typed 'image/jpeg' with a configured
     * song extension becomes a song, whereas MimeTypeMapper.getMediaType would say picture.
     */
    public DescriptionItem createDescriptionItemForMimeType(FileNode fileNode,
            boolean isThumbAvailable, ThumbnailRepository thumbnailRepository, UrlBuilder saltProviderForMime) {
        String mimeType = (fileNode != null) ? fileNode.getMimeType() : null;
        // A missing or generic MIME type is only logged here; the type chain below still runs.
        if ((mimeType == null) || "application/octet-stream".equals(mimeType)) {
            logger.debug("RemoteDescriptionFactory", "0, fileNode.name: %s", fileNode.getName());
        }
        MimeTypeMapper mimeTypeMap = mimeTypeMapper;
        DescriptionItem result = null;
        if (mimeType != null && (mimeType.startsWith("audio/") || "application/ogg".equals(mimeType))) {
            result = buildSongDescriptionItem(fileNode, isThumbAvailable, thumbnailRepository);
        } else {
            if ((!mimeTypeMap.isSongExtension(fileNode.getExtension()))) {
                if ((mimeType != null) && mimeType.startsWith("image/")) {
                    result = buildPictureDescriptionItem(fileNode, isThumbAvailable, thumbnailRepository);
                } else {
                    if (MimeTypeMapper.isVideoMimePrefix(mimeType)) {
                        result = buildMovieDescriptionItem(fileNode, isThumbAvailable, thumbnailRepository);
                    } else {
                        if ((mimeTypeMap.isDocumentMimeType(mimeType))) {
                            result = createDocumentDescriptionItem(fileNode, thumbnailRepository);
                        } else {
                            // An unsupported node still gets full node data, so it can be listed
                            // like the others.
                            NotSupportedDescriptionItem item = new NotSupportedDescriptionItem();
                            populateItemFromNode(item, fileNode, true);
                            populateCommonFields(item, fileNode);
                            ensureTitle(item, fileNode);
                            logger.debug("RemoteDescriptionFactory", "1, fileNode.name: %s mimeType: %s", fileNode.getName(),
                                    mimeType);
                            result = item;
                        }
                    }
                }
            } else {
                result = buildSongDescriptionItem(fileNode, isThumbAvailable, thumbnailRepository);
            }
        }
        return result;
    }

    /**
     * A null or generic 'application/octet-stream' type yields a not-supported item. Any other
     * type yields a document item with an optional docs thumbnail.
     */
    public final DescriptionItem createDocumentDescriptionItem(FileNode fileNode, ThumbnailRepository thumbnailRepository) {
        String mimeType = fileNode != null ? fileNode.getMimeType() : (String) null;
        if ((mimeType == null) || "application/octet-stream".equals(mimeType)) {
            logger.debug("NotSupportedDescriptionItem", fileNode.getName(), new Object[0]);
            NotSupportedDescriptionItem item = new NotSupportedDescriptionItem();
            // populateCommonFields replaces this early title with the node title, which may be
            // null. The null check after population puts the file name back.
            item.setTitle(fileNode.getName());
            populateItemFromNode(item, fileNode, true);
            populateCommonFields(item, fileNode);
            if (item.getTitle() == null) {
                item.setTitle(fileNode.getName());
            }
            return item;
        }
        DocumentDescriptionItem result = new DocumentDescriptionItem();
        result.setTitle(fileNode.getName());
        populateItemFromNode(result, fileNode, true);
        populateCommonFields(result, fileNode);
        if (result.getTitle() == null) {
            result.setTitle(fileNode.getName());
        }
        // Document thumbnails are looked up under the docs value type.
        Path path = getThumbnailPath(thumbnailRepository, fileNode.getChecksum(),
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.DOCS);
        if (path != null) {
            result.setLocalFilePath(path.getPath());
            result.setUri(path.getUri());
        }
        return result;
    }

    protected ImageLinkItem getImageLinkItem(FileNode fileNode) {
        return createImageLinkItem(fileNode.getContentToken());
    }

    /**
     * The public create methods pass true for thumbnail availability, so the override that puts
     * the file name in the title is skipped.
     */
    public final MovieDescriptionItem createMovieDescriptionItem(FileNode fileNode, ThumbnailRepository thumbnailRepository) {
        return buildMovieDescriptionItem(fileNode, true, thumbnailRepository);
    }

    /**
     * The video check uses the MIME type looked up from the extension, not the node's own type.
     * For extension 'mp4' the lookup gives 'video/mp4', so the thumbnail URI and the local file
     * are attached. For 'avi' it gives 'video/x-msvideo', which is not in the exact list, so only
     * the thumbnail path is set.
     */
    protected final MovieDescriptionItem buildMovieDescriptionItem(FileNode fileNode, boolean isThumbAvailable, ThumbnailRepository thumbnailRepository) {
        MovieDescriptionItem result = new MovieDescriptionItem();
        populateItemFromNode(result, fileNode, true);
        populateCommonFields(result, fileNode);
        String extension = fileNode.getExtension();
        MimeTypeMapper mimeTypeMap = mimeTypeMapper;
        String mimeType = mimeTypeMap.getMimeTypeForExtension(extension);
        boolean isVideoMimeType = mimeTypeMap.isVideoMimeType(mimeType);
        String duration = fileNode.getDuration();
        if (!TextUtils.isEmpty(duration)) {
            result.setDuration(duration);
        }
        Path path = getThumbnailPath(thumbnailRepository, fileNode.getChecksum(),
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO);
        if (path != null) {
            result.setLocalFilePath(path.getPath());
            if (isVideoMimeType) {
                result.setUri(path.getUri());
            }
        }
        ensureTitle(result, fileNode);
        // Without a thumbnail the file name replaces the title, except for story items.
        if ((!isThumbAvailable) && (result.getStoryIdentifier() == null)) {
            result.setTitle(fileNode.getName());
        }
        // Size divided by 1024 with integer division gives kilobytes: 5000000 gives 4882, and the
        // link is marked found only if that is below the configured maximum.
        result.setLinkFound((result.getSize() / 1024) < configuration.getMaxTranscodeSizeKb());
        result.setLinkItem(getVideoLinkItem(fileNode));
        SncConfigManager config = configuration;
        // The configured scan path source key is paired with the node's 'Scan-Path-Source'
        // attribute value.
        result.setSystemAttributes(config.getScanPathSource(),
                fileNode.getSystemAttributesValue("Scan-Path-Source"));
        if (isVideoMimeType) {
            attachLocalFile(fileNode, result);
        }
        return result;
    }

    public final PictureDescriptionItem createPictureDescriptionItem(FileNode fileNode, ThumbnailRepository thumbnailRepository) {
        return buildPictureDescriptionItem(fileNode, true, thumbnailRepository);
    }

    /**
     * Parses the node's width and height before anything else. Whether both succeed decides if
     * populateItemFromNode may take the dimensions from a shared node's content link instead.
     */
    protected final PictureDescriptionItem buildPictureDescriptionItem(FileNode fileNode, boolean isThumbAvailable, ThumbnailRepository thumbnailRepository) {
        PictureDescriptionItem result = new PictureDescriptionItem();
        String valWidth = fileNode.getWidth();
        final Logger2 log = logger;
        boolean isValidWidth = false;
        if (valWidth != null) {
            try {
                result.setWidth(Integer.parseInt(valWidth));
                isValidWidth = true;
            } catch (Exception e) {
                log.debug("RemoteDescriptionFactory", "invalid width field, width: %s", valWidth);
            }
        }
        String valHeight = fileNode.getHeight();
        boolean isValidHeight = false;
        if (valHeight != null) {
            try {
                result.setHeight(Integer.parseInt(valHeight));
                isValidHeight = true;
            } catch (Exception e) {
                log.debug("RemoteDescriptionFactory", "invalid width field, height: %s", valHeight);
            }
        }
        // Passes true only when both dimensions parsed, so the link-based fallback runs if either
        // one failed.
        populateItemFromNode(result, fileNode, isValidWidth && isValidHeight);
        populateCommonFields(result, fileNode);
        Path path = getThumbnailPath(thumbnailRepository, fileNode.getChecksum(),
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
        if (path != null) {
            result.setLocalFilePath(path.getPath());
            result.setUri(path.getUri());
        }
        ensureTitle(result, fileNode);
        if (!isThumbAvailable) {
            result.setTitle(fileNode.getName());
        }
        // Pictures and songs are marked linkable unconditionally, whereas movies depend on their
        // size.
        result.setLinkFound(true);
        result.setLinkItem(getImageLinkItem(fileNode));
        // Maps the orientation code that populateCommonFields stored to a rotation in degrees, as
        // text: 3 gives '180', 6 gives '90', 8 gives '270', and any other value gives '0'.
        // valHeight only holds the result here.
        switch (result.getExifOrientation()) {
        case 3:
            valHeight = "180";
            break;
        case 6:
            valHeight = "90";
            break;
        case 8:
            valHeight = "270";
            break;
        default:
            valHeight = "0";
        }
        result.setOrientation(valHeight);
        SncConfigManager cfg = configuration;
        // Two system attributes are set: the screenshot state under the configured screenshot key,
        // and the scan path source.
        result.setSystemAttributes(cfg.getScreenshotName(), fileNode.getScreenshotState());
        result.setSystemAttributes(cfg.getScanPathSource(),
                fileNode.getSystemAttributesValue("Scan-Path-Source"));
        // Runs last, so a resolved local file replaces the thumbnail path and URI set above.
        attachLocalFile(fileNode, result);
        return result;
    }

    public final SongDescriptionItem createSongDescriptionItem(FileNode fileNode, ThumbnailRepository thumbnailRepository) {
        return buildSongDescriptionItem(fileNode, true, thumbnailRepository);
    }

    /**
     * The '-' title with the file name as author applies only when the node has no title. In that
     * case it replaces the artist that populateCommonFields has just stored as author.
     */
    protected final SongDescriptionItem buildSongDescriptionItem(FileNode fileNode, boolean isThumbAvailable, ThumbnailRepository thumbnailRepository) {
        SongDescriptionItem result = new SongDescriptionItem();
        populateItemFromNode(result, fileNode, true);
        populateCommonFields(result, fileNode);
        if ((result.getTitle() == null) || (result.getTitle().isEmpty())) {
            result.setTitle("-");
            result.setAuthor(fileNode.getName());
        }
        result.setLenghtTime(fileNode.getDuration());
        String album = fileNode.getAlbum();
        result.setCollectionName(album);
        result.setTrack(fileNode.getTrack());
        result.setArtist(fileNode.getArtist());
        // Without a thumbnail the file name becomes the title, overriding the '-' fallback.
        if (!isThumbAvailable) {
            result.setTitle(fileNode.getName());
        }
        result.setLinkFound(true);
        result.setLinkItem(getAudioLinkItem(fileNode));
        // Unlike pictures and movies, songs get no local-file resolution, so the song thumbnail
        // path and URI remain.
        Path path = getThumbnailPath(thumbnailRepository, fileNode.getChecksum(),
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG);
        if (path != null) {
            result.setLocalFilePath(path.getPath());
            result.setUri(path.getUri());
        }
        return result;
    }

    protected VideoLinkItem getVideoLinkItem(FileNode fileNode) {
        return createVideoLinkItem(fileNode.getContentToken());
    }

    /**
     * Always passes true, so no link-based picture dimensions are taken.
     */
    public final void populateDescriptionItem(DescriptionItem item, FileNode fileNode) {
        populateItemFromNode(item, fileNode, true);
    }

    /**
     * Rereads both thumbnail dimensions so that later link items use the new size; items already
     * built keep the values they copied.
     */
    @Override
    public final synchronized void onConfigChanged() {
        logger.debug("RemoteDescriptionFactory", "onConfigChanged.called");
        thumbnailWidth = configuration.getRecipeWidth();
        thumbnailHeight = configuration.getRecipeHeight();
    }

    /**
     * Overwrites the title, author and creation date set earlier, so callers apply their fallbacks
     * after this call. A null node MIME type is stored as the literal 'Mime-Type'. Needs the
     * content type object that populateItemFromNode creates.
     */
    protected final void populateCommonFields(DescriptionItem result, FileNode fileNode) {
        String mimeType = fileNode.getMimeType();
        if (mimeType == null) {
            mimeType = "Mime-Type";
        }
        result.setAuthor(fileNode.getArtist());
        result.setTitle(fileNode.getTitle());
        result.setContentPermission(getContentPermission(fileNode));
        result.getContentType().setType(mimeType);
        result.setCreationDate(fileNode.getLastModified());
        result.setFavorite(fileNode.isFavorite());
        result.setExifOrientation(fileNode.getOrientation());
    }

    /**
     * Uses the current thumbnail size; the same applies to the image and video variants below.
     */
    @NonNull
    public AudioLinkItem createAudioLinkItem(String token) {
        return new AudioLinkItem(token, thumbnailWidth, thumbnailHeight);
    }

    @NonNull
    public ImageLinkItem createImageLinkItem(String token) {
        return new ImageLinkItem(token, thumbnailWidth, thumbnailHeight);
    }

    /**
     * Returns null unless both width and height are present; formatting is left to
     * MediaQueryHelper.
     */
    @Nullable
    public final String getDimensions(FileNode fileNode) {
        String valWidth = fileNode.getWidth();
        String valHeight = fileNode.getHeight();
        String strDimension = null;
        if (valWidth != null && valHeight != null) {
            strDimension = MediaQueryHelper.formatDimensions(valWidth, valHeight);
        }
        return strDimension;
    }

    @NonNull
    public VideoLinkItem createVideoLinkItem(String token) {
        return new VideoLinkItem(token, thumbnailWidth, thumbnailHeight);
    }

    /**
     * Sets the local file path and uri of the item from the node's local file, when the node has one
     * and the {@link PathResolver} resolves it.
     */
    protected final void attachLocalFile(FileNode fileNode, MediaDescriptionItem item) {
        // Passes the raw path and the media category to the resolver. The category comes from
        // MimeTypeMapper.getMediaType, for example 'PICTURE' for 'image/png'. A null result leaves
        // the item's existing path and URI in place.
        String rawPath = fileNode.getLocalFilePath();
        if (rawPath == null || rawPath.isEmpty()) {
            return;
        }
        String mimeTypeForMedia = mimeTypeMapper.getMediaType(fileNode.getMimeType(), fileNode.getExtension());
        Path resolved = fileStore.resolvePath(rawPath, null, mimeTypeForMedia, true);
        if (resolved != null) {
            item.setLocalFilePath(resolved.getPath());
            item.setUri(resolved.getUri());
        }
    }

}
