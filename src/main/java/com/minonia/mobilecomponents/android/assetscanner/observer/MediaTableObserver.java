/*
 * Watches a media table through a ContentObserver and turns each change notification into a call
 * on a MediaChangeListener. Each onChange asks its own LatestMediaLoader for the latest id of the
 * observed media type. An id of -1 is reported as a deletion, -2 is ignored, and any other id
 * leads to fetching the latest item and reporting it as an insert. Inserted items whose URI string
 * contains the path from the MediaLoadListener's getSortOrder are dropped. The loader is built in
 * the constructor from the same handler, listener and provider, so observer and loader share them.
 * Throwables from the id lookup and from the handling after it are logged and swallowed.
 */
package com.minonia.mobilecomponents.android.assetscanner.observer;

import com.minonia.mobilecomponents.android.storage.util.StorageUtil;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

public final class MediaTableObserver extends ContentObserver {
    private final MediaLoadListener assetFolderProvider;
    private final LatestMediaLoader.MediaType mediaType;
    /**
     * Created once in the constructor and read once at the start of each onChange.
     */
    protected LatestMediaLoader mediaLoader;
    private final Logger2 logger;
    private final MediaChangeListener listener;

    public interface MediaChangeListener {
        void onMediaDeleted(LatestMediaLoader.MediaType mediaType);

        void onMediaInserted(LatestMediaLoader.MediaType mediaType, AssetFolderItem folderItem);
    }

    /**
     * Implemented by MediaTableObserverFactoryImpl, which passes every call on to
     * MediaTableObserverCreator.
     */
    public interface MediaTableObserverFactory {
        MediaTableObserver create(Handler handler,
                                  MediaChangeListener mediaChangeListener, LatestMediaLoader.MediaType mediaType);
    }

    /**
     * Routes the URI-less callback into the two-argument form with a null uri; the uri is only
     * logged there, so both forms behave the same.
     */
    @Override
    public final void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        LatestMediaLoader loader = mediaLoader;
        LatestMediaLoader.MediaType type = mediaType;
        Object[] arg = new Object[]{selfChange, uri};
        Logger2 logger = this.logger;
        logger.d("MediaTableObserver", "onChange(%b, %s)", arg);
        long id;
        // If the id lookup throws, the change is logged and dropped without notifying the
        // listener.
        try {
            id = loader.getLatestId(type);
            logger.d("MediaTableObserver", "onChange(), id: %d", id);
        } catch (Throwable throwable) {
            logger.e("MediaTableObserver", throwable.getMessage(), throwable);
            return;
        }
        MediaChangeListener mediaChangeListener = listener;
        try {
            // The values -1 and -2 are sentinel results from getLatestId. -1 is passed on as
            // onMediaDeleted and covers deletes and updates, as the log says; -2 changes nothing.
            if (-1 == id) {
                logger.d("MediaTableObserver", "onChange(), %s, delete / update happens", type);
                if (mediaChangeListener != null) {
                    mediaChangeListener.onMediaDeleted(type);
                }
            } else if (-2 == id) {
                logger.d("MediaTableObserver", "onChange(), %s, do nothing", type);
            } else {
                AssetFolderItem folderItem = loader.getLatestItem(type);
                arg = new Object[]{folderItem};
                logger.d("MediaTableObserver", "onChange(), item: %s", arg);
                // A null latest item ends handling with only the log line above.
                if (folderItem != null) {
                    logger.d("MediaTableObserver", "%s, insert happens, id: %d, item.fileSize: %d", type, Long.valueOf(id),
                            Long.valueOf(folderItem.getSizeInBytes()));
                    // Without a listener there is nobody to notify, so the ignore check is skipped
                    // as well.
                    if (mediaChangeListener == null) {
                        return;
                    }
                    Uri itemUri = folderItem.getUri();
                    String folderPath = assetFolderProvider.getSortOrder();
                    boolean z = false;
                    if (!(itemUri == null || TextUtils.isEmpty(folderPath))) {
                        Object[] objArr = new Object[]{itemUri.toString(), folderPath};
                        String str = "MediaTableObserver";
                        logger.d(str, "shouldIgnoreMediaInsert(), itemPath: %s applicationAssetFolder: %s", objArr);
                        z = itemUri.toString().contains(folderPath);
                    }
                    if (!z) {
                        mediaChangeListener.onMediaInserted(type, folderItem);
                    }
                }
            }
        } catch (Throwable throwable) {
            logger.e("MediaTableObserver", throwable.getMessage(), throwable);
        }
    }

    /**
     * The context, query provider, cursor helper and storage util are used only to build the
     * LatestMediaLoader; mediaType fixes which table this observer reports on.
     */
    public MediaTableObserver(Context context, AssetQueryProvider cursorSource,
                              CursorHelper cursorHelper,
                              Logger2 logger, MediaLoadListener assetFolderProvider, Handler handler, MediaChangeListener listener,
                              LatestMediaLoader.MediaType mediaType, StorageUtil storageUtil) {
        super(handler);
        this.mediaType = mediaType;
        this.listener = listener;
        this.assetFolderProvider = assetFolderProvider;
        this.logger = logger;
        mediaLoader = new LatestMediaLoader(context, handler, cursorSource, cursorHelper, logger, listener,
                storageUtil, assetFolderProvider);
    }
}
