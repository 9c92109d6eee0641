/*
 * Exposes the device's contact accounts to the sync engine as a read-only datastore, keyed by each
 * account's hashCode. open snapshots the accounts from the AccountController, and createIdList or
 * getCount build SyncItem ids from that snapshot; nextItem and hasMoreIds walk the list, and
 * getEntry encodes one account. Slave accounts are left out of the list, but their hash codes are
 * added to a private "slaveAccounts" preference file that getSlaveIds reads back. deleteEntry
 * drops an account from the snapshot, deletes its sync-id mapping rows and writes the remaining
 * accounts back to the controller. open must run before any method that reads the accounts field.
 */
package com.minonia.nab.vox.sync.connector.syncaccount;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.minonia.android.features.notifier.NotifierRegistrar;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.account.AccountController;
import com.minonia.nab.vox.sync.connector.ConnectorParameters;
import com.minonia.nab.vox.sync.engine.engineclient.EngineClient;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.engine.engineclient.SyncFlags;
import com.minonia.nab.vox.sync.engine.engineclient.SyncItem;
import com.minonia.nab.vox.sync.engine.engineclient.SyncMaps;
import com.minonia.nab.vox.sync.engine.engineclient.SyncRecord;
import com.minonia.nab.vox.sync.engine.parser.PropertyGroup;
import com.minonia.nab.vox.sync.engine.parser.ItemLocation;
import com.minonia.nab.vox.sync.engine.parser.DataCommand;
import com.minonia.nab.vox.sync.engine.parser.SyncMessage;
import com.minonia.nab.vox.sync.engine.parser.SyncSettings;
import com.minonia.nab.vox.sync.provider.SyncIdsContract;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
Connector for sync accounts. It allows retrieve, delete and report item status;
adding and changing entries are not supported.
 */

public final class SyncAccountConnector implements EngineClient {
	/**
	 * Iterator over idList; it stays null until createIdList sees a non-empty list.
	 */
	private Iterator<SyncItem> entryIterator = null;
	private AccountController accountConfig;
	protected Logger2 log;	
	/**
	 * Cached SyncItem list that createIdList keeps for two passes.
	 */
	private ArrayList idList = null;
	private Context context;
	/**
	 * Counts createIdList calls: 0 or 1, and reset to 0 on the second call.
	 */
	private int listPassCount;
	/**
	 * Set by deleteEntry and cleared by open and createIdList; isChangeRequired reports it.
	 */
	private boolean changeRequired = false;
	private String dbName;
	private SyncFlags options;
	/**
	 * Snapshot from open, keyed by ContactAccount.hashCode(); getEntry and deleteEntry resolve
	 * string ids through these keys.
	 */
	private SparseArray<ContactAccount> accounts;

	/**
	 * Constructor, sets up the default sync flags
	 */
	public SyncAccountConnector() {
		options = new SyncFlags();
		options.flagA = true;
		options.flagB = true;
		options.flagC = false;
	}

	/**
	 * Reads the persisted slave hash codes, stored as "count" plus "hashcode_0" …
	 * "hashcode_{count-1}"; with no file, count defaults to 0 and an empty list is returned.
	 */
	public static ArrayList<Integer> getSlaveIds(Context context, Logger2 a_log){
		final String PREFS = "slaveAccounts";
		final String COUNT = "count";
		final String KEY_PREFIX = "hashcode_";
		SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		ArrayList<Integer> slaveIds = new ArrayList<Integer>();

		int count = preferences.getInt(COUNT, 0);
		for(int i=0; i < count; i++) {
			int hash = preferences.getInt(KEY_PREFIX+i, 0);

			// A stored 0 cannot be told apart from a missing key, so it is skipped.
			if (hash != 0) {
				a_log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - getSlaveIds: load slaveId = " + hash);
				slaveIds.add(hash);
			}
		}
		return slaveIds;
	}

