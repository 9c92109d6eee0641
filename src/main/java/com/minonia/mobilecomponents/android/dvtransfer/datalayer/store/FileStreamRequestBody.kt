/*
 * Streams a file to an OkHttp request starting at a byte offset. It reads through a stream holder
 * shared with FileRequestBodyFactory, which opened the stream and skipped to the offset before
 * building this body. Each writeTo copies the stream into the sink and closes it. A later writeTo
 * therefore reopens the stream through the factory and skips again, so a retried request sends the
 * same bytes.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.store

import android.net.Uri
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.FileInputStream

class FileStreamRequestBody internal constructor(
    private val mediaType: MediaType?,
    private val size: Long,
    private val offset: Long,
    private val streamRef: Ref.ObjectRef<FileInputStream>,
    private val fileStore: FileRequestBodyFactory,
    private val uri: Uri,
    private val fileName: String
) : RequestBody() {

    /**
     * Size is the full file length, so size 1000 with offset 400 declares 600 bytes, matching what
     * remains after the skip.
     */
    override fun contentLength() = size.minus(offset)

    override fun contentType() = mediaType

    /**
     * Starts false because the factory hands over a stream already opened and positioned.
     */
    private var streamClosed: Boolean = false

    override fun writeTo(sink: BufferedSink) {
        // A repeated write reopens the stream, since the previous one was consumed and closed
        if (streamClosed) {
            streamRef.element = fileStore.openFileInputStream(uri, fileName)
            if (offset > 0) {
                FileRequestBodyFactory.loggerOf(fileStore).debug("b",
                    "createRequestBodyForFileInputStream, skipping $offset bytes"
                )
                ImageEditorUtils.skipFully(streamRef.element, offset)
            }
        }
        try {
            // use closes the source and the underlying stream whether or not the copy completes.
            streamRef.element.source().use(sink::writeAll)
            FileRequestBodyFactory.loggerOf(fileStore).info("b",
                "createRequestBodyForFileInputStream: stream closed for $fileName"
            )

            streamClosed = true
        } catch (e: Throwable) {
            FileRequestBodyFactory.loggerOf(fileStore).info("b",
                "createRequestBodyForFileInputStream: stream closed for $fileName"
            )

            streamClosed = true
            throw e
        }
    }
}
