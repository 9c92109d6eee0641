/*
 * Turns rows of a media Cursor, read by fixed column index, into MediaStoryItem objects, returning
 * null to drop a row. buildItem, buildStoryFromCursor and buildSimpleItem each build a
 * colon-joined encoded media id from columns 11 to 13 and map the type in column 4. Each then
 * applies its own mix of date (column 7), description (column 9) and size (column 14) checks
 * before readLocation. For non-story items, buildItem also resolves a link, either to a local file
 * or to a remote href carrying the NWB token.
 */
package com.bridato.syncdrive.android.model.stories.builder;

import android.database.Cursor;

import platform.android.core.stories.api.SizeLimitProvider;
import platform.android.core.stories.api.StoryCallbacks;
import com.minonia.android.util.Logger;
import platform.android.util.system.links.LinkResolver;
import platform.android.util.codec.url.MediaIdEncoder;
import platform.android.util.json.parser.JsonParser;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.settings.UserSettings;
import com.bridato.syncdrive.android.model.settings.token.NwbTokenProvider;
import com.bridato.syncdrive.android.model.items.ItemResolver;
import com.bridato.syncdrive.android.model.items.SizeLimitConfig;
import com.minonia.android.stories.api.dto.MediaStoryItem;
import com.minonia.android.stories.sharalike.SharalikeStoryCallbacks;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaItemBuilder {

    private static final String TAG = "MediaItemBuilder";

    /**
     * STORY_GENERATION takes the strict story path in buildItem; USER_DRIVEN and COLLAGE share the
     * lenient path.
     */
    public static enum ItemType {
        STORY_GENERATION, USER_DRIVEN, COLLAGE
    }

    private final ItemResolver itemResolver;

    private final LinkResolver linkResolver;

    private final Logger logger;

    private int count;

    private final UserSettings userSettings;

    private final SizeLimitProvider sizeLimitProvider;

    private final MediaIdEncoder mediaIdEncoder;

    private final JsonParser jsonParser;

    /**
     * Cast to SharalikeStoryCallbacks where used, so any other implementation causes a
     * ClassCastException on those paths.
     */
    private StoryCallbacks storyCallbacks;

    public MediaItemBuilder(ItemResolver itemResolver, LinkResolver linkResolver,
            Logger logger, UserSettings userSettings,
            SizeLimitProvider sizeLimitProvider, MediaIdEncoder mediaIdEncoder, JsonParser jsonParser, StoryCallbacks storyCallbacks) {
        this.itemResolver = itemResolver;
        this.linkResolver = linkResolver;
        this.logger = logger;
        this.userSettings = userSettings;
        this.sizeLimitProvider = sizeLimitProvider;
        this.mediaIdEncoder = mediaIdEncoder;
        this.jsonParser = jsonParser;
        this.storyCallbacks = storyCallbacks;
    }

    /**
     * Rejects a negative date, a missing description (unless isSrl) or an oversize row (unless
     * isSrl). The date is set before the checks, so a rejected item has already been changed.
     * Example: date -1 gives null at once.
     */
    private MediaStoryItem buildStoryItem(MediaStoryItem item, Cursor cursor, boolean isSrl) {

        long lmdLong = cursor.getLong(7);
        if (0 <= lmdLong) {
            item.setDate(new Date(lmdLong));
            if (!applyDescription(item, cursor, isSrl)) {//no description
                return null;
            }
            if (!(isSrl || isWithinSizeLimit(cursor))) {
                return null;

            }
        } else {

            return null;
        }
        return item;
    }

    /**
     * An encoding failure is logged and returns null, and every caller then drops the row.
     */
    private String buildMediaId(Cursor cursor) {
        //create a media id from three encoded cursor columns.
        String accountUid = cursor.getString(11);
        String parentUid = cursor.getString(12);
        String clientId = cursor.getString(13);
        try {
            return mediaIdEncoder.encode(accountUid) + ":"
                    + mediaIdEncoder.encode(parentUid) + ":"
                    + mediaIdEncoder.encode(clientId);
        } catch (UnsupportedEncodingException e) {
            logger.e(TAG, "Encoding exception while encoding the Media Id", e);
            return null;
        }
    }

    /**
     * The provider's limit is multiplied by 1024 before comparing. Example: a limit of 2048 allows
     * 2,097,152 bytes; that size passes because the test is <=, while 2,097,153 fails.
     */
    private boolean isWithinSizeLimit(Cursor cursor) {

        long sizeLong = cursor.getLong(14);
        long allowedSize = ((SizeLimitConfig) sizeLimitProvider).getSizeLimit() * 1024L;
        return (sizeLong <= allowedSize);
    }

    public MediaStoryItem buildItem(Cursor cursor, ItemType itemType) {
        // story generation skips rows that already have an id
        String id = cursor.getString(10);
        // A non-null value in column 10 makes story generation skip the row.
        if (ItemType.STORY_GENERATION == itemType && id != null) {
            return null;
        }

        String mediaId = buildMediaId(cursor);
        if (mediaId == null) {
            return null;
        }

        int mediaTypeInt = cursor.getInt(4);
        MediaStoryItem.MediaType mediaTypeEnum = toMediaType(mediaTypeInt);

        MediaStoryItem item = new MediaStoryItem(mediaTypeEnum, mediaId);

        if (ItemType.STORY_GENERATION == itemType) {
            item = buildStoryItem(item, cursor, false);
        } else {//it's user created or collage
            // On this path a negative date does not drop the row; it is only reported through the
            // callback and still set. A missing description is also ignored.
            long lmdLong = cursor.getLong(7);

            if (0 > lmdLong) {
                ((SharalikeStoryCallbacks)storyCallbacks).onInvalidCreationDate();
            }

            logger.d(TAG, "The creation date For ManualDriven is " + lmdLong);
            item.setDate(new Date(lmdLong));
            applyDescription(item, cursor, false);

            if (!isWithinSizeLimit(cursor)) {
                item = null;
            }
        }

        if (null == item) {
            return null;
        }

        item.setName(cursor.getString(5));


        boolean isStory = ItemType.STORY_GENERATION == itemType;
        item.setName(cursor.getString(5));

        String nabFileLink = cursor.getString(6);
        LinkItem.MediaType linkResolverMediaType = null;
        // Same 1 and 3 mapping as toMediaType, but any other value leaves the link media type
        // null.
        if (1 == mediaTypeInt) {
            linkResolverMediaType = LinkItem.MediaType.PHOTO;
        } else if (3 == mediaTypeInt) {
            linkResolverMediaType = LinkItem.MediaType.VIDEO;
        }

        if (!isStory) {
            String filePath = itemResolver.findLocalFilePath(item.getId(),
                    item.getMediaType());
            if (filePath != null) {
                filePath = "file://localhost" + filePath;//TODO: hardcoded
                item.setLink(linkResolver.resolve(filePath));

            } else {

                String href =
                        itemResolver.buildFileLink(nabFileLink, linkResolverMediaType);
                String nwbKey = ((NwbTokenProvider) userSettings).getNwbToken();
                // The separator depends on any existing query. Example: "x?a=1" becomes
                // "x?a=1&NWB=k", and "x" becomes "x?NWB=k".
                if (href.contains("?")) {
                    href = href + "&NWB=" + nwbKey;
                } else {
                    href = href + "?NWB=" + nwbKey;
                }
                item.setLink(linkResolver.resolve(href));
            }

            filePath = itemResolver.buildPreviewLink(nabFileLink, item.getMediaType());
            linkResolver.resolve(filePath);


        }

        readLocation(cursor, item);

        // Duration is read for every row but stored only for VIDEO items.
        long duration = cursor.getLong(8);
        if (MediaStoryItem.MediaType.VIDEO == mediaTypeEnum) {
            item.setDuration(duration);
        }
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Passes isSrl true, so column 9 and the size limit are skipped and the description is
     * requested through the callback instead.
     */
    public MediaStoryItem buildStoryFromCursor(Cursor cursor) {

        String mediaId = buildMediaId(cursor);
        if (mediaId == null) {
            return null;
        }

        int mediaTypeInt = cursor.getInt(4);
        MediaStoryItem.MediaType mediaTypeEnum = toMediaType(mediaTypeInt);

        MediaStoryItem item = new MediaStoryItem(mediaTypeEnum, mediaId);
        item = buildStoryItem(item, cursor, true);

        if (null == item) {
            return null;
        }

        readLocation(cursor, item);
        return item;
    }

    public void resetCount() {
        count = 0;
    }

    /**
     * Coordinates from columns 1 and 2 are always set; the JSON in column 3 is parsed unless it is
     * null or "{}". A bad nested geo_location is logged on its own so city is still read, while an
     * outer parse failure leaves only the coordinates.
     */
    protected void readLocation(Cursor cursor, MediaStoryItem item) {

        double latitude = cursor.getDouble(1);
        double longitude = cursor.getDouble(2);
        String location = cursor.getString(3);

        item.setLocation(latitude, longitude);
        if (location != null && !"{}".equals(location)) {
            try {
                JSONObject json = jsonParser.parse(location);
                String country = null, city = null, rpn = null;
                if (json.has("country")) {
                    country = json.getString("country");
                }
                if (json.has("geo_location")) {
                    String geoLocation = json.getString("geo_location");
                    try {
                        JSONObject place = jsonParser.parse(geoLocation);
                        if (place.has("rnpn")) {
                            rpn = place.getString("rnpn");
                        }
                    } catch (JSONException e) {
                        logger.e(TAG, "Json Exception while parsing the Place for Location", e);
                    }
                }

                if (json.has("city")) {
                    city = json.getString("city");
                }

            } catch (JSONException e) {
                logger.e(TAG, "Exception while parsing Location", e);
            }
        }
    }

    /**
     * Example: 1 gives PHOTO, 3 gives VIDEO, and 2 or any other value gives NONE.
     */
    MediaStoryItem.MediaType toMediaType(int nabType) {
        MediaStoryItem.MediaType mediaType = MediaStoryItem.MediaType.NONE;
        if (1 == nabType) {
            mediaType = MediaStoryItem.MediaType.PHOTO;
        } else if (3 == nabType) {
            mediaType = MediaStoryItem.MediaType.VIDEO;
        }
        return mediaType;
    }

    /**
     * Applies no description or size check; only a negative date in column 7 drops the row.
     */
    public MediaStoryItem buildSimpleItem(Cursor cursor) {
        String mediaId = buildMediaId(cursor);

        if (mediaId == null) {
            return null;
        }

        int mediaTypeInt = cursor.getInt(4);
        MediaStoryItem.MediaType mediaTypeEnum = toMediaType(
                mediaTypeInt);

        MediaStoryItem item = new MediaStoryItem(mediaTypeEnum, mediaId);
        long lmdLong = cursor.getLong(7);
        if (0 <= lmdLong) {
            item.setDate(new Date(lmdLong));
            item.setName(cursor.getString(5));

        } else {
            return null;
        }

        readLocation(cursor, item);
        return item;
    }

    /**
     * With isSrl it notifies the callback and reports success without setting a description;
     * otherwise a null column 9 returns false.
     */
    protected boolean applyDescription(MediaStoryItem item, Cursor dbCursor, boolean isSrl) {
        if (isSrl) {
            ((SharalikeStoryCallbacks) storyCallbacks).onDescriptionRequested();
            return true;
        } else {
            String description = dbCursor.getString(9);
            if (description == null) {
                return false;
            }
            item.setDescription(description);
            return true;
        }
    }
}
