/*
 * Moves the file-transfer attachments of a message between the im content provider, the device
 * file system and a private files folder. loadAttachments reads the original file and the
 * thumbnail named by the current cursor row. It copies each one into the folder from
 * getFilesDirPath and adds an Attachment whose contentToken holds that copy and whose type is
 * "original" or "thumbnail". saveAttachments and saveAttachmentsIfPresent later push each copy
 * back out through copyAttachmentFile, either to provider URIs or, below Android R, to the
 * attachment's own path, and the private copy is deleted afterwards. The attributes at the top
 * describe the row's columns, which the cursor lookups and the IMDN selection refer to.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.minonia.android.util.Logger2
import com.minonia.android.util.StreamUtils
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription.DBType
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.model.Attachment
import com.minonia.mobilecomponents.android.messageminder.model.Message2
import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap

/**
 * Holds no mutable state. Every method receives its API, stream factory, resolver and logger as
 * arguments, so calls need no setup beyond those objects.
 */
internal object MessageAttachments {

    /**
     * Each attribute pairs a database column name with its DBType and a short string key. Some
     * attributes also pass an extra numeric argument before that key.
     */
    @JvmField val THREAD_ID = RcsFlaggedAttribute("thread_id", DBType.LONG, 8, "a")
    private val TRANSACTION_ID = RcsFlaggedAttribute("transaction_id", DBType.LONG, 8, "b")
    private val BYTES_TRANSFERRED = RcsFlaggedAttribute("bytes_transf", DBType.LONG, "c")
    private val FILE_NAME = RcsFlaggedAttribute("file_name", DBType.STRING, "d")
    private val FILE_PATH = RcsFlaggedAttribute("file_path", DBType.STRING, "e")
    private val FILE_SIZE = RcsFlaggedAttribute("file_size", DBType.LONG, "f")
    private val THUMBNAIL_PATH = RcsFlaggedAttribute("thumbnail_path", DBType.STRING, "g")
    private val CANCEL_REASON = RcsFlaggedAttribute("cancel_reason", DBType.INT, "h")
    private val DISPLAY_NOTIFICATION_STATUS = RcsFlaggedAttribute("display_notification_status", DBType.INT, "i")
    @JvmField val SESSION_ID = RcsFlaggedAttribute("session_id", DBType.STRING, 8, "j")
    private val CONTENT_TYPE = RcsFlaggedAttribute("content_type", DBType.STRING, "k")
    private val MEDIA_ID = RcsFlaggedAttribute("media_id", DBType.LONG, 8, "l")
    private val SEEN = RcsFlaggedAttribute("seen", DBType.INT, "m")
    @JvmField val TYPE = RcsFlaggedAttribute("type", DBType.INT, "o")
    private val ADDRESS = RcsFlaggedAttribute("address", DBType.STRING, "p")
    @JvmField val DATE = RcsFlaggedAttribute("date", DBType.LONG, "q")
    private val DATE_SENT = RcsFlaggedAttribute("date_sent", DBType.LONG, "r")
    private val STATUS = RcsFlaggedAttribute("status", DBType.INT, "s")
    private val HIDDEN = RcsFlaggedAttribute("hidden", DBType.INT, "t")
    private val LOCKED = RcsFlaggedAttribute("locked", DBType.INT, "u")
    private val REJECT_REASON = RcsFlaggedAttribute("reject_reason", DBType.INT, "v")
    val CHAT_SESSION_ID = RcsFlaggedAttribute("chat_session_id", DBType.STRING, "w")
    private val RCSDB_ID = RcsFlaggedAttribute("rcsdb_id", DBType.STRING, 8, "x")
    private val DELIVERED_TIMESTAMP = RcsFlaggedAttribute("delivered_timestamp", DBType.LONG, "y")
    private val REMOTE_URI = RcsFlaggedAttribute("remote_uri", DBType.STRING, "z")
    @JvmField val MESSAGE_TYPE = RcsFlaggedAttribute("message_type", DBType.INT, "0")
    private val USER_ALIAS = RcsFlaggedAttribute("user_alias", DBType.STRING, "1")
    private val DISPLAYED_COUNTER = RcsFlaggedAttribute("displayed_counter", DBType.INT, "2")
    private val RESERVED = RcsFlaggedAttribute("reserved", DBType.INT, "3")
    private val SERVICE_TYPE = RcsFlaggedAttribute("service_type", DBType.INT, "4")
    private val SIM_SLOT = RcsFlaggedAttribute("sim_slot", DBType.INT, 8, "5")
    private val SIM_IMSI = RcsFlaggedAttribute("sim_imsi", DBType.STRING, 8, "6")
    private val RECIPIENTS = RcsFlaggedAttribute("recipients", DBType.STRING, "7")
    private val DELIVERED_COUNT = RcsFlaggedAttribute("delivered_count", DBType.INT, 8, "8")
    private val TIMEDMSG_EXPIRY = RcsFlaggedAttribute("timedmsg_expiry", DBType.LONG, 8, "9")
    private val SECRET_MODE = RcsFlaggedAttribute("secret_mode", DBType.INT, 8, "10")
    private val EXT_INFO = RcsFlaggedAttribute("ext_info", DBType.STRING, "11")
    private val APP_ID = RcsFlaggedAttribute("app_id", DBType.INT, 8, "12")
    private val MSG_ID = RcsFlaggedAttribute("msg_id", DBType.INT, 8, "13")
    private val SECRET_MESSAGE = RcsFlaggedAttribute("secret_message", DBType.INT, 8, "14")
    private val FT_MECH = RcsFlaggedAttribute("ft_mech", DBType.INT, "15")
    private val FAVORITE = RcsFlaggedAttribute("favorite", DBType.INT, 8, "16")
    private val TIME_LEN = RcsFlaggedAttribute("time_len", DBType.INT, 8, "17")
    private val USING_MODE = RcsFlaggedAttribute("using_mode", DBType.INT, 8, "18")
    private val UPDATED_TIMESTAMP = RcsFlaggedAttribute("updated_timestamp", DBType.LONG, 8, "19")
    private val FROM_ADDRESS = RcsFlaggedAttribute("from_address", DBType.STRING, 8, "20")
    private val DEVICE_NAME = RcsFlaggedAttribute("device_name", DBType.STRING, 8, "21")
    private val SAFE_MESSAGE = RcsFlaggedAttribute("safe_message", DBType.INT, 8, "22")
    @JvmField val IMDN_MESSAGE_ID = RcsFlaggedAttribute("imdn_message_id", DBType.STRING, "23")
    private val SAFE_IMAGE_PATH = RcsFlaggedAttribute("safe_image_path", DBType.STRING, 8, "24")
    private val SPAM_REPORT = RcsFlaggedAttribute("spam_report", DBType.INT, 8, "25")
    private val CREATOR = RcsFlaggedAttribute("creator", DBType.STRING, 8, "26")
    private val SEF_TYPE = RcsFlaggedAttribute("sef_type", DBType.INT, "27")
    /**
     * Has five placeholders, bound in order: address, type, imdn_message_id, then the lower and
     * upper date_sent bounds. Both date bounds are inclusive.
     */
    @JvmField val IMDN_MATCH_SELECTION = "address=? and ${TYPE.columnName}=? and imdn_message_id=? and date_sent>=? and date_sent<=?"

