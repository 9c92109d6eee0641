/*
 * Base for XML parsers that shares a converter, a logger and an optional input stream, which
 * close() quietly closes when present.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.xml

import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.android.util.StreamUtils
import java.io.InputStream

internal abstract class BaseXmlParser(
    protected val converter: Converter,
    protected val log: Logger2,
    protected val inputStream: InputStream?
) {

    fun close() {
        inputStream?.let(StreamUtils::closeQuietly)
    }
}
