/*
 * Holds one request: the constructor sets the database id, item id and new record; item starts
 * null, hashcode and syncId unset.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

public final class SyncRequest {

	/**
	 * represents database identifier
	 */
	public int dbId;

	public SyncItem item;

	public String itemId;

	public SyncRecord request;

	public int hashcode;

	public String syncId;

	public SyncRequest(int dbid, String itemid, SyncRecord newVal) {
		this.dbId = dbid;
		this.item = null;
		this.itemId = itemid;
		this.request = newVal;
	}

}
