/*
 * Holds one list of playlist repo paths under a single fixed key. storePlaylistPaths writes it and
 * takePlaylistPaths reads it.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlaylistPathStore {
    private HashMap<String, ArrayList<String>> pathsByKey = new HashMap<>();

    /**
     * Replaces any earlier list, and keeps the given list by reference.
     */
    public final void storePlaylistPaths(ArrayList paths) {
        pathsByKey.put("playlist_resopath", paths);
    }

    /**
     * Looks up the list and, when present, clears it in place before returning. Returns null when
     * nothing was stored.
     */
    public final ArrayList takePlaylistPaths() {
        HashMap<String, ArrayList<String>> map = pathsByKey;
        ArrayList<String> paths = map.get("playlist_resopath");
        ArrayList<String> pathsToClear = map.get("playlist_resopath");
        if (pathsToClear != null) {
            pathsToClear.clear();
        }
        return paths;
    }

}
