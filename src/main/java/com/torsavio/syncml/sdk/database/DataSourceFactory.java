package com.torsavio.syncml.sdk.database;

/**
 * Registration name of the factories that build the databases of a data source (their "source"
 * property names the source, e.g. "contacts").
 */
public interface DataSourceFactory {
}
