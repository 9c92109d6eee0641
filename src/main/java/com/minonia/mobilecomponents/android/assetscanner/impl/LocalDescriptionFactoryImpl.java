/*
 * Builds media store queries for local videos, songs or pictures from a list query, runs them, and
 * turns the rows into folder items or pending-state answers. createContainer and queryAssets pick
 * buildVideoQuery, buildAudioQuery or buildImageQuery to fill a fresh QueryParams with an external
 * URI, a phone-storage URI, a projection, a selection and a sort order. They then hand it to
 * queryContainer or queryCursor. When both URIs are set, both are queried with identical
 * arguments. The results are kept as separate cursors in a container, or combined into one
 * appended or sort-interleaved cursor. Callers map rows with createFolderItem and, while loading
 * latest media, classify rows with getPendingState or isPending against the shared duplicate
 * tracker.
 */
package com.minonia.mobilecomponents.android.assetscanner.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.container.LatestItemsContainer;
import com.minonia.mobilecomponents.android.assetscanner.exception.AssetException;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;
import com.minonia.mobilecomponents.android.assetscanner.model.SearchQueryDto;
import com.minonia.mobilecomponents.android.assetscanner.util.ListQueryFilters;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.assetscanner.util.ScanDuplicateTracker;
import com.minonia.mobilecomponents.android.assetscanner.util.SortedCursorWrapper;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Queries the media store for local pictures, videos and songs and maps the rows to folder items.
 */
public final class LocalDescriptionFactoryImpl implements AssetQueryProvider {

    private static final String TAG = "LocalDescriptionFactoryImpl";

    /**
     * Used only in createFolderItem, to recognise audio queries.
     */
    private final CursorHelper mediaTypeHelper;

    /**
     * Maps one cursor row to an image, video or audio folder item; createFolderItem never moves
     * the cursor, so the row read is the one the caller positioned it on.
     */
    private final MediaCursorMapper folderItemFactory;

    private final Logger2 logger;

    /** provides the phone storage content URIs */
    private final StorageManager2 storage;

    /**
     * Reads the data path of the current row for getPendingState and isPending.
     */
    private final MediaFileUtils storageUtils;

    /**
     * Shared record of items already pending; getPendingState and isPending probe it with a fresh
     * item that carries only a URI parsed from the row's data path.
     */
    private final ScanDuplicateTracker pendingItemStore;

    /**
     * Only stores the collaborators; the duplicate tracker passed first is kept as
     * pendingItemStore, and nothing is queried until an entry point is called.
     */
    public LocalDescriptionFactoryImpl(final ScanDuplicateTracker scanDuplicateTracker,
                                       final CursorHelper mediaTypeHelper,
                                       final Logger2 logger,
                                       final StorageManager2 storageManager,
                                       final MediaFileUtils storageUtils,
                                       final MediaCursorMapper folderItemFactory) {

        this.pendingItemStore = scanDuplicateTracker;
        this.mediaTypeHelper = mediaTypeHelper;
        this.logger = logger;
        this.storage = storageManager;
        this.storageUtils = storageUtils;
        this.folderItemFactory = folderItemFactory;
    }

    /**
     * Reached from createFolderItem only for movie or picture queries; picture covers both PICTURE
     * and PICTURE_ITEM, and any other type leaves the result null.
     */
    private AssetFolderItem createItem(Cursor cursor, ListQueryDto queryDto) {
        AssetFolderItem item = null;

        if (isPictureType(queryDto)) {
            item = folderItemFactory.createImageItem(cursor);
        } else if(queryDto.getTypeOfItem().equals("MOVIE")) {
            item = folderItemFactory.createVideoItem(cursor);
        }

        return item;
    }

