package com.minonia.nab.vox.sync.engine.parser;

/**
 * The settings of a database's synchronization as given to its engine.
 */
public class SyncSettings {
}
