/*
 * Serves a client process over Android Messenger, dispatching each incoming Message by its what
 * code. The codes fetch a thumbnail or preview, cancel such a fetch, query print items or print
 * folder items from printsDao, or build share links through shareService. Requests run one at a
 * time on the given HandlerThread's looper, and handleMessage stores each request's Bundle in
 * messageData before reading it. Replies go to the request's replyTo messenger through sendReply.
 * Image fetches answer twice: first at once with a request identifier, then with the bitmap via
 * sendBitmapReply when thumbnailLoader calls back.
 */
package com.minonia.android.features.printservice.sdk

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.cloud.sdk.CloudItemRequest
import com.minonia.cloud.sdk.PrintItemsQuery
import com.minonia.cloud.sdk.ShareRequest
import com.minonia.android.share.api.ShareService
import com.minonia.android.util.Logger
import com.minonia.mockable.android.os.BundleFactory
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * Handles the incoming actions on the print service interface
 * and interacts with other classes to get the data.
 */
class CloudInterfaceServiceHandler(private val bundleFactory: BundleFactory,
                                   thr: HandlerThread,
                                   private val logger: Logger,
                                   private val thumbnailLoader: ThumbnailLoader,
                                   fileContentMapper: FileContentMapper,
                                   private val shareService: ShareService,
                                   private val printsDao: PrintsDao) :
        Handler(thr.looper) {

    /**
     * Overwritten by every handleMessage call, so it only holds the request currently being
     * handled.
     */
    private var messageData: Bundle? = null

    /**
     * A RemoteException, for instance when the client has gone away, is logged and not rethrown,
     * so one failed reply does not stop the handler.
     */
    private fun sendReply(messenger: Messenger, message: Message, bundle: Bundle) {
        message.data = bundle
        try {
            messenger.send(message)
        } catch (e: RemoteException) {
            logger.error(TAG, "Exception on sending reply to third party", e)
        }
    }

    /**
     * Second reply of an image fetch, sent with the what value MSG_FETCH_IMAGE_RESULT. It carries
     * the bitmap, or null, together with any Throwable under separate keys.
     */
    fun sendBitmapReply(bitmap: Bitmap?, e: Throwable?, thirdPartyMessenger: Messenger) {
        val responseMessageData = bundleFactory.create()
        responseMessageData.putParcelable(FETCH_IMAGE_EXTRA, bitmap)
        responseMessageData.putSerializable(FETCH_IMAGE_EXCEPTION_EXTRA, e)
        val message = Message.obtain(null, MSG_FETCH_IMAGE_RESULT)
        sendReply(thirdPartyMessenger, message, responseMessageData)
    }

    override fun handleMessage(msg: Message) {
        val thirdPartyMessenger = msg.replyTo
        messageData = msg.data
        // Extras for the reply are collected here; a branch that yields a null message sends no
        // reply at all.
        val responseMessageData = Bundle()
        val responseMessage = when (msg.what) {
            MSG_FETCH_IMAGE -> {
                // The class loader is set before reading so that unparcelling uses this module's
                // classes.
                messageData?.classLoader = ShareRequest::class.java.classLoader
                // Message.getData creates an empty Bundle when none was attached, so a missing
                // flag reads as false and the thumbnail size is requested.
                val requestImageTypePreview = messageData?.getBoolean(FETCH_IMAGE_TYPE_EXTRA)
                                val contentToken = messageData?.getString(CONTENT_TOKENS_EXTRA)
                                val checksum= messageData?.getString(CHECKSUM_EXTRA)
                val cloudRequestItem = CloudItemRequest(contentToken, checksum, "", 0, null, null, "", emptyList())
                // The two branches differ only in the size constant and log text. The loader
                // returns an int identifier at once, which is sent back under BITMAP_IDENTIFIER,
                // and the image itself follows later through the completion lambda.
                if (requestImageTypePreview!!) {
                        // Whether the thumbnail is null only decides the log level; both paths
                        // call sendBitmapReply with the throwable passed through.
                        val requestImageCompletion = thumbnailLoader.fetchWithType(cloudRequestItem, THUMBNAIL_SIZE_PREVIEW, { thumbnail, throwable ->
                            if (thumbnail != null) {
                                logger.debug(TAG, "send preview image back to SDK")
                                sendBitmapReply(thumbnail, throwable, thirdPartyMessenger)
                            } else {
                                logger.error(TAG, "error of completion ", throwable)
                                sendBitmapReply(null, throwable, thirdPartyMessenger)
                            }
                        })
                        responseMessageData.putInt(BITMAP_IDENTIFIER, requestImageCompletion)
                    Message.obtain(null, MSG_IDENTIFIER_RESPONSE)
                } else {
                        val requestImageCompletion = thumbnailLoader.fetchWithType(cloudRequestItem, THUMBNAIL_SIZE_THUMBNAIL, { thumbnail, throwable ->
                            if (thumbnail != null) {
                                logger.debug(TAG, "send thumbnail image back to SDK")
                                sendBitmapReply(thumbnail, throwable, thirdPartyMessenger)
                            } else {
                                logger.error(TAG, "error of completion ", throwable)
                                sendBitmapReply(null, throwable, thirdPartyMessenger)
                            }
                        })
                        responseMessageData.putInt(BITMAP_IDENTIFIER, requestImageCompletion)
                    Message.obtain(null, MSG_IDENTIFIER_RESPONSE)
                }
            }
            MSG_CANCEL_FETCH_IMAGE -> {
                // Uses the identifier the client received under BITMAP_IDENTIFIER; cancelling
                // sends no reply.
                val requestImageCompletion = messageData?.getInt(FETCH_IMAGE_CANCEL)
                if (requestImageCompletion != null) {
                    thumbnailLoader.cancel(requestImageCompletion)
                    logger.debug(TAG, "cancel fetch bitmap image $requestImageCompletion")
                }
                null
            }
            MSG_GET_PRINT_ITEMS -> {
                messageData?.classLoader = PrintItemsQuery::class.java.classLoader
                // Without a query under this key the branch yields null and the client gets no
                // reply.
                val printItemsQuery = messageData?.getParcelable<PrintItemsQuery>(PRINT_ITEMS_QUERY_EXTRA)
                if (printItemsQuery != null) {
                    val printItems = printsDao.getPrintItems(printItemsQuery)
                    responseMessageData.putParcelableArrayList(PRINT_ITEMS_EXTRA, printItems)
                    Message.obtain(null, MSG_GET_PRINT_ITEMS)
                } else null
            }
            MSG_GET_PRINT_FOLDER_ITEMS -> {
                messageData?.classLoader = PrintItemsQuery::class.java.classLoader
                // Follows the same flow as print items, but with its own query and result keys and
                // the DAO's folder lookup.
                val printItemsQuery = messageData?.getParcelable<PrintItemsQuery>(PRINT_FOLDER_ITEMS_QUERY_EXTRA)
                if (printItemsQuery != null) {
                    val printFolderItems = printsDao.getPrintFolderItems(printItemsQuery)
                    responseMessageData.putParcelableArrayList(PRINT_FOLDER_ITEMS_EXTRA, printFolderItems)
                    Message.obtain(null, MSG_GET_PRINT_FOLDER_ITEMS)
                } else null
            }
            MSG_CREATE_SHARE -> {
                logger.debug(TAG, "send Share info back to SDK")
                messageData?.classLoader = ShareRequest::class.java.classLoader
                // Tokens and checksums are parallel lists: index i of one belongs to index i of
                // the other, so the checksum list must be at least as long as the token list.
                val shareContentTokens = messageData?.getStringArrayList(SHARE_CONTENT_TOKEN_EXTRA)
                val shareCheckSum = messageData ?.getStringArrayList(SHARE_CHECKSUM_EXTRA)
                                val sharableMediaTypes = if (shareContentTokens != null && shareCheckSum != null) {
                                    logger.debug(TAG, "createShare ", shareCheckSum)
                                    val shareMediaItems = printsDao.getMediaItems(shareContentTokens)
                                    val sharableItemsResult = shareService.fetchShareableItems(shareMediaItems)
                                    val items = ArrayList<ShareRequest>()
                                    // A null result from fetchShareableItems leaves the list
                                    // empty. Tokens with no entry in the result map are skipped,
                                    // so the reply may hold fewer items than tokens. E.g. tokens
                                    // [a, b] with info only for b yield one ShareRequest, built
                                    // from b, its checksum and b's share URL and id.
                                    sharableItemsResult?.let {
                                        val sharableItemsInformation = it.itemsByContentToken()
                                        logger.debug(TAG, "sharableItems ", sharableItemsInformation)
                                        for (i in shareContentTokens.indices) {
                                            logger.debug(TAG, "item ", shareContentTokens[i])
                                            var sharableItemInfo = sharableItemsInformation[shareContentTokens[i]]
                                            if (sharableItemInfo != null) {
                                                val cloudRequestItem = CloudItemRequest(shareContentTokens[i], shareCheckSum[i], "", 0, null, null, "", emptyList())
                                                val shareItem = ShareRequest(cloudRequestItem,
                                                        null,
                                                        null,
                                                        null,
                                                        sharableItemInfo.shareUrl(),
                                                        sharableItemInfo.shareId(),
                                                        null,
                                                        null,
                                                        null,
                                                        shareCheckSum[i])
                                                logger.debug(TAG, "identifierValue ", shareCheckSum[i])
                                                items.add(shareItem)
                                            }
                                        }
                                    }
                                    items
                                } else null
                        // If either list was missing, null is stored under SHARE_INFO but the
                        // reply is still sent.
                        responseMessageData.putParcelableArrayList(SHARE_INFO, sharableMediaTypes)
                        Message.obtain(null, MSG_CREATE_SHARE)
                    }
            else -> throw UnsupportedOperationException("The message ${msg.what} is not supported")
            }

            if (responseMessage != null) {
        // Every reply needs the client to have set replyTo; a null replyTo throws here.
        sendReply(thirdPartyMessenger!!, responseMessage, responseMessageData)
        }
    }

    /**
     * The what codes and Bundle keys form the protocol shared with the client.
     * MSG_FETCH_IMAGE_RESULT shares 400 with MSG_FETCH_IMAGE, and replies to print item, folder
     * item and share requests reuse the request's own code.
     */
    companion object {
        private const val TAG = "CloudInterfaceServiceHandler"

        private const val MSG_GET_PRINT_ITEMS = 100
        private const val MSG_GET_PRINT_FOLDER_ITEMS = 200
        private const val MSG_CREATE_SHARE = 300
        private const val MSG_FETCH_IMAGE = 400
        private const val MSG_FETCH_IMAGE_RESULT = 400
        private const val MSG_IDENTIFIER_RESPONSE = 500
        private const val MSG_CANCEL_FETCH_IMAGE = 600

        private const val THUMBNAIL_SIZE_THUMBNAIL = 1
        private const val THUMBNAIL_SIZE_PREVIEW = 2

        private const val FETCH_IMAGE_EXTRA = "fetch_image"
        private const val FETCH_IMAGE_EXCEPTION_EXTRA = "bitmap_exception"
        private const val FETCH_IMAGE_TYPE_EXTRA = "fetch_image_type"
        private const val CONTENT_TOKENS_EXTRA = "content_token"
        private const val CHECKSUM_EXTRA = "checksum"
        private const val BITMAP_IDENTIFIER = "bitmap_identifier"
        private const val FETCH_IMAGE_CANCEL = "cancel_fetch_image"
        private const val PRINT_ITEMS_QUERY_EXTRA = "print_items_query"
        private const val PRINT_ITEMS_EXTRA = "print_items"
        private const val PRINT_FOLDER_ITEMS_QUERY_EXTRA = "print_folder_items_query"
        private const val PRINT_FOLDER_ITEMS_EXTRA = "print_folder_items"
        private const val SHARE_CONTENT_TOKEN_EXTRA = "share_content_tokens"
        private const val SHARE_CHECKSUM_EXTRA = "share_checksum"
        private const val SHARE_INFO = "share_info"
    }
}
