package com.minonia.android.features.refinepaths.scanpaths.model;

import java.util.ArrayList;
import java.util.HashMap;

public interface ScanPathsMapper {

    /**
     * Maps each of the given paths to the string it is grouped under.
     */
    HashMap<String, String> buildPathMap(ArrayList<String> paths);
}
