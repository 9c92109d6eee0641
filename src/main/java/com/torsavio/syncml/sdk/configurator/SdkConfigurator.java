package com.torsavio.syncml.sdk.configurator;

/**
 * Tells the version of the sync software.
 */
public interface SdkConfigurator {

    String getSoftwareVersion();
}
