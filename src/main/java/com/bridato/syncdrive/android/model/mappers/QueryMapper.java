/*
 * Turns the app's list, search and item query objects into request parameter objects for the cloud
 * backend: a playlist definition, a search request, a folder-detail request or a file-detail
 * request. Each list conversion asks the page-size resolver for a page size and rounds the start
 * item up to a page number. The folder-detail conversion is the largest. It picks a content query
 * string from the item type and the runtime subtype of the query object, and falls back to generic
 * per-type queries. It then adds sort, paging, date range, repository and a path branch, and for
 * search objects it puts a free-text clause in front, built from configured field names and
 * operators. Query text is assembled in URL-encoded form (%22 for quotes, %5B and %5D for
 * brackets), and user-supplied names go through the escaper first. The instance holds only its
 * injected collaborators and no mutable state.
 */
package com.bridato.syncdrive.android.model.mappers;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDto;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.query.SearchQueryItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.List;

public final class QueryMapper implements QueryParametersMapper, FolderDetailQueryMapper
{
    /**
     * Writes debug output of the fallback type and of the final query string in
     * toFolderDetailParameters.
     */
    protected final Logger2 logger;

    /**
     * Supplies the number of items per request for each query object; every list conversion
     * divides by it, so it must not return zero or the modulo throws ArithmeticException.
     */
    protected final PageSizeResolver pageSizeCalculator;

    /**
     * URL-encodes user-supplied names and paths before they go into query text; encodeUrl takes a
     * boolean flag, and some values pass through both settings one after the other.
     */
    private final FormatUtils escaper;

    /**
     * Provides the configured name and title field names and the AND/OR operator strings used to
     * build the free-text search clause.
     */
    private final AppConfig configuration;

    public QueryMapper(AppConfig configuration, Logger2 logger, FormatUtils escaper, PageSizeResolver pageSizeCalculator)
    {
        this.logger = logger;
        this.pageSizeCalculator = pageSizeCalculator;
        this.escaper = escaper;
        this.configuration = configuration;
    }

    /**
     * Maps a list type to the type name sent with playlist and search requests, e.g. "PLAYLISTS"
     * gives "music" and "PICTURE_ALBUMS" gives "image"; any other value, including null, gives the
     * empty string because equals is called on the constant.
     */
    static String toTypeName(String typeOfItem)
    {
        String typeName = "";
        if ("COLLECTIONS".equals(typeOfItem))
        {
            typeName = "video";
        }
        else if ("ALBUMS".equals(typeOfItem))
        {
            typeName = "album";
        }
        else if ("ARTISTS".equals(typeOfItem))
        {
            typeName = "artist";
        }
        else if ("GENRES".equals(typeOfItem))
        {
            typeName = "genre";
        }
        else if ("PLAYLISTS".equals(typeOfItem))
        {
            typeName = "music";
        }
        else if ("PICTURE_ALBUMS".equals(typeOfItem))
        {
            typeName = "image";
        }
        else if ("GALLERY_ALBUMS".equals(typeOfItem))
        {
            typeName = "image-video";
        }
        return typeName;
    }

    // Content type filter for the audio group types
    public static String getAudioContentFilter(String typeOfItem){
        // Only albums, artists and genres get a filter; every other type, or null, yields null.
        String filter = null;
        if("ALBUMS".equals(typeOfItem)
                || "ARTISTS".equals(typeOfItem)
                || "GENRES".equals(typeOfItem)){
            filter = "contentType:audio/*";
        }
        return filter;
    }