	/**
	 * Builds one SyncItem per non-slave account and records the hash codes of newly seen slave
	 * accounts. It needs accounts from open, since a null field throws NullPointerException at
	 * accounts.size().
	 */
	private ArrayList loadIds() {
		this.log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - loadIds");

		SyncItem id = null;
		ArrayList ids = new ArrayList();

		ArrayList<Integer> slaveIds = getSlaveIds(context, log);

		int size = accounts.size();
		ContactAccount contactAccount = null;
		boolean bReadSlaveIds = false;

		for (int i = 0; i < size; i++)
		{
			int iAccountId = accounts.keyAt(i);
			contactAccount = accounts.get(iAccountId);

			// Second SyncItem value, built from name, type and readOnly; e.g. name "a" and type
			// "b" hash the string "a|#|b|#|" followed by the readOnly value.
			int iCaHash = (contactAccount.name + "|#|" + contactAccount.type + "|#|" + contactAccount.readOnly).hashCode();

			if (!contactAccount.isSlave())
			{
				this.log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - loadIds: account name=" + contactAccount.name + ", type=" + contactAccount.type + ", id=" + iAccountId + ", hashcode=" + iCaHash);
				// The item id is the SparseArray key, the account's hashCode as a decimal string,
				// which getEntry and deleteEntry parse back to an int.
				id = new SyncItem(String.valueOf(iAccountId), iCaHash);
				ids.add(id);
			}
			else
			{
				this.log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - loadIds: SLAVE account name=" + contactAccount.name + ", type=" + contactAccount.type + ", id=" + iAccountId + ", hashcode=" + iCaHash + ", caHash = " + contactAccount.hashCode());
				int id2 = contactAccount.hashCode();

				// Only unseen hash codes are appended, so entries in the preference file are added
				// but never removed here.
				if (!slaveIds.contains(id2))
				{
					bReadSlaveIds = true;
					slaveIds.add(id2);
				}
			}

		}

		// The file is rewritten only when a new slave was found, and the whole list is saved from
		// index 0 with the count updated.
		if (bReadSlaveIds && (slaveIds.size()>0)) {
			Context c = this.context;
			Logger2 log = this.log;
			if (c != null) {
				final String PREFS = "slaveAccounts";
				final String COUNT = "count";
				final String KEY_PREFIX = "hashcode_";
				SharedPreferences preferences = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				editor.putInt(COUNT, slaveIds.size());

				int index = 0;

				for (Integer val: slaveIds) {
					editor.putInt(KEY_PREFIX + index++, val);
					log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - loadIds: save slaveId = " + val);
				}

				// apply() commits asynchronously, so the write may finish after loadIds returns.
				editor.apply();
			}
		}

		return ids;
	}

	/*************************************************
	 * 
	 * BACKEND API
	 * 
	 **************************************************/

	/**
	 * Performs post-creation of a settings connector. The client can set/get
	 * custom parameters depending on the connector type
	 */
	@Override
	public void initialize(Context context, Logger2 a_Log, int dbSupported, Map parameters, HashMap objects) {
		// "AC" is cast without a null check; open dereferences accountConfig directly, while
		// deleteEntry throws when it is null.
		this.context = context;
		this.log = a_Log;
		accountConfig = (AccountController) objects.get("AC");
		String val = (String) parameters.get("DbName");
		// A non-empty "DbName" parameter wins; otherwise dbSupported picks the name, and any value
		// other than 1 or 2 leaves it null.
		if (!TextUtils.isEmpty(val)) {
			dbName = val;
		}
		else if(dbSupported == 2) {
			dbName = "./Address";
		}
		else if(dbSupported == 1) {
			dbName = "./SyncAccount";
		}
		else {
			dbName = null;
		}
	}

	 /**
     * BACKEND not needed
     */
    @Override
    public String getParameters() {return null;}

	 /**
     * BACKEND not needed
     */
    @Override
   	public void reportChanges(ArrayList paramKeys, HashMap objects){}
    
    /**
     * BACKEND not needed
     */
    @Override
	public void reset() {};
	
	/**
	 * BACKEND not needed
	 */
	@Override
	public void setMessage(SyncMessage config) {}

	/**
	 * Describes the sync account datastore: content type, sync types and properties
	 */
	@Override
	public SyncMessage getParser() {
		// msgId carries dbName, which is null when initialize found no database.
		SyncMessage config = new SyncMessage();
		config.msgId = dbName;
		ItemLocation contentType = new ItemLocation();
		config.target = contentType;
		contentType.locUri = "application/sync-account+wbxml";
		contentType.locName = "1.0";
		// Target and source share one ItemLocation object, so changing one changes the other.
		config.source = contentType;
		config.maxSize = new int[]{3, 4};
		PropertyGroup[] capabilities = config.commands = new PropertyGroup[1];
		PropertyGroup capability = new PropertyGroup();
		capability.contentType = "application/sync-account+wbxml";
		capability.contentVersion = "1.0";
		capability.properties = new DataCommand[3];
		capability.properties[0] = new DataCommand();
		capability.properties[0].cmdName = "NAME";
		capability.properties[1] = new DataCommand();
		capability.properties[1].cmdName = "TYPE";
		capability.properties[2] = new DataCommand();
		DataCommand mode = capability.properties[2];
		mode.cmdName = "MODE";
		// MODE advertises the two values "1" and "2".
		mode.values = new String[]{String.valueOf(1), String.valueOf(2)};
		capabilities[0] = capability;
		config.noResp = false;
		config.status = 0;
		return config;
	}