    /**
     * Chooses the sources from which URIs are set: only the external one, only the phone one, or
     * both. Both sources return a single cursor that the caller receives open.
     */
    private Cursor queryCursor(final Context context, final QueryParams queryParams) throws AssetException {
        try {
            final ContentResolver resolver = context.getContentResolver();
            Cursor mergedCursor = null;
            // With no phone URI, for example when the storage manager gave none, only the external
            // store is read.
            if(QueryParams.getPhoneUri(queryParams) == null) {
                mergedCursor = resolver.query(QueryParams.getUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));
            } else if (QueryParams.getUri(queryParams) == null) {
                mergedCursor = resolver.query(QueryParams.getPhoneUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));
            } else {

                // Phone storage is queried first; both queries share projection, selection and
                // sort order, so their columns line up for merging.
                final Cursor cursorA = resolver.query(QueryParams.getPhoneUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));
                final Cursor cursorB = resolver.query(QueryParams.getUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));

                logger.debug(TAG, "cursorA: %s, phoneUri: %s, cursorB: %s, externalUri: %s",
                        cursorA, QueryParams.getPhoneUri(queryParams), cursorB, QueryParams.getUri(queryParams));

                if(cursorA != null && cursorB != null) {
                    // With one side empty no interleaving is needed, so MergeCursor appends them
                    // and the non-empty side keeps its own query order.
                    if(cursorA.getCount() == 0 || cursorB.getCount() == 0) {
                        logger.debug(TAG, "mergedCursor, cursorA.count: %d, cursorB.count: %d", cursorA.getCount(), cursorB.getCount());
                        mergedCursor = new MergeCursor(new Cursor[]{ cursorA, cursorB });
                    } else {
                        // Both sides have rows, so SortedCursorWrapper interleaves them using the
                        // column, type and direction parsed back out of the final sort order. For
                        // example, 'upper(datetaken) desc' gives column datetaken, LONG comparison
                        // and descending true.
                        mergedCursor = new SortedCursorWrapper(logger,
                                cursorA,
                                cursorB,
                                sortField(queryParams),
                                sortingColumnType(queryParams),
                                "desc"
                                        .equalsIgnoreCase(sortType(queryParams)));
                    }
                }else {
                    // At least one query returned null; both references are handed to MergeCursor
                    // as they are.
                    mergedCursor = new MergeCursor(new Cursor[]{cursorA, cursorB});
                }
            }

            return mergedCursor;
        }catch(RuntimeException e) {
            logger.debug(TAG, e.getMessage(), e);
            throw new AssetException("err_generic", e.getMessage());
        }
    }

    /**
     * Only a SearchQueryDto adds a filter. It replaces any selection with a bound LIKE on the
     * given column that matches the name anywhere, so 'beach' becomes '%beach%'. A null name turns
     * into the text 'null' inside the pattern, and % or _ inside the name still act as wildcards.
     */
    private static void applySearchFilter(ListQueryDto queryDto, QueryParams queryParams, String columnName) {
        if(queryDto instanceof SearchQueryDto) {
            QueryParams.setSelection(queryParams, columnName.concat(" LIKE ? "));
            QueryParams.setSelectionArgs(queryParams, new String[]{("%" + ((SearchQueryDto) queryDto).getQueryName() + "%")});
        }
    }

    /**
     * Only the listed id and date columns compare as numbers; every other field, including a null one,
     * falls back to string comparison.
     */
    private SortedCursorWrapper.SortingColumnType sortingColumnType(QueryParams queryParams) {
        // The field is whatever sortField parsed from the final sort order, so an audio order
        // 'upper(date_added) desc' yields date_added and a LONG comparison.
        String field = sortField(queryParams);
        if("title".equalsIgnoreCase(field)
                || "album".equalsIgnoreCase(field)
                || "artist".equalsIgnoreCase(field)
                || "name".equalsIgnoreCase(field)
                || "name".equalsIgnoreCase(field)) {
            return SortedCursorWrapper.SortingColumnType.FIELD_TYPE_STRING;
        } else if("_id".equalsIgnoreCase(field)
                || "date_modified".equalsIgnoreCase(field)
                || "date_added".equalsIgnoreCase(field)
                || "datetaken".equalsIgnoreCase(field)) {
            return SortedCursorWrapper.SortingColumnType.FIELD_TYPE_LONG;
        }
        return SortedCursorWrapper.SortingColumnType.FIELD_TYPE_STRING;
    }

    /**
     * Recovers the column name from the sort order string shaped by applySorting or the ID_QUERY
     * branches. With a bracket it takes the trimmed text between the first '(' and the first ')',
     * so 'upper(title) asc' gives title. Without one it takes everything before the first space,
     * so '_id desc' gives _id. A null, blank or single-word order such as '_id', or a ')' before
     * the '(', yields null.
     */
    private String sortField(QueryParams queryParams) {
        String sortField = null;
        if(QueryParams.getSortOrder(queryParams) != null &&
                !QueryParams.getSortOrder(queryParams).trim().isEmpty()) {

            int leftBracketIdx = QueryParams.getSortOrder(queryParams).indexOf('(');
            if (- 1 != leftBracketIdx) {
                int rightBracketIdx = QueryParams.getSortOrder(queryParams).indexOf(')');
                if (rightBracketIdx > leftBracketIdx) {
                    sortField = QueryParams.getSortOrder(queryParams)
                            .substring(leftBracketIdx + 1, rightBracketIdx)
                            .trim();
                }
            } else {
                leftBracketIdx = QueryParams.getSortOrder(queryParams).indexOf(' ');
                if (-1 != leftBracketIdx)
                    sortField = QueryParams.getSortOrder(queryParams).substring(0, leftBracketIdx);
            }

        }
        logger.debug(TAG, "sortField: %s", sortField);
        return sortField;
    }

    /**
     * Takes the trimmed text after the first ')' or, with no bracket, after the first space:
     * 'upper(title) asc' gives asc and '_id desc' gives desc. A bare column gives null, and
     * queryCursor then sorts ascending, because only 'desc' sets the descending flag.
     */
    private String sortType(QueryParams queryParams) {
        String sortType = null;
        if(QueryParams.getSortOrder(queryParams) != null
                && !QueryParams.getSortOrder(queryParams).trim().isEmpty()) {
            int rightBracketIdx = QueryParams.getSortOrder(queryParams).indexOf(')');
            if(-1 != rightBracketIdx) {
                sortType = QueryParams.getSortOrder(queryParams).substring(rightBracketIdx + 1).trim();
            }else {
                rightBracketIdx = QueryParams.getSortOrder(queryParams).indexOf(' ');
                if(-1 != rightBracketIdx) {
                    sortType = QueryParams.getSortOrder(queryParams).substring(rightBracketIdx + 1).trim();
                }
            }
        }

        logger.debug(TAG, "sortType: %s", sortType);
        return sortType;
    }

    /**
     * Maps the API sort field to a media store column: name goes to title, the four date-like
     * fields to datetaken, and _id to itself. Any other field yields an empty string, which
     * applySorting leaves untouched, so the query then runs with an empty sort order.
     */
    private static String sortColumn(ListQueryDto queryDto) {
        String physicalColumn = "";
        if("name".equals(queryDto.getSorting().getField())) {
            physicalColumn = "title";
        } else if ("versionCreated".equals(queryDto.getSorting().getField())
                || "captureDate".equals(queryDto.getSorting().getField())
                || "date_added".equals(queryDto.getSorting().getField())
                || "date_modified".equals(queryDto.getSorting().getField())) {
            physicalColumn = "datetaken";
        } else if("_id".equals(queryDto.getSorting().getField())) {
            physicalColumn = "_id";
        }

        return physicalColumn;
    }

    /**
     * The query entry points test pictures with ListQueryFilters.isPictureType; this local check
     * only routes rows in createFolderItem and createItem.
     */
    private static boolean isPictureType(ListQueryDto queryDto) {
        return "PICTURE".equals(queryDto.getTypeOfItem()) || "PICTURE_ITEM".equals(queryDto.getTypeOfItem());
    }

    private static boolean isMovieType(ListQueryDto queryDto) {
        return "MOVIE".equals(queryDto.getTypeOfItem());
    }

    /**
     * Reads the same sources as queryCursor but gives the cursors to LatestItemsContainer
     * unmerged. It passes a URI array whose entries match the cursors by index. When both URIs are
     * set, empty results are closed and dropped; a single configured source is passed through even
     * if empty or null. Returns null when both queries returned null.
     */
    private LatestItemsContainer queryContainer(final Context context, final QueryParams queryParams) throws AssetException {
        try {
            final ContentResolver resolver = context.getContentResolver();
            Cursor[] cursors;
            Uri[] uries;
            LatestItemsContainer container = null;

            if(QueryParams.getPhoneUri(queryParams) == null) {
                cursors = new Cursor[]{resolver.query(QueryParams.getUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams))};

                // The URI array must stay index-aligned with cursors, since the container gets
                // both side by side.
                uries = new Uri[] {QueryParams.getUri(queryParams)};
                container = new LatestItemsContainer(logger, cursors, uries);
            } else if (QueryParams.getUri(queryParams) == null) {
                cursors = new Cursor[]{resolver.query(QueryParams.getPhoneUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams))};

                uries = new Uri[] {QueryParams.getPhoneUri(queryParams)};
                container = new LatestItemsContainer(logger, cursors, uries);
            } else {

                // Same argument order as in queryCursor: phone first, external second.
                final Cursor cursorA = resolver.query(QueryParams.getPhoneUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));
                final Cursor cursorB = resolver.query(QueryParams.getUri(queryParams),
                        QueryParams.getProjection(queryParams),
                        QueryParams.getSelection(queryParams),
                        QueryParams.getSelectionArgs(queryParams),
                        QueryParams.getSortOrder(queryParams));

                logger.debug(TAG, "cursorA: %s, phoneUri: %s, cursorB: %s, externalUri: %s",
                        cursorA, QueryParams.getPhoneUri(queryParams), cursorB, QueryParams.getUri(queryParams));

                if(cursorA != null && cursorB != null) {
                    if(cursorA.getCount() == 0 || cursorB.getCount() == 0) {
                        logger.debug(TAG, "mergedCursor, cursorA.count: %d, cursorB.count: %d", cursorA.getCount(), cursorB.getCount());
                        // If both are empty, only cursorA is closed and the empty cursorB is kept,
                        // so the container still receives one cursor.
                        if(cursorA.getCount() == 0) {
                            cursorA.close();
                            cursors = new Cursor[] {cursorB};
                            uries = new Uri[] { QueryParams.getUri(queryParams) };
                            container = new LatestItemsContainer(logger, cursors, uries);
                        } else {
                            cursorB.close();
                            cursors = new Cursor[] {cursorA};
                            uries = new Uri[] { QueryParams.getPhoneUri(queryParams) };
                            container = new LatestItemsContainer(logger, cursors, uries);
                        }
                    } else {
                        // Phone cursor first, external second; the URI array follows the same
                        // order.
                        cursors = new Cursor[] {cursorA, cursorB};
                        uries = new Uri[] { QueryParams.getPhoneUri(queryParams),
                                QueryParams.getUri(queryParams)};

                        container = new LatestItemsContainer(logger, cursors, uries);
                    }
                }else {
                    // A null query result is dropped; the surviving cursor is kept even if it has
                    // no rows.
                    if(cursorB != null) {
                        cursors = new Cursor[] {cursorB};
                        uries = new Uri[] { QueryParams.getUri(queryParams) };
                        container = new LatestItemsContainer(logger, cursors, uries);
                    } else if(cursorA != null) {
                        cursors = new Cursor[] {cursorA};
                        uries = new Uri[] { QueryParams.getPhoneUri(queryParams) };
                        container = new LatestItemsContainer(logger, cursors, uries);
                    }
                }
            }

            return container;
        }catch(RuntimeException e) {
            // Same wrapping as in queryCursor: any RuntimeException from the provider becomes an
            // AssetException with err_generic.
            logger.debug(TAG, e.getMessage(), e);
            throw new AssetException("err_generic", e.getMessage());
        }
    }

    /**
     * Fills queryParams for videos according to the query density. SLIM and FULL both search the
     * title column and sort through sortColumn, then applySorting. Any other density leaves both
     * URIs unset, so the entry points return null without querying.
     */
    private void buildVideoQuery(ListQueryDto queryDto, QueryParams queryParams) {
        if(ListQueryDto.QueryDensity.SLIM_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            // If the storage manager returns null here, only the external URI is queried later.
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Video.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.MIME_TYPE});

            applySearchFilter(queryDto, queryParams, MediaStore.MediaColumns.TITLE);
            QueryParams.setSortOrder(queryParams, sortColumn(queryDto));
            applySorting(queryDto, queryParams);
        } else if(ListQueryDto.QueryDensity.FULL_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Video.Media.class));
            // FULL adds date added, date modified, date taken and duration to the slim columns,
            // giving the mapper more to read per row.
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.Video.VideoColumns.MIME_TYPE,
                    MediaStore.Video.VideoColumns.DURATION});

            applySearchFilter(queryDto, queryParams, MediaStore.MediaColumns.TITLE);
            QueryParams.setSortOrder(queryParams, sortColumn(queryDto));

            applySorting(queryDto, queryParams);
        } else if (ListQueryDto.QueryDensity.ID_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Video.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.MIME_TYPE});

            // ID_QUERY ignores the requested sort and any search: rows always come newest id first
            // as '_id desc', and applySorting is skipped.
            QueryParams.setSortOrder(queryParams, "_id");
            QueryParams.setSortOrder(queryParams, QueryParams.getSortOrder(queryParams) + " desc");
        }
    }

    /**
     * Same density scheme as videos, but the search filter matches the column from
     * MediaFileUtils.MediaColumns.getPathColumn() rather than the title. FULL also adds
     * orientation and dates.
     */
    private void buildImageQuery(ListQueryDto queryDto, QueryParams queryParams) {
        if(ListQueryDto.QueryDensity.SLIM_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Images.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Images.ImageColumns.MIME_TYPE});

            applySearchFilter(queryDto, queryParams, MediaFileUtils.MediaColumns.getPathColumn());
            QueryParams.setSortOrder(queryParams, sortColumn(queryDto));
            applySorting(queryDto, queryParams);
        }else if (ListQueryDto.QueryDensity.FULL_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Images.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.MIME_TYPE});

            applySearchFilter(queryDto, queryParams, MediaFileUtils.MediaColumns.getPathColumn());
            QueryParams.setSortOrder(queryParams, sortColumn(queryDto));

            applySorting(queryDto, queryParams);
        } else if (ListQueryDto.QueryDensity.ID_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Images.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.Images.ImageColumns._ID,
            		MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.Media.MIME_TYPE});

            // As for videos, the ID order is fixed to '_id desc' and no search filter is applied.
            QueryParams.setSortOrder(queryParams, "_id");
            QueryParams.setSortOrder(queryParams, QueryParams.getSortOrder(queryParams) + " desc");
        }
    }

    /**
     * Audio picks its sort column directly instead of through sortColumn. versionCreated sorts by
     * date_added, _id by _id, and anything else by title, so the sort order is never empty before
     * applySorting. Searching goes through applyAudioFilter.
     */
    private void buildAudioQuery(ListQueryDto queryDto, QueryParams queryParams) {
        if(ListQueryDto.QueryDensity.SLIM_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Audio.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.MediaColumns.SIZE,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Audio.AudioColumns.MIME_TYPE});
            applyAudioFilter(queryDto, queryParams);
            String sortField = queryDto.getSorting().getField();
            if("versionCreated".equals(sortField)) {
                // For example, field versionCreated with sort type 'desc' ends up as
                // 'upper(date_added) desc' after applySorting.
                QueryParams.setSortOrder(queryParams, "date_added");
            }else if ("_id".equals(sortField)){
                QueryParams.setSortOrder(queryParams, "_id");
            }else {
                QueryParams.setSortOrder(queryParams, "title");
            }

            applySorting(queryDto, queryParams);
        } else if(ListQueryDto.QueryDensity.FULL_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Audio.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.AudioColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.MIME_TYPE,
                    MediaFileUtils.MediaColumns.getPathColumn()});
            applyAudioFilter(queryDto, queryParams);
            String sortField = queryDto.getSorting().getField();
            if("versionCreated".equals(sortField)) {
                QueryParams.setSortOrder(queryParams, "date_added");
            } else if ("_id".equals(sortField)){
                QueryParams.setSortOrder(queryParams, "_id");
            } else {
                QueryParams.setSortOrder(queryParams, "title");
            }

            applySorting(queryDto, queryParams);
        } else if (ListQueryDto.QueryDensity.ID_QUERY == queryDto.getQueryDensity()) {
            QueryParams.setUri(queryParams, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            QueryParams.setPhoneUri(queryParams, storage.getPhoneContentUri(MediaStore.Audio.Media.class));
            QueryParams.setProjection(queryParams, new String[]{MediaStore.Audio.Media._ID,
                    MediaFileUtils.MediaColumns.getPathColumn(),
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Audio.AudioColumns.DATE_ADDED,
                    MediaStore.Audio.Media.MIME_TYPE});
            QueryParams.setSortOrder(queryParams, "_id");
            QueryParams.setSortOrder(queryParams, QueryParams.getSortOrder(queryParams) + " desc");
        }
    }

    /**
     * Appends the direction to the column already stored in queryParams, and must run after the
     * column is set; an empty or null column is left untouched.
     */
    private static void applySorting(ListQueryDto queryDto, QueryParams queryParams) {
        // Only the part before the first comma counts, so 'desc,asc' gives desc.
        String sortType = queryDto.getSorting().getSortType().split(",")[0];
        if(QueryParams.getSortOrder(queryParams) != null &&
                !QueryParams.getSortOrder(queryParams).isEmpty()) {
            // The check uses the requested field, not the column: an _id sort is appended plainly
            // as '_id desc'.
            if("_id".equals(queryDto.getSorting().getField())) {
                QueryParams.setSortOrder(queryParams, QueryParams.getSortOrder(queryParams) +
                        new StringBuilder().append(" ").append(sortType).toString());
            }else {
                // Other columns are wrapped in upper(), for example 'upper(title) asc'. sortField
                // and sortType parse this exact shape back, so a format change needs matching
                // changes there.
                QueryParams.setSortOrder(queryParams, "upper(" + QueryParams.getSortOrder(queryParams)  + ") " + sortType);
            }
        }

    }

    /**
     * Needs a SearchQueryDto with a non-null name and type SONG, then filters on title with a
     * bound LIKE like applySearchFilter. buildAudioQuery is reached only for SONG, so the type
     * check always passes on that path.
     */
    private static void applyAudioFilter(ListQueryDto queryDto, QueryParams queryParams) {
        if(queryDto instanceof SearchQueryDto) {
            if(((SearchQueryDto) queryDto).getQueryName() != null &&
                    "SONG".equals(queryDto.getTypeOfItem())) {
                QueryParams.setSelection(queryParams, "title LIKE ? ");
                QueryParams.setSelectionArgs(queryParams, new String[]{"%" + ((SearchQueryDto) queryDto).getQueryName() + "%"});
            }
        }

    }
    /**
     * Builds a fresh QueryParams per call and dispatches on item type in order: MOVIE, SONG, then
     * anything ListQueryFilters counts as a picture; other types throw AssetException. Returns
     * null when the density matched no builder branch. Synchronized on this instance together with
     * queryAssets.
     */
    @Override
    public final synchronized LatestItemsContainer createContainer(final Context context, final ListQueryDto queryDto) throws AssetException {
        QueryParams queryParams = new QueryParams();
        if("MOVIE".equals(queryDto.getTypeOfItem())) {
            buildVideoQuery(queryDto, queryParams);
        }else if("SONG".equals(queryDto.getTypeOfItem())) {
            buildAudioQuery(queryDto, queryParams);
        }else if(ListQueryFilters.isPictureType(queryDto)) {
            buildImageQuery(queryDto, queryParams);
        } else {
            throw new AssetException("wrong type of file in " + LocalDescriptionFactoryImpl.class.getCanonicalName());
        }

        // Both URIs are unset only when no density branch ran.
        if(QueryParams.getPhoneUri(queryParams) != null || QueryParams.getUri(queryParams) != null) {
            return queryContainer(context, queryParams);
        }

        return null;
    }

    /**
     * Same dispatch and null rule as createContainer, but returns one cursor from queryCursor,
     * with two sources merged. The cursor is returned open and is not closed here.
     */
    @Override
    public final synchronized Cursor queryAssets(Context context, ListQueryDto queryDto) throws AssetException {
        QueryParams queryParams = new QueryParams();
        if("MOVIE".equals(queryDto.getTypeOfItem())) {
            buildVideoQuery(queryDto, queryParams);
        }else if("SONG".equals(queryDto.getTypeOfItem())) {
            buildAudioQuery(queryDto, queryParams);
        }else if(ListQueryFilters.isPictureType(queryDto)) {
            buildImageQuery(queryDto, queryParams);
        } else {
            throw new AssetException("wrong type of file in " + LocalDescriptionFactoryImpl.class.getCanonicalName());
        }

        if(QueryParams.getPhoneUri(queryParams) != null || QueryParams.getUri(queryParams) != null) {
            return queryCursor(context, queryParams);
        }

        return null;
    }

    /**
     * Maps the current row: movie and picture queries go to createItem, audio queries, as judged
     * by the cursor helper, go to createAudioItem, and other types give null. Any Exception from
     * mapping is logged and swallowed, so a row that fails to map yields null instead of ending a
     * scan.
     */
    @Override
    public final AssetFolderItem createFolderItem(Cursor cursor, ListQueryDto queryDto) {
        AssetFolderItem assetItem = null;
        try {
            if (false) {
                throw (NoSuchMethodException) null;
            }
            if (false) {
                throw (NoSuchFieldException) null;
            }
            if (false) {
                throw (IllegalAccessException) null;
            }
            if (false) {
                throw (InvocationTargetException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if(isMovieType(queryDto) || isPictureType(queryDto)) {
                assetItem = createItem(cursor, queryDto);
            } else if (mediaTypeHelper.isAudioType(queryDto)) {
                assetItem = folderItemFactory.createAudioItem(cursor);
            }
        } catch(SecurityException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch(IllegalArgumentException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (NoSuchFieldException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (InvocationTargetException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (IOException e) {
            logger.error(TAG, e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(TAG, e.getMessage(), e);
        }catch (Exception e) {
            logger.error(TAG, "unknow exception: %s", e);
        }

        return assetItem;
    }

    /**
     * Classifies the current row for the latest-media loader, in this order. No _id column gives
     * UNKNOWN. An id in idArray gives CONTAINED_IN_LAST_ID_ARRAY. An id at or below
     * lastSessionOldestId gives OLDER_THAN_LAST_SESSION_OLDEST. A DATE_ADDED before
     * appLiveSessionTimestamp gives OLDER_THAN_APP_LIVE_SESSION. A data path already tracked gives
     * ALREAY_IN_PENDING_DB. Anything else stays UNKNOWN.
     */
    public final LatestMediaLoader.ItemPendingState getPendingState(Cursor cursor, ArrayList<Long> idArray, long lastSessionOldestId,
                                            long appLiveSessionTimestamp) {
        LatestMediaLoader.ItemPendingState ret = LatestMediaLoader.ItemPendingState.UNKNOWN;
        int idCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        if (idCol >= 0) {
            long id = cursor.getLong(idCol);
            // The long is boxed to Long for the list lookup, which scans idArray for every row.
            if (!idArray.contains(id)) {
                // For example, with lastSessionOldestId 500, id 500 or 420 stops here, while 501
                // goes on to the date check.
                if (id <= lastSessionOldestId) {
                    ret = LatestMediaLoader.ItemPendingState.OLDER_THAN_LAST_SESSION_OLDEST;
                    logger.debug(TAG, "meet last sessions oldest id, return true");
                } else {
                    int addDateCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                    if (addDateCol >= 0) {
                        long addDate = cursor.getLong(addDateCol);
                        /*
                         * DATE_ADDED is in seconds
                         */
                        long dateAdded = addDate * DateUtils.SECOND_IN_MILLIS;
                        // For example, DATE_ADDED 1700 seconds becomes 1,700,000 ms; with a
                        // session timestamp of 1,800,000 ms the row counts as older than the live
                        // session.
                        if (dateAdded < appLiveSessionTimestamp) {
                            logger.debug(TAG, "dateAdded: %d, appLiveSessionTimestamp: %d", dateAdded, appLiveSessionTimestamp);
                            ret = LatestMediaLoader.ItemPendingState.OLDER_THAN_APP_LIVE_SESSION;
                        }
                    }
                    // The tracker is consulted only for rows that passed the date check or have no
                    // DATE_ADDED column.
                    if (ret != LatestMediaLoader.ItemPendingState.OLDER_THAN_APP_LIVE_SESSION) {
                        AssetFolderItem item = new AssetFolderItem();
                        String dataPath = storageUtils.getDataPath(cursor);
                        // A null data path skips the tracker and leaves UNKNOWN.
                        if (dataPath != null) {
                            item.setUri(Uri.parse(dataPath));
                            if (pendingItemStore.containsItem(item)) {
                                ret = LatestMediaLoader.ItemPendingState.ALREAY_IN_PENDING_DB;
                            }
                        }
                    }
                }
            } else {
                ret = LatestMediaLoader.ItemPendingState.CONTAINED_IN_LAST_ID_ARRAY;
            }
        }
        return ret;
    }

    /**
     * Uses the same URI-only probe as getPendingState; a row with no data path counts as not
     * pending.
     */
    public final boolean isPending(Cursor cursor) {
        AssetFolderItem item = new AssetFolderItem();
        String folderAssetDataPath = storageUtils.getDataPath(cursor);
        if (null != folderAssetDataPath) {
            item.setUri(Uri.parse(folderAssetDataPath));
        } else {
            return false;
        }
        if (pendingItemStore.containsItem(item)) {
            return true;
        }

        return false;
    }

    /**
     * Holds the ContentResolver.query arguments for one request plus a second, phone-storage URI;
     * each entry-point call creates its own instance, so none is shared between requests. Either
     * URI may stay null, and that decides which sources queryCursor and queryContainer read.
     */
    private static final class QueryParams {
        private Uri uri;
        private Uri phoneUri;
        private String[] projection;
        private String selection;
        /**
         * Builders set it as a bare column, then applySorting or the ID_QUERY branches add the
         * direction; sortField and sortType read the result back.
         */
        private String sortOrder;
        /**
         * Stays null unless a search filter runs; the filters always set it together with
         * selection.
         */
        private String[] selectionArgs;

        static Uri getUri(final QueryParams queryParams) {
            return queryParams.uri;
        }

        static String getSortOrder(final QueryParams queryParams) {
            return queryParams.sortOrder;
        }

        static void setUri(final QueryParams queryParams, final Uri uri) {
            queryParams.uri = uri;
        }

        static void setSortOrder(final QueryParams queryParams, final String sortOrder) {
            queryParams.sortOrder = sortOrder;
        }

        static Uri getPhoneUri(final QueryParams queryParams) {
            return queryParams.phoneUri;
        }

        static void setPhoneUri(final QueryParams queryParams, final Uri phoneUri) {
            queryParams.phoneUri = phoneUri;
        }

        static String[] getProjection(final QueryParams queryParams) {
            return queryParams.projection;
        }

        static void setProjection(final QueryParams queryParams, final String[] projection) {
            queryParams.projection = projection;
        }

        static String getSelection(final QueryParams queryParams) {
            return queryParams.selection;
        }

        static void setSelection(final QueryParams queryParams, final String selection) {
            queryParams.selection = selection;
        }

        static String[] getSelectionArgs(final QueryParams queryParams) {
            return queryParams.selectionArgs;
        }

        static void setSelectionArgs(final QueryParams queryParams, final String[] selectionArgs) {
            queryParams.selectionArgs = selectionArgs;
        }
    }
}