    /**
     * Lists every attribute declared above, in declaration order. COLUMNS_BY_NAME is built from
     * this array, so an attribute left out here can never be found by name.
     */
    @JvmField val COLUMNS = arrayOf<RcsFlaggedAttribute>(
        THREAD_ID,
        TRANSACTION_ID,
        BYTES_TRANSFERRED,
        FILE_NAME,
        FILE_PATH,
        FILE_SIZE,
        THUMBNAIL_PATH,
        CANCEL_REASON,
        DISPLAY_NOTIFICATION_STATUS,
        SESSION_ID,
        CONTENT_TYPE,
        MEDIA_ID,
        SEEN,
        TYPE,
        ADDRESS,
        DATE,
        DATE_SENT,
        STATUS,
        HIDDEN,
        LOCKED,
        REJECT_REASON,
        CHAT_SESSION_ID,
        RCSDB_ID,
        DELIVERED_TIMESTAMP,
        REMOTE_URI,
        MESSAGE_TYPE,
        USER_ALIAS,
        DISPLAYED_COUNTER,
        RESERVED,
        SERVICE_TYPE,
        SIM_SLOT,
        SIM_IMSI,
        RECIPIENTS,
        DELIVERED_COUNT,
        TIMEDMSG_EXPIRY,
        SECRET_MODE,
        EXT_INFO,
        APP_ID,
        MSG_ID,
        SECRET_MESSAGE,
        FT_MECH,
        FAVORITE,
        TIME_LEN,
        USING_MODE,
        UPDATED_TIMESTAMP,
        FROM_ADDRESS,
        DEVICE_NAME,
        SAFE_MESSAGE,
        IMDN_MESSAGE_ID,
        SAFE_IMAGE_PATH,
        SPAM_REPORT,
        CREATOR,
        SEF_TYPE
    )