	/**
	 * Returns if the connector is configured to perform incremental sync (true) or slow sync (false).
	 */
    @Override
	public boolean isIncremental() {
		// Always false, so the engine is told to run a slow sync.
		return false;
	}

	/**
	 * Returns if a change in items identifiers is required
	 */
    @Override
	public boolean isChangeRequired() {
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - checkNumberOfChangeRequired " + changeRequired);
		return changeRequired;
	}

	/**
	 * Returns the database ID (i.e. "./Contacts1")
	 */
    @Override
	public String getDbId() {
		return dbName;
	}	
		
	/**
	 * BACKEND not needed
	 */
	@Override
	public void close(DataOutputStream os) {}

	/**
	 * BACKEND not needed
	 */
	@Override
	public void loadState(HashMap objects, DataInputStream config) {
		ConnectorParameters params = (ConnectorParameters) objects.get("UI");
	}

	@Override
	public SyncFlags getState() {
		// Returns the flags set in the constructor; later changes by a caller show through this
		// same object.
		return options;
	}
	/**
	 * BACKEND not needed
	 */
	@Override
	public SyncMaps getMappings() {
		return null;
	}

	/**
	 * FOR CLIENT API
	 */
	@Override
	public SyncItem addEntry(SyncRecord a_Record) throws SyncException {

		// The connector cannot create accounts, so every add fails with ITEM_CREATION_ERROR.
		log.error("NabCoreServices", "SYNC - BSyncAccountConnector - addEntry not allowed");
		throw new SyncException(SyncException.ITEM_CREATION_ERROR);
	}

	@Override
	public SyncRecord getEntry(SyncItem id) throws SyncException {
		int val = 0;
		ContactAccount ca = null;
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - getEntry, id=" + id);

		if (id == null)	{
			log.warn("NabCoreServices", "SYNC - bad id");
			return null;
		}

		// Integer.valueOf throws NumberFormatException for a non-numeric itemId; an unknown
		// numeric id gives ITEM_NOT_FOUND instead.
		val = Integer.valueOf(id.itemId).intValue();
		ca = accounts.get(val);		
		if (ca == null) throw new SyncException(SyncException.ITEM_NOT_FOUND);
		NotifierRegistrar notifier = new NotifierRegistrar(log, ca);
		SyncRecord record = new SyncRecord();
		record.encoding = "application/sync-account+wbxml";
		record.name = id.itemId;
		// The record body comes from NotifierRegistrar.encodeAccount for this account, and the
		// record name repeats the item id.
		record.data = notifier.encodeAccount(context);
		return record;
	}

	@Override
	public void updateItem(SyncItem id, String serverId, int status) {
		// Only logs the status; no state changes.
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - itemStatus, id="+id.itemId+", server-id="+serverId+", state="+id.syncType+", status="+status);
	}

	@Override
	public long replaceEntry(SyncItem item, SyncRecord record) throws SyncException {
		// Replacing is unsupported, so every call throws code 11.
		throw new SyncException(11);
	}

