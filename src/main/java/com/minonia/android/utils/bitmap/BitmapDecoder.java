/*
 * Decodes bitmaps from content URIs, files or raw streams, wrapping each source in a buffered
 * stream taken from a shared pool so buffers are reused across decodes. decodeUri and decodeFile
 * open their source and delegate to decodeStream. decodeStream obtains a wrapper, decodes through
 * it, closes the source and returns the wrapper to the pool. A missing source or an out-of-memory
 * error is logged and gives null.
 */
package com.minonia.android.utils.bitmap;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Image decoding.
 * Uses buffered image streams for re-use.
 */
public final class BitmapDecoder {
    private final Logger2 logger;
    /**
     * Static, so every decoder instance shares one pool; each constructor replaces the pool's
     * logger with its own.
     */
    private static final ObjectPool<BufferedBitmapStream> streamPool = new ObjectPool<BufferedBitmapStream>();

    public BitmapDecoder(final Logger2 logger) {
        this.logger = logger;
        streamPool.setLogger(this.logger);
    }

    /**
     * A pooled stream is pointed at the new input and has its buffer position and mark cleared, so
     * bytes from the previous decode are never read; an empty pool yields a new stream with a 16
     * KB buffer.
     */
    static BufferedBitmapStream obtainStream(final InputStream inputStream) {
        BufferedBitmapStream stream;
        synchronized (streamPool) {
            stream = streamPool.acquire();
            if (stream == null) {
                stream = new BufferedBitmapStream(inputStream, 16 * 1024);
            } else {
                stream.setInput(inputStream);
                stream.resetState();
            }
        }
        return stream;
    }

    public Bitmap decodeUri(final ContentResolver resolver, final Uri imageUri, final BitmapFactory.Options bitmapFactoryOptions) {
        if (null != imageUri) {
            try {
                InputStream inputStream = resolver.openInputStream(imageUri);
                return decodeStream(inputStream, bitmapFactoryOptions);
            } catch (FileNotFoundException e) {
                logger.info("BufferedBitmapDecoder", "decodeBitmap, not found, uri :%s", imageUri);
            }
        }
        return null;
    }

    public Bitmap decodeStream(InputStream inputStream, final BitmapFactory.Options bitmapFactoryOptions) {
        Bitmap bitmap = null;
        BufferedBitmapStream stream = null;
        try {
            stream = obtainStream(inputStream);
            bitmap = BitmapFactory.decodeStream(stream, null, bitmapFactoryOptions);
        } catch (OutOfMemoryError e) {
            logger.error("BufferedBitmapDecoder", "OOM: %s", e);
        } finally {
            // The source is closed in finally, so it is closed even when decoding throws.
            IoUtils.close(inputStream);
        }
        // The wrapper goes back to the pool only when the method exits normally, after its source
        // has been closed.
        streamPool.release(stream);
        return bitmap;
    }

    public Bitmap decodeFile(String pathName, final BitmapFactory.Options bitmapFactoryOptions) {
        File file = new File(pathName);
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                return decodeStream(fileInputStream, bitmapFactoryOptions);
            } catch (FileNotFoundException e) {
                logger.debug("BufferedBitmapDecoder", "decodeBitmap, not found, file: %s", pathName);
            }
        } else {
            logger.warn("BufferedBitmapDecoder", "can't find file: %s", pathName);
        }
        return null;
    }
}
