package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The description of a database a connector gives to the sync engine.
 */
public class DatabaseInfo {
}
