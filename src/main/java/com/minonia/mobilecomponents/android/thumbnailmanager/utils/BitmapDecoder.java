package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.io.ReusableBufferedStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps through a pool of reusable buffered streams, so that a
 * buffered stream is not allocated for every BitmapFactory.decode call but
 * taken from the pool and put back after use.
 */
public final class BitmapDecoder
{
    /** logger service. **/
    private final Logger2 logger;

    /**
     * pool of ReusableBufferedStream objects. After usage such objects are put in the pool,
     * instead of being destroyed, so they could be used later
     */
    private static final ObjectPool<ReusableBufferedStream> streamPool = new ObjectPool<ReusableBufferedStream>("BitmapStream");

    /**
     * c'tor to be used from {@link PictureHelper}.
     *
     * @param logger service.
     */
    public BitmapDecoder(final Logger2 logger)
    {
        // The pool is static, so every decoder shares it, and each new decoder replaces the pool's
        // logger.
        this.logger = logger;
        streamPool.setLogger(logger);
    }

    /**
     * decode bitmap from uri.
     *
     * @param contentResolver
     *            contentResolver
     * @param uri
     *            uri of bitmap
     * @param opts
     *            options
     *
     * @return decoded bitmap.
     */
    public Bitmap decodeUri(ContentResolver contentResolver, Uri uri, BitmapFactory.Options opts)
    {
        InputStream inputStream = null;
        try
        {
            // openInputStream may return null; decodeStream then reads from a null stream.
            inputStream = contentResolver.openInputStream(uri);
            return decodeStream(inputStream, opts);
        } catch (FileNotFoundException e)
        {
            logger.debug("BufferedBitmapDecoder", "decodeBitmap, not found, uri :%s", uri);
            return null;
        }
    }

    /**
     * decode bitmap from file.
     *
     * @param path
     *            path of the file
     * @param opts
     *            options
     *
     * @return decoded bitmap.
     */
    public Bitmap decodeFile(final String path, final BitmapFactory.Options opts)
    {
        InputStream inputStream = null;
        File f = new File(path);
        if (f.exists())
        {
            try
            {
                inputStream = new FileInputStream(f);
                return decodeStream(inputStream, opts);
            } catch (FileNotFoundException e)
            {
                logger.warn("BufferedBitmapDecoder", "decodeBitmap, not found, file: %s", path);
                return null;
            }
        } else
        {
            logger.info("BufferedBitmapDecoder", "can't find file: %s", path);
            return null;
        }
    }

    public Bitmap decodeStream(final InputStream inputStream, final BitmapFactory.Options opts)
    {
        Bitmap bitmap;
        ReusableBufferedStream stream = null;
        try
        {
            stream = obtainStream(inputStream);
            // A 16 KB buffer lets BitmapFactory reset and re-read the image header without
            // reopening the source.
            bitmap = BitmapFactory.decodeStream(stream, null, opts);
        } catch (OutOfMemoryError e)
        {
            logger.error("BufferedBitmapDecoder", "OOM: %s", e);
            bitmap = null;
        } finally
        {
            // Closes the caller's stream, not the pooled wrapper, so the wrapper's buffer can be
            // reused.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    // ignored
                }
            }
        }
        // the stream goes back to the pool only when decoding did not throw
        streamPool.release(stream);
        return bitmap;
    }

    /**
     * lazily initialize ReusableBufferedStream instance If not returns previous made
     *
     * @param inputStream
     *            input InputStream
     * @return BufferedStream instance , single call can return same instance of BufferedStream
     *         at every call, as we keep allocated object.
     */
    private static ReusableBufferedStream obtainStream(final InputStream inputStream)
    {
        ReusableBufferedStream stream = null;
        synchronized (streamPool)
        {
            // Locks on the pool object, the same monitor its synchronized methods use, so acquire
            // and set-up happen as one step.
            stream = streamPool.acquire();
            if (stream == null)
            {
                // A new stream is only made when the pool is empty; reuse avoids allocating a 16
                // KB buffer each decode.
                stream = new ReusableBufferedStream(inputStream, 16384);
            } else
            {
                // The source is set before state is reset, so no stale buffered bytes stay linked
                // to the new source.
                stream.setInputStream(inputStream);
                stream.clearState();
            }
        }
        return stream;
    }

    public static void clearPool() {
        streamPool.clear();
    }
}
