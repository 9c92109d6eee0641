/*
 * Runs when the media table it was registered on changes and looks at only the newest entry, not
 * at the changed uri. Each onChange builds a slim list query for the observer's media type, asks
 * the media source for a cursor, turns the first row into an item and filters it before telling
 * the listener. The media source is used through LocalMediaSource, and the cursor is always handed
 * back to the cursor helper.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

/**
 * Observes one media table of the media store. On a change it reads the first item the media
 * source lists for its type and reports it, unless its path is excluded: an item whose size is not
 * known yet (0) as a pre-insert, any other as an insert.
 */
public class MediaContentObserver extends ContentObserver {

    /**
     * Told of media added to the media store.
     */
    public interface ContentChangeListener {
        /**
         * totalCount is the row count of the whole cursor the item was read from, not the number
         * of new items.
         */
        void onMediaInsert(LatestMediaLoader.MediaType mediaType, DescriptionItem item, int totalCount);

        /**
         * Called instead of onMediaInsert when the item's reported file size is 0.
         */
        void onMediaPreInsert(LatestMediaLoader.MediaType mediaType, DescriptionItem item);
    }

    private final Context context;
    private final LatestMediaLoader.MediaType mediaType;
    /**
     * onChange casts this to LocalMediaSource, so any other MediaSource fails there with a
     * ClassCastException.
     */
    private final MediaSource mediaSource;
    private final ExcludePathsHelper excludePaths;
    private final CursorHelper cursorHelper;
    private final Logger logger;
    private final ContentChangeListener listener;
    /**
     * Passed unchanged to createItem for each item read.
     */
    private final boolean withDetails;

    public MediaContentObserver(Context context, Handler handler, LatestMediaLoader.MediaType mediaType,
                                MediaSource mediaSource, ExcludePathsHelper excludePaths, CursorHelper cursorHelper,
                                Logger logger, ContentChangeListener listener, boolean withDetails) {
        // The platform delivers onChange on this handler's thread.
        super(handler);
        this.context = context;
        this.mediaType = mediaType;
        this.mediaSource = mediaSource;
        this.excludePaths = excludePaths;
        this.cursorHelper = cursorHelper;
        this.logger = logger;
        this.listener = listener;
        this.withDetails = withDetails;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The single-argument callback goes to the uri variant with a null uri; the uri is only
        // logged, so both behave the same.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        logger.d("MediaContentObserver", "onChange(%b, %s), type: %s", selfChange, uri, mediaType);
        final ListQueryDto query = new ListQueryDtoImpl();
        query.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
        final ExcludePathsHelper.ContentType contentType;
        // VIDEO maps to MOVIE and VIDEOS, AUDIO to SONG and MUSIC, and every other type, images
        // included, to PICTURE and PICTURES.
        if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
            query.setTypeOfItem("MOVIE");
            contentType = ExcludePathsHelper.ContentType.VIDEOS;
        } else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
            query.setTypeOfItem("SONG");
            contentType = ExcludePathsHelper.ContentType.MUSIC;
        } else {
            query.setTypeOfItem("PICTURE");
            contentType = ExcludePathsHelper.ContentType.PICTURES;
        }
        Cursor cursor = null;
        try {
            cursor = ((LocalMediaSource) mediaSource).query(context, query);
            // A null or empty cursor reports nothing; the finally block still closes a non-null
            // one.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            final DescriptionItem item = ((LocalMediaSource) mediaSource).createItem(cursor, query, context, withDetails);
            // Items without a path are dropped before the exclusion check, so that check never
            // sees an empty path.
            if (item == null || TextUtils.isEmpty(item.getLocalFilePath())
                    || excludePaths.isExcluded(item.getLocalFilePath(), contentType)) {
                return;
            }
            // For example, a 0-byte item goes to onMediaPreInsert, while a 2048-byte item from a
            // cursor of 30 rows goes to onMediaInsert with totalCount 30.
            if (0 == item.getFileSize()) {
                listener.onMediaPreInsert(mediaType, item);
            } else {
                listener.onMediaInsert(mediaType, item, cursor.getCount());
            }
        } catch (ModelException e) {
            // Only ModelException is caught and logged; any other exception propagates after the
            // cursor is closed.
            logger.e("MediaContentObserver", "onChange, query failed: %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursorHelper.close(cursor);
            }
        }
    }
}
