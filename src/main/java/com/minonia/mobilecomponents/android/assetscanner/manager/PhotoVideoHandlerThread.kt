package com.minonia.mobilecomponents.android.assetscanner.manager

import android.content.ContentResolver
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.provider.MediaStore
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils

/**
 * A HandlerThread that creates 2 MediaTableObservers and sets them up to observe video and image changes
 */
public class PhotoVideoHandlerThread : HandlerThread {

    private val context: Context

    // The LocalDescriptionFactory object of LocalDescription
    private val localDescriptionFactory: AssetQueryProvider

    private val log: Logger2

    // The factory responsible for creating new MediaTableObservers
    private val mediaTableObserverFactory: MediaTableObserver.MediaTableObserverFactory

    // The listener that will be notified when the observer detects a change
    private val mediaEventListenerProvider: javax.inject.Provider<MediaTableObserver.MediaChangeListener>

    // The handler that was created in onLooperPrepared
    private lateinit var handler: Handler

    private val storage: StorageManager2

    /**
     * @param context              The android Context
     * @param localDescriptionFactory The LocalDescriptionFactory for model creation
     * @param localDescriptionHelper              The CursorHelper for MediaStore querying
     * @param log                  The Logger2 for logging
     * @param mediaTableObserverFactory The MediaTableObserverFactory for creating a MediaTableObserver
     * @param mediaEventListenerProvider        The listener for a detected change in media state
     */
    constructor(
        context: Context,
        localDescriptionFactory: AssetQueryProvider,
        localDescriptionHelper: CursorHelper,
        log: Logger2,
        mediaTableObserverFactory: MediaTableObserver.MediaTableObserverFactory,
        mediaEventListenerProvider: javax.inject.Provider<MediaTableObserver.MediaChangeListener>,
        mediaStoreHelper: MediaFileUtils,
        storage: StorageManager2,
    ) : super("photo-video") {
        this.context = context
        this.localDescriptionFactory = localDescriptionFactory
        this.log = log
        this.mediaTableObserverFactory = mediaTableObserverFactory
        this.mediaEventListenerProvider = mediaEventListenerProvider
        this.storage = storage
    }

    /**
     * Called when the looper is prepared and we can make the handler and 2 observers for photo/video
     */
    public override fun onLooperPrepared() {
        // The handler must be created here rather than in the constructor, because the looper only
        // exists once the thread runs.
        handler =
            object : Handler(this.getLooper()) {
                public override fun handleMessage(msg: Message) {
                    log.debug("f", "inside handleMessage")
                }
            }

        val resolver: ContentResolver = this.context.contentResolver

        // Each media type gets its own observer, so a change is reported with the type of the
        // table it came from.
        val videoObserver: MediaTableObserver =
            this.mediaTableObserverFactory.create(
                handler,
                this.mediaEventListenerProvider.get(),
                MediaType.VIDEO,
            )

        // Both external and internal video tables are watched, including descendant URIs.
        resolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            videoObserver,
        )
        resolver.registerContentObserver(
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            true,
            videoObserver,
        )

        // A storage-specific video URI is registered only when it exists and differs from both
        // standard URIs, which avoids duplicate reports.
        val defaultUri = this.storage.getContentUri(MediaStore.Video.Media::class.java)
        if (defaultUri != null &&
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI != defaultUri &&
            MediaStore.Video.Media.INTERNAL_CONTENT_URI != defaultUri
        ) {
            resolver.registerContentObserver(defaultUri, true, videoObserver)
        }

        // Built after the video registrations, using the same handler, so picture changes are also
        // delivered on this thread.
        val photoObserver: MediaTableObserver =
            this.mediaTableObserverFactory.create(
                handler,
                this.mediaEventListenerProvider.get(),
                MediaType.PICTURE,
            )

        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            photoObserver,
        )
        resolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            true,
            photoObserver,
        )

        // Same rule as for video: an extra image URI is registered only when non-null and distinct
        // from the standard ones.
        val defaultPictureUri = this.storage.getContentUri(MediaStore.Images.Media::class.java)
        if (defaultPictureUri != null &&
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI != defaultPictureUri &&
            MediaStore.Images.Media.INTERNAL_CONTENT_URI != defaultPictureUri
        ) {
            resolver.registerContentObserver(defaultPictureUri, true, photoObserver)
        }
    }

    /**
     * Public interface to generate the handler thread.
     */
    public interface PhotoVideoHandlerThreadFactory {

        /**
         * @return A newly generated handler thread
         */
        public fun create(): PhotoVideoHandlerThread
    }
}
