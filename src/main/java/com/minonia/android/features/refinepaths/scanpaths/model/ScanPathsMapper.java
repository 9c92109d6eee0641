package com.minonia.android.features.refinepaths.scanpaths.model;

import java.util.ArrayList;
import java.util.HashMap;

public interface ScanPathsMapper {

    /**
     * Both the input and the result are raw types, so callers must cast the map's keys and values.
     */
    HashMap<String, String> buildPathMap(ArrayList paths);
}
