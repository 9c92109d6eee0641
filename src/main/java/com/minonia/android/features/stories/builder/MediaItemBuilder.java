/*
 * Turns a synced folder item into a MediaStoryItem for the stories feature, or returns null when
 * the item does not qualify. buildStoryItem first requires an id that can be encoded from the
 * client id, item id and name. It then maps the data class type to a photo, video or none media
 * type and applies date and caption rules: strict for STORY_GENERATION, lenient for the other
 * ItemType values. The checksum is stored as the caption. For the other types it resolves
 * thumbnail and full-image locations through StoriesThumbnailLinkResolver, and for each kept item
 * it parses the JSON location string for country, city, state and a nested place value.
 */
package com.minonia.android.features.stories.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.features.stories.StoriesThumbnailLinkResolver;
import com.minonia.android.stories.api.dto.MediaStoryItem;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.models.SyncedFolderItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mockable.android.net.NetWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To build media (photo /video) item
 *
 * MediaItemBuilder
 */
public final class MediaItemBuilder {
    /**
     * Resolves local thumbnail paths, remote large-thumbnail links and full-image URLs from
     * checksums, content tokens and media types.
     */
    private final StoriesThumbnailLinkResolver storyPathProvider;
    private final NetWrapper uriWrapper;
    /**
     * Receives encoding and JSON parse failures, which make the builder return null or skip
     * location fields rather than throw.
     */
    private final Logger logger;
    private final AuthenticationManager authHandler;
    private final com.minonia.mockable.java.net.MockableUrl urlEncoder;
    private final com.minonia.mockable.org.json.MockableJson jsonFactory;
    private final ThumbnailRepository thumbnailHelper;
    private final com.minonia.android.stories.api.StoriesFeature storyManager;
    private final com.minonia.android.features.stories.player.StoryPlayerFilter player;
    private final javax.inject.Provider<FeatureManager> configurationProvider;

    /**
     *
     * MediaItemBuilder
     *
     * @param storyPathProvider storyPathProvider
     * @param uriWrapper uriWrapper
     * @param logger logger
     * @param authHandler authHandler
     * @param urlEncoder urlEncoder
     * @param jsonFactory jsonFactory
     * @param storyManager storyManager
     * @param player player
     * @param thumbnailHelper thumbnailHelper
     * @param configurationProvider configurationProvider
     */
    public MediaItemBuilder(StoriesThumbnailLinkResolver storyPathProvider,
                            NetWrapper uriWrapper,
                            Logger logger,
                            AuthenticationManager authHandler,
                            com.minonia.mockable.java.net.MockableUrl urlEncoder,
                            com.minonia.mockable.org.json.MockableJson jsonFactory,
                            com.minonia.android.stories.api.StoriesFeature storyManager,
                            com.minonia.android.features.stories.player.StoryPlayerFilter player,
                            ThumbnailRepository thumbnailHelper,
                            javax.inject.Provider<FeatureManager> configurationProvider) {
        this.storyPathProvider = storyPathProvider;
        this.uriWrapper = uriWrapper;
        this.logger = logger;
        this.authHandler = authHandler;
        this.urlEncoder = urlEncoder;
        this.jsonFactory = jsonFactory;
        this.thumbnailHelper = thumbnailHelper;
        this.storyManager= storyManager;
        this.player = player;
        this.configurationProvider = configurationProvider;
    }

