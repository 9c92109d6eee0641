package com.minonia.nab.vox.sync.engine.engineclient;

import java.util.HashMap;

/**
 * Plain holder for the two maps a client returns from getMappings, as a batch commit fills them:
 * syncIndex maps each temporary id to the id the provider gave it, syncEntries maps the temporary
 * ids of failed sets to their error code.
 */
public final class SyncMaps {
	
	public HashMap syncIndex;
	public HashMap syncEntries;

}
