package com.minonia.android.features.privatefolder;

public interface PrivateFolderMarker {
    // This interface has no contract. The interface itself is used as a marker.
}
