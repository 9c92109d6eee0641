/*
 * Classifies the string query types the list fragments use, and builds or adjusts
 * CloudAppListQueryDto objects for them. Static predicates sort type strings into families
 * (pictures, gallery, movies, songs, documents, favourites, albums and playlists), and
 * higher-level checks such as full refresh, picker mode and finish rules are built from those
 * families, so editing one family list changes every check built on it. setTypeAndSort picks
 * default sorting when a list is loaded, applySortOrder maps sort menu positions, and copyQueryDto
 * and createPlayQuery make fresh copies that start at item 1. resolveQueryType maps a query or a
 * set of checked items to the group list type used to pick a target, and descriptionItemFromIntent
 * builds such a group from launch extras.
 */
package com.bridato.syncdrive.android.model.gui.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Most members are static. Instances exist to carry the logger that resolveQueryType reports
 * through, and the factory below builds them from injected providers.
 */
public final class FragmentQueryLogicHelper {

    private final PrintFolderContract printFolderContract;
    private final Logger2 mLog;

    public FragmentQueryLogicHelper(Logger2 logger2, PrintFolderContract printFolderContract) {
        mLog = logger2;
        this.printFolderContract = printFolderContract;
    }

    /**
     * Every predicate here puts the literal on the left of equals, so a null type gives false
     * instead of throwing.
     */
    public static boolean isPictureType(String queryType) {
        return "PICTURE".equals(queryType) ||
                "PICTURE_FAVORITES".equals(queryType) ||
                "PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType) ||
                "PICTURE_ALBUMS".equals(queryType) ||
                "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(queryType);
    }


    /**
     * "PICTURE" is in this family as well as in isPictureType, so a plain picture query passes
     * both checks.
     */
    public static boolean isGalleryType(String queryType) {
        return "GALLERY".equals(queryType) ||
                "GALLERY_FAVORITES".equals(queryType) ||
				"PICTURE_SCREENSHOTS_ALBUM".equals(queryType) ||
                "GALLERY_SCAN_PATH_ALBUMS".equals(queryType) ||
				"GALLERY_CLIENT_GENERATED_ALBUMS".equals(queryType) ||
                "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType) ||
				"TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK".equals(queryType) ||
                "GALLERY_FLASHBACKS".equals(queryType) ||
                "GALLERY_ALBUMS".equals(queryType) ||
                "PICTURE".equals(queryType) ||
                "GALLERY_MAP".equals(queryType);
    }

    public static boolean isMovieType(String queryType) {
        return "MOVIE".equals(queryType) ||
                "VIDEO_FAVORITES".equals(queryType) ||
                "COLLECTIONS".equals(queryType) ||
                "MOVIES_WITH_SPECIFIC_COLLECTION".equals(queryType) ||
                "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(queryType);
    }

    public static boolean isSongType(String queryType) {
        return "SONG".equals(queryType) ||
                "SONG_FAVORITES".equals(queryType) ||
                "SONG_WITH_SPECIFIC_ALBUM".equals(queryType) ||
                "SONG_WITH_SPECIFIC_ARTIST".equals(queryType) ||
                "SONG_WITH_SPECIFIC_GENRE".equals(queryType);
    }

    public static boolean isArtistAlbumOrGenreType(String queryType) {
        return "ALBUMS".equals(queryType) || "ARTISTS".equals(queryType) ||
                "GENRES".equals(queryType);
    }

    /**
     * && binds tighter than ||, so the null check guards only the endsWith term. Any type ending
     * in "SELECTED" is accepted, for example "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED" even without
     * its own entry.
     */
    public static boolean isSupportedQueryType(String queryType) {
        return isPictureType(queryType) || isGalleryType(queryType) || isMovieType(queryType)
                || isSongType(queryType) || isArtistAlbumOrGenreType(queryType)
                || queryType != null && queryType.endsWith("SELECTED")
                || "GALLERY_PRINT_FOLDER".equals(queryType) || "PLAYLISTS".equals(queryType)
                || "DOCUMENT".equals(queryType) || "DOCUMENT_FAVORITES".equals(queryType)
                || "ALL".equals(queryType) || "SONG_WITH_SPECIFIC_PLAYLIST".equals(queryType)
                || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(queryType) || "GALLERY_STORIES".equals(queryType)
                || "TYPE_STORY_WITH_SPECIFIC_SCENES".equals(queryType)
                || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(queryType)
                || "GALLERY_MAP".equals(queryType);
    }


