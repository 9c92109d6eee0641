package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.MemoryFile;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import ly.img.android.AppContext;
import ly.img.android.pesdk.ui.utils.MemoryUtils;

/**
 * Bitmap utils to make your live easy.
 */
public final class BitmapUtils {


    /**
     * Creates a 1x1px {@link Bitmap} with {@link Bitmap.Config#ARGB_8888}
     */
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        .copy(Bitmap.Config.ARGB_8888, false);
    /**
     * Cached raw pixel data keyed by resource id; an entry here skips decoding.
     */
    public static SparseArray<MemoryFile> memoryFiles = new SparseArray<MemoryFile>();

    /**
     * Checks if the resource file has one of the given extensions
     *
     * @param resID      the resource id
     * @param extensions the array of extensions like (png, jpg, ...)
     * @return returns true if the file is one of the given extension
     */
    public static boolean isResourceOfType(int resID, String... extensions) {
        try {

            Resources resources = AppContext.getAppResources();
            TypedValue value = new TypedValue();
            resources.getValue(resID, value, true);

            // Compared in lower case, so "PNG" and "png" both match, and the leading dot stops
            // "xpng" from matching.
            String resExtension = value.string.toString().toLowerCase();

            for (String extension : extensions) {
                extension = "." + extension;

                if (resExtension.endsWith(extension)) {
                    return true;
                }
            }

        } catch (Resources.NotFoundException ignored) {

        }
        return false;
    }

    /**
     * Decodes a new Bitmap from a resource, using a sample size that fits into the free memory
     *
     * @param res Application resources instance.
     * @param id  The resource ID which identified the bitmap in the resources.
     * @return The decoded bitmap
     */
    public static Bitmap decodeScaledResource(Resources res, int id) {

        Bitmap bm;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }

        float freeMemory = MemoryUtils.getFreeMemory();

        // Assumes 4 bytes per pixel for ARGB_8888; for example 1000x1000 needs 4,000,000 bytes.
        int inBytesNeeded = options.outWidth * options.outHeight * 4;

        // Memory is released when free memory is below 1.5 times the sampled size; the loop then
        // asks for 2 times.
        if (freeMemory < inBytesNeeded / (options.inSampleSize * options.inSampleSize) * 1.5f) {
            MemoryUtils.releaseMemory();
        }

        // Calculate inSampleSize, the free memory is read again on every step
        while (MemoryUtils.getFreeMemory() < options.outWidth * options.outHeight * 4 / (options.inSampleSize * options.inSampleSize) * 2.0f) {

            options.inSampleSize++;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        MemoryFile memoryFile = memoryFiles.get(id);
        if(memoryFile != null) {
            ScopedTimer timer = new ScopedTimer();
            timer.start();
            try {

                Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
                // The cached data is copied at full size, so inSampleSize does not apply to this
                // path.
                bm = Bitmap.createBitmap(options.outWidth, options.outHeight, bitmapConfig);
                InputStream inputStream = memoryFile.getInputStream();

                byte[] chunk = new byte[4096];

                ByteBuffer buffer = ByteBuffer.allocate(options.outWidth * options.outHeight * 4);
                int readBytes;
                while ((readBytes = inputStream.read(chunk)) != -1) {
                    buffer.put(chunk, 0, readBytes);
                }
                ((Buffer) buffer).rewind();
                bm.copyPixelsFromBuffer(buffer);

                return bm;
            } catch (IOException e) {
                // fall back to decoding the resource
            } finally {
                timer.stop();
            }
        }
        bm = BitmapFactory.decodeResource(res, id, options);
        return bm;
    }


    /**
     * Get the file name of the resource.
     *
     * @param resID the resource id
     * @return The file name if the resource exist, else null
     */
    public static String getResourceFileName(int resID) {
        try {

            Resources resources = AppContext.getAppResources();
            TypedValue value = new TypedValue();
            resources.getValue(resID, value, true);

            String path = value.coerceToString().toString();
            // Keeps only the part after the last slash; a path with no slash is returned whole.
            return path.substring(path.lastIndexOf("/") + 1);

        } catch (Resources.NotFoundException exception) {

        }
        return null;
    }
}