    /**
     * Builds playlist request parameters. Types that show the contents of one named collection or
     * playlist send the collection name as the playlist UID and always request start 1. Every
     * other type sends the rounded-up page index and a type name from toTypeName. Sorting is
     * copied in both cases.
     */
    @Override
    public final PlaylistDefinitionParameters toPlaylistDefinitionParameters(CloudAppListQueryDto source)
    {
        int listRequestCount = pageSizeCalculator.getPageSize(source);
        PlaylistDefinitionParameters dest = new PlaylistDefinitionParameters();

        if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(source.getTypeOfItem()) | "SONG_WITH_SPECIFIC_PLAYLIST".equals
                (source.getTypeOfItem()) | "PICTURES_WITH_SPECIFIC_ALBUM".equals(source.getTypeOfItem())
            | "PICTURE_ITEM_FROM_PLAYLIST".equals(source.getTypeOfItem()) || "GALLERY_WITH_SPECIFIC_ALBUM".equals(source.getTypeOfItem()))
        {
            dest.setSpecificPlaylistUID(source.getCollectionName());
            dest.setCount(listRequestCount);
            dest.setStart(1);
        }
        else
        {
            int pageCount;
            int startItem = source.getStartItem();
            // Rounds startItem / pageSize up: with page size 20, start 40 gives page 2, start 41
            // gives page 3 and start 0 gives page 0.
            if (startItem % listRequestCount == 0)
            {
                pageCount = startItem / listRequestCount;
            }
            else
            {
                pageCount = startItem / listRequestCount + 1;
            }
            dest.setCount(listRequestCount);
            dest.setStart(pageCount);
            dest.setType(toTypeName(source.getTypeOfItem()));
        }
        dest.setSort(source.getSorting());
        return dest;
    }

    /**
     * Builds search parameters for group lists such as albums, artists and genres. The query is
     * the audio content filter for the type, narrowed by artist when the query object carries an
     * artist name; paging uses the same rounded-up page index as the playlist conversion.
     */
    @Override
    public final SearchQueryParameters toSearchQueryParameters(CloudAppListQueryDto source)
    {
        int listRequestCount = pageSizeCalculator.getPageSize(source);
        int startItem = source.getStartItem();
        int pageCount = startItem % listRequestCount == 0? (startItem / listRequestCount) : ((startItem /
                listRequestCount) + 1);
        SearchQueryParameters dest = new SearchQueryParameters();

        // A null artist name means no artist constraint; a blank one (after trimming) means items
        // that have no artist, expressed as a negated match-anything range on the artist field
        // with URL-encoded brackets.
        if (source.getArtistName() != null)
        {
            String artistName = source.getArtistName().trim();
            String query = null;
            if (!TextUtils.isEmpty(artistName))
            {
                query = "(artist:%22" + escaper.encodeUrl(artistName, false) + "%22" + " AND "
                        + getAudioContentFilter(source.getTypeOfItem()) + ")";
            }
            else
            {
                query = "(-artist:%5B* TO *%5D" + " AND "+ getAudioContentFilter(source.getTypeOfItem()) + ")";
            }
            dest.setQuery(query);
        } else{
            dest.setQuery(getAudioContentFilter(source.getTypeOfItem()));
        }

        // Here the type name goes into the field parameter, not into a type parameter as in the
        // playlist conversion.
        dest.setField(toTypeName(source.getTypeOfItem()));
        dest.setSort(source.getSorting());
        dest.setCount(listRequestCount);
        dest.setStart(pageCount);
        return dest;
    }

    /**
     * Builds folder-detail parameters for list screens. Only CloudAppListQueryDto sources get
     * type-specific queries; any other source goes straight to the generic fallback. Afterwards
     * paging and sort are set. Cloud sources add date range, repository and scan-path source, path
     * queries add one encoded branch, and search queries get a free-text clause ANDed in front of
     * the type query.
     */
    @Override
    public final CloudAppFolderDetailQueryParameters toFolderDetailParameters(ListQueryDto source)
    {
        int listRequestCount = pageSizeCalculator.getPageSize(source);
        CloudAppFolderDetailQueryParameters dest = new CloudAppFolderDetailQueryParameters();
        dest.setTypeOfItem(source.getTypeOfItem());

        int startItem = source.getStartItem();
        int pageCount = startItem % listRequestCount == 0?(startItem / listRequestCount) :((startItem /
                listRequestCount) + 1);
        // Checked once and reused at the end to decide whether the cloud-only fields are copied.
        boolean cloudQueryBuilder = source instanceof CloudAppListQueryDto;
        // Stays null when no branch below matches, which sends the type to the generic fallback.
        SearchQueryItem searchQuery = null;
        if (cloudQueryBuilder)
        {
            CloudAppListQueryDto cloudAppListQueryDto = (CloudAppListQueryDto)source;
            if ("PICTURE_SCREENSHOTS_ALBUM".equals(cloudAppListQueryDto.getTypeOfItem())
                    || "GALLERY_CLIENT_GENERATED_ALBUMS".equals(cloudAppListQueryDto.getTypeOfItem()))
            {
                searchQuery = new SearchQueryItem("contentType:image/*");
            }// vids
            else if ("MOVIE".equals(cloudAppListQueryDto.getTypeOfItem()))
            {

                // Only one flag set selects said:null (videos) or said:notnull (saved stories);
                // both set or both clear list every video.
                if (cloudAppListQueryDto.isVideosFilter() && !cloudAppListQueryDto.isSavedStoriesFilter())
                {
                    searchQuery = new SearchQueryItem("contentType:video/* AND said:null");
                }
                else if (!cloudAppListQueryDto.isVideosFilter() && cloudAppListQueryDto.isSavedStoriesFilter())
                {
                    searchQuery = new SearchQueryItem("contentType:video/* AND said:notnull");
                }
                else
                {
                    searchQuery = new SearchQueryItem("contentType:video/*");
                }
            }
            else if ("GALLERY".equals(cloudAppListQueryDto.getTypeOfItem()))
            {
                // Uses the same two flags as MOVIE, applied to the combined image and video query.
                if (cloudAppListQueryDto.isVideosFilter() && !cloudAppListQueryDto.isSavedStoriesFilter())
                {
                    searchQuery = new SearchQueryItem("contentType:image/* OR contentType:video/* AND said:null");
                }
                else if (!cloudAppListQueryDto.isVideosFilter() && cloudAppListQueryDto.isSavedStoriesFilter())
                {
                    searchQuery = new SearchQueryItem("contentType:image/* OR contentType:video/* AND said:notnull");
                }
                else
                {
                    searchQuery = new SearchQueryItem("(contentType:image/* OR contentType:video/*)");
                }
            }
            else
            {
                // Encoded once with the true flag here; the album and artist branches below encode
                // it again with false before inserting it, while the empty checks see the
                // once-encoded value.
                String folderName = cloudAppListQueryDto.getCollectionName();
                folderName = escaper.encodeUrl(folderName, true);
                // SongGroupsQueryDto is tested before SearchQueryDto, so a group query object
                // always uses buildGroupQuery. Otherwise a null artist name leaves artist out
                // entirely, an empty artist name requires items with no artist, and an empty album
                // name likewise requires items with no album.
                if ("SONG_WITH_SPECIFIC_ALBUM".equals(source.getTypeOfItem()))
                {
                    if (source instanceof SongGroupsQueryDto)
                    {
                        searchQuery = new SearchQueryItem(buildGroupQuery("album", cloudAppListQueryDto));
                    }
                    else if (source instanceof SearchQueryDto)
                    {
                        searchQuery = new SearchQueryItem("(contentType:audio/*)");
                    }
                    else if(cloudAppListQueryDto.getArtistName() == null)
                    {
                        if (TextUtils.isEmpty(folderName))
                        {
                            searchQuery = new SearchQueryItem("(-album:%5B* TO *%5D AND contentType:audio/*)");
                        }
                        else
                        {
                            searchQuery = new SearchQueryItem("(album:%22" + escaper.encodeUrl(folderName, false) + "%22 AND contentType:audio/*)");
                        }
                    } else if(TextUtils.isEmpty(folderName) && TextUtils.isEmpty(cloudAppListQueryDto.getArtistName())) {
                        searchQuery = new SearchQueryItem(
                                "(-album:%5B* TO *%5D AND -artist:%5B* TO *%5D AND contentType:audio/*)");
                    } else if(TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(cloudAppListQueryDto.getArtistName())) {
                        // Double quotes in the artist name are replaced with ^2Q before encoding;
                        // the album name gets no such replacement.
                        searchQuery = new SearchQueryItem("(-album:%5B* TO *%5D AND artist:%22" + escaper.encodeUrl(cloudAppListQueryDto.getArtistName().replace("\"", "^2Q"), false) + "%22 AND contentType:audio/*)");

                    } else if(!TextUtils.isEmpty(folderName) && TextUtils.isEmpty(cloudAppListQueryDto.getArtistName())) {
                        searchQuery = new SearchQueryItem("(album:%22" + escaper.encodeUrl(folderName, false) + "%22 AND -artist:%5B* TO *%5D AND contentType:audio/*)");
                    } else {
                        searchQuery = new SearchQueryItem("(album:%22" + escaper.encodeUrl(folderName, false) + "%22 AND artist:%22" + escaper.encodeUrl(cloudAppListQueryDto.getArtistName().replace("\"", "^2Q"), false) + "%22 AND contentType:audio/*)");
                    }
                }
                else if("ALBUMS".equals(source.getTypeOfItem()))
                {
                    // Group lists use whatever buildGroupQuery returns, which is empty unless the
                    // source is a SongGroupsQueryDto, apart from an artist clause for albums.
                    searchQuery = new SearchQueryItem(buildGroupQuery("album", cloudAppListQueryDto));
                }
                else if("ARTISTS".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem(buildGroupQuery("artist", cloudAppListQueryDto));
                }
                else if("GENRES".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem(buildGroupQuery("genre", cloudAppListQueryDto));
                }
                else if ("SONG_WITH_SPECIFIC_GENRE".equals(source.getTypeOfItem()))
                {
                    if (source instanceof SongGroupsQueryDto)
                    {
                        searchQuery = new SearchQueryItem(buildGroupQuery("genre", cloudAppListQueryDto));
                    }
                    else if (source instanceof SearchQueryDto)
                    {
                        searchQuery = new SearchQueryItem("(contentType:audio/*)");
                    }
                    else
                    {
                        // An empty or null genre name selects songs without a genre.
                        if (TextUtils.isEmpty(cloudAppListQueryDto.getGenreName()))
                        {
                            searchQuery = new SearchQueryItem("(-genre:%5B* TO *%5D AND contentType:audio/*)");
                        }
                        else
                        {
                            searchQuery = new SearchQueryItem("(genre:%22" + escaper.encodeUrl(cloudAppListQueryDto.getGenreName(), false) + "%22 AND contentType:audio/*)");
                        }
                    }
                }
                else if ("SONG_WITH_SPECIFIC_ARTIST".equals(source.getTypeOfItem()))
                {
                    if (source instanceof SongGroupsQueryDto)
                    {
                        searchQuery = new SearchQueryItem(buildGroupQuery("artist", cloudAppListQueryDto));
                    }
                    else
                    {
                        // An empty folder name falls back to the artist name, when one is set.
                        if (TextUtils.isEmpty(folderName) && cloudAppListQueryDto.getArtistName() != null)
                        {
                            // Quotes are replaced only in this artist-name fallback, not in a
                            // folder name that came from the collection name.
                            folderName = cloudAppListQueryDto.getArtistName().replace("\"", "^2Q");
                        }
                        // Still empty after the fallback means neither a collection name nor an
                        // artist name, so the query selects songs with no artist.
                        if (TextUtils.isEmpty(folderName))
                        {
                            searchQuery = new SearchQueryItem("(-artist:%5B* TO *%5D AND contentType:audio/*)");
                        }
                        else
                        {
                            searchQuery = new SearchQueryItem("(artist:%22" + escaper.encodeUrl(folderName, false) + "%22 AND contentType:audio/*)");
                        }
                    }
                }
                // Dynamic album for FAVORITES
                else if("DOCUMENT_FAVORITES".equals(source.getTypeOfItem()))
                {
                    // Favorite lists need no name: each is a fixed content filter ANDed with
                    // favorite:true, and documents use file:true instead of a content type.
                    searchQuery = new SearchQueryItem("file:true AND favorite:true");
                }
                else if("VIDEO_FAVORITES".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("contentType:video/* AND favorite:true");
                }
                else if("PICTURE_FAVORITES".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("contentType:image/* AND favorite:true");
                }
                else if("GALLERY_FAVORITES".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("(contentType:image/* OR contentType:video/*) AND favorite:true");
                }
                else if("SONG_FAVORITES".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("contentType:audio/* AND favorite:true");
                }
                else if("GALLERY_SCAN_PATH_ALBUMS".equals(source.getTypeOfItem()))
                {
                    // Both scan-path album types use the same combined image and video query.
                    searchQuery = new SearchQueryItem("(contentType:image/* OR contentType:video/*)");
                }
                else if("SCAN_PATH_ALBUMS_LIST".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("(contentType:image/* OR contentType:video/*)");
                }
                else if("RECENT".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("file:true");
                }
                else if("PICTURE_ITEM".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("contentType:image/*");
                }
                else if("GALLERY_PRINT_FOLDER".equals(source.getTypeOfItem()))
                {
                    searchQuery = new SearchQueryItem("contentType:image/*");
                }

            }
        }
        // Types not handled above fall back to the generic queries
        if (searchQuery == null)
        {
            logger.debug("QueryMapper", "[toSearchQuery()] typeOfItem=%s", source.getTypeOfItem());
            // Reached for non-cloud sources of any type and for cloud types not matched above;
            // MOVIE and GALLERY here serve only non-cloud sources, because the cloud branch always
            // sets a query for them. A type that matches none of these leaves the query null.
            if ("DOCUMENT".equals(source.getTypeOfItem())) {
                searchQuery = new SearchQueryItem("file:true");
            }
            else if ("ALL".equals(source.getTypeOfItem()))
            {
                searchQuery = new SearchQueryItem("file:true");
            }
            else if ("MOVIE".equals(source.getTypeOfItem()))
            {
                searchQuery = new SearchQueryItem("contentType:video/*");
            }
            else if ("PICTURE".equals(source.getTypeOfItem()))
            {
                searchQuery = new SearchQueryItem("contentType:image/*");
            }
            else if("GALLERY".equals(source.getTypeOfItem()))
            {
                searchQuery = new SearchQueryItem("(contentType:image/* OR contentType:video/*)");
            }
            else if("SONG".equals(source.getTypeOfItem()))
            {
                if (source instanceof CloudAppListQueryDto)
                {
                    CloudAppListQueryDto cloudAppListQueryDto = (CloudAppListQueryDto)source;
                    String title = (cloudAppListQueryDto).getTitle();
                    if (title == null)
                    {
                        searchQuery = new SearchQueryItem("contentType:audio/*");
                    }
                    else if (TextUtils.isEmpty(title))
                    {
                        searchQuery = new SearchQueryItem("(-title:%5B* TO *%5D AND contentType:audio/*)");
                    }
                    else
                    {
                        searchQuery = new SearchQueryItem("(title:%22" + escaper.encodeUrl(title, false) + "%22 AND contentType:audio/*)");
                    }
                }
                else
                {
                    searchQuery = new SearchQueryItem("contentType:audio/*");
                }
            }
        }
        // Stored before the search-term step below, which reads this query back and replaces its
        // text.
        dest.setSearchQuery(searchQuery);

        logger.debug("QueryMapper", "[searchQuery] %s", dest.getSearchQuery().getQuery());
        dest.setSort(source.getSorting());
        dest.setCount(listRequestCount);
        // Folder requests take the rounded-up index as the page, using the same arithmetic as the
        // other conversions.
        dest.setPage(pageCount);
        logger.debug("QueryMapper", "[searchQuery] %s", dest.getSearchQuery().getQuery());
        // Cloud-only extras, copied from the query object.
        if (cloudQueryBuilder)
        {
            CloudAppListQueryDto cloudAppListQueryDto = (CloudAppListQueryDto)source;
            dest.setSelectedDateRange(cloudAppListQueryDto.getSelectedDateRange());
            dest.setRepoName(cloudAppListQueryDto.getRepoName());
            dest.setScanPathSource(cloudQueryBuilder ? cloudAppListQueryDto.getScanPathAlbumSource() : null);
        }
        // A path query restricts the request to one branch: the query's path after encodeUrl with
        // the false flag.
        if(source instanceof CloudAppPathListQueryDto)
        {
            CloudAppPathListQueryDto cloudAppPathListQueryDto = (CloudAppPathListQueryDto) source;
            List<Path> listOfBranches = new ArrayList<Path>();

            String path = cloudAppPathListQueryDto.getPath();
            listOfBranches.add(new Path(escaper.encodeUrl(path, false)));
            dest.setListOfBranches(listOfBranches);
        }

        // Search objects put a free-text clause in front of the type query; a null query name
        // leaves the type query unchanged.
        if(source instanceof SearchQueryDto)
        {
            SearchQueryDto searchQueryDto = (SearchQueryDto) source;

            if (searchQueryDto.getQueryName() != null)
            {
                // Trailing asterisks are stripped after trimming so the wildcard is added exactly
                // once below: " beat** " becomes "beat", and "***" becomes empty.
                String queryName = searchQueryDto.getQueryName().trim();
                int character = '*';

                StringBuilder stringBuilder = new StringBuilder(queryName);
                while (stringBuilder.length() > 0 && character == stringBuilder.charAt(stringBuilder.length() - 1)) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                queryName = stringBuilder.toString();

                // Encoded with the true flag; the result goes into the query without further
                // encoding.
                queryName = escaper.encodeUrl(queryName, true);

                logger.debug("CloudAppQueryMapper", "[buildSearchStringFromFields] %s", searchQueryDto.getQueryName());

                String queryStringPart = "";
                // Album and genre searches match a prefix or the exact phrase: term T gives
                // (album:T*<or>album:%22T%22), where <or> is configuration.getOrOperator().
                if("SONG_WITH_SPECIFIC_ALBUM".equals(searchQueryDto.getTypeOfItem()))
                {
                    queryStringPart = "(album:" + queryName + "*" + configuration.getOrOperator() + "album:%22" + queryName + "%22)";
                }
                else if("SONG_WITH_SPECIFIC_GENRE".equals(searchQueryDto.getTypeOfItem()))
                {
                    queryStringPart = "(genre:" + queryName + "*" + configuration.getOrOperator() + "genre:%22" + queryName + "%22)";
                }
                else
                {
                    // Note, the album name is not in the list below and this is handled elsewhere.
                    String[] searchArray;
                    // Picks which configured fields are searched; the name field appears twice so
                    // the loop below can emit both a prefix match and an exact match on it. A null
                    // type makes this switch throw NullPointerException.
                    switch (searchQueryDto.getTypeOfItem())
                    {
                        case "SONG":
                        case "SONG_WITH_SPECIFIC_PLAYLIST":
                        case "SONG_WITH_SPECIFIC_ARTIST":
                            searchArray = new String[]{configuration.getNameParam(),
                                    configuration.getNameParam(),
                                    configuration.getTitleParam()} ;
                            break;
                        case "PICTURE":
                        case "MOVIE":
                        case "GALLERY":
                        case "MOVIES_WITH_SPECIFIC_COLLECTION":
                        case "PICTURES_WITH_SPECIFIC_ALBUM":
                        case "GALLERY_WITH_SPECIFIC_ALBUM":
                        case "GALLERY_FAVORITES":
                        case "PICTURE_FAVORITES":
                        case "VIDEO_FAVORITES":
                        case "GALLERY_PRINT_FOLDER":
                            searchArray = new String[]{configuration.getNameParam(),configuration.getNameParam()};
                            break;
                        case "DOCUMENT_FAVORITES":
                        case "DOCUMENT":
                            searchArray = new String[]{configuration.getNameParam(), configuration.getNameParam()};
                            break;
                        default :
                            searchArray = new String[]{
                                    configuration.getTitleParam(),
                                    configuration.getNameParam(),
                                    configuration.getNameParam()};
                    }

                    // i counts the fields so the OR operator goes between fields but not after the
                    // last.
                    int i = 0;
                    StringBuilder partialQueryStringBuilder = new StringBuilder();

                    // Adds parentheses only when there is more than one field; every array above
                    // has two or three.
                    if (1 < searchArray.length)
                    {
                        partialQueryStringBuilder.append("(");
                    }
                    // localName is the exact phrase; queryName becomes the prefix pattern used for
                    // every other field.
                    String localName = "%22" + queryName + "%22";
                    queryName =  queryName + "*";

                    // The name field following the first name field is matched exactly
                    boolean found = false;
                    // Trace for SONG, fields [name, name, title] and term T: name:T*, then
                    // name:%22T%22, then title:T*, joined by the OR operator and wrapped, giving
                    // (name:T*<or>name:%22T%22<or>title:T*). The default order [title, name, name]
                    // gives title:T*, name:T*, name:%22T%22.
                    for (String subStr : searchArray)
                    {
                        i++;
                        if(found)
                        {
                            if(subStr.equals(configuration.getNameParam()))
                            {
                                found = false;
                                partialQueryStringBuilder.append(subStr).append( ":" ).append(localName);
                            }
                        }
                        else
                        {
                            if(subStr.equals(configuration.getNameParam()))
                            {
                                found = true;
                            }
                            partialQueryStringBuilder.append(subStr).append( ":" ).append(queryName);
                        }
                        if (i < searchArray.length)
                        {
                            partialQueryStringBuilder.append(configuration.getOrOperator());
                        }
                    }

                    if (1 < searchArray.length)
                    {
                        partialQueryStringBuilder.append(")");
                    }

                    queryStringPart = partialQueryStringBuilder.toString();
                }
                String queryString = new StringBuilder(queryStringPart)
                        .append(configuration.getAndOperator()).append(dest.getSearchQuery().getQuery())
                        .toString();
                dest.getSearchQuery().setQuery(queryString);

            }
        }

        return dest;
    }

    /**
     * Builds the request for one file: a single branch holding the item's file path as returned,
     * without encoding, plus the share UID and server copied over.
     */
    @Override
    public final FileDetailQueryParameters toFileDetailQueryParameters(ItemQueryDtoImpl source) {
        FileDetailQueryParameters fileDetailQueryParameters = new FileDetailQueryParameters();
        ArrayList<Path> listOfBranches = new ArrayList<Path>();

        String filePath = source.getPath().getFilePath();

        listOfBranches.add(new Path(filePath));
        fileDetailQueryParameters.setListOfBranches(listOfBranches);
        fileDetailQueryParameters.setShareUid(source.getShareUid());
        fileDetailQueryParameters.setServer(source.getServer());
        return fileDetailQueryParameters;
    }

    /**
     * For a SongGroupsQueryDto, builds an OR-chain with one clause per name, in list order; for
     * other sources the loop is skipped. Empty names select songs lacking the group field, and
     * other names are encoded with the true flag and then with false. For album groups, a
     * non-empty artist name appends an AND artist phrase after the whole chain.
     */
    protected final String buildGroupQuery(String groupName, CloudAppListQueryDto cloudAppListQueryDto)
    {
        StringBuilder sb = new StringBuilder();
        if (cloudAppListQueryDto instanceof SongGroupsQueryDto)
        {
            final List<String> songGroupNames = ((SongGroupsQueryDto)cloudAppListQueryDto).getSongGroupNames();
            for (int i = 0; i < songGroupNames.size(); i++)
            {
                String name = songGroupNames.get(i);
                if (TextUtils.isEmpty(name))
                {
                    sb.append("(-").append(groupName).append(":%5B* TO *%5D AND contentType:audio/*)");
                }
                else
                {
                    String analogName = escaper.encodeUrl(name, true);
                    sb.append("(").append(groupName).append(":%22").append(
                            escaper.encodeUrl(analogName, false)).append(
                            "%22" + " AND contentType:audio/*)");
                }
                // Puts an OR separator between clauses, none after the last.
                if(i != (songGroupNames.size()-1))
                {
                    sb.append(" OR ");
                }
            }
        }
        if("album".equals(groupName))
        {
            if (!TextUtils.isEmpty(cloudAppListQueryDto.getArtistName()))
            {
                sb.append(" AND artist:%22");
                sb.append(escaper.encodeUrl(cloudAppListQueryDto.getArtistName(), false));
                sb.append("%22");
            }
        }

        return sb.toString();
    }
}