    /**
     * Checks the adapter type a search is prepared for: true when it is a supported query type,
     * so the search can keep the type's filters; the search query itself is built by the caller.
     */
    public static boolean prepareSearch(String queryType) {
        return isSupportedQueryType(queryType);
    }


    /**
     * Produces a new dto that reads from the first item. The caller's dto must be non-null,
     * because every field is read from it.
     */
    public static CloudAppListQueryDto copyQueryDto(CloudAppListQueryDto queryDto) {
        CloudAppListQueryDto copy;
        // A search implementation goes through its copy constructor, and the common fields are
        // then set again below.
        if (queryDto instanceof CloudAppSearchQueryDtoImpl) {
            copy = new CloudAppSearchQueryDtoImpl((CloudAppSearchQueryDtoImpl) queryDto);
        } else {
            // Any other implementation becomes a plain list dto that carries only the fields set
            // below.
            copy = new CloudAppListQueryDtoImpl();
        }
        copy.setTypeOfItem(queryDto.getTypeOfItem());
        copy.setSorting(queryDto.getSorting());
        copy.setCollectionName(queryDto.getCollectionName());
        copy.setAlbumName(queryDto.getAlbumName());
        copy.setArtistName(queryDto.getArtistName());
        copy.setTitle(queryDto.getTitle());
        // The start is reset while the end is kept. For example, an original covering items 41 to
        // 60 gives a copy covering 1 to 60.
        copy.setStartItem(1);
        copy.setEndItem(queryDto.getEndItem());
        copy.setGenreName(queryDto.getGenreName());
        copy.setRepoName(queryDto.getRepoName());
        copy.setPageSize(queryDto.getPageSize());
        return copy;
    }

    /**
     * Has two modes. For a typed query, the item type maps to its group list type. For an "ALL"
     * query, the checked items in groupList decide the type. The result is null when no single
     * group type fits.
     */
    public final String resolveQueryType(CloudAppListQueryDto queryDto, ArrayList<DescriptionItem> groupList) {
        int checkValue = 0;
        String resolvedQueryType = null;
        // Entered for a null dto or any type other than "ALL". Only an "ALL" query reaches the
        // groupList branch.
        if (queryDto == null || !"ALL".equals(queryDto.getTypeOfItem())) {
            if (queryDto == null) {
                // A null dto is logged, and the method returns null.
                mLog.error("FragmentQueryLogicHelper", "mQueryDto is null ");
            } else {
                String queryType = queryDto.getTypeOfItem();
                // Types that already are group lists map to themselves.
                if ("PICTURE_ALBUMS".equals(queryType) ||
                        "COLLECTIONS".equals(queryType) ||
                        "GALLERY_ALBUMS".equals(queryType) ||
                        "PLAYLISTS".equals(queryType)) {
                    resolvedQueryType = queryType;
                } else if ("PICTURE".equals(queryType) || "PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType)) {
                    resolvedQueryType = "PICTURE_ALBUMS";
                } else if ("MOVIE".equals(queryType) || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(queryType)) {
                    resolvedQueryType = "COLLECTIONS";
                } else if ("GALLERY".equals(queryType)
                        || "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType)) {
                    resolvedQueryType = "GALLERY_ALBUMS";
                } else if (isSongType(queryType) || isArtistAlbumOrGenreType(queryType)
                        || "SONG_WITH_SPECIFIC_PLAYLIST".equals(queryType)) {
                    // Every song, artist, album, genre and song-playlist type resolves to
                    // playlists, because music is grouped only that way here.
                    resolvedQueryType = "PLAYLISTS";
                } else {
                    // Unknown types are logged and give null.
                    mLog.error("FragmentQueryLogicHelper", "unsupported queryType: %s", queryType);
                }
            } // mQueryDto != null
        } else if (groupList != null && !groupList.isEmpty()) {
            // bit flags: 0x01 song, 0x02 movie, 0x04 picture, 0x08 anything else
            for (DescriptionItem item : groupList) {
                if (item instanceof SongDescriptionItem) {
                    checkValue = checkValue | 0x01;
                } else if (item instanceof MovieDescriptionItem) {
                    checkValue = checkValue | 0x02;
                } else if (item instanceof PictureDescriptionItem) {
                    checkValue = checkValue | 0x04;
                } else {
                    // Any other item sets 0x08. Because no case below contains that bit, one such
                    // item makes the result null.
                    checkValue = checkValue | 0x08;
                }
            }
            // Only the exact flag sets below resolve. For example, songs plus movies give 0x03 and
            // so null, while movies plus pictures give 0x06 and so gallery albums, because only
            // that mix has a shared group type.
            if (0x01 == checkValue) {
                resolvedQueryType = "PLAYLISTS";
            } else if (0x02 == checkValue) {
                resolvedQueryType = "COLLECTIONS";
            } else if (0x04 == checkValue) {
                resolvedQueryType = "PICTURE_ALBUMS";
            } else if (0x06 == checkValue) {
                resolvedQueryType = "GALLERY_ALBUMS";
            } else {
                mLog.debug("FragmentQueryLogicHelper", "not a supported type or mixed selection, checkValue: %d", checkValue);
            }
        }
        // Null is returned for a null dto, an unsupported type, a mixed or unknown "ALL"
        // selection, or an "ALL" query whose list is null or empty; that last case is not logged.
        return resolvedQueryType;
    }

