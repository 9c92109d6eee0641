package com.minonia.android.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies streams and closes them without letting a failure on close escape.
 */
public final class StreamUtils {

    private static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /**
     * Closes the given resource; a null resource is ignored and an exception on close is swallowed.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
            // Closing is best effort.
        }
    }

    /**
     * Closes the given stream; same as {@link #closeQuietly(Closeable)}.
     */
    public static void closeStream(final Closeable stream) {
        closeQuietly(stream);
    }

    /**
     * Copies everything left in the input to the output and flushes the output. Neither stream
     * is closed.
     *
     * @return the number of bytes copied
     */
    public static long copy(final InputStream input, final OutputStream output) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            total += read;
        }
        output.flush();
        return total;
    }
}
