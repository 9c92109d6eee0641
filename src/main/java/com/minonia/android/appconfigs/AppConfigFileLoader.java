/*
 * Reads a JSON config from either a bundled Android asset or a file on disk and parses it into the
 * requested type with the JsonConverter, returning null when opening or parsing fails.
 * AppConfigManager calls it both for the bundled appconfig.json and for the debug config file that
 * AppConfigStorage names.
 */
package com.minonia.android.appconfigs;

import android.content.Context;

import com.minonia.android.appconfigs.utils.AppConfigStorage;
import com.minonia.android.appconfigs.utils.JsonConverter;
import com.minonia.android.util.Logger;
import com.minonia.android.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AppConfigFileLoader {
    protected final Context context;
    protected final Logger logger;
    protected final JsonConverter parser;
    protected final AppConfigStorage configFlags;

    public AppConfigFileLoader(Context context, Logger logger, JsonConverter parser, AppConfigStorage configFlags) {
        this.context=context;
        this.logger=logger;
        this.parser=parser;
        this.configFlags=configFlags;
    }

    /**
     * assetName wins when it is non-null. When both are null, the FileInputStream constructor
     * throws NullPointerException, and the catch turns that into a null result. Success is logged
     * as soon as the stream opens, before parsing starts.
     */
    final <T> T loadAppConfigFile(String assetName, File file, Class<T> type) {
        InputStream inputStream = null;
        final Logger logger = this.logger;
        final AppConfigStorage flagsProvider = this.configFlags;

        try {
            inputStream = assetName != null
                            ? context.getAssets().open(assetName)
                            : new FileInputStream(file);
            final InputStreamReader reader = new InputStreamReader(inputStream);
            if (flagsProvider.isEnabled()) {
                logger.debug("d", "loadAppConfigFile(%s): Success", assetName == null ? file : assetName);
            }
            final JsonConverter parser = this.parser;
            return parser.readValue(reader, type);
        } catch (Exception e) {
            logger.error("d", "LoadAppConfigFileException");
        } finally {
            // Closes the underlying stream on both the return path and the exception path; the
            // reader is not closed separately.
            StreamUtils.closeQuietly(inputStream);
        }
        return null;
    }
}
