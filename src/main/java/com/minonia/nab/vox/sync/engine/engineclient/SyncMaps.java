package com.minonia.nab.vox.sync.engine.engineclient;

import java.util.HashMap;

/**
 * Plain holder for the two maps a client returns from getMappings.
 */
public final class SyncMaps {
	
	public HashMap syncIndex;
	public HashMap syncEntries;

}