    /**
     * Maps sort menu positions 0 to 9 onto the dto's sorting. Any other id leaves the sorting
     * unchanged. For ids 0 to 9 the dto must be non-null.
     */
    public final void applySortOrder(int menuItemId, CloudAppListQueryDto queryDto) {
        switch (menuItemId) {
            case 0:
                SortInfoDto sortInfoDto = new SortInfoDto();
                String queryType = queryDto.getTypeOfItem();
                // Position 0 sorts the listed media types by timeline date. Other types get a
                // SortInfoDto with only the order "desc" set, leaving the field at SortInfoDto's
                // default.
                if ("PICTURE".equals(queryType) ||
                        "PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType) ||
                        "GALLERY".equals(queryType) ||
                        "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType) ||
                        "GALLERY_FAVORITES".equals(queryType) ||
                        "MOVIE".equals(queryType) ||
                        "MOVIES_WITH_SPECIFIC_COLLECTION".equals(queryType) ||
                        "GALLERY_PRINT_FOLDER".equals(queryType) ||
                        "GALLERY_MAP".equals(queryType)) {
                    sortInfoDto.setField("timelineDate");
                }
                sortInfoDto.setSortType("desc");
                queryDto.setSorting(sortInfoDto);
                break;
            case 1:
                setSortOrder(queryDto, "versionCreated", "desc");
                break;
            case 2:
                setSortOrder(queryDto, "name", "asc");
                break;
            case 3:
                setSortOrder(queryDto, "extension", "asc");
                break;
            case 4:
                setSortOrder(queryDto, "size", "asc");
                break;
            case 5:
                setSortOrder(queryDto, "lastModifiedDate", "desc");
                break;
			case 6:
				setSortOrder(queryDto, "lastModifiedDate", "asc");
				break;
			case 7:
				// Positions 2 and 7 both sort by name ascending.
				setSortOrder(queryDto, "name", "asc");
				break;
			case 8:
				setSortOrder(queryDto, "name", "desc");
                break;
            case 9:
                // Uses the same qualified column as setTypeAndSort's default for
                // "GALLERY_PRINT_FOLDER".
                setSortOrder(queryDto, "b.print_folder_date", "desc");
				break;
            default:
                break;
        }
    }

    /**
     * Builds a new SortInfoDto each time, replacing the dto's previous sorting rather than
     * changing it.
     */
    private static void setSortOrder(CloudAppListQueryDto queryDto, String sortField, String sortType) {
        SortInfoDto sortingDto = new SortInfoDto();
        sortingDto.setField(sortField);
        sortingDto.setSortType(sortType);
        queryDto.setSorting(sortingDto);
    }

    /**
     * These are the five favourites types. resetsWhenEmpty relies on this list.
     */
    public static boolean isFavoriteType(String queryType) {
        return "PICTURE_FAVORITES".equals(queryType) ||
                "VIDEO_FAVORITES".equals(queryType) || "GALLERY_FAVORITES".equals(queryType) ||
                "DOCUMENT_FAVORITES".equals(queryType) || "SONG_FAVORITES".equals(queryType);
    }

    /**
     * Covers only gallery and song favourites, a subset of isFavoriteType.
     */
    public static boolean isMediaFavoriteType(String queryType) {
        return "GALLERY_FAVORITES".equals(queryType) || "SONG_FAVORITES".equals(queryType);
    }


