/*
 * Produces a downscaled, upright JPEG of an image file in memory. getResizedImage calls
 * decodeSampledBitmapFromFile, which first decodes only the image bounds. It then reads the EXIF
 * orientation, picks a power-of-two sample size and decodes the file at that size.
 * applyBitmapRotation then rotates or mirrors the bitmap to match EXIF. The bitmap is compressed
 * at JPEG quality 100 and returned as a byte stream with its type and length.
 */
package com.evdavio.smartshow.servlet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ImageResizer {
    private static final String TAG = ImageResizer.class.getSimpleName();

    /**
     * Holds the encoded bytes together with their content type and byte count.
     */
    static class ResizeResult {
        ByteArrayInputStream inputStream;
        String contentType;
        long contentLength;


        ResizeResult(ByteArrayInputStream stream, String cType, long cLength) {
            this.inputStream = stream;
            this.contentType = cType;
            this.contentLength = cLength;
        }
    }

    private static Bitmap applyBitmapRotation(String source, Bitmap original, int rotate) {
        int rot = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(source);
            rot = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        catch(Exception e) {
            Log.i(TAG, "Could not retrieve EXIF data for " + source, e);

        }
        // The EXIF tag is read a second time here; a normal orientation returns the bitmap
        // untouched.
        if(rot == ExifInterface.ORIENTATION_NORMAL) return original;
        Matrix matrix = new Matrix();
        boolean needsTransform = false;
        if (rotate != 0) {
            matrix.setRotate(rotate);
            needsTransform = true;
        }
        // For a horizontal flip, getOrientation gives rotate 0, so setScale (which replaces the
        // whole matrix) produces only the mirror.
        if (rot == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || rot == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
            matrix.setScale(-1, 1);
            needsTransform = true;
        }

        // postScale is applied after the rotation. TRANSPOSE, for example, becomes a 90-degree
        // rotation followed by a mirror, and FLIP_VERTICAL becomes 180 degrees plus a mirror.
        if (rot == ExifInterface.ORIENTATION_FLIP_VERTICAL || rot == ExifInterface.ORIENTATION_TRANSPOSE || rot == ExifInterface.ORIENTATION_TRANSVERSE) {
            matrix.postScale(-1, 1);
            needsTransform = true;
        }

        if (!needsTransform) {
            return original;
        }

        Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        // The input bitmap is recycled, so callers may use only the returned one.
        original.recycle();
        return rotated;



    }
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean portrait) {

        // For a 90-degree rotation, width and height are swapped so that the comparison uses the
        // displayed orientation.
        int originalWidth = portrait ? options.outHeight : options.outWidth;
        int originalHeight = portrait ? options.outWidth : options.outHeight;
        int inSampleSize = 1;
        // Downsamples only while both halved sides stay above the request, so neither side drops
        // below it. For example, 4000x3000 with a request of 1000x700 gives halves of 2000x1500.
        // The loop passes at 1 and stops at 2, because 2000/2 is not above 1000, so the result is
        // sample size 2 and a 2000x1500 bitmap.
        if (originalWidth > reqWidth && originalHeight > reqHeight) {
            final int halfHeight = originalHeight / 2;
            final int halfWidth = originalWidth / 2;
            while((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight){
                inSampleSize *=2;
            }
        }
        return inSampleSize;
    }


    private static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(filename, options);// uses only the boundary
        int rotate = getOrientation(filename);//incorporate the orientation
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, rotate == 90 || rotate == -90);
        options.inJustDecodeBounds = false;
        return applyBitmapRotation(filename, BitmapFactory.decodeFile(filename, options), rotate);
    }

    private static int getOrientation(String source) {
        int rot = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(source);
            rot = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        catch(Exception e) {
            Log.i(TAG, "Could not read EXIF data for " + source, e);
        }

        // Each mirrored orientation maps to the rotation it is paired with; the mirror itself is
        // added in applyBitmapRotation.
        switch (rot) {
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return -90;
            default:
                return 0;
        }
    }
    public static ResizeResult getResizedImage(String file, int minWidth, int minHeight) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap resized = decodeSampledBitmapFromFile(file, minWidth, minHeight);
        // Every result is re-encoded as JPEG, whatever the source format.
        resized.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        resized.recycle();
        byte[] preSize = out.toByteArray();
        return new ResizeResult(new ByteArrayInputStream(preSize), "image/jpeg", preSize.length);


    }

    /**
     * Private constructor: the class offers static methods only.
     */
    private ImageResizer() {}

}
