package com.dorrira.MyDroidLib.util;

import android.content.Context;

/**
 * File locations of the library.
 */
public final class JFileKit {

    private JFileKit() {
    }

    /**
     * The app's private data folder, e.g. "/data/user/0/app.package/files".
     */
    public static String getDataFolderPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
