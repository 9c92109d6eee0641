/*
 * Produces thumbnail Bitmaps for local media. createVideoThumbnail decodes a frame from a video
 * file path. createThumbnail first tries MediaStore's thumbnail API through reflection, then falls
 * back to decoding the image with PictureHelper, and finally crops and rotates the result with
 * BitmapRotator. The orientation arrives as a string and is read as degrees by rotateBitmap but as
 * an EXIF code by BitmapRotator. Checked reflection exceptions are rethrown unchecked through
 * sneakyThrow.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/* Creates thumbnails for local images and videos */
public final class LocalThumbnailsFactory {
    private final Logger logger;
    private final PictureHelper thumbnailReader;
    private final Context context;
    private final BitmapRotator bitmapRotator;
    /**
     * Indexes 0 to 2 select a thumbnail kind; any value of 3 or more falls back to index 0.
     */
    private final int videoKind;
    private final int imageKind;
    private final StorageManager2 storageHandler;

    public LocalThumbnailsFactory(Logger logger, Context context, PictureHelper thumbnailReader,
            BitmapRotator bitmapRotator, StorageManager2 storageHandler, int imageKind, int videoKind) {
        this.logger = logger;
        this.thumbnailReader = thumbnailReader;
        this.context = context;
        this.bitmapRotator = bitmapRotator;
        this.storageHandler = storageHandler;
        this.imageKind = imageKind;
        this.videoKind = videoKind;
    }

    /**
     * Reads the string as degrees; a null bitmap, a null string or "0" returns the input
     * unchanged, and a non-numeric string throws NumberFormatException.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, String str) {
        if (bitmap == null || str == null || "0".equals(str)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(Float.parseFloat(str));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final Bitmap createVideoThumbnail(String path) {
        String MANUFACTURER = Build.MANUFACTURER;
        //  use retriever only on "rt_" prefix
        String fileName = new File(path).getName();
        // Only LGE devices opening files named with "rt_" use MediaMetadataRetriever; for example,
        // "rt_clip.mp4" on such a device takes the frame four seconds in.
        if ("LGE".equalsIgnoreCase(MANUFACTURER) && fileName.startsWith("rt_")) {
            logger.debug("LocalThumbnailsFactory", "createVideoThumbnail()", new Object[0]);
            Bitmap bitmap = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // retrieve a thumbnail at 4000000 microseconds position in the video clip
                bitmap = retriever.getFrameAtTime(4000000L);
                retriever.release();
            } catch (Exception e) {
                logger.debug("LocalThumbnailsFactory",
                        "%s caught when trying to retrieve thumbnail from mediaMetadataRetriever",
                        e.getClass().getSimpleName());
            }
            return bitmap;
        }
        return ThumbnailUtils.createVideoThumbnail(path, 2);
    }

    /**
     * j is the MediaStore id used by the reflective lookup; uri is used only by the decode
     * fallback; str is the orientation string; width and height set the output size.
     */
    public final Bitmap createThumbnail(Uri uri, long j, boolean isImage, String str, int width,
            int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Context context = this.context;
            Bitmap bitmap = null;
            Logger logger = this.logger;
            boolean z = false;
            // When all four storage checks pass for an image, the MediaStore lookup is skipped and
            // the decode fallback runs. The external state is compared ignoring case, the
            // secondary state exactly.
            if (isImage && this.storageHandler.getExternalStoragePath(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS) != null
                    && this.storageHandler.getInternalStorageRoot(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS) != null
                    && this.storageHandler.getExternalStorageState(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS).equalsIgnoreCase("mounted")
                    && this.storageHandler.getSecondaryStorageState(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS).equals("mounted")) {
                bitmap = null;
            } else {
                Method method;
                int i = 0;
                Class[] clsArr = new Class[]{ContentResolver.class, Long.TYPE, Integer.TYPE,
                        BitmapFactory.Options.class};
                if (isImage) {
                    Class cls2 = MediaStore.Images.Thumbnails.class;
                    z = true;
                    method = cls2.getMethod("getThumbnail", clsArr);
                    int[] iArr = new int[]{3, 1, 2};
                    i = this.imageKind;
                    // The kind is taken from the table after clamping. For example, imageKind 1
                    // gives 1, and imageKind 5 gives index 0, which is 3.
                    i = iArr[i >= 3 ? 0 : i];
                } else {
                    Class cls3 = Class.forName("android.provider.MediaStore$Video$Thumbnails");
                    method = cls3.getMethod("getThumbnail", clsArr);
                    String[] strArr = new String[]{"MICRO_KIND", "MINI_KIND", "FULL_SCREEN_KIND"};
                    i = this.videoKind;
                    // The video kind constant is read from a named static field, so the value is
                    // the platform's own.
                    i = cls3.getField(strArr[i >= 3 ? 0 : i]).getInt(null);
                }
                Object[] objArr = new Object[]{context.getContentResolver(), Long.valueOf(j), Integer.valueOf(i),
                        options};
                logger.trace("LocalThumbnailsFactory", "getThumbnailsMethod.invoke>>");
                try {
                    // A static reflective call; an InvocationTargetException is logged and leaves
                    // bitmap null, while other reflection errors reach the outer catch.
                    bitmap = (Bitmap) method.invoke(null, objArr);
                } catch (InvocationTargetException e) {
                    logger.info("LocalThumbnailsFactory", e.getMessage());
                }
                logger.trace("LocalThumbnailsFactory", "<<getThumbnailsMethod.invoke");
            }
            if (bitmap == null && isImage) {
                logger.trace("LocalThumbnailsFactory", "createPictureThumbnail>>");
                ContentResolver contentResolver = context.getContentResolver();
                bitmap = thumbnailReader.decodeScaled(contentResolver, uri, width, height);
                if (bitmap != null) {
                    bitmap = rotateBitmap(bitmap, str);
                }
                logger.trace("LocalThumbnailsFactory", "<<createPictureThumbnail");
                // Cleared so that a bitmap from the decode fallback, which is already rotated, is
                // not rotated a second time below.
                z = false;
            }
            if (bitmap != null) {
                int intValue;
                if (TextUtils.isEmpty(str)) {
                    intValue = 0;
                } else {
                    // A non-integer string throws here and is rethrown from the outer catch.
                    intValue = Integer.valueOf(str).intValue();
                }
                // The same string means different things here and in rotateBitmap. For example,
                // "6" rotates 90 degrees in BitmapRotator, while "90" rotates 0 degrees here but
                // 90 degrees in rotateBitmap.
                bitmap = this.bitmapRotator.createRotatedThumbnail(bitmap, width, height, intValue, bitmap.getConfig());
                // The extra rotation applies only to bitmaps from MediaStore with a non-"0"
                // orientation.
                if (!(bitmap == null || !z || "0".equals(str))) {
                    bitmap = rotateBitmap(bitmap, str);
                }
            }
            try {
                // Reset failures are logged at verbose level, and the bitmap is returned either
                // way.
                Class.forName("android.media.MiniThumbFile").getMethod("reset", new Class[0]).invoke(null, new Object[0]);
                return bitmap;
            } catch (ClassNotFoundException | SecurityException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                logger.verbose("LocalThumbnailsFactory", "e: %s", e);
                return bitmap;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
