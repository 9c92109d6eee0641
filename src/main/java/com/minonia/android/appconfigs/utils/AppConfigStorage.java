/*
 * Holds where the application configuration file lives, plus two flags fixed at construction. The
 * file location is computed again on each call from the context's internal files directory, and
 * the flags never change after the constructor runs.
 */
package com.minonia.android.appconfigs.utils;

import android.content.Context;

import com.minonia.android.util.Logger2;

import java.io.File;

public final class AppConfigStorage {

    protected final Context context;
    private final boolean enabled;
    private final boolean debugMode;
    protected final Logger2 logger;

    /**
     * Holds the location of the application configuration file and its flags.
     *
     */
    public AppConfigStorage(final Context context, final Logger2 logger, final boolean apiDevFlavor,
                            final boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        // The dev-flavor argument is what isDebugMode later reports.
        this.debugMode = apiDevFlavor;
        this.logger = logger;
    }

    public final File getConfigFile() {
        // Builds the path by string concatenation onto the files directory, giving a file named
        // appconfig.json inside it; no file is created or checked here.
        final String path = context.getFilesDir() + "//appconfig.json";
        return new File(path);
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
