package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.parser.SyncMessage;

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
}
