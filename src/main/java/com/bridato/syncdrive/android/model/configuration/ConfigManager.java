package com.bridato.syncdrive.android.model.configuration;

import com.bridato.syncdrive.android.model.ModelException;

/**
 * Keeps the downloaded app configuration: the scanner asks it to reload when needed, the config
 * download task reads whether one is present.
 */
public interface ConfigManager {

    /** Reloads the configuration if it is due; false when it was not reloaded. */
    boolean reloadIfNeeded();

    /** The configuration last loaded, or null when there is none yet; a ModelException when retrieving it fails. */
    Object getConfig() throws ModelException;
}