    /**
     * True only when the item is media and the type is one of the five base lists. For example,
     * ("PICTURE_FAVORITES", true) gives false.
     */
    public static boolean isListModeEnabled(String queryType, boolean isMediaItem) {
        return isMediaItem && ("PICTURE".equals(queryType) || "MOVIE".equals(queryType) ||
                "GALLERY".equals(queryType) || "SONG".equals(queryType) ||
                "DOCUMENT".equals(queryType));
    }

    /**
     * "PICTURE_ALBUMS" and "COLLECTIONS" are not in this set, so the sort-reset, picker and finish
     * checks built on it treat them as ordinary lists.
     */
    public static boolean isAlbumOrPlaylistType(String queryType) {
        return "GALLERY_ALBUMS".equals(queryType) || "PLAYLISTS".equals(queryType);
    }

    /**
     * Documents, albums and playlists show a favourites header above their own rows (the same
     * three types whose favourites rows the adapter counts).
     */
    public static boolean hasFavoritesHeader(String queryType) {
        return "DOCUMENT".equals(queryType) || "GALLERY_ALBUMS".equals(queryType)
                || "PLAYLISTS".equals(queryType);
    }

    /** Favourites lists drop their rows once they hold none. */
    public static boolean resetsWhenEmpty(String queryType) {
        return isFavoriteType(queryType);
    }

    /** Album and playlist lists drop their rows when the sort changes. */
    public static boolean resetsOnSortChange(String queryType) {
        return isAlbumOrPlaylistType(queryType);
    }

    /**
     * Lists with a favourites header or story rows shift their positions, so a changed row
     * redraws the whole list.
     */
    public static boolean isFullRefreshType(String queryType) {
        return hasFavoritesHeader(queryType) || "GALLERY_STORIES".equals(queryType)
                || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(queryType);
    }

    /**
     * Same result as isFullRefreshType. For example, "DOCUMENT" is true through its favourites
     * header, and "GALLERY" is false.
     */
    public static boolean requiresFullRefresh(String queryType) {
        return isFullRefreshType(queryType);
    }

    /**
     * A list opened to pick items (done mode, or one of the "..._SELECTED" types); a done-mode list of albums or
     * playlists picks the one tapped instead.
     */
    public static boolean isPickerMode(String queryType, boolean isDoneMode) {
        // Reads as (done mode and not albums or playlists) or a "SELECTED" type. So ("PLAYLISTS",
        // true) is false, and ("MOVIE", false) is false.
        return isDoneMode && !isAlbumOrPlaylistType(queryType) || queryType != null && queryType.endsWith("SELECTED");
    }

    /** A picker list finishes its screen when the back key ends its selection. */
    public final boolean shouldFinishOnBack(String queryType, boolean isDoneMode) {
        return isPickerMode(queryType, isDoneMode);
    }

    /** In done mode, lists of single items (not of albums, playlists or other groups) offer item selection. */
    public static boolean isSelectItemsType(String queryType, boolean isDoneMode) {
        // For example, ("PICTURE", true) is true, ("GALLERY_ALBUMS", true) is false, and
        // ("ALBUMS", true) is false because artist, album and genre lists belong to none of the
        // item families.
        return isDoneMode && !isAlbumOrPlaylistType(queryType)
                && (isGalleryType(queryType) || isPictureType(queryType) || isMovieType(queryType)
                || isSongType(queryType) || isDocumentType(queryType));
    }

    /**
     * The query the play task runs: the list's query from its first item, without the title of the
     * song last opened from it, so that the position played is the list's.
     */
    public final CloudAppListQueryDto createPlayQuery(CloudAppListQueryDto queryDto) {
        // copyQueryDto returns a new object, so clearing the title here leaves the caller's query
        // unchanged. The start also comes back as item 1.
        CloudAppListQueryDto playQuery = copyQueryDto(queryDto);
        playQuery.setTitle(null);
        return playQuery;
    }

    /** The album picker shows the group type that fits the query and the checked items. */
    public final String buildFilters(CloudAppListQueryDto queryDto, List<DescriptionItem> checkedItems) {
        // The checked items are copied into an ArrayList because resolveQueryType takes that type.
        // A null list stays null, so an "ALL" query then resolves to null.
        return resolveQueryType(queryDto, checkedItems != null ? new ArrayList<DescriptionItem>(checkedItems) : null);
    }

    /** Story lists put the story fragment's items before their own. */
    public final boolean isStoryAdapterType(String queryType) {
        return "GALLERY_STORIES".equals(queryType)
                || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(queryType);
    }

