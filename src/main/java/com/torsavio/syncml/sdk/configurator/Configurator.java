package com.torsavio.syncml.sdk.configurator;

/**
 * Changes the sync configuration.
 */
public interface Configurator {

    void setMaxMsgSize(int maxMsgSize);
}
