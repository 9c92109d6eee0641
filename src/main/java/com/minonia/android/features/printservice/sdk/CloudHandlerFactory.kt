/*
 * Keeps the dependencies of the print service handler and builds a CloudInterfaceServiceHandler
 * from them for a given HandlerThread. The six constructor dependencies are passed through
 * unchanged together with the thread.
 */
package com.minonia.android.features.printservice.sdk

import android.os.Handler
import android.os.HandlerThread
import com.minonia.android.share.api.ShareService
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.mockable.android.os.BundleFactory
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * Builds the handler that serves the print service interface on the given thread.
 */
class CloudHandlerFactory(private val bundleFactory: BundleFactory,
                          private val logger: Logger,
                          private val thumbnailLoader: ThumbnailLoader,
                          private val fileContentMapper: FileContentMapper,
                          private val shareService: ShareService,
                          private val printsDao: PrintsDao) {

    /**
     * Each call builds a new handler, so two calls for one thread give two handlers that share the
     * same dependency instances.
     */
    fun createHandler(thread: HandlerThread): Handler =
            CloudInterfaceServiceHandler(bundleFactory, thread, logger, thumbnailLoader, fileContentMapper,
                    shareService, printsDao)
}
