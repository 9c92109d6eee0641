package com.bridato.syncdrive.android.model.configuration;

/**
 * Told which part of the configuration changed after a new config was applied.
 */
public interface ConfigChangeObserver {

    void onConfigChanged(ConfigChangedType type);
}