    /**
     * After items were added to an album or playlist, lists of single items end their selection;
     * lists of albums, playlists, artists or genres keep it.
     */
    public final boolean shouldFinishAfterUpdate(String queryType) {
        // For example, "SONG" and "PICTURE_ALBUMS" give true, while "PLAYLISTS", "GALLERY_ALBUMS"
        // and "GENRES" give false. Unsupported types give false.
        return isSupportedQueryType(queryType) && !isAlbumOrPlaylistType(queryType)
                && !isArtistAlbumOrGenreType(queryType);
    }

    /** The contacts backup type, which has no per-type backup count of its own. */
    public final boolean isContactsOnlyApp(String adapterType) {
        return "CONTACTS".equals(adapterType);
    }

    /**
     * Sets the item type and then always replaces the sorting. An explicit sort field wins over
     * every per-type default.
     */
    public final void setTypeAndSort(CloudAppListQueryDto queryDto, String itemsToLoad, String sortField, String sortOrder) {
        queryDto.setTypeOfItem(itemsToLoad);
        SortInfoDto sort = new SortInfoDto();
        // An explicit field with an empty order falls back to descending. For example, field
        // "size" with order "" gives size desc.
        if (!TextUtils.isEmpty(sortField)) {
            sort.setField(sortField);
            if (!TextUtils.isEmpty(sortOrder)) {
                sort.setSortType(sortOrder);
            } else {
                sort.setSortType("desc");
            }
        } else {
            if ("RECENT".equals(itemsToLoad)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("ALL".equals(itemsToLoad) && !(queryDto instanceof CloudAppSearchQueryDto)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("GALLERY".equals(itemsToLoad) && !(queryDto instanceof CloudAppSearchQueryDto)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("SONG".equals(itemsToLoad) || "SONG_WITH_SPECIFIC_PLAYLIST".equals(itemsToLoad)
                    || "SONG_FAVORITES".equals(itemsToLoad)
                    || "SONG_WITH_SPECIFIC_GENRE".equals(itemsToLoad)
                    || "SONG_WITH_SPECIFIC_ARTIST".equals(itemsToLoad)) {
                // Fields and orders are comma-separated lists matched by position: title asc, then
                // name asc.
                sort.setField("title,name");
                sort.setSortType("asc,asc");
            } else if ("SONG_WITH_SPECIFIC_ALBUM".equals(itemsToLoad)) {
                // Songs within an album are ordered by track first, then by title and name.
                sort.setField("track,title,name");
                sort.setSortType("asc,asc,asc");
            } else if ("PICTURE_ALBUMS".equals(itemsToLoad)
                    || "COLLECTIONS".equals(itemsToLoad)
                    || "GALLERY_ALBUMS".equals(itemsToLoad)) {
                sort.setField("name");
                sort.setSortType("asc");
            } else if ("PICTURE".equals(itemsToLoad) || "PICTURE_FAVORITES".equals(itemsToLoad)
                    || "GALLERY".equals(itemsToLoad)
                    || "GALLERY_FAVORITES".equals(itemsToLoad)
					|| "PICTURE_SCREENSHOTS_ALBUM".equals(itemsToLoad)
                    || "GALLERY_CLIENT_GENERATED_ALBUMS".equals(itemsToLoad)
					|| "GALLERY_SCAN_PATH_ALBUMS".equals(itemsToLoad)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(itemsToLoad)
                    || "GALLERY_WITH_SPECIFIC_ALBUM".equals(itemsToLoad)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("MOVIE".equals(itemsToLoad) || "VIDEO_FAVORITES".equals(itemsToLoad)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(itemsToLoad)) {
                sort.setField("versionCreated");
                sort.setSortType("desc");
            } else if ("DOCUMENT".equals(itemsToLoad) || "DOCUMENT_FAVORITES".equals(itemsToLoad)) {
                sort.setField("name");
                sort.setSortType("asc");
            } else if ("GALLERY_PRINT_FOLDER".equals(itemsToLoad)) {
                sort.setField("b.print_folder_date");
                sort.setSortType("desc");
            } else {
				// Every unlisted type, such as "PLAYLISTS", "ARTISTS" or "GALLERY_STORIES", sorts
				// by name ascending.
				sort.setField("name");
				sort.setSortType("asc");
			}
        }
        queryDto.setSorting(sort);
    }

    /**
     * Builds the group item that matches the launch intent's "item_type" extra. Unknown types give
     * null, and the other extras are then ignored.
     */
    public static GroupDescriptionItem descriptionItemFromIntent(Intent intent) {
        GroupDescriptionItem descriptionItem = null;
        String launchType = intent.getStringExtra("item_type");
        // A switch on a null String throws NullPointerException, so the intent must carry
        // "item_type".
        switch (launchType) {
            case "music":
                descriptionItem = new SongGroupsDescriptionItem("PLAYLISTS");
                break;
            case "image":
                descriptionItem = new PictureAlbumsDescriptionItem();
                break;
            case "image-video":
                descriptionItem = new GalleryAlbumsDescriptionItem();
                break;
            case "video":
                descriptionItem = new VideoCollectionsDescriptionItem();
                break;
        }
        if (descriptionItem != null) {
            if (intent.hasExtra("repos_path")) {
                descriptionItem.setReposPath(intent.getStringArrayListExtra("repos_path"));
            }
            // Set without a presence check. A missing extra therefore gives a null collection
            // name.
            descriptionItem.setCollectionName(intent.getStringExtra("collection_name"));
            if (intent.hasExtra("group_number")) {
                descriptionItem.setGroupUID(intent.getStringExtra("group_number"));
            }
            if (intent.hasExtra("Category")) {
                // Read only when present. The 0 default applies only if the extra holds no int.
                descriptionItem.setCollectionCategory(intent
                        .getIntExtra("Category", 0));
            }
        }
        return descriptionItem;
    }

    public static boolean isDocumentType(String queryType) {
        return "DOCUMENT".equals(queryType) || "DOCUMENT_FAVORITES".equals(queryType);
    }

    /**
     * These are the music list types that are browsed directly, without a selected parent group.
     */
    public static boolean isMusicBrowseType(String type) {
        return "ARTISTS".equals(type) || "ALBUMS".equals(type)
                || "SONG".equals(type) || "GENRES".equals(type)
                || "SONG_WITH_SPECIFIC_PLAYLIST".equals(type);
    }

    /**
     * These are the types that list contents of one chosen parent. The list includes albums of a
     * chosen artist.
     */
    public static boolean isSongWithSpecificType(String type) {
        return "SONG_WITH_SPECIFIC_ALBUM".equals(type)
                || "ALBUM_WITH_SPECIFIC_ARTIST".equals(type)
                || "SONG_WITH_SPECIFIC_ARTIST".equals(type)
                || "SONG_WITH_SPECIFIC_GENRE".equals(type)
                || "SONG_WITH_SPECIFIC_PLAYLIST".equals(type);
    }

    /**
     * Covers every song list, including group lists such as playlists and genres and song
     * favourites.
     */
    public static boolean isSongRelatedType(final String type) {
        return "SONG".equals(type)
                || "ARTISTS".equals(type)
                || "ALBUMS".equals(type)
                || "SONG_WITH_SPECIFIC_ARTIST".equals(type)
                || "SONG_WITH_SPECIFIC_ALBUM".equals(type)
                || "GENRES".equals(type)
                || "SONG_WITH_SPECIFIC_GENRE".equals(type)
                || "PLAYLISTS".equals(type)
                || "SONG_WITH_SPECIFIC_PLAYLIST".equals(type)
                || "SONG_FAVORITES".equals(type);
    }


    /**
     * Builds one query over all song groups in parentItems, sorted by name and starting at item 1.
     */
    public static SongGroupsQueryDtoImpl buildSongGroupsQuery(List<DescriptionItem> parentItems) {
        SongGroupsQueryDtoImpl songQueryDto = new SongGroupsQueryDtoImpl();
        SortInfoDto sortInfo = new SortInfoDto();
        sortInfo.setField("name");
        sortInfo.setSortType("asc");
        songQueryDto.setSorting(sortInfo);
        songQueryDto.setStartItem(1);
        // parentItems must be non-null. Items that are not song groups are skipped.
        for (DescriptionItem descriptionItem : parentItems) {
            if (descriptionItem instanceof SongGroupsDescriptionItem) {
                SongGroupsDescriptionItem curItem = (SongGroupsDescriptionItem) descriptionItem;
                songQueryDto.addSongGroupName(curItem.getCollectionName());
                // Each group overwrites the item type, so the last group's type wins. A list with
                // no song groups leaves the type unset.
                songQueryDto.setTypeOfItem(curItem.getTypeOfItem());
            }
        }
        return songQueryDto;
    }


}
