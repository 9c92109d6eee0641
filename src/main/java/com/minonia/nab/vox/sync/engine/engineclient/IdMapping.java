package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Ids resolved by a batch: the temporary ids with the ids the provider gave them, and the error codes of
 * the temporary ids that failed.
 */
public class IdMapping {

    public java.util.HashMap<String, String> tempIdMap;

    public java.util.HashMap<String, Integer> errorCodes;
}
