/*
 * Loads the bundled app configuration into an AppConfigStore, optionally lets a debug file
 * override which environment is chosen, and then replaces the store with that environment's nested
 * settings. getConfigValue reads whatever the last refresh left in the store. While the flags are
 * enabled, the refresh also writes the chosen environment back to the debug file, which the next
 * refresh reads as its override.
 */
package com.minonia.android.appconfigs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import com.minonia.android.appconfigs.utils.AppConfigStorage;
import com.minonia.android.appconfigs.utils.JsonConverter;
import com.minonia.android.util.Logger;
import com.minonia.android.util.StreamUtils;
import unnamed.MultiFunctionAdapter;

public final class AppConfigManager {
    private static final String ENVIRONMENT_KEY = "environment_key";

    protected final Logger logger;
    protected final AppConfigStore store;
    protected final AppConfigFileLoader fileLoader;
    protected final AppConfigStorage configFlags;

    protected final JsonConverter configConverter;

    public AppConfigManager(Logger logger, JsonConverter parser,
            AppConfigStore appConfigStore, AppConfigFileLoader loader, AppConfigStorage config) {
        this.logger = logger;
        this.configConverter = parser;
        this.store = appConfigStore;
        this.configFlags = config;
        this.fileLoader = loader;
    }

    public final String getConfigValue(String key) {
        return store.getString(key);
    }

    public final boolean isDebugEnabled() {
        return configFlags.isEnabled();
    }

    public final void refreshAppConfigs() {
        final AppConfigStore appConfigValues = store;
        appConfigValues.clear();
        // A missing or unparsable appconfig.json yields null, and the replaceAll(null) call below
        // then leaves the store empty.
        final HashMap<String, Object> configMap = fileLoader
                .loadAppConfigFile("appconfig.json", null, appConfigValues.getValuesClass());

        //LoadAppConfigsDebugFile
        if (configFlags.isEnabled()) {
            final HashMap<String, Object> debugMap = fileLoader
                    .loadAppConfigFile(null, fileLoader.configFlags.getConfigFile(), appConfigValues.getValuesClass());

            // Only the environment key is taken from the debug file. A non-empty debug map that
            // lacks that key puts null here, which getString later reads as an empty string, so no
            // environment is selected.
            if (configMap != null && debugMap != null && !debugMap.isEmpty()) {
                configMap.put(ENVIRONMENT_KEY, debugMap.get(ENVIRONMENT_KEY));
            }
        }

        appConfigValues.replaceAll(configMap);

        // Example: appconfig.json sets environment_key to qa and holds a qa object. selected is
        // then qa, and the qa object is converted to a map that replaces the whole store. After
        // that, the top-level keys are gone, including environment_key unless qa repeats it.
        String selected = appConfigValues.getString(ENVIRONMENT_KEY);
        logger.debug("a", "SelectedEnvironmentKey : %s", selected);
        if (!selected.isEmpty()) {
            // The selected entry is read from the live values map and converted before replaceAll
            // clears that map.
            final HashMap<String, Object> debugConfig =
                    (HashMap<String, Object>) configConverter.convertValue(
                            appConfigValues.getValuesClass(),
                            appConfigValues.getValues().get(selected));

            appConfigValues.replaceAll(debugConfig);

            if (configFlags.isDebugMode()) {
                logger.debug("a", "AppConfigs:%s", appConfigValues.getValues());
            }

            if (configFlags.isEnabled()) {
                final HashMap<String, String> selectedEnv =
                        MultiFunctionAdapter.createMap(ENVIRONMENT_KEY, selected);
                // Persist the selected environment into the app config file
                final AppConfigFileLoader loader = fileLoader;
                // Locks on the shared loader so that refreshes going through the same loader do
                // not interleave their delete, create and write steps on the config file.
                synchronized (loader) {
                    FileOutputStream outputStream = null;
                    try {
                        File file = loader.configFlags.getConfigFile();
                        // The old file is deleted and recreated, so its previous content is
                        // replaced by the map built from the environment key and the selected
                        // name. Failures are logged and swallowed.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        outputStream = new FileOutputStream(file);
                        outputStream.write(loader.parser.toJsonString(selectedEnv).getBytes());
                        outputStream.flush();
                        loader.logger.debug("d", "updateAppConfigFile(): Success");
                    } catch (Exception e) {
                        loader.logger.error("d", "UpdateAppConfigFileException");
                    } finally {
                        StreamUtils.closeQuietly(outputStream);
                    }
                }
            }
        }
    }
}
