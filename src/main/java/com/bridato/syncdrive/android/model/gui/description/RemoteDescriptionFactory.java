/*
 * Turns cloud query results into description items for the UI. Single files (CloudAppQueryRequest)
 * become picture, song or movie items through the same sequence: populateBasicFields, then
 * populateDetails, then populateTitle, then a type-specific link item. hasThumbnail chooses the
 * shared form of ids, URIs, download URLs and link items. Both populate methods look up the file
 * node by repository name and parent path plus file name. Collections (CloudAppItemData) become
 * group items that copy the same collection fields, get permissions from their repository paths,
 * are offered to the group manager and are tagged with a category. The link-item overrides pick
 * shared or plain forms by FileNode.isShare.
 */
package com.bridato.syncdrive.android.model.gui.description;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.ContentPermission;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DownloadUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.IdUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SharePlaylistDownloadUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.salt.AudioLinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.bridato.syncdrive.android.model.salt.VideoLinkItem;
import com.bridato.syncdrive.android.model.salt.share.SharedAudioLinkItem;
import com.bridato.syncdrive.android.model.salt.share.SharedImageLinkItem;
import com.bridato.syncdrive.android.model.salt.share.SharedVideoLinkItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Link;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.salt.UrlBuilder;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class RemoteDescriptionFactory extends RemoteDescriptionFactory2 {

    private final FormatUtils stringUtils;

    private final UserDvRequestApi fileNodeApi;

    private final CloudAppFolderProvider permissionProvider;

    /**
     * Receives group items from registerGroupItem, but only for keys it reports as contained.
     */
    private final GroupDescriptionItemManager groupHelper;

    /**
     * Read through get on each folder build, so the "showMyPrefix" flag is checked again each time
     * rather than fixed when the factory is built.
     */
    private final Provider<FeatureConfig> featureConfigProvider;

    public RemoteDescriptionFactory(GroupDescriptionItemManager groupHelper, SncConfigManager configuration,
                                    Logger2 logger, FormatUtils stringUtils, MediaQueryHelper mediaQueryHelper,
                                    AtpAuthSession authInfo, MimeTypeMapper mimeTypeMapper,
                                    CloudAppFolderProvider permissionProvider, UserDvRequestApi fileNodeApi,
                                    UrlBuilder urlBuilder,
                                    Provider<FeatureConfig> featureConfigProvider, PathResolver pathResolver) {
        super(configuration, logger, mediaQueryHelper, authInfo, mimeTypeMapper, urlBuilder, pathResolver);
        this.stringUtils = stringUtils;
        this.fileNodeApi = fileNodeApi;
        this.permissionProvider = permissionProvider;
        this.groupHelper = groupHelper;
        this.featureConfigProvider = featureConfigProvider;
    }

    /**
     * Copies the request's fields onto the item and builds its id, URI and download URL in either
     * the shared or the plain form. It ends with a file node lookup that only sets the favorite
     * flag. A ModelException from that lookup propagates to the build method, unlike the same
     * lookup in populateDetails.
     */
    private void populateBasicFields(DescriptionItem descriptionItem, CloudAppQueryRequest cloudAppQueryRequest)
            throws ModelException {

        if (cloudAppQueryRequest.hasThumbnail()) {
            String mimetype = cloudAppQueryRequest.getMimeType();
            // With an empty mime type the id path becomes "uri=" followed by the uid, so a uid
            // "abc" gives "uri=abc".
            if (TextUtils.isEmpty(mimetype)) {
                mimetype = "uri=" + cloudAppQueryRequest.getUid();
            }
            descriptionItem.setIdPathFile(mimetype);
        } else {
            descriptionItem.setIdUrlBuilder(new IdUrlBuilder(this.configuration.getServerUrl(),
                    this.configuration.getUserPath(), this.configuration.getRepositoryPath(),
                    this.configuration.getFilePath(), authInfo.getUserUid(), cloudAppQueryRequest.getQuery(),
                    cloudAppQueryRequest.getSource(), cloudAppQueryRequest.getName()));
        }

        // Shared items use the raw uid as their URI; others get a UriBuilder keyed by filter and
        // name with the "playlistItem" type.
        if (cloudAppQueryRequest.hasThumbnail()) {
            descriptionItem.setUri(cloudAppQueryRequest.getUid());
        } else {
            descriptionItem
                    .setUriBuilder(new UriBuilder(cloudAppQueryRequest.getFilter(), cloudAppQueryRequest.getName(),
                            "playlistItem"));
        }

        descriptionItem.setContentType(new ContentType(cloudAppQueryRequest.getParentId(), cloudAppQueryRequest.getSize()));

        descriptionItem.setExtension(cloudAppQueryRequest.getChecksum());

        descriptionItem.setSize(cloudAppQueryRequest.getSize());

        descriptionItem.setContentToken(cloudAppQueryRequest.getStatus());

        descriptionItem.setRepoName(cloudAppQueryRequest.getQuery());

        descriptionItem.setFileName(cloudAppQueryRequest.getName());

        // Items without a thumbnail take the mime type as their id path.
        if (!cloudAppQueryRequest.hasThumbnail()) {
            descriptionItem.setIdPathFile(cloudAppQueryRequest.getMimeType());
        }

        descriptionItem.setCiComplete(cloudAppQueryRequest.getOwner());

        descriptionItem.setGroupUID(cloudAppQueryRequest.getFilter());

        descriptionItem.setParentFolderPath(cloudAppQueryRequest.getSource());

        descriptionItem.setShareUid(cloudAppQueryRequest.getThumbnail());

        descriptionItem.setServer(cloudAppQueryRequest.getUrl());

        descriptionItem.setDvServer(cloudAppQueryRequest.getSubtitle());

        descriptionItem.setChecksum(cloudAppQueryRequest.getDisplayName());

        descriptionItem.setRepoName(cloudAppQueryRequest.getQuery());

        DownloadUrlBuilder downloadUrlBuilder;
        // Shared items download from the request's URL using the encoded uid. Plain items build
        // the URL from the user uid, repository, parent folder and file name.
        if (cloudAppQueryRequest.hasThumbnail()) {
            // Any slash still present after urlEncode becomes %2F, so the uid stays a single path
            // segment in the URL.
            downloadUrlBuilder = new SharePlaylistDownloadUrlBuilder(cloudAppQueryRequest.getUrl(),
                    stringUtils.urlEncode(cloudAppQueryRequest.getUid()).replaceAll("/", "%2F"));
        } else {
            downloadUrlBuilder = new DownloadUrlBuilder(authInfo.getUserUid(),
                    cloudAppQueryRequest.getQuery(), cloudAppQueryRequest.getSource(), cloudAppQueryRequest.getName());
        }
        descriptionItem.setDownloadUrlBuilder(downloadUrlBuilder);

        RepositoryInfo repositoryInfo = new RepositoryInfo();
        repositoryInfo.setRepositoryName(cloudAppQueryRequest.getQuery());
        FileDetailQueryParameters fileDetailQueryParameters = new FileDetailQueryParameters();
        // With source "/Music" and name "a.mp3" the branch is "/Music/a.mp3"; "/Music/" gives the
        // same result because no second slash is added. A null source skips the lookup.
        String source = cloudAppQueryRequest.getSource();
        if (cloudAppQueryRequest.getSource() != null) {
            // Branch path is the parent folder, with a trailing slash, followed by the file name
            source = (!cloudAppQueryRequest.getSource().endsWith("/") ? source + "/" : source)
                    + cloudAppQueryRequest.getName();
            fileDetailQueryParameters.getListOfBranches().add(new Path(source));
            FileNode fileNode = fileNodeApi.findFileNode(
                    repositoryInfo.getRepositoryName(),
                    fileDetailQueryParameters.getHeaderXTrans(),
                    fileDetailQueryParameters.getListOfBranches());
            // When no node is found the favorite flag keeps whatever value the new item started
            // with.
            if (fileNode != null) {
                descriptionItem.setFavorite(fileNode.isFavorite());
            }
        }
    }

    /**
     * Runs after populateDetails, which sets the title from the display name, so the file name is
     * used only when that display name was null or empty.
     */
    private static void populateTitle(DescriptionItem descriptionItem, CloudAppQueryRequest cloudAppQueryRequest) {
        if (descriptionItem.getTitle() == null || descriptionItem.getTitle().isEmpty()) {
            descriptionItem.setTitle(cloudAppQueryRequest.getName());
        }
    }

    /**
     * Sets author, title and capture date from the request, then refines the capture date from the
     * stored file node, and finally builds content permission from the request's folder and order
     * values.
     */
    private void populateDetails(DescriptionItem descriptionItem, CloudAppQueryRequest cloudAppQueryRequest) {
        descriptionItem.setAuthor(cloudAppQueryRequest.getType());
        descriptionItem.setTitle(cloudAppQueryRequest.getDisplayName());
        descriptionItem.setCaptureDate(cloudAppQueryRequest.getModified());
        RepositoryInfo repositoryInfo = new RepositoryInfo();
        repositoryInfo.setRepositoryName(cloudAppQueryRequest.getQuery());
        FileDetailQueryParameters fileDetailQueryParameters = new FileDetailQueryParameters();
        String source = cloudAppQueryRequest.getSource();
        if (cloudAppQueryRequest.getSource() != null) {
            source = (!cloudAppQueryRequest.getSource().endsWith("/") ? source + "/" : source)
                    + cloudAppQueryRequest.getName();
            fileDetailQueryParameters.getListOfBranches().add(new Path(source));
            FileNode fileNode;
            // A failed lookup is logged and treated as "node not found", so the item is still
            // built with the capture date taken from getModified.
            try {
                fileNode = fileNodeApi.findFileNode(
                        repositoryInfo.getRepositoryName(),
                        fileDetailQueryParameters.getHeaderXTrans(),
                        fileDetailQueryParameters.getListOfBranches());
            } catch (ModelException e) {
                logger.warn("a", "ModelException: " + e);
                fileNode = null;
            }
            if (fileNode != null) {
                // The node's capture date replaces the modified time only while the item has no
                // creation date; for single files that date is not set before this point by the
                // populate methods.
                if (descriptionItem.getCreationDate() == null) {
                    descriptionItem.setCaptureDate(fileNode.getCaptureDate());
                }
            }
        }
        ContentPermission cp = new ContentPermission();
        cp.setPermission(cloudAppQueryRequest.getFolder(), logger);
        cp.setDetail(cloudAppQueryRequest.getOrder(), logger);
        descriptionItem.setContentPermission(cp);
    }

    /**
     * Maps the "Category" metadata entry case-insensitively: "smartalbum" gives 1, "StoryAlbum"
     * gives 2, and any other value, including null, gives 0. A missing key or empty metadata
     * leaves the category untouched.
     */
    protected static void applyCollectionCategory(CloudAppItemData fileObject, GroupDescriptionItem group) {
        Map<String, String> metaData = fileObject.getParams();
        if (metaData != null && !metaData.isEmpty()) {
            if (metaData.containsKey("Category")) {
                String category = metaData.get("Category");
                if ("SmartAlbum".equalsIgnoreCase(category)) {
                    group.setCollectionCategory(1);
                } else if ("StoryAlbum".equalsIgnoreCase(category)) {
                    group.setCollectionCategory(2);
                } else {
                    group.setCollectionCategory(0);
                }
            }
        }
    }

    /**
     * Picture albums, video collections and gallery albums follow the same pattern: description
     * becomes the collection name, title becomes the group UID and URI key, and the item list
     * supplies both the repository paths and the permission.
     */
    public final PictureAlbumsDescriptionItem buildPictureAlbumsItem(CloudAppItemData fileObject) {
        PictureAlbumsDescriptionItem album = new PictureAlbumsDescriptionItem();
        album.setCollectionName(fileObject.getDescription());
        album.setNumberOfElements(fileObject.getCount());
        album.setGroupUID(fileObject.getTitle());
        album.setCreationDate(fileObject.getDate());
        List<String> reposPaths = fileObject.getItems();
        album.setReposPath(reposPaths);
        album.setContentPermission(permissionProvider.buildContentPermission(reposPaths));
        album.setUriBuilder(new UriBuilder(fileObject.getTitle(), "playlist"));
        registerGroupItem(album);
        applyCollectionCategory(fileObject, album);
        return album;
    }

    /**
     * The populate order matters: populateDetails overwrites the title and capture date, and
     * populateTitle only fills a title that is still empty afterwards.
     */
    public final PictureDescriptionItem buildPictureItem(CloudAppQueryRequest cloudAppQueryRequest)
            throws ModelException {
        PictureDescriptionItem pictureDescriptionItem = new PictureDescriptionItem();

        populateBasicFields(pictureDescriptionItem, cloudAppQueryRequest);
        populateDetails(pictureDescriptionItem, cloudAppQueryRequest);
        populateTitle(pictureDescriptionItem, cloudAppQueryRequest);

        pictureDescriptionItem.setLinkFound(true);

        ImageLinkItem li;
        // Shared items pass the request's description and status in the positions where
        // getImageLinkItem passes the node's media server and content token.
        if (cloudAppQueryRequest.hasThumbnail()) {
            li = new SharedImageLinkItem(cloudAppQueryRequest.getDescription(), cloudAppQueryRequest.getStatus(),
                    thumbnailWidth, thumbnailHeight);
        } else {
            li = createImageLinkItem(cloudAppQueryRequest.getStatus());
        }
        pictureDescriptionItem.setLinkItem(li);

        // Only ever set to true here; an incomplete request leaves the flag at its initial value.
        if (cloudAppQueryRequest.isComplete()) {
            pictureDescriptionItem.setIsAlbumHeroImage(true);
        }

        // Width and Height are parsed independently, so "640" with "abc" sets the width to 640,
        // logs the bad height and leaves the height unset.
        Map<String, String> extra = cloudAppQueryRequest.getExtras();
        if (extra != null) {
            String strWidth = extra.get("Width");
            if (strWidth != null) {
                try {
                    pictureDescriptionItem.setWidth(Integer.parseInt(strWidth));
                } catch (Exception e) {
                    logger.debug("RemoteDescriptionFactory", "invalid width field, width: %s", strWidth);
                }
            }

            String strHeight = extra.get("Height");
            if (strHeight != null) {
                try {
                    pictureDescriptionItem.setHeight(Integer.parseInt(strHeight));
                } catch (Exception e) {
                    logger.debug("RemoteDescriptionFactory", "invalid width field, height: %s", strHeight);
                }
            }
        }

        return pictureDescriptionItem;
    }

    /**
     * Uses the same populate sequence as buildPictureItem, then adds the duration and an audio
     * link item.
     */
    public final SongDescriptionItem buildSongItem(CloudAppQueryRequest cloudAppQueryRequest)
            throws ModelException {
        SongDescriptionItem songDescriptionItem = new SongDescriptionItem();
        populateBasicFields(songDescriptionItem, cloudAppQueryRequest);
        populateDetails(songDescriptionItem, cloudAppQueryRequest);
        populateTitle(songDescriptionItem, cloudAppQueryRequest);
        // As in buildPictureItem, the extras are read only when present.
        if (cloudAppQueryRequest.getExtras() != null) {
            // If the extras exist but lack "Duration", the length is set to null.
            songDescriptionItem.setLenghtTime(cloudAppQueryRequest.getExtras().get("Duration"));
        }
        songDescriptionItem.setLinkFound(true);

        AudioLinkItem lineItem;
        if (cloudAppQueryRequest.hasThumbnail()) {
            lineItem = new SharedAudioLinkItem(cloudAppQueryRequest.getDescription(), cloudAppQueryRequest.getStatus(),
                    thumbnailWidth, thumbnailHeight);
        } else {
            lineItem = createAudioLinkItem(cloudAppQueryRequest.getStatus());
        }
        songDescriptionItem.setLinkItem(lineItem);

        return songDescriptionItem;
    }

    /**
     * The group type is fixed to "PLAYLISTS", while buildSongGroupsFromFolderItem takes its type
     * from the query.
     */
    public final SongGroupsDescriptionItem buildSongGroupsItem(CloudAppItemData cloudAppItemData) {
        SongGroupsDescriptionItem item = new SongGroupsDescriptionItem("PLAYLISTS");
        item.setCollectionName(cloudAppItemData.getDescription());
        item.setNumberOfElements(cloudAppItemData.getCount());
        item.setGroupUID(cloudAppItemData.getTitle());
        item.setCreationDate(cloudAppItemData.getDate());
        List<String> reposPaths = cloudAppItemData.getItems();
        item.setReposPath(reposPaths);
        item.setContentPermission(permissionProvider.buildContentPermission(reposPaths));
        item.setUriBuilder(new UriBuilder(cloudAppItemData.getTitle(), "playlist"));
        registerGroupItem(item);
        applyCollectionCategory(cloudAppItemData, item);
        return item;
    }

    /**
     * Builds a song group from a folder listing. Only a ClientSyncFolderItemSource provides a
     * title, permission and link item. Any other list still yields a group with its count, the
     * link-found flag and registration.
     */
    public final SongGroupsDescriptionItem buildSongGroupsFromFolderItem(FolderItemList folderItemList,
                                                                         CloudAppListQueryDto cloudAppListQueryDto) {
        SongGroupsDescriptionItem songGroupsDescriptionItem = new SongGroupsDescriptionItem(cloudAppListQueryDto.getTypeOfItem());
        if (folderItemList instanceof ClientSyncFolderItemSource) {
            ClientSyncFolderItemSource folder = (ClientSyncFolderItemSource) folderItemList;
            songGroupsDescriptionItem.setCollectionName(folder.getTitle());
            final String path = folder.getFolderPath();
            final String name = folder.getFolderName();
            ContentPermission contentPermission = new ContentPermission();
            // The permission is built from the folder's path and name, the same two setters
            // populateDetails feeds with a request's folder and order.
            contentPermission.setPermission(path, logger);
            contentPermission.setDetail(name, logger);
            songGroupsDescriptionItem.setContentPermission(contentPermission);
            songGroupsDescriptionItem.setLinkItem(createAudioLinkItem(folder.getContentToken()));
        } else {
            logger.warn("a", "The folder item is not an instance of ClientSyncFolderItemSource and therefore the fields 'collectionName', 'contentPermission' and 'linkItem' couldn't be populated. %s",
                    folderItemList);
        }
        songGroupsDescriptionItem.setNumberOfElements(folderItemList.getCount());
        songGroupsDescriptionItem.setLinkFound(true);
        registerGroupItem(songGroupsDescriptionItem);
        return songGroupsDescriptionItem;
    }

    /**
     * Same field mapping as buildPictureAlbumsItem, producing a video collection.
     */
    public final VideoCollectionsDescriptionItem buildVideoCollectionsItem(CloudAppItemData cloudAppItemData) {
        VideoCollectionsDescriptionItem clipsGroup = new VideoCollectionsDescriptionItem();

        clipsGroup.setCollectionName(cloudAppItemData.getDescription());
        clipsGroup.setNumberOfElements(cloudAppItemData.getCount());
        clipsGroup.setGroupUID(cloudAppItemData.getTitle());
        clipsGroup.setCreationDate(cloudAppItemData.getDate());
        List<String> reposPaths = cloudAppItemData.getItems();
        clipsGroup.setReposPath(reposPaths);
        clipsGroup.setContentPermission(permissionProvider.buildContentPermission(reposPaths));
        clipsGroup.setUriBuilder(new UriBuilder(cloudAppItemData.getTitle(), "playlist"));

        registerGroupItem(clipsGroup);
        applyCollectionCategory(cloudAppItemData, clipsGroup);
        return clipsGroup;
    }

    /**
     * buildKey can return null, in which case nothing is registered; the item is returned to the
     * caller either way.
     */
    protected final void registerGroupItem(GroupDescriptionItem groupItem) {
        GroupDescriptionItemManager groupHelper = this.groupHelper;
        // The group is handed to the manager only when it accepts the group's key
        String groupKey = GroupDescriptionItemManager.buildKey(groupItem);
        if (groupKey != null && groupHelper.contains(groupKey)) {
            groupHelper.put(groupItem, groupKey);
        }
    }

    /**
     * Shared nodes get a link item bound to the node's media server, sized with the thumbnail
     * dimensions. Other nodes use the plain audio link for the content token.
     */
    @Override
    protected final AudioLinkItem getAudioLinkItem(FileNode fileNode) {
        AudioLinkItem linkItem;
        if (fileNode.isShare()) {
            linkItem = new SharedAudioLinkItem(fileNode.getMediaServer(), fileNode.getContentToken(),
                    thumbnailWidth, thumbnailHeight);
        } else {
            linkItem = createAudioLinkItem(fileNode.getContentToken());
        }
        return linkItem;
    }

    /**
     * Builds the item in the parent class, then marks it private when thumbnails come from the
     * private folder task.
     */
    @Override
    public final DescriptionItem createDescriptionItemForMimeType(FileNode node, boolean withThumbnail,
                                                                  ThumbnailRepository thumbnailRepository, UrlBuilder urlBuilder) {
        DescriptionItem descriptionItem = super.createDescriptionItemForMimeType(node, withThumbnail,
                thumbnailRepository, urlBuilder);
        if (thumbnailRepository instanceof PrivateFolderThumbnailTask) {
            descriptionItem.setPrivateItem(true);
        }
        return descriptionItem;
    }

    /**
     * Same shared-or-plain choice as getAudioLinkItem, for images.
     */
    @Override
    protected final ImageLinkItem getImageLinkItem(FileNode fileNode) {
        ImageLinkItem linkItem;
        if (fileNode.isShare()) {
            linkItem = new SharedImageLinkItem(fileNode.getMediaServer(), fileNode.getContentToken(), thumbnailWidth, thumbnailHeight);
        } else {
            linkItem = createImageLinkItem(fileNode.getContentToken());
        }
        return linkItem;
    }

    /**
     * Same shared-or-plain choice as getAudioLinkItem, for videos.
     */
    @Override
    protected final VideoLinkItem getVideoLinkItem(FileNode fileNode) {
        VideoLinkItem linkItem;
        if (fileNode.isShare()) {
            linkItem = new SharedVideoLinkItem(fileNode.getMediaServer(), fileNode.getContentToken(), thumbnailWidth, thumbnailHeight);
        } else {
            linkItem = createVideoLinkItem(fileNode.getContentToken());
        }
        return linkItem;
    }

    /**
     * Builds a folder item from a node. The title is resolved first by the parent's ensureTitle
     * and then by the node name. A missing parent path becomes an empty string. The sub-folder
     * link is taken from the node's links when present.
     */
    public final FolderDescriptionItem buildFolderItem(UserFileNode node) {
        FolderDescriptionItem folderDescriptionItem = new FolderDescriptionItem(1,
                featureConfigProvider.get().isFeatureEnabled("showMyPrefix"));
        populateDescriptionItem(folderDescriptionItem, node);
        populateCommonFields(folderDescriptionItem, node);
        RemoteDescriptionFactory2.ensureTitle(folderDescriptionItem, node);
        if (folderDescriptionItem.getTitle() == null) {
            folderDescriptionItem.setTitle(node.getName());
        }
        if (node.getParentPath() != null) {
            folderDescriptionItem.setParentPath(node.getParentPath().getPath());
        } else {
            folderDescriptionItem.setParentPath("");
        }
        // The first link whose rel is "folder.list" wins; with no such link the sub-folder link
        // stays unset.
        if (node.getLinks() != null && !node.getLinks().isEmpty()) {
            for (Link link : node.getLinks()) {
                if ("folder.list".equals(link.getRel())) {
                    folderDescriptionItem.setSubFolderLink(link.getPath());
                    break;
                }
            }
        }
        return folderDescriptionItem;
    }

    /**
     * Same mapping as buildPictureAlbumsItem, plus client attributes from the headers and system
     * attributes from the params. applyCollectionCategory reads its category from those same
     * params.
     */
    public final GalleryAlbumsDescriptionItem buildGalleryAlbumsItem(CloudAppItemData fileObject) {
        GalleryAlbumsDescriptionItem album = new GalleryAlbumsDescriptionItem();
        album.setCollectionName(fileObject.getDescription());
        album.setNumberOfElements(fileObject.getCount());
        album.setGroupUID(fileObject.getTitle());
        album.setCreationDate(fileObject.getDate());
        List<String> reposPaths = fileObject.getItems();
        album.setReposPath(reposPaths);
        album.setContentPermission(permissionProvider.buildContentPermission(reposPaths));
        album.setUriBuilder(new UriBuilder(fileObject.getTitle(), "playlist"));
        album.setClientAttributes(fileObject.getHeaders());
        album.setSystemAttribute(fileObject.getParams());
        registerGroupItem(album);
        applyCollectionCategory(fileObject, album);
        return album;
    }

    /**
     * Builds a movie item with the same populate sequence as buildPictureItem, then adds the
     * duration, a size-based link flag, a video link item, an optional story id and the hero flag.
     */
    public final MovieDescriptionItem buildMovieItem(CloudAppQueryRequest cloudAppQueryRequest)
            throws ModelException {
        MovieDescriptionItem movie = new MovieDescriptionItem();
        populateBasicFields(movie, cloudAppQueryRequest);
        populateDetails(movie, cloudAppQueryRequest);
        populateTitle(movie, cloudAppQueryRequest);
        // An empty duration is skipped, so the item keeps its initial duration instead of an empty
        // string.
        if (cloudAppQueryRequest.getExtras() != null
                && !TextUtils.isEmpty(cloudAppQueryRequest.getExtras().get("Duration"))) {
            movie.setDuration(cloudAppQueryRequest.getExtras().get("Duration"));
        }
        // The size is converted to whole kilobytes by integer division. A 5,242,880-byte file is
        // 5120 KB, so a 4096 KB limit marks the link as not found. A 1023-byte file counts as 0
        // KB.
        movie.setLinkFound(movie.getSize() / 1024L < configuration.getMaxTranscodeSizeKb());
        VideoLinkItem li;
        if (cloudAppQueryRequest.hasThumbnail()) {
            li = new SharedVideoLinkItem(cloudAppQueryRequest.getDescription(), cloudAppQueryRequest.getStatus(),
                    thumbnailWidth, thumbnailHeight);
        } else {
            li = createVideoLinkItem(cloudAppQueryRequest.getStatus());
        }
        movie.setLinkItem(li);
        // The smart album id is looked up by repository, parent folder and file name; a null
        // result leaves the story identifier unset.
        String id = permissionProvider.getSmartAlbumId(cloudAppQueryRequest.getQuery(),
                cloudAppQueryRequest.getSource(),
                cloudAppQueryRequest.getName());
        if (id != null) {
            movie.setStoryIdentifier(id);
        }
        // As with the picture hero flag, this is only ever set to true.
        if (cloudAppQueryRequest.isForced()) {
            movie.setIsAlbumHeroVideo(true);
        }
        return movie;
    }
}
