// A stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served): finds the faces of an image as a Task.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable {

    Task<List<Face>> process(InputImage image);

    /** The stand-in's client holds nothing to release. */
    @Override
    default void close() {
    }
}
