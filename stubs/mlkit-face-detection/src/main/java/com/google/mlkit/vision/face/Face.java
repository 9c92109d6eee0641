// A stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served): one detected face, known by its bounding box.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {

    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    /** The face's box in the coordinates of the image that was searched. */
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