    /**
     * Maps column name to attribute, keeping only attributes whose isEnabled is true. A later
     * attribute with the same column name would replace an earlier one.
     */
    @JvmField val COLUMNS_BY_NAME: HashMap<String, AttributeDescription> = HashMap<String, AttributeDescription>(COLUMNS.size).apply {
        for (i in COLUMNS) if (i.isEnabled) put(i.columnName, i)
    }

    val TAG = MessageAttachments::class.java.name

    /**
     * Load attachments from a message into an internal object
     *
     * @param message   A [Message2] internal object.
     * @param secretCursor      A [Cursor] object with the information of the attachments for the message
     */
    @JvmStatic
    fun loadAttachments(
        message: Message2,
        secretCursor: Cursor,
        messageMinderApi: MessageMinderApi,
        streamFactory: StreamFactory,
        logger: Logger2,
        contentResolver: ContentResolver,
        messageMinderUtil: MessageMinderUtil
    ): Boolean {
        val message2Id = message.getId().toLong()

        // Check if the attachment is the original file
        val filePath = secretCursor.getString(secretCursor.getColumnIndex(FILE_PATH.columnName))

        val contentUri = ContentUris.withAppendedId(
                Uri.parse("content://im/ft_original/"), message2Id)

        // Below Android R the original is read straight from the file path stored in the row. From
        // R on, only the provider URI is used, and the path is just carried into the Attachment's
        // content.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (filePath != null && !filePath.isEmpty()) {
                // The pattern requires ".tmp" followed only by non-dot characters up to the end,
                // e.g. "a.jpg.tmp2" matches but "a.tmp.jpg" does not. A match adds no original,
                // yet the method still goes on to the thumbnail.
                if (filePath.matches(".*\\.tmp[^.]*$".toRegex())) {
                    // Files with .tmp after the name will be: .tmp, .tmp1, .tmp2, .tmp
                    logger.info(TAG, "The original file is not present")
                } else {
                    val file = File(filePath)
                    // An unreadable file ends the load with false before anything is added, so the
                    // thumbnail is never examined.
                    if (!file.canRead()) {
                        logger.error(TAG, "There's not permission to read the file: %s",
                        IOException("The path of the file doesn't contains permissions to be read."),
                        filePath)
                        return false
                    }
                    addOriginalAttachment(
                            message,
                            secretCursor,
                            messageMinderApi,
                            streamFactory,
                            contentResolver,
                            message2Id,
                            filePath,
                            contentUri,
                            logger
                    )
                }
            } else {
                // A null or empty path adds no original on older versions, and the load continues
                // to the thumbnail.
                logger.info(TAG, "The original file is not present")
            }
        } else {
            try {
                // The descriptor is opened only as an existence check and is closed by use before
                // anything is copied. createAttachment reopens the same URI to read the bytes.
                contentResolver.openFileDescriptor(contentUri, "r")
                        .use {
                            // A descriptor that opens but is not valid is treated like a missing
                            // file. Returning false from inside use still closes it.
                            if (it.getFileDescriptor().valid()) {
                                addOriginalAttachment(
                                        message,
                                        secretCursor,
                                        messageMinderApi,
                                        streamFactory,
                                        contentResolver,
                                        message2Id,
                                        filePath,
                                        contentUri,
                                        logger
                                )
                            } else {
                                logger.warn(TAG, "The original file is not present at the Uri: %s",
                                        contentUri)
                                return false
                            }
                        }
            } catch (e: IOException) {
                logger.error(TAG, "The original file is not present at the Uri, or Uri is invalid: %s", e, contentUri)
                return false
            }
        }

        // Verify the existence of the thumbnail file and add it in case of existence
        val thumbnailPath = secretCursor.getString(secretCursor.getColumnIndex(THUMBNAIL_PATH.columnName))
        // A null or empty thumbnail path only logs and returns true. A non-empty path makes the
        // thumbnail mandatory: failing to open it throws MessageException instead of returning
        // false, possibly after the original was already added to message.attachments.
        if (thumbnailPath != null && !thumbnailPath.isEmpty()) {
            try {
                // The provider thumbnail is opened only to prove it exists and is closed straight
                // away; the cursor's path is not read here. A null stream goes to
                // failMissingThumbnail, whose MessageException is not caught below.
                contentResolver.openInputStream(
                    ContentUris.withAppendedId(Uri.parse("content://im/ft_thumbnail"), message2Id)
                ).use { thumbnailInputStream ->
                    if (thumbnailInputStream == null) {
                        failMissingThumbnail(
                            message2Id,
                            logger,
                            FileNotFoundException("The thumbnail couldn't be retrieved.")
                        )
                    }
                }
                val map = MimeTypeMap.getSingleton()
                val thumbnailExtension =
                    MimeTypeMap.getFileExtensionFromUrl(thumbnailPath)
                // The MIME type comes from the path's extension, e.g. "/d/t.jpg" gives "jpg" and
                // then "image/jpeg". A missing or unknown extension falls back to
                // application/octet-stream.
                var type = map.getMimeTypeFromExtension(thumbnailExtension)
                type = if (TextUtils.isEmpty(type)) {
                    "application/octet-stream"
                } else {
                    type
                }
                // contentUri only fills the parameter, because with isThumbnail true
                // createAttachment reads the ft_thumbnail URI instead. The stored filename is the
                // last segment of the cursor's thumbnail path.
                message.attachments.add(
                    createAttachment(
                        messageMinderApi,
                        streamFactory,
                        contentResolver,
                        message2Id,
                        type,
                        File(thumbnailPath).name,
                        thumbnailPath,
                        contentUri,
                        true,
                        logger
                    )
                )
            } catch (e: FileNotFoundException) {
                // Reached when openInputStream above throws FileNotFoundException. Errors inside
                // createAttachment arrive already wrapped in MessageException, so they are not
                // caught here.
                failMissingThumbnail(message2Id, logger, e)
            } catch (e: IOException) {
                // Any other IOException is also wrapped, so callers see MessageException for every
                // thumbnail failure.
                logger.error(TAG, "This is an unexpected exception. ", e)
                throw MessageException(
                    "The application should be able to read the thumbnail, " +
                            "if this happens should be fixed.", e
                )
            }
        } else {
            logger.info(TAG, "The thumbnail file is not present")
        }
        // true means no step failed, not that an attachment was added. A .tmp, missing or empty
        // original path and an empty thumbnail path all add nothing.
        return true
    }

    /**
     * Builds the "original" attachment from the same cursor row, so the cursor must still be
     * positioned on the message being loaded.
     */
    private fun addOriginalAttachment(
        message: Message2,
        secretCursor: Cursor,
        messageMinderApi: MessageMinderApi,
        streamFactory: StreamFactory,
        contentResolver: ContentResolver,
        message2Id: Long,
        filePath: String?,
        contentUri: Uri,
        logger: Logger2
    ) {

        val filename = secretCursor.getString(secretCursor.getColumnIndex(FILE_NAME.columnName))
        // A path without a name is treated as corrupt data and throws, because the name is needed
        // to build the copy's location under the files folder path.
        if (filename == null || filename.isEmpty()) {
            throw MessageException(
                    "The file path of the original attachment was included but not the file name: " +
                            filePath)
        }

        // We try to get the contentType
        var contentType = secretCursor.getString(secretCursor.getColumnIndex(CONTENT_TYPE
                .columnName))
        if (contentType == null || contentType.isEmpty()) {

            // Derive the content type from the file extension
            val fileExtensionIndex = filename.lastIndexOf('.')
            // Example: "report.pdf" has its last dot at index 6 and gives "application/pdf".
            // "notes" has no dot and gives "application/octet-stream".
            contentType = if (fileExtensionIndex >= 0) {
                "application/" + filename.substring(fileExtensionIndex + 1)
            } else {
                "application/octet-stream"
            }
        }

        // Passing false makes createAttachment read from the provider URI on R and later, or from
        // filePath below R, matching the split in loadAttachments.
        message.attachments.add(createAttachment(
                messageMinderApi,
                streamFactory,
                contentResolver,
                message2Id,
                contentType,
                filename,
                filePath,
                contentUri,
                false,
                logger
        ))
    }

    /**
     * Copies one source into the private files folder and returns an Attachment describing it.
     * content keeps the source path, and contentToken keeps the private copy that
     * copyAttachmentFile later reads and deletes.
     */
    private fun createAttachment(
        messageMinderApi: MessageMinderApi,
        streamFactory: StreamFactory,
        contentResolver: ContentResolver,
        message2Id: Long,
        contentType: String?,
        filename: String?,
        filePath: String?,
        contentUri: Uri,
        isThumbnail: Boolean,
        logger: Logger2
    ): Attachment {
        val attachment = Attachment()

        attachment.contentType = contentType
        attachment.filename = filename
        attachment.content = filePath

        // The destination is the files folder path followed by the bare file name only, e.g. "…/dir/"
        // plus "a.jpg". attachmentFileName removes any directory parts, so two attachments with
        // the same name map to the same location.
        val fileLocation = messageMinderApi.getFilesDirPath() + attachmentFileName(filename)
        logger.debug(TAG, "fileLocation=%s, isThumbnail=%b", fileLocation, isThumbnail)

        var fileLocationStream: OutputStream? = null
        var inputStream: InputStream? = null

        try {
            fileLocationStream = streamFactory.openFileOutputStream(File(fileLocation))

            inputStream = if (isThumbnail) {
                contentResolver.openInputStream(
                    ContentUris.withAppendedId(Uri.parse("content://im/ft_thumbnail"), message2Id)
                )
            } else {
                // SDK greater than Q is the same as SDK at least R, which keeps this branch in
                // step with the check in loadAttachments.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    contentResolver.openInputStream(
                        contentUri
                    )
                } else {
                    streamFactory.openInputStream(filePath)
                }
            }
            // Any exception while opening or copying is logged and rethrown as a MessageException
            // that wraps the cause.
            StreamUtils.copy(inputStream, fileLocationStream)
        } catch (e: Exception) {
            logger.error(TAG, "File location is not accessible =%s", e, fileLocation)
            throw MessageException(e)
        } finally {
            // Both streams are closed quietly whether or not the copy succeeded. Either may still
            // be null if opening failed.
            StreamUtils.closeQuietly(fileLocationStream)
            StreamUtils.closeQuietly(inputStream)
        }
        // contentToken and type are set only after a successful copy. The two type strings are the
        // exact values that saveAttachments and saveAttachmentsIfPresent switch on.
        attachment.contentToken = fileLocation
        if (isThumbnail) {
            attachment.type = "thumbnail"
        } else {
            attachment.type = "original"
        }

        return attachment
    }

    /**
     * Save attachments included in a message
     *
     * @param message   A [Message2] object
     * @param id        The internal id of a [Message2] object
     */
    @JvmStatic
    fun saveAttachments(
        message: Message2,
        id: Long,
        streamFactory: StreamFactory,
        contentResolver: ContentResolver,
        logger: Logger2
    ): Boolean {
        // Attachments are processed in list order, and the method stops at the first failure.
        // Earlier attachments have by then been written out and their private copies deleted.
        var copyStatus: Boolean

        for (attachment in message.getAttachments()) {

            // Any type other than these two strings counts as a failure. An attachment whose
            // contentToken is null does nothing in copyAttachmentFile and counts as success.
            when (attachment.type) {
                "thumbnail" -> copyStatus = copyAttachmentFile(
                    attachment,
                    streamFactory,
                    contentResolver,
                    id,
                    true,
                    logger
                )
                "original" -> copyStatus = copyAttachmentFile(
                    attachment,
                    streamFactory,
                    contentResolver,
                    id,
                    false,
                    logger
                )
                else -> {
                    logger.warn(TAG, "The attachment file is not supported.")
                    copyStatus = false
                }
            }
            if (!copyStatus) {
                // We remove the first non-thumbnail file.
                for (i in message.getAttachments()) {
                    if (i.type != "thumbnail") {
                        File(i.content).delete()
                        break
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * Writes the private copy at contentToken to its final place. The finally block deletes that
     * copy whether the write succeeded or failed. Errors return false instead of throwing, and a
     * null contentToken does nothing and returns true.
     */
    private fun copyAttachmentFile(
        attachment: Attachment,
        streamFactory: StreamFactory,
        contentResolver: ContentResolver,
        messageId: Long,
        isThumbnail: Boolean,
        logger: Logger2
    ): Boolean {

        var fileLocationStream: OutputStream? = null
        var inputStream: FileInputStream? = null
        var thumbnailParent: String

        val contentToken = attachment.contentToken
        if (contentToken != null) {
            try {
                inputStream = streamFactory.openInputStream(contentToken)

                // Thumbnails always go to ft_thumbnail/<messageId>. Originals go to
                // ft_original/<messageId> on R and later, and otherwise to the file at
                // attachment.content.
                fileLocationStream = when {
                    isThumbnail -> contentResolver.openOutputStream(
                        ContentUris.withAppendedId(
                            Uri.parse("content://im/ft_thumbnail"),
                            messageId
                        )
                    )
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> contentResolver.openOutputStream(
                        ContentUris.withAppendedId(Uri.parse("content://im/ft_original/"), messageId)
                    )
                    else -> {
                        // The parent folder of content is created when missing, and the mkdirs
                        // result is only logged, not acted on. A path with no parent raises an
                        // exception, which the catch below turns into false.
                        thumbnailParent = File(attachment.content).parent
                        File(thumbnailParent).let {
                            if (it.exists().not()) {
                                logger.info(
                                    TAG,
                                    "Directory created %s: %s",
                                    it.absolutePath,
                                    it.mkdirs()
                                )
                            }
                        }

                        // Below R the bytes are written back to the original path taken from the
                        // cursor row when the message was loaded.
                        streamFactory.openOutputStream(attachment.content)
                    }
                }

                if (isThumbnail) {
                    logger.info(
                        TAG, "The saved thumbnail path is: %s" +
                            " | The message id is: %d", attachment.content, messageId
                    )
                } else {
                    logger.info(
                        TAG, "The saved original file path is: %s" +
                            " | The message id is: %d", attachment.content, messageId
                    )
                }
                StreamUtils.copy(inputStream, fileLocationStream)
            } catch (e: Exception) {
                logger.error(TAG, "There's a problem moving the file: $contentToken", e)
                return false
            } finally {
                StreamUtils.closeQuietly(fileLocationStream)
                StreamUtils.closeQuietly(inputStream)

                // Removing file internal storage
                File(contentToken).delete()
            }
        }
        return true
    }

    /**
     * A null filename becomes an empty string and is therefore rejected like an empty one.
     */
    private fun attachmentFileName(filename: String?): String {
        val name = File(filename.orEmpty()).name
        // File.name reduces a value such as "a/b/c.jpg" to "c.jpg". Empty, "." and ".." are
        // rejected, because adding them to the files folder path would point at a directory instead of a
        // file.
        if (name.isEmpty() || name == "." || name == "..") {
            throw MessageException("The file name of the attachment is not valid: $filename")
        }
        return name
    }

    /**
     * Declared to return Nothing, so callers such as the null check in loadAttachments need no
     * return after it. It always logs and then throws MessageException.
     */
    private fun failMissingThumbnail(
        messageId: Long,
        logger: Logger2,
        e: FileNotFoundException
    ): Nothing {
        logger.error(
                TAG, "The thumbnail is obligatory and can't be retrieved for the message: %d",
                e, messageId)
        throw MessageException(
                "This message will be ignored due to thumbnail can't be retrieved. The message id is: " +
                        messageId)
    }

    /**
     * Save attachments included in a message, if any.
     *
     * @param message   A [Message2] object
     * @param id        The internal id of a [Message2] object
     */
    @JvmStatic
    fun saveAttachmentsIfPresent(
        message: Message2,
        id: Long,
        streamFactory: StreamFactory,
        contentResolver: ContentResolver,
        logger: Logger2
    ): Boolean {
        // Differs from saveAttachments in two ways. Attachments with a null contentToken are
        // skipped before the type check, so an unknown type without a token is not a failure. A
        // failure returns false without deleting any file.
        var copyStatus: Boolean
        for (attachment in message.getAttachments()) {
            attachment.contentToken?.let {
                when (attachment.type) {
                    "thumbnail" -> copyStatus = copyAttachmentFile(
                        attachment,
                        streamFactory,
                        contentResolver,
                        id,
                        true,
                        logger
                    )
                    "original" -> copyStatus = copyAttachmentFile(
                        attachment,
                        streamFactory,
                        contentResolver,
                        id,
                        false,
                        logger
                    )
                    else -> {
                        logger.warn(TAG, "The attachment file is not supported.")
                        copyStatus = false
                    }
                }
                // Stops at the first failed copy; attachments copied before it stay written and
                // their private copies are already gone.
                if (!copyStatus) {
                    return false
                }
            }
        }
        return true
    }
}