    /**
     * buildStoryItem
     *
     * @param foundItem foundItem
     * @param type type
     * @return {@link MediaStoryItem}
     */
    public final MediaStoryItem buildStoryItem(final SyncedFolderItem foundItem,
                                         final ItemType type) {
        // Null results come from four cases: a STORY_GENERATION item that already has a story
        // name, an id part that cannot be encoded, and, for STORY_GENERATION only, a missing or
        // negative date taken or a missing caption on the source item.
        String mediaId;

        // Items that already carry a story name are skipped for story generation
        final String name = foundItem.getStoryName();
        if (type == ItemType.STORY_GENERATION && name != null) {
            return null;
        } else {
            final String clientId = foundItem.getClientId();
            final String id = foundItem.getItemId();
            final String path = foundItem.getName();
            try {
                this.urlEncoder.getClass();
                // Each part is URL-encoded before joining, so a colon inside a part becomes %3A
                // and the only literal colons are separators; for example client "a b", id "7" and
                // name "x/y.jpg" give "a+b:7:x%2Fy.jpg".
                mediaId = URLEncoder.encode(clientId, "UTF-8") +
                        ":" + URLEncoder.encode(id, "UTF-8") +
                        ":" + URLEncoder.encode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.e("MediaItemBuilder", "Encoding exception while encoding the Media Id", e);
                // Null here marks the failure for the check below, which abandons the whole item.
                mediaId = null;
            }

            // Mandatory field ID
            if (mediaId == null) {
                return null;
            }
        }

        MediaStoryItem item;

        // 32 = PHOTO, 64 = VIDEO
        final Long dataType = foundItem.getDataClassType();
        final  MediaStoryItem.MediaType mediaType;
        // The comparison unboxes the Long, so the item must carry a data class type; any value
        // other than 32 or 64, such as 16, maps to NONE rather than failing.
        if (dataType == 32) { // Photo
            mediaType = MediaStoryItem.MediaType.PHOTO;
        } else if (dataType == 64) { // Video
            mediaType = MediaStoryItem.MediaType.VIDEO;
        } else { // unknown
            mediaType = MediaStoryItem.MediaType.NONE;
        }

        item = new MediaStoryItem(mediaType);

        if(type == ItemType.STORY_GENERATION){

            final Date date = foundItem.getDateTaken();
            // A negative epoch time, meaning a date before 1970, counts as missing, so only dates
            // at or after the epoch qualify for generated stories.
            if (date == null || 0 > date.getTime()) {
                item = null;
            } else {
                item.setDate(date);
                // The caption is checked on the source item, not on the new item, whose caption is
                // filled from the checksum further down.
                if (foundItem.getCaption() == null) {
                    item = null;
                }
            }

        } else {
            // The item is kept even without a valid date
            final Date date = foundItem.getDateTaken();
            logger.d("MediaItemBuilder", "The creation date For ManualDriven is " + date);

            // A null date is passed straight through here, so code handling the non-generation
            // types must accept an item without a date.
            item.setDate(date);

        }

        // Mandatory field Date of Capture
        if (item == null) {
            return null;
        }

        // The checksum is stored as the caption, and the local thumbnail lookup below uses it as
        // its key.
        item.setCaption(foundItem.getChecksum());
        item.setCaption(foundItem.getChecksum());
        final String thumbnailToken = foundItem.getContentToken();

        // Media type used for the remote thumbnail lookup
        final LinkItem.MediaType localDataType;
        // The same 32 and 64 codes are mapped again to the link model's type; an unknown type
        // gives null, which is passed to the remote link lookup as is.
        if (dataType == 32) { // Photo
            localDataType = LinkItem.MediaType.PHOTO;
        } else if (dataType == 64) { // Video
            localDataType = LinkItem.MediaType.VIDEO;
        } else { // unknown
            localDataType = null;
        }

        // Thumbnail resolution is skipped entirely for STORY_GENERATION, so generated items get no
        // thumbnail or full-image lookups.
        if (type != ItemType.STORY_GENERATION) {
            // First search local
            final Path localPath = storyPathProvider.getThumbnailPath(item.getCaption(), item.getMediaType());
            int apiLevel = com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory.apiLevel;
            // Under scoped external storage a content Uri from the local path is preferred over
            // its file path, as long as it is present and not Uri.EMPTY.
            if (localPath != null && MediaStoreUtils.isExternalStorageScoped() && localPath.getUri() != null &&
                    Uri.EMPTY != localPath.getUri()) {

                Uri localPathUri = localPath.getUri();
            } else if (localPath != null && !TextUtils.isEmpty(localPath.getPath())) {
                final String file = "file://" + "localhost" +
                        localPath.getPath();
                this.uriWrapper.getClass();
                Uri localUri = Uri.parse(file);
            } else {
                // Second search remote
                final String thumbnailPath = storyPathProvider.getLargeThumbnailLink(thumbnailToken, localDataType);
                // The remote large thumbnail link is requested only when no local path resolves,
                // and it is keyed by the content token rather than the checksum.
                if (thumbnailPath != null) {
                    this.uriWrapper.getClass();
                    Uri thumbnailUri = Uri.parse(thumbnailPath);
                }
            }

            // The full-image URL is requested whichever thumbnail source was found, using the
            // content token and the story item's media type.
            final String fullImagePath = storyPathProvider.getThumbnailUrl(thumbnailToken, item.getMediaType());
            if (fullImagePath != null) {
                this.uriWrapper.getClass();
                Uri fullImageUri = Uri.parse(fullImagePath);
            }
        }


        final String jsonLocation = foundItem.getLocation();
        String country = null;
        String rnpn = null;
        String city = null; // location.city
        String state = null; // location.state

        if(foundItem.getLatitude()!= null) {
            foundItem.getLatitude().doubleValue();
        }

        if(foundItem.getLongitude()!= null) {
            foundItem.getLongitude().doubleValue();
        }

        // A null string or the literal empty object {} skips parsing, leaving all four location
        // values null.
        if (jsonLocation != null && !"{}".equals(jsonLocation)) {
            try {
                this.jsonFactory.getClass();
                final JSONObject location = new JSONObject(jsonLocation);

                if (location.has("country"))
                    country = location.getString("country");

                // geo_location holds a JSON object encoded as a string, so it is parsed a second
                // time; its own catch keeps a bad nested value from stopping the city and state
                // reads.
                if (location.has("geo_location")) {
                    final String geoLocation = location.getString("geo_location");
                    try {
                        final JSONObject geoJsonObj = new JSONObject(geoLocation);
                        if (geoJsonObj.has("rnpn"))
                            rnpn = geoJsonObj.getString("rnpn");
                    } catch (JSONException je) {
                        logger.e("MediaItemBuilder", "Json Exception while parsing the Place for " +
                                "Location", je);
                    }
                }

                if (location.has("city"))
                    city = location.getString("city");

                if (location.has("state"))
                    state = location.getString("state");

            } catch (JSONException je) {
                // An outer parse failure stops at the failing key, so values read before it, such
                // as country, keep what was parsed.
                logger.e("MediaItemBuilder", "Exception while parsing Location", je);
            }
        }

        long modificationDate = foundItem.getModificationDate();
        return item;
    }
    /**
     * Only STORY_GENERATION is tested anywhere in the builder; USER_DRIVEN and COLLAGE follow the
     * same lenient path.
     */
    public enum ItemType {
        STORY_GENERATION,
        USER_DRIVEN, // NOSONAR
        COLLAGE
    }
}
