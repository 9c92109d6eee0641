/*
 * Maps story media ids, album ids and content tokens onto description items. Each lookup queries
 * the client sync manager's vault item source with attribute matchers and converts the first hit,
 * or every hit, into a FileNode and then a DescriptionItem. A media id is split into repository,
 * parent path and name. Album queries union one or two album ids, sorted by date taken.
 * constructStoryDescriptionItem builds a story description from a StoryList, sends ids that no
 * longer resolve to the stories repository, and picks a hero item from the resolved ones.
 */
package com.minonia.android.features.stories.converter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.dto.StoryList;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mockable.java.net.MockableUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StoryItemConverter implements StoryDescriptionItemMapper {
    /**
     * Equals the story type that constructStoryDescriptionItem sets.
     */
    public static final int STORY_TYPE_NONE = 0;
    /**
     * Created once per converter from the factory in the constructor, then reused for every query.
     */
    private final ClientSyncManager clientSyncManager;
    private final CloudAppFolderProvider syncRepository;
    private final RemoteDescriptionFactory2 descriptionBuilder;
    private final FlashbackPhotoSelector flashbackHelper;
    private final Logger2 logger;
    private final StoriesRepository storyApi;
    private final StoriesFeature storyDataSource;
    /**
     * Plain state that only its setter and getter touch, as with storyItemDescriptions.
     */
    private String storyId;
    private List<StoryItemDescription> storyItemDescriptions;
    private final ClientSyncMapper clientSyncHelper;
    private final ThumbnailRepository thumbnailProvider;
    private final MockableUrl urlDecoder;

    public StoryItemConverter(Logger2 logger, ClientSyncManagerFactory clientSyncManagerFactory, CloudAppFolderProvider syncRepository, MockableUrl mockableUrl, RemoteDescriptionFactory2 descriptionBuilder, StoriesRepository storyApi, StoriesFeature storyDataSource, ThumbnailRepository thumbnailProvider, FlashbackPhotoSelector flashbackHelper, ClientSyncMapper clientSyncHelper) {
        this.logger = logger;
        this.clientSyncManager = clientSyncManagerFactory.create();
        this.syncRepository = syncRepository;
        this.urlDecoder = mockableUrl;
        this.descriptionBuilder = descriptionBuilder;
        this.storyApi = storyApi;
        this.storyDataSource = storyDataSource;
        this.thumbnailProvider = thumbnailProvider;
        this.flashbackHelper = flashbackHelper;
        this.clientSyncHelper = clientSyncHelper;
    }

    /**
     * Reads the source's items through the sync repository and maps the one at index to a
     * FileNode. It returns null only when the list is empty; an index at or past the list size
     * throws IndexOutOfBoundsException.
     */
    private FileNode toFileNode(ClientSyncFolderItemSource source, int index) {
        ArrayList items = this.syncRepository.getItems(source);
        if (!items.isEmpty()) {
            ClientSyncFolderItem item = (ClientSyncFolderItem) items.get(index);
            this.clientSyncHelper.getClass();
            return ClientSyncMapper.toFileNode(item);
        }
        return null;
    }

    /**
     * Returns null for a null or empty albumId, and ignores an empty secondaryId. With a
     * secondaryId, the two ALBUM_ID matchers are combined by union, so items from either album
     * come back sorted by DATE_TAKEN.
     */
    private ClientSyncFolderItemSource queryAlbumSource(String albumId, String secondaryId) {
        if (albumId != null && !albumId.isEmpty()) {
            MediaMatcher mediaMatcher = new MediaMatcher();
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(new MediaMatcher(ClientSyncAttribute.ALBUM_ID, albumId));
            if (secondaryId != null && !secondaryId.isEmpty()) {
                arrayList.add(new MediaMatcher(ClientSyncAttribute.ALBUM_ID, secondaryId));
            }
            HashSet sortCriteria = new HashSet();
            sortCriteria.add(new SortCriteria(ClientSyncAttribute.DATE_TAKEN, true, true));
            return this.clientSyncManager.vaultFolderItemSource(Collections.emptySet(), sortCriteria, mediaMatcher.union(arrayList));
        }
        return null;
    }

    /**
     * Delegates to the string overload with the media id; a description without a media id yields
     * null.
     */
    @Override
    public final DescriptionItem toDescriptionItem(@NonNull StoryItemDescription storyItemDescription) {
        String mediaId = storyItemDescription.getMediaId();
        if (mediaId != null) {
            return toDescriptionItem(mediaId);
        }
        return null;
    }

    /**
     * Returns null for a null id, for an unsupported encoding, or when no vault item matches all
     * three parts. Otherwise the first match is converted with false as the createDescriptionItem
     * flag.
     */
    @Override
    public final DescriptionItem toDescriptionItem(@NonNull String mediaId) {
        Logger2 logger2 = this.logger;
        logger2.debug("a", "constructDescriptionItem, mediaId: %s", mediaId);
        logger2.debug("a", "constructDescriptionItem, mediaId: %s, showTitleIfPossible: %b", mediaId, Boolean.FALSE);
        if (mediaId == null) {
            logger2.debug("a", "Media Id cannot be null");
            return null;
        }
        String[] strArr = new String[3];
        try {
            // A media id holds up to three URL-encoded parts separated by ':'; lone '%' signs are escaped first
            String[] split = mediaId.split(":");
            // Parts past the third are ignored; with fewer than three parts, the remaining slots
            // stay null and reach the matchers as null. Example: "repo:%2Fpics:a%zb.jpg" gives
            // "repo", "/pics" and "a%zb.jpg", and a '+' decodes to a space.
            for (int i = 0; i < split.length && i < 3; i++) {
                // Without this escape, URLDecoder would throw IllegalArgumentException on an
                // incomplete escape such as a trailing '%' or "%zb".
                String part = split[i].replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                this.urlDecoder.getClass();
                strArr[i] = URLDecoder.decode(part, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        MediaMatcher mediaMatcher = new MediaMatcher();
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new MediaMatcher(ClientSyncAttribute.REPOSITORY, strArr[0]));
        arrayList.add(new MediaMatcher(ClientSyncAttribute.PARENT_PATH, strArr[1]));
        arrayList.add(new MediaMatcher(ClientSyncAttribute.NAME, strArr[2]));
        // intersect requires repository, parent path and name to match together, so only an exact
        // file hit is returned.
        ClientSyncFolderItemSource query = this.clientSyncManager.vaultFolderItemSource(Collections.emptySet(), Collections.emptySet(), (MediaMatcher) mediaMatcher.intersect(arrayList));
        if (query.getCount() > 0) {
            FileNode fileNode = toFileNode(query, 0);
            if (fileNode != null) {
                return this.descriptionBuilder.createDescriptionItem(fileNode, false, this.thumbnailProvider);
            }
        }
        return null;
    }

    /**
     * Keeps one output slot per input id, with null for a null or unresolved id, so indexes line
     * up with mediaIds. A null list yields an immutable empty list.
     */
    @Override
    public final List<DescriptionItem> toDescriptionItems(List<String> mediaIds) {
        List<DescriptionItem> descriptionItems;
        if (mediaIds != null) {
            descriptionItems = new ArrayList<>();
            for (String mediaId : mediaIds) {
                descriptionItems.add(mediaId != null ? toDescriptionItem(mediaId) : null);
            }
        } else {
            descriptionItems = Collections.emptyList();
        }
        return descriptionItems;
    }

    /**
     * Returns null only for a null albumId. Items are converted with true as the
     * createDescriptionItem flag, unlike the single-item lookups, which pass false.
     */
    public final ArrayList getSmartAlbumItems(String albumId, String secondaryId) {
        if (albumId == null) {
            this.logger.debug("a", "Smart Album Identifier is null", new Object[0]);
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // albumId was checked for null first; an empty albumId, however, yields a null source,
        // which is treated as an empty album.
        ClientSyncFolderItemSource queryAlbumSource = queryAlbumSource(albumId, secondaryId);
        int count = queryAlbumSource != null ? queryAlbumSource.getCount() : 0;
        // Each pass calls toFileNode, which fetches the item list from the sync repository again
        // and maps only index i. A null FileNode is skipped.
        for (int i = 0; count > i; i++) {
            FileNode fileNode = toFileNode(queryAlbumSource, i);
            if (fileNode != null) {
                arrayList.add(this.descriptionBuilder.createDescriptionItem(fileNode, true, this.thumbnailProvider));
            }
        }
        return arrayList;
    }

    /**
     * Looks up a vault item by CONTENT_TOKEN and converts only the first match; a null token or no
     * match gives null.
     */
    public final DescriptionItem getDescriptionItemByToken(String contentToken) {
        if (contentToken != null) {
            ClientSyncFolderItemSource query = this.clientSyncManager.vaultFolderItemSource(Collections.emptySet(), Collections.emptySet(), new MediaMatcher(ClientSyncAttribute.CONTENT_TOKEN, contentToken));
            if (query.getCount() > 0) {
                FileNode fileNode = toFileNode(query, 0);
                if (fileNode != null) {
                    return this.descriptionBuilder.createDescriptionItem(fileNode, false, this.thumbnailProvider);
                }
            }
            return null;
        }
        this.logger.debug("a", "contentToken cannot be null", new Object[0]);
        return null;
    }

    /**
     * Returns null for a null storyList. getItems() must not return null, since its size is read
     * for logging and the list is then iterated.
     */
    public final StoryDescriptionItem constructStoryDescriptionItem(StoryList storyList) {
        if (storyList != null) {
            ArrayList mediaIdList = storyList.getItems();
            // Every story field here is set to null, false or zero, so only the media id list and
            // the hero item carry data from this method.
            StoryDescriptionItem storyDescriptionItem = new StoryDescriptionItem();
            storyDescriptionItem.setStoryId(null);
            storyDescriptionItem.setStoryStartDate(null);
            storyDescriptionItem.setStoryEndDate(null);
            storyDescriptionItem.setStoryTitle(null);
            storyDescriptionItem.setContentToken(null);
            storyDescriptionItem.setIsAutoDateBased(false);
            storyDescriptionItem.setStoryType(0);
            storyDescriptionItem.setRenamedTitle(null);
            storyDescriptionItem.setTotalStoryItemsCount(0);
            storyDescriptionItem.setTotalSavedVideosCount(0);
            storyDescriptionItem.setStoryMediaIdList(mediaIdList);
            storyDescriptionItem.setStoryFormattedDate(null);
            storyDescriptionItem.setFlashback(false);
            storyDescriptionItem.setGeneratedType(null);
            storyDescriptionItem.setStoryTemplate(null);
            storyDescriptionItem.setTemplateTitle(null);
            Logger2 logger2 = this.logger;
            ArrayList descriptionItems = h.u(logger2, "a", "constructDescriptionItemsFromMediaItems, mediaIdList.size(): %d", new Object[]{Integer.valueOf(mediaIdList.size())});
            ArrayList toDeleteList = new ArrayList();
            // Ids that do not resolve, including null ids, go to toDeleteList instead of the
            // result. Example: for ids [a, b, c] where only b resolves, the result holds one
            // description item and toDeleteList holds [a, c].
            Iterator it = mediaIdList.iterator();
            while (it.hasNext()) {
                String mediaId = (String) it.next();
                DescriptionItem descriptionItem = toDescriptionItem(mediaId);
                if (descriptionItem != null) {
                    descriptionItems.add(descriptionItem);
                } else {
                    toDeleteList.add(mediaId);
                }
            }
            this.storyDataSource.getClass();
            if (!toDeleteList.isEmpty()) {
                logger2.debug("a", "constructDescriptionItemsFromMediaItems(), toDeleteList.size(): %d", Integer.valueOf(toDeleteList.size()));
                // Runs only when at least one id failed to resolve, and passes just those
                // unresolved ids to storyApi.saveStories.
                this.storyApi.saveStories(toDeleteList);
            }
            this.flashbackHelper.getClass();
            // The hero is picked from resolved items only. A story whose ids all fail to resolve
            // passes an empty list to selectBestMedia.
            storyDescriptionItem.setHeroItem(FlashbackPhotoSelector.selectBestMedia(descriptionItems));
            return storyDescriptionItem;
        }
        return null;
    }

    /**
     * Null StoryLists are skipped, so the output can be shorter than the input; a null input
     * returns an immutable empty list.
     */
    public final List<StoryDescriptionItem> constructStoryDescriptionItems(List<StoryList> storyLists) {
        List<StoryDescriptionItem> storyDescriptionItems;
        if (storyLists != null) {
            storyDescriptionItems = new ArrayList<>();
            for (StoryList storyList : storyLists) {
                if (storyList != null) {
                    storyDescriptionItems.add(constructStoryDescriptionItem(storyList));
                }
            }
        } else {
            storyDescriptionItems = Collections.emptyList();
        }
        return storyDescriptionItems;
    }

    /**
     * Runs the same query as getSmartAlbumItems, but maps every item in one pass over a single
     * getItems result. It returns null only for a null albumId, and an empty list when the source
     * is null or has no items.
     */
    public final ArrayList getSmartAlbumItemsFromClientSync(String albumId, String secondaryId) {
        if (albumId == null) {
            this.logger.debug("a", "Smart Album Identifier is null", new Object[0]);
            return null;
        }
        ArrayList arrayList = new ArrayList();
        ClientSyncFolderItemSource queryAlbumSource = queryAlbumSource(albumId, secondaryId);
        if (queryAlbumSource != null && queryAlbumSource.getCount() > 0) {
            Iterator it = this.syncRepository.getItems(queryAlbumSource).iterator();
            while (it.hasNext()) {
                ClientSyncFolderItem item = (ClientSyncFolderItem) it.next();
                this.clientSyncHelper.getClass();
                FileNode fileNode = ClientSyncMapper.toFileNode(item);
                arrayList.add(this.descriptionBuilder.createDescriptionItem(fileNode, true, this.thumbnailProvider));
            }
        }
        return arrayList;
    }

    public final String getStoryId() {
        return this.storyId;
    }

    public final List<StoryItemDescription> getStoryItemDescriptions() {
        return this.storyItemDescriptions;
    }

    public final void setStoryType(int storyType) {
    }

    public final void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public final void setStoryItemDescriptions(List<StoryItemDescription> list) {
        this.storyItemDescriptions = list;
    }
}
