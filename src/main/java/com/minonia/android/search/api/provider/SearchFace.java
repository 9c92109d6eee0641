package com.minonia.android.search.api.provider;

import android.graphics.Rect;

/**
 * A face found in a file: the file's values plus where the face stands in the picture.
 */
public interface SearchFace extends SearchFile {
    Rect getCoordinates();
}
