// A stand-in for ML Kit's FaceDetection (com.google.mlkit:face-detection, not served): its client hands bitmaps on to android.media.FaceDetector on a background thread.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FaceDetection {

    private static final int MAX_FACES = 16;

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return image -> Tasks.call(EXECUTOR, () -> detect(image));
    }

    private static List<Face> detect(InputImage image) {
        Bitmap source = image.getBitmapInternal();
        if (source == null) {
            throw new IllegalArgumentException("only bitmap input images are supported");
        }
        // android.media.FaceDetector reads only RGB_565 bitmaps of even width.
        int width = source.getWidth() & ~1;
        int height = source.getHeight();
        Bitmap even = width == source.getWidth() ? source : Bitmap.createBitmap(source, 0, 0, width, height);
        Bitmap rgb565 = even.getConfig() == Bitmap.Config.RGB_565 ? even : even.copy(Bitmap.Config.RGB_565, false);

        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, height, MAX_FACES).findFaces(rgb565, found);

        List<Face> faces = new ArrayList<>(count);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            found[i].getMidPoint(mid);
            float eyes = found[i].eyesDistance();
            // The platform gives the point between the eyes and their distance; the face spans about
            // one eye distance to each side and above that point, and one and a half below it.
            Rect box = new Rect(
                    Math.round(mid.x - eyes),
                    Math.round(mid.y - eyes),
                    Math.round(mid.x + eyes),
                    Math.round(mid.y + eyes * 1.5f));
            faces.add(new Face(box));
        }
        return faces;
    }
}
