package com.torsavio.syncml.sdk.configurator;

/**
 * The sync configuration, to read and to change.
 */
public interface SyncConfigurator extends Configurator, ConfigurationAccess {
}
