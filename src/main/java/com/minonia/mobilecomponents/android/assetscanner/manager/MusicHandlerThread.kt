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
 * A HandlerThread that creates a MediaTableObserver and sets it up to observe music changes
 */
public class MusicHandlerThread : HandlerThread {

    private val context: Context

    // The LocalDescriptionFactory object of LocalDescription
    private val localDescriptionFactory: AssetQueryProvider

    private val log: Logger2

    // The factory responsible for creating new MediaTableObservers
    private val mediaTableObserverFactory: MediaTableObserver.MediaTableObserverFactory

    // The listener that will be notified when the observer detects a change
    private val mediaEventListenerProvider: dagger.internal.Provider<MediaTableObserver.MediaChangeListener>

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
        mediaEventListenerProvider: dagger.internal.Provider<MediaTableObserver.MediaChangeListener>,
        mediaStoreHelper: MediaFileUtils,
        storage: StorageManager2,
    ) : super("music") {
        this.context = context
        this.localDescriptionFactory = localDescriptionFactory
        this.log = log
        this.mediaTableObserverFactory = mediaTableObserverFactory
        this.mediaEventListenerProvider = mediaEventListenerProvider
        this.storage = storage
    }

    /**
     * Called when the looper is prepared and we can make a handler
     */
    public override fun onLooperPrepared() {
        // The handler is bound to this thread's looper, so observer callbacks are delivered on the
        // "music" thread and not on the main thread.
        val handler: Handler =
            object : Handler(this.looper) {
                public override fun handleMessage(msg: Message) {
                    log.debug("c", "inside handleMessage")
                }
            }
        // The listener is fetched from the provider once, when the looper is ready, and is kept by
        // this one observer.
        val mediaObserver: MediaTableObserver =
            this.mediaTableObserverFactory.create(
                handler,
                this.mediaEventListenerProvider.get(),
                MediaType.AUDIO,
            )

        val resolver: ContentResolver = this.context.contentResolver
        // Passing true also reports changes to descendant URIs, such as single audio rows under
        // the table.
        resolver.registerContentObserver(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver,
        )
        resolver.registerContentObserver(
            MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
            true,
            mediaObserver,
        )

        // The storage manager may report a third audio URI; it is registered only when present and
        // different from both standard ones, so one change is not reported twice by this observer.
        val defaultUri = this@MusicHandlerThread.storage.getContentUri(MediaStore.Audio.Media::class.java)
        if (defaultUri != null &&
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI != defaultUri &&
            MediaStore.Audio.Media.INTERNAL_CONTENT_URI != defaultUri
        ) {
            resolver.registerContentObserver(defaultUri, true, mediaObserver)
        }
    }
}
