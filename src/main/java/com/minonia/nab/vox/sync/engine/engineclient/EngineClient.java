package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.parser.SyncMessage;
import com.minonia.nab.vox.sync.engine.parser.SyncSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface EngineClient {
	public boolean isChangeRequired();
	
	public void updateItem(SyncItem item, String serverId, int status);

	public SyncMessage getParser();

	public void finish();

	public void initialize(Context context, Logger2 logger, int dbId,
			Map mappings, HashMap deltas);

	public SyncItem nextItem(boolean addToJournal) throws SyncException;

	public boolean hasMoreIds();

	public SyncFlags getState();

	/**
	 * Returns a long produced by applying the record to the item.
	 */
	public long replaceEntry(SyncItem item, SyncRecord record)
			throws SyncException;

	public void reset();

	public SyncItem addEntry(SyncRecord record) throws SyncException;

	public SyncRecord getEntry(SyncItem item) throws SyncException;

	public void setMessage(SyncMessage message);

	/**
	 * Return totalCount items.
	 *
	 * @Return item count
	 */
	public abstract int getCount() throws SyncException;

	public abstract void createIdList(boolean val) throws SyncException;

	public abstract boolean isIncremental();

	/**
	 * Deletes the entry with the given id.
	 */
	public void deleteEntry(String id) throws SyncException;

	/**
	 * Returns the parameters.
	 */
	public String getParameters();

	public void applyChanges(ArrayList changes);

	public void close(DataOutputStream output);

	/**
	 * Reads state written by writeState from input; params holds extra values such as those set up
	 * when a suspended sync is resumed.
	 */
	public void loadState(HashMap params, DataInputStream input);

	public void reportChanges(ArrayList change, HashMap parent);

	/**
	 * Opens the store for the given sync mode; true when the client asks for a slow sync.
	 */
	public boolean open(int mode) throws SyncException;

	/**
	 * Returns the synchronization mappings for the current database.
	 * @return Current synchronization mappings
	 */
	public SyncMaps getMappings();
	
	/**
	 * Returns the database identifier for the database the EngineClient represents.
	 * @return the database identifier
	 */
	public String getDbId();
	/**
	 * Prepares the connector to read single entries with readEntry: nothing read before is reused.
	 */
	public void beginRead() throws SyncException;

	/**
	 * Reads the entry of the item, as getEntry does, into the item itself: its display name, its
	 * content and the content type; totalSize is the size of the content. Null when the
	 * connector returns no entry.
	 */
	public default SyncItem readEntry(SyncItem item) throws SyncException {
		SyncRecord record = getEntry(item);
		if (record == null) {
			return null;
		}
		item.name = record.displayName;
		item.data = record.data;
		item.type = record.encoding;
		item.format = record.format;
		item.totalSize = record.data != null ? record.data.length : 0;
		item.moreData = false;
		return item;
	}

	/**
	 * Called before a batch of server changes is applied (see SyncDataManager.commitBatch); the
	 * results of the batch are read with getMappings. A connector that collects its writes all the
	 * time needs no preparation.
	 */
	public default void beginBatch() {
	}

	/**
	 * Called while the sync alert is built. A connector that keeps server information of its own
	 * sets it up here, and fails the alert with a SyncException when it cannot; the anchors of the
	 * alert come from the mapping store.
	 */
	public default void initServerInfo() throws SyncException {
	}

	/**
	 * Called while the sync alert is built, after initServerInfo. A connector that keeps a sync
	 * anchor of its own loads it here.
	 */
	public default void loadAnchor() throws SyncException {
	}

	/**
	 * The sync settings the engine handed to the connector, or null.
	 */
	public SyncSettings getSettings();

	public void setSettings(SyncSettings settings);
}
