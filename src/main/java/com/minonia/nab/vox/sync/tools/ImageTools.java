/*
 * Converts encoded image bytes to JPEG and identifies an image format from its leading bytes.
 * decodeToJpeg decodes with BitmapFactory, raising the sample size after each OutOfMemoryError,
 * then recompresses the bitmap. detectImageType compares the start of the data with each row of
 * IMAGE_SIGNATURES in order.
 */
package com.minonia.nab.vox.sync.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.minonia.android.util.Logger2;

import java.io.ByteArrayOutputStream;

public final class ImageTools 
{
    /**
     * Each row is a byte prefix, and detectImageType returns the index of the first row that
     * matches, so reordering rows changes its results.
     */
    private static final byte[][] IMAGE_SIGNATURES = {
        { (byte) 0xff, (byte) 0xd8 }, // JPG
        { 0x47, 0x49, 0x46 },         // GIF
        { (byte) 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a }, // PNG
        { 0x42, 0x4d }        // BMP
    };
    
	/**
	 * Needs non-null data. Returns null when BitmapFactory cannot decode the bytes, because
	 * decodeByteArray then gives a null bitmap instead of throwing.
	 */
	public static byte[] decodeToJpeg(final Logger2 log, byte[] data) {
		final int size = data.length;
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		Bitmap bitmap = null;
		boolean success = false;
		// Attempts use inSampleSize 1, 2, ... 10, so there are at most ten decodes; a failure at
		// 10 rethrows the error to the caller. A larger sample size makes the decoder produce a
		// smaller bitmap.
		while (!success) {
			try {
				log.debug("NabCoreServices", "ImageTools - retryDecodeByteArray length " + size);
				bitmap = BitmapFactory.decodeByteArray(data, 0, size, opts);
				success = true;
			} catch (final OutOfMemoryError e) {
				log.error("NabCoreServices", "ImageTools - Out of Memory, giving up opts.inSampleSize " + opts.inSampleSize, e);
				if (opts.inSampleSize == 10) {
					log.error("NabCoreServices", "ImageTools - Too many tries, giving up", e);
					throw e;
				}
				// Asks for garbage collection before the next attempt so memory from the failed
				// decode can be reclaimed.
				System.gc();
				System.runFinalization();
				System.gc();
				opts.inSampleSize++;
				log.warn("NabCoreServices", "ImageTools - Image is too big, trying with opts.inSampleSize=" + opts.inSampleSize, e);
			}
		}
		if (bitmap != null) {
			final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			// JPEG quality 85 on the 0-100 scale, so the result can be larger or smaller than the
			// input.
			final int quality = 85;
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(format, quality, stream);
			return stream.toByteArray();
		}
		return null;
	}
    
    // Returns the index of the matching signature, or -1 when none matches
    public static int detectImageType(byte[] data)
    {
        int imgtype = -1;
        // Data of 10 bytes or fewer yields -1. The check also keeps data[j] within bounds, since
        // no signature row is longer than 8 bytes.
        if (data != null && data.length > 10) 
        {
            for (int i = 0; i < IMAGE_SIGNATURES.length; i++) 
            {
                boolean isImage = true;
                for (int j = 0; j < IMAGE_SIGNATURES[i].length; j++) 
                {
                    if (data[j] != IMAGE_SIGNATURES[i][j]) 
                    {
                        isImage = false;
                        break;
                    }
                }
                if (isImage) 
                {
                    imgtype = i;
                    break;
                }
            }
        }
        
        return imgtype;
    }
}