	@Override
	public void deleteEntry(String a_Id) throws SyncException {
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: a_Id:" + a_Id);

		if (accountConfig == null) {
			throw new SyncException(11);
		}
		
		if(TextUtils.isEmpty(a_Id)) {
			throw new SyncException(11);
		}
		
		// parseInt throws NumberFormatException for a non-numeric id, before any account is
		// touched.
		int iSyncId = Integer.parseInt(a_Id);
	
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: iSyncId:" + iSyncId);

			ArrayList<ContactAccount> contactAccounts =  new ArrayList<ContactAccount>();
			// Iterating over a clone lets accounts.remove run inside the loop without shifting the
			// indexes being walked.
			SparseArray<ContactAccount> savedAccounts = accounts.clone();

			for (int i = 0; i < savedAccounts.size(); i++) {
				int iAccountId = savedAccounts.keyAt(i);
				log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: parse items Id:" + iAccountId);
				ContactAccount contactAccount = savedAccounts.get(iAccountId); 
						
				if (contactAccount != null) {
					if (iAccountId == iSyncId) {
						accounts.remove(iAccountId);
						log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: a_Id:" + a_Id + " account name="+contactAccount.name +", type="+contactAccount.type+", id="+iAccountId);
						changeRequired = true;
						 // remove hash code from mapping
						long extraLParam = iAccountId;
						ContentResolver contentResolver = context.getContentResolver();
						// Deletes the mapping rows whose dbId is "2" and whose extraLParam equals
						// the removed account's key.
						contentResolver.delete(SyncIdsContract.syncIdsUri, "dbId=? AND extraLParam=?", new String[]{String.valueOf(2), String.valueOf(extraLParam)});
						log.debug("NabCoreServices", "SYNC - BMapping, removeAll() with a_DbId 2 a_ExtraLParam = " + extraLParam);						
					}
					else {
						log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: add account name" + contactAccount.name +" account type "+ contactAccount.getType());
						contactAccounts.add(contactAccount);
					}
				}
				else {
					log.error("NabCoreServices", "SYNC - BSyncAccountConnector - deleteEntry: account invalid");
				}
			}
			// Always runs, so an id that matches no account still rewrites the controller's list
			// with every account unchanged.
			accountConfig.setContactAccounts(contactAccounts);
	}	

	@Override
	public void finish() {}

	@Override
	public boolean open(final int mode) {
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - open, sync mode = " + mode);

		// indicate if a change is required
		changeRequired = false;

		// Rebuilds the snapshot on each open, so accounts added or removed since the last open are
		// picked up.
		List<ContactAccount> listConrtacts = accountConfig.getContactAccounts();

		int iNumOfAccounts = listConrtacts.size();

		accounts = new SparseArray<ContactAccount>(iNumOfAccounts);

		for (ContactAccount contact : listConrtacts)
		{
			accounts.put(contact.hashCode(), contact);
		}

		// The return value depends only on mode, not on the accounts loaded.
		return CursorUtils.isFullSyncMode(mode);
	}

	@Override
	public int getCount() {
		// With a cached idList its size is returned; otherwise loadIds runs again, which can also
		// write slave hashes, and the result is not cached.
		int result = 0;
		if (idList != null){
			result = idList.size();
			log.debug("NabCoreServices", "SYNC - BSyncAccountConnector - getCount (ids): count="+result);
		} else
		{
			ArrayList ids = loadIds();
			int count = ids.size();
			log.debug("NabCoreServices", "SYNC - BSyncAccountConnector - getCount (reload): count="+count);

			result = count;
		}
		return result;
	}

	@Override
	public void createIdList(boolean onlyChanges) {
		log.verbose("NabCoreServices", "SYNC - BSyncAccountConnector - createListIds");
		changeRequired = false;
		
		// The list is loaded on the first of each two calls and reused on the second. For example,
		// call 1 loads and sets the count to 1; call 2 reuses the list, then clears idList and
		// resets the count; call 3 loads again.
		if (listPassCount == 0) {
			idList = loadIds();
		}
		
		if(idList != null && idList.size() > 0){
			entryIterator = idList.iterator();
		}
		
		listPassCount++;
		
		if (listPassCount == 2) {
			idList = null;
			listPassCount = 0;
		}
	}
	
	/**
      * BACKEND not needed
      */
	@Override
	public void applyChanges(ArrayList a_Ids) {}
	
	
	@Override
	public SyncItem nextItem(boolean changes) {
		// Returns null once the list is used up or before any list was created.
		return hasMoreIds() ? entryIterator.next() : null;		
	}
	
	@Override
	public boolean hasMoreIds() {
		return (entryIterator == null) ? false : entryIterator.hasNext();
	}	
	/** The sync settings the engine handed over (setSettings). */
	private SyncSettings settings;

	/**
	 * Accounts are read from the account list each time, so there is nothing to reset.
	 */
	@Override
	public void beginRead() {}

	@Override
	public SyncSettings getSettings() {
		// Null until setSettings is called.
		return settings;
	}

	@Override
	public void setSettings(SyncSettings settings) {
		this.settings = settings;
	}
}
