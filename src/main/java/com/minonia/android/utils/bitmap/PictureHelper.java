/*
 * Decodes images scaled down toward a view size in two passes: a bounds-only pass reads the image
 * dimensions, then a full decode uses a sample size derived from them. createPicture reads through
 * the content URI when external storage is scoped and through the file path otherwise.
 * decodePlaceholder applies the same two passes to the bundled placeholder drawable.
 */
package com.minonia.android.utils.bitmap;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;

public final class PictureHelper {
    private final Logger2 logger;

    public PictureHelper(final Logger2 logger) {
        this.logger = logger;
    }


    /**
     * Picks the sample size from the integer ratios of image width and height to the target;
     * target must be non-zero since it is the divisor.
     */
    private int calculateSampleSize(final BitmapFactory.Options opts, int target) {
        logger.info("PictureHelper", "size calculating..target= %d", target);
        // fine tune target size
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        int setWidth = bitmapWidth / target;
        int setHeight = bitmapHeight / target;
        logger.info("PictureHelper", "bitmapWidth/target: %d", setWidth);
        logger.info("PictureHelper", "bitmapHeight/target: %d", setHeight);
        // Example: a 1000x800 image with target 200 gives ratios 5 and 4, so candidate 4;
        // 1000/4=250 and 800/4=200 are not below 200, so 4 is returned.
        int candidate = Math.min(setWidth, setHeight);
        // A zero ratio means one side is smaller than the target, so the image is decoded at full
        // size.
        if (candidate == 0) {
            return 1;
        } else {
            if (candidate > 1) {
                if (bitmapWidth > target) {
                    if (bitmapWidth / candidate < target) {
                        candidate -= 1;
                    }
                }
                if (bitmapHeight > target) {
                    if (bitmapHeight / candidate < target) {
                        candidate -= 1;
                    }
                }
            }
        }
        logger.info("PictureHelper", "after calculation...candidate= %d", candidate);
        return candidate;
    }

    public Bitmap decodePlaceholder(final FragmentActivity activity,
                                    final int width, final int height) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.asset_placeholder_song, opts);
        // The target is the smaller requested dimension, e.g. 300x200 gives 200.
        opts.inSampleSize = calculateSampleSize(opts, Math.min(width, height));
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.asset_placeholder_song, opts);
    }

    public Bitmap createPicture(final ContentResolver resolver, final String path,
                                final Uri uri, final int viewWidth,
                                final int viewHeight) {
        // path must be non-empty even on the scoped branch, where only uri is decoded.
        if (TextUtils.isEmpty(path)) {
            logger.info("PictureHelper", "createPicture, path is null");
            return null;
        }
        BitmapDecoder decoder = new BitmapDecoder(logger);
        final long start = System.currentTimeMillis();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding the first pass returns no bitmap and only fills outWidth and
        // outHeight, so its result is ignored.
        options.inJustDecodeBounds = true;
        options.inTempStorage = null;
        if (MediaStoreUtils.INSTANCE.isExternalStorageScoped()) {
            decoder.decodeUri(resolver, uri, options);
        } else {
            decoder.decodeFile(path, options);
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        logger.info("PictureHelper", "bitmap width: %d, bitmap height: %d", imageWidth, imageHeight);
        logger.info("PictureHelper", "view width: %d, view height: %d", viewWidth, viewHeight);

        // Sampling applies only when the image is at least the view size in both dimensions; e.g.
        // a 500x300 image for a 400x400 view keeps sample size 1.
        if (imageWidth >= viewWidth && imageHeight >= viewHeight) {
            options.inSampleSize = calculateSampleSize(options, Math.min(viewWidth, viewHeight));
        } else {
            options.inSampleSize = 1;
        }

        logger.info("PictureHelper", "sample size: %s", Integer.toString(options.inSampleSize));
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The options object is reused from the first pass, so the bounds flag must be cleared or
        // the second pass would also return no bitmap.
        options.inJustDecodeBounds = false;
        options.inScaled = true;

        Bitmap resultBitmap = null;
        if (MediaStoreUtils.INSTANCE.isExternalStorageScoped()) {
            resultBitmap = decoder.decodeUri(resolver, uri, options);
        } else {
            resultBitmap = decoder.decodeFile(path, options);
        }
        // The elapsed time covers both decode passes, measured from before the bounds pass.
        logger.info("PictureHelper", "decode scaled file, took: %dms", System.currentTimeMillis() - start);
        return resultBitmap;
    }

}
