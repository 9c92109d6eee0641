/*
 * Applies sync changes to Android contact groups and keeps a local snapshot in step with them.
 * Callers create the DAO, call open() to load the snapshot and the native write account, and then
 * call add, replace or delete with aggregated items. Each of those gathers content provider
 * operations into batches, flushing a batch whenever BOBuilder reports the size limit. After every
 * batch has run, it records ids and CRCs in the snapshot. Reading goes through
 * ContactGroupsCursor: initNativeEnum prepares it, and getNextDBItem then walks the groups one at
 * a time.
 */
package com.torsavio.android.sync.glue.dao.groups;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.Groups;
import android.text.TextUtils;

import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.android.sync.glue.dao.AndroidDAO;
import com.torsavio.android.sync.glue.dao.BOBuilder;
import com.torsavio.android.sync.glue.dao.OpsBuilder;
import com.torsavio.android.sync.glue.dao.accounts.SupportedAccountsService;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.database.snapshot.DataSnapShotImpl;
import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.android.sync.glue.utils.AccountConstants;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.SupportedField;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the group title is mapped, so add and replace write that one field, plus account and source
 * id on add.
 */
public class GroupsDAOImpl implements AndroidDAO, AccountConstants {

	protected ContactGroupsCursor fGroupCursor;
	private ContentResolver contentResolver;

	private ContentValues contentValues;

	private BOBuilder boBuilder;
	
	/**
	 * Android context taken from the bundle context; open() passes it to the snapshot singleton.
	 */
	Context fAndroidContext;
	
	/**
	 * Set in the constructor, replaced by open(), cleared by close(); the snapshot updates after
	 * add, replace and delete dereference it.
	 */
	private SnapShot snapshot;
	
	Logger log;
	private DocumentStore documentStore;
	private SupportedAccountsService accountsManager;

	/**
	 * Stays null until open() runs, and addItemToBatch rejects every add while it is null.
	 */
	private AccountToSync fWriteAccount;
	private static final int INITIAL_GROUP_VERSION = 1;
	/**
	 * Last millisecond value used as a source id; it persists across add calls so ids stay
	 * increasing for this instance.
	 */
	private long lastSourceIdTime;
	

	
	private static final String LOG_TAG = "GroupsDAOImpl";

	public GroupsDAOImpl(BundleContext fContext, SnapShot snaphot) {
		// The cast needs the concrete BundleContextImpl; any other BundleContext fails here with a
		// ClassCastException.
		BundleContextImpl context = (BundleContextImpl)fContext;
		fAndroidContext = (Context) context.getService(Context.class.getName());
		contentResolver = fAndroidContext.getContentResolver();
		documentStore = (DocumentStore)context.getService(DocumentStore.class.getName());
		log = (Logger) context.getService(Logger.class.getName());
		MappingProcessor processor = (MappingProcessor)context.getService(MappingProcessor.class.getName());
		contentValues = (ContentValues) context.getService(ContentValues.class.getName());
		// If init throws, the error is only logged and construction goes on with the processor as
		// it is.
		if(!processor.isMappingProcessorInitialized()){
			try {
				processor.init();
			} catch (Exception e) {
				log.e(LOG_TAG,"Exception ", e, new Object[0]);
			}
		}
		fGroupCursor = new ContactGroupsCursor(processor, contentResolver);
		boBuilder = new BOBuilder(contentResolver);
		accountsManager =  (SupportedAccountsService)context.getService(SupportedAccountsService.class.getName());
		snapshot = snaphot;
	}
	
	@Override
	public void close() {
		// After close(), call open() again before any add, replace or delete, because their
		// snapshot updates use this field.
		snapshot = null;
		fGroupCursor.invalidate();

	}

	@Override
	public void open() {
		snapshot = DataSnapShotImpl.getInstance(fAndroidContext, log, documentStore);
		// Groups are always written to the single native account returned here.
		fWriteAccount = accountsManager.findNativeAccount();
		
	}

	@Override
	public void clear()  {
		Uri.Builder uriBuilder = Groups.CONTENT_URI.buildUpon();
		// Deletes every group row that matches the cursor's account selection, then invalidates
		// the cursor so later reads re-query.
		contentResolver.delete(uriBuilder.build(), fGroupCursor.getAccountsWhereStatement(), null);
		fGroupCursor.invalidate();
	}

	@Override
	public void add(List<AggregatedDatabaseItem> items) throws DatabaseException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		DatabaseItem item = null;
		// A single batch list is reused. Each flush executes it and then clears it, so no
		// operation is sent twice.
		int loopSize = items.size();
		ArrayList<String> ids = null;
		for(int i=0;i<loopSize;i++){
			// Only the first DatabaseItem of each aggregate is written.
			item = (DatabaseItem) items.get(i).getDataBaseItemList().get(0);
			if(executeBatchIfMaxReached(item.getFields().size(), operations)){
				// The returned id list is passed back into each later call, so the ids build up
				// across flushes.
				ids = boBuilder.executeBatch("add", operations,ids);
				operations.clear();
				addItemToBatch(item, operations);
			}else{
				addItemToBatch(item, operations);
			}
			// Every added group starts at version 1, whatever version the incoming item had.
			item.setVersion(INITIAL_GROUP_VERSION);
			
		}
		
		if(!operations.isEmpty()){
			ids = boBuilder.executeBatch("add", operations,ids);
			operations.clear();
		}
		// Pairs the i-th id with the i-th item, so it assumes one id per item in the order the
		// operations were queued. If addItemToBatch threw earlier, batches already executed are
		// not undone here.
		updateSnapshotAfterAdd(items,ids,loopSize);
		
	}
	
	private void addItemToBatch(DatabaseItem item,
			ArrayList<ContentProviderOperation> operations) throws DatabaseException {
		// Hit when there is no valid write account available.
		if(null == fWriteAccount){
			throw new DatabaseException("Cannot add Groups. No correct accounts found");
		}
		operations.add(OpsBuilder.buildAddOpForGroups(buildContentValuesForAdd(item)));
	}
	
	private ContentValues buildContentValuesForAdd(DatabaseItem databaseItem){
		// The shared instance is cleared first, so values from the previous item or from a replace
		// don't leak into this row.
		contentValues.clear();
		contentValues.put("account_type", fWriteAccount.getType());
		contentValues.put("account_name", fWriteAccount.getName());
		// Source id is the current time in base 36, moved past the last one handed out so two
		// groups added in the same millisecond still get distinct source ids.
		lastSourceIdTime = Math.max(System.currentTimeMillis(), lastSourceIdTime + 1);
		// Example: if the clock reads 1000 on two calls in a row, the first id is "rs" (1000 in
		// base 36) and the second uses 1001, giving "rt".
		contentValues.put(Groups.SOURCE_ID, Long.toString(lastSourceIdTime, Character.MAX_RADIX));
		contentValues.put(Groups.TITLE,getGroupTitle(databaseItem));
		contentValues.put(Groups.GROUP_VISIBLE,"1");
		return contentValues;
	}

	/**
	 * Returns the first matching field's value. With no such field it returns null, and that null
	 * is stored as the title.
	 */
	private String getGroupTitle(DatabaseItem databaseItem) {
		List<DatabaseField> fields =databaseItem.getFields();
		for(DatabaseField field : fields){
			// 503 is the group title field id
			if(503 == field.getId()){
				return field.getValue();
			}
		}
		return null;
	}

	
	private boolean executeBatchIfMaxReached(int itemSize, ArrayList<ContentProviderOperation> operations){
		// The field count of the item about to be queued and the current batch length decide
		// whether to flush before queuing it.
		return boBuilder.isMaxBatchSize(itemSize, operations.size());
	}

	private ContentValues buildContentValuesForReplace(
			DatabaseItem databaseItem) {
		contentValues.clear();
		// Only the title is updated; account, source id and visibility stay as they are.
		contentValues.put(Groups.TITLE,getGroupTitle(databaseItem));
		return contentValues;
	}
	
	@Override
	public void delete(List<AggregatedDatabaseItem> items) throws DatabaseException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		AggregatedDatabaseItem item = null;
		int loopSize = items.size();
		for(int i=0;i<loopSize;i++){
			item = items.get(i);
			if(executeBatchIfMaxReached(loopSize, operations) ){
				boBuilder.executeBatch("delete", operations,null);
				operations.clear();
				addToDeleteBatch(item, operations);
			}else{
				addToDeleteBatch(item, operations);
			}
		}
		
		if(!operations.isEmpty()){
			boBuilder.executeBatch("delete", operations,null);
			operations.clear();
		}
		// Snapshot entries are removed only after all delete batches have run.
		updateSnapshotAfterDelete(items,loopSize);
	}
	
	private void addToDeleteBatch(AggregatedDatabaseItem item,
			ArrayList<ContentProviderOperation> operations) {
		// the LUID carries a one-character prefix before the group id
		operations.add(OpsBuilder.buildDeleteOpForGroups(item.getLUID().substring(1)));
		
	}

	@Override
	public void replace(List<AggregatedDatabaseItem> items) throws DatabaseException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		AggregatedDatabaseItem item = null;
		int loopSize = items.size();
		for(int i=0;i<loopSize;i++){
			item = items.get(i);
			((DatabaseItem)item.getDataBaseItemList().get(0)).setSourceId(item.getLUID());
			if(executeBatchIfMaxReached(((DatabaseItem)item.getDataBaseItemList().get(0)).getFields().size(), operations) ){
				boBuilder.executeBatch("replace", operations,null);
				operations.clear();
				addToReplaceBatch((DatabaseItem)item.getDataBaseItemList().get(0), operations);
			}else{
				addToReplaceBatch((DatabaseItem)item.getDataBaseItemList().get(0), operations);
			}
			
		}
		
		if(!operations.isEmpty()){
			boBuilder.executeBatch("replace", operations,null);
			operations.clear();
		}
		updateSnapshotAfterReplace(items,loopSize);
	}
	
	
	
	
	private void addToReplaceBatch(
			DatabaseItem item,
			ArrayList<ContentProviderOperation> operations) {
		// A one-character LUID leaves an empty id, so no update is queued for it, but
		// updateSnapshotAfterReplace still refreshes its snapshot entry.
		String groupId = item.getSourceId().substring(1);
		if(!TextUtils.isEmpty(groupId)){
			operations.add(OpsBuilder.buildUpdateOpForGroups(
					buildContentValuesForReplace(item), groupId));
		}
		
		
		
	}
	
	private void updateSnapshotAfterReplace(List<AggregatedDatabaseItem> items, int loopSize) {
		AggregatedDatabaseItem item = null;
		for(int i =0;i<loopSize;i++){
			item = items.get(i);
			// Strips the one-character prefix, so "g42" becomes id "42", which is then set on both
			// the aggregate and its inner item.
			String id = item.getLUID().substring(1);
			item.setId(id);
			DatabaseItem dbItem = (DatabaseItem) item.getDataBaseItemList().get(0);
			dbItem.setId(id);
			try {
				// The CRC is recomputed from the new fields first, so the snapshot records the
				// post-replace hash.
				snapshot.updateGroupCrc(dbItem);
				snapshot.updateGroupSnaphot(id, String.valueOf(dbItem.getCrc()));
				snapshot.cacheGroupItem(id);
			} catch (DataSnapshotException e) {
				// A snapshot failure is logged and the loop moves on, leaving that group's
				// snapshot entry as it was.
				log.e(LOG_TAG,"DataSnapshotException ", e, new Object[0]);
			}
		}
		
	}

	private void updateSnapshotAfterDelete(List<AggregatedDatabaseItem> items, int loopSize) {

		AggregatedDatabaseItem item = null;
		for(int i =0;i<loopSize;i++){
			item = items.get(i);
			String id = item.getLUID().substring(1);
			item.setId(id);
			try {
				snapshot.deleteFromGroup(id);
			} catch (DataSnapshotException e) {
				log.e(LOG_TAG,"DataSnapshotException ", e, new Object[0]);
			}
		}
		
	}

	private void updateSnapshotAfterAdd(List<AggregatedDatabaseItem> items, ArrayList<String> ids,
			int size) {
		// No ids means nothing was inserted, so items keep their previous LUIDs and the snapshot
		// is left unchanged.
		if((null == ids) || (ids.isEmpty())){
			return;
		}
		AggregatedDatabaseItem item = null;
		for(int i=0;i<size;i++){
			item = items.get(i);
			// The "g" prefix added here is the same one that delete and replace strip off with
			// substring(1).
			item.setLUID("g"+ids.get(i));
			item.setId(ids.get(i));
			DatabaseItem dbItem = (DatabaseItem) item.getDataBaseItemList().get(0);
			dbItem.setId(ids.get(i));
			try {
				snapshot.updateGroupCrc(dbItem);
				snapshot.updateGroupSnaphot(item.getId(), String.valueOf(dbItem.getCrc()));
				snapshot.cacheGroupItem(item.getId());
			} catch (DataSnapshotException e) {
				log.e(LOG_TAG,"DataSnapshotException ", e, new Object[0]);
			}
		}
		
	}

	@Override
	public int getMaxItemSize() {
		// method not implemented
		return 0;
	}

	@Override
	public int getTotalItems() {
		return fGroupCursor.getTotalItems();
	}

	@Override
	public boolean isUsingUtcDates() {
		// method not implemented
		return false;
	}

	@Override
	public List<SupportedField> getSupportedFields() {
		// Declares a single field, with the same id that getGroupTitle reads, as the only
		// supported field.
		SupportedField groupTitle = new SupportedField(503, new int[0],32,1);
		List<SupportedField> ret = new ArrayList<SupportedField>();
		ret.add(groupTitle);
		return ret;
	}

	@Override
	public void initNativeEnum(boolean all, boolean onlyHashInfo)  {
		// The all flag is ignored, and only onlyHashInfo is passed to the cursor.
		fGroupCursor.init(onlyHashInfo);
	}

	@Override
	public AggregatedDatabaseItem getNextDBItem()  {
		// Delegates to the cursor, which must have been prepared by initNativeEnum first.
		return fGroupCursor.getNextDatabaseItem();
	}

	@Override
	public DatabaseItem getNextDBItemUsingRawContactCursor()  {
		// method not implemented
		return null;
	}

	@Override
	public void fillDatabaseItemFields(DatabaseItem databaseItem, String luid){
		//method not implemented
	}

	@Override
	public AggregatedDatabaseItem getNextDBItemWithoutFields()  {
		// method not implemented
		return null;
	}

	@Override
	public void updateSnapshotForTablet(String id) {
		//method not implemented
		
	}

	@Override
	public void commit() {
		//method not implemented
		
	}

}
