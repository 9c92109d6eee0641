/*
 * Connects a contact store to the sync engine by turning engine records into stored contacts and
 * stored contacts back into records, both through a vCard codec (itemCodec) whose fields describe
 * which properties are supported. Incoming changes go through addEntry and replaceEntry, which
 * share setPimItem, and deleteEntry; outgoing items are listed with createIdList, hasMoreIds and
 * nextItem, and each is encoded by getEntry. Calls share the connector, the codec, the id
 * enumeration, currentItem and one SyncFlags instance. Subclasses supply item creation, the
 * display id and initFields, which must run before the codec's fields are read.
 */
package com.minonia.nab.vox.sync.pim;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.contact.ContactItem;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.connector.contact.RawContactsIdEnumeration;
import com.minonia.nab.vox.sync.connector.contact.VCardWriter;
import com.minonia.nab.vox.sync.engine.engineclient.SyncMaps;
import com.minonia.nab.vox.sync.engine.engineclient.EngineClient;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.engine.engineclient.SyncFlags;
import com.minonia.nab.vox.sync.engine.engineclient.SyncItem;
import com.minonia.nab.vox.sync.engine.engineclient.SyncRecord;
import com.minonia.nab.vox.sync.engine.parser.DataCommand;
import com.minonia.nab.vox.sync.engine.parser.DataItem;
import com.minonia.nab.vox.sync.engine.parser.ItemLocation;
import com.minonia.nab.vox.sync.engine.parser.PropertyGroup;
import com.minonia.nab.vox.sync.engine.parser.SyncMessage;
import com.minonia.nab.vox.sync.engine.parser.SyncSettings;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.pim.api.PimObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class PimConnector implements EngineClient
{
  /**
   * The same array instance is assigned to maxSize of every message built by getParser, so
   * changing an element there changes it for all later messages too.
   */
  private static final int[] typeIds = new int[] { 1, 2, 6, 7 };

  protected ContactList connector;
  protected Context context;
  protected Logger2 logger;
  protected Map<String, String> parameters;

  /**
   * Set only by open when the codec's fields fail to load; nothing shown clears it, and
   * isChangeRequired reports it.
   */
  private boolean loadFailed;
  protected int databaseIndex;
  /**
   * getState returns this one instance, so flags set later in loadState are seen by any engine
   * code that kept the reference.
   */
  protected SyncFlags syncState = new SyncFlags();

  protected VCardWriter itemCodec;
  protected PimOptions options;
  protected String dbName;
  // Parser
  protected String clientName;
  protected String remoteName;

  protected RawContactsIdEnumeration idEnumeration;
  /**
   * The contact getEntry encodes; it is cleared in getEntry's finally block, by beginRead and once
   * the id enumeration runs out.
   */
  protected PimObject currentItem;
  /** The sync settings the engine handed over (setSettings). */
  private SyncSettings settings;
  /**
   * Set by createIdList; getEntry computes a missing content hash only while this is true.
   */
  protected boolean contactMode;

  public PimConnector()
  {
    syncState.hierarchical = false;
  }

  @Override
  public final long replaceEntry(SyncItem a_SyncItem, SyncRecord a_SyncRecord) throws SyncException
  {

    logger.debug("NabCoreServices", "SYNC - BPimConnector - replaceEntry() ");

    try
    {
      // Update path: setPimItem loads the existing contact for a_SyncItem and decodes the record
      // into it; as written it returns -1, which also becomes the item's contentHash.
      long newHashCode = setPimItem(a_SyncRecord, a_SyncItem, true);
      if (a_SyncItem != null)
        a_SyncItem.contentHash = newHashCode;
      return newHashCode;
    }
    catch (SyncException e)
    {
      // A SyncException is rethrown unchanged so its code survives; any other exception is
      // reported as code 9.
      throw e;
    }
    catch (Exception e)
    {

      logger.error("NabCoreServices", "SYNC - BPimConnector - problem replacing item " + new String(a_SyncRecord.data), e);
      throw (new SyncException(9));
    }
  }

  @Override
  public final SyncMessage getParser()
  {
    // Builds a message describing this database; one ItemLocation object serves as source, target
    // and the only element of both the sources and targets arrays.
    SyncMessage syncMessage = new SyncMessage();
    syncMessage.msgId = dbName;
    ItemLocation itemLocation = new ItemLocation();
    syncMessage.source = itemLocation;
    itemLocation.locUri = clientName;
    itemLocation.locName = remoteName;
    ItemLocation[] itemLocations = new ItemLocation[1];
    syncMessage.sources = itemLocations;
    itemLocations[0] = itemLocation;
    syncMessage.target = itemLocation;
    syncMessage.targets = itemLocations;
    syncMessage.respUri = null;
    syncMessage.maxSize = typeIds;

    // Exactly one property group slot; it stays null when the codec has no fields object or its
    // field list is null or empty.
    PropertyGroup[] propertyGroups = new PropertyGroup[1];
    syncMessage.commands = propertyGroups;

    // Fields must be initialized before itemCodec.getFields() is read; open and setMessage do the
    // same.
    initFields();
    BFields bFields = itemCodec.getFields();
    PropertyGroup propertyGroup = null;
    if (bFields != null)
    {
      String[] fieldNames = bFields.getFieldsList();
      if (fieldNames != null && fieldNames.length >= 1)
      {
        propertyGroup = new PropertyGroup();

        List<DataCommand> list = new ArrayList<DataCommand>();
        propertyGroup.contentType = clientName;
        propertyGroup.contentVersion = remoteName;
        propertyGroup.fieldLevel = false;
        propertyGroup.noTruncate = false;
        propertyGroup.largeObjects = syncState.largeObjects;

        for (int i = 0; i < fieldNames.length; i++)
        {
          String field = fieldNames[i];
          DataCommand dataCommand = new DataCommand();
          dataCommand.cmdName = field;

          // Only fields with at least one attribute get a TYPE item; for example attributes
          // {"HOME","WORK"} give one DataItem with key TYPE and those two values.
          String[] attributes = bFields.getAttributesList(field);
          if (attributes != null && attributes.length > 0)
          {
            DataItem[] typeItems = new DataItem[1];
            dataCommand.items = typeItems;
            typeItems[0] = new DataItem();
            dataCommand.items[0].key = "TYPE";
            dataCommand.items[0].values = attributes;
          }
          list.add(dataCommand);
        }

        if (list.size() > 0)
        {
          propertyGroup.properties = new DataCommand[list.size()];
          list.toArray(propertyGroup.properties);
        }
      }
    }
    syncMessage.commands[0] = propertyGroup;
    syncMessage.serverInfo = null;
    syncMessage.noResp = false;
    syncMessage.status = 0;

    return syncMessage;
  }

  @Override
  public final SyncFlags getState()
  {
    return syncState;
  }

  protected abstract ContactItem createItem();
  protected abstract String getItemId(PimObject item);
  protected abstract void initFields();

  /**
   * Create (update false) makes a fresh item; update loads the stored one. Either way the record
   * data is decoded into it, it is saved with the record's deleted flag, and the record's
   * displayName is set from getItemId.
   */
  protected final long setPimItem(SyncRecord a_SyncRecord, SyncItem a_SyncItem, boolean update) throws SyncException
  {
    ContactItem pimObject = null;
    if (!update)
    {

      logger.debug("NabCoreServices", "SYNC - BPimConnector - setPimItem() CREATE --> createItem()");
      pimObject = createItem();
    }
    else
    {

      logger.debug("NabCoreServices", "SYNC - BPimConnector - setPimItem() UPDATE --> getItem()");
      // An update needs a non-null a_SyncItem; replaceEntry passes it through unchecked.
      pimObject = connector.getItem(a_SyncItem, false, itemCodec.getFields());
    }

    // Null here covers both createItem returning nothing and the stored item not being found; both
    // give code 14.
    if (pimObject == null)
    {
      logger.warn("NabCoreServices", "SYNC - BPimConnector - setPimItem() - Cannot obtain a PimItem");
      throw new SyncException(14);
    }

    logger.debug("NabCoreServices", "SYNC - BPimConnector - setPimItem() - Item found");

    // The codec holds its target item as state, so it is set before decode; decode calls on this
    // codec must not interleave across items.
    itemCodec.encoder = pimObject;
    itemCodec.decode(a_SyncRecord.data, update);
    logger.debug("NabCoreServices", "SYNC - BPimConnector - item decoded");
    try
    {
      pimObject.save(itemCodec.getFields(), a_SyncRecord.deleted);
      if (syncState.returnHash)
      {
      }
      a_SyncRecord.displayName = getItemId(pimObject);
      logger.debug("NabCoreServices", "SYNC - BPimConnector - item has been commited");
    }
    catch (OutOfMemoryError outOfMemoryError)
    {

      // Running out of memory while saving is reported as a full database, code 18 with the
      // database name in the message.
      logger.error("NabCoreServices", "SYNC - BPimConnector - setPimItem() - OutOfMemoryError reason = " + outOfMemoryError.getMessage() + " , database is full", outOfMemoryError);
      throw new SyncException(18, "the database " + dbName + " is full.");
    }
    catch (PIMException eoPIMException)
    {

      logger.error("NabCoreServices", "SYNC - BPimConnector - setPimItem() - PIMException reason = " + eoPIMException.getReason() + ", msg = " + eoPIMException.getMessage(), eoPIMException);
      // A PIMException with reason 9 maps to code 21; any other reason, and any other exception,
      // maps to code 14.
      if (eoPIMException.getReason() == 9)
        throw new SyncException(21);
      throw new SyncException(14);
    }
    catch (Exception exception)
    {

      logger.error("NabCoreServices", "SYNC - BPimConnector - setPimItem() - Exception msg = " + exception.getMessage(), exception);
      throw new SyncException(14);
    }
    // Only a newly created item gets its raw contact id as record name and its account hash in
    // timestamp; addEntry reads both back.
    if (!update)
    {
      // Example: rawContactId 42 gives record name "42"; addEntry turns name and timestamp into
      // the new SyncItem's id and account id.
      a_SyncRecord.name = Long.toString((pimObject.rawContactId));
      a_SyncRecord.timestamp = pimObject.getAccountHash();

    }

    // The returned hash is fixed at -1, not derived from the saved item.
    long hashcode = -1;
    logger.debug("NabCoreServices", "SYNC - BPimConnector - setPimItem() - Id = " + a_SyncRecord.name + ", Hash code = " + hashcode);
    return hashcode;
  }

  @Override
  public final String getDbId()
  {
    return dbName;
  }

  @Override
  public final int getCount() throws SyncException
  {
    try
    {
      int count = connector.count();
      logger.debug("NabCoreServices", "SYNC - BPimConnector - database : " + databaseIndex + " getCount - " + count);
      return count;
    }
    catch (PIMException e)
    {
      // A counting failure is reported as code 5, the same code open uses.
      throw new SyncException(5);
    }
  }

  @Override
  public final String getParameters()
  {
    // Stays null when there are no options or no flag is set; with both flags the result is
    // "?delete-on-export=true&server-mapping=false&mapping=false".
    String str = null;
    if (options != null)
    {
      List<String> list = new ArrayList<String>();
      if (options.deleteOnExport)
        list.add("delete-on-export=true");
      if (options.noServerMapping)
      {
        list.add("server-mapping=false");
        list.add("mapping=false");
      }
      if (list.size() > 0)
        str = "?" + TextUtils.join("&", list);
    }

    return str;
  }

  @Override
  public final void reset()
  {
    try
    {
      connector.clearAndClose();
    }
    catch (PIMException e)
    {

      logger.error("NabCoreServices", "SYNC - BPimConnector - terminate: exception", e);
    }
    // Cleared even when clearAndClose fails; methods that use connector need a new one assigned
    // before they are called again.
    connector = null;
  }

  @Override
  public final void reportChanges(ArrayList requests, HashMap recordItems)
  {
    connector.batchUpdateHashcodes(requests, recordItems);
  }

  @Override
  public final SyncItem addEntry(SyncRecord a_SyncRecord) throws SyncException
  {

    logger.debug("NabCoreServices", "SYNC - BPimConnector - addEntry()");
    try
    {
      // Passing null as the sync item selects the create path in setPimItem.
      long hashcode = setPimItem(a_SyncRecord, null, false);

      // Built from the values setPimItem wrote into the record: name as item id, timestamp as
      // account id.
      SyncItem syncItem = new SyncItem(a_SyncRecord.name, a_SyncRecord.type, hashcode);
      syncItem.setAccountId(a_SyncRecord.timestamp);

      return syncItem;
    }
    catch (SyncException e)
    {

      logger.error("NabCoreServices", "SYNC - BPimConnector - addEntry: exception", e);
      logger.debug("NabCoreServices", "SYNC - BPimConnector - problem adding item " + new String(a_SyncRecord.data));

      throw e;
    }
    catch (Exception e)
    {

      logger.error("NabCoreServices", "addEntry ", e);
      // Guards the log line, since the record or its data may be null when the failure came from
      // them.
      if ((a_SyncRecord != null) && (a_SyncRecord.data != null))
        logger.debug("NabCoreServices", "SYNC - BPimConnector - problem adding item " + new String(a_SyncRecord.data));
      else
        logger.debug("NabCoreServices", "SYNC - BPimConnector - problem adding item a_SyncItem.Data == null");

      throw new SyncException(9);
    }
  }

  @Override
  public final SyncRecord getEntry(SyncItem a_SyncItem) throws SyncException
  {
    SyncRecord a_SyncRecord = new SyncRecord();

    logger.debug("NabCoreServices", "SYNC - BPimConnector - getEntry()");
    if (currentItem == null)
    {
      // use the contact already attached to the sync item, if any
      if (a_SyncItem.getContact() == null)
        currentItem = connector.getItem(a_SyncItem, true, itemCodec.getFields());
      else
      {
        // An attached contact is taken and detached from the sync item, so it is used for one
        // encoding only.
        currentItem = (PimObject) a_SyncItem.getContact();
        a_SyncItem.clearContact();
      }

      // Missing contact is code 11, carrying the item id so the engine can tell which entry
      // failed.
      if (currentItem == null)
        throw new SyncException(11, "", a_SyncItem.itemId);
    }

    try
    {
      a_SyncRecord.encoding = clientName;
      // The vCard version label is fixed; encoding carries clientName.
      a_SyncRecord.locUri = "2.1";
      a_SyncRecord.name = a_SyncItem.itemId;
      a_SyncRecord.displayName = getItemId(currentItem);

      long start = System.currentTimeMillis();

      itemCodec.encoder = currentItem;
      a_SyncRecord.data = itemCodec.buildVCard();

      long finish = System.currentTimeMillis();
      logger.debug("NabCoreServices", "loadSync - encoding - due = " + (finish - start));

      // A content hash of 0 counts as unset; it is filled from the contact only in contact mode,
      // so an existing hash is never overwritten.
      if (contactMode && a_SyncItem.contentHash == 0L)
      {
        a_SyncItem.contentHash = currentItem.hashCode();
        logger.debug("NabCoreServices", "loadSync - hashcode - due = " + (System.currentTimeMillis() - finish));
      }
    }
    catch (SyncException syncException)
    {

      logger.error("NabCoreServices", "", syncException);
      throw syncException;
    }
    catch (Exception e)
    {

      logger.error("NabCoreServices", "", e);
      throw new SyncException(12);
    }
    finally
    {
      // Runs on success and failure alike, so the next getEntry always fetches or takes its item
      // anew.
      currentItem = null;
    }

    return a_SyncRecord;
  }

  @Override
  public void loadState(HashMap params, DataInputStream input)
  {

    logger.debug("NabCoreServices", "SYNC - BPimConnector - init() " + dbName);
    // Options come from the "UI" entry; when absent, soft delete, mapping and full-sync settings
    // stay as they were.
    options = ((PimOptions) params.get("UI"));

    if (options != null)
    {
      connector.setSoftDelete(options.softDelete);
      if (options.noServerMapping)
        syncState.mappingEnabled = false;
      if (options.forceFullSync)
        syncState.forceFullSync = true;
    }

    // These flags are set on every call, whatever the options.
    syncState.batchMode = true;
    syncState.returnHash = true;
    syncState.initialized = true;

    if (input != null)
    {
      connector.getClass();
    }
  }

  @Override
  public final void close(DataOutputStream output)
  {
    // Clearing the codec means further codec calls need a new initialize/loadState cycle.
    itemCodec = null;
    idEnumeration = null;
    // The batch is released only when an output stream is given.
    if (output != null)
      connector.releaseBatch();
  }

  @Override
  public final SyncMaps getMappings()
  {
    return connector.renewBatch();
  }

  @Override
  public final void setMessage(SyncMessage syncMessage)
  {
    initFields();
    BFields bFields = itemCodec.getFields();
    if (bFields != null && syncMessage != null)
    {
      PropertyGroup[] propertyGroups = syncMessage.commands;
      if (propertyGroups != null && propertyGroups.length >= 1 && propertyGroups[0] != null && propertyGroups[0].properties != null)
      {
        // Support is reset only when the message carries a property list to apply; each property
        // below then registers itself again.
        bFields.resetSupported();
        for (int i = 0; i < syncMessage.commands[0].properties.length; i++)
        {
          DataCommand dataCommand = syncMessage.commands[0].properties[i];
          if (dataCommand == null || dataCommand.cmdName == null)
            continue;

          // Compound entries need at least one value; for example "X-COMPOUND-N" with values
          // {"FAMILY","GIVEN"} registers components for "N", since the prefix is 11 characters.
          if (dataCommand.cmdName.startsWith("X-COMPOUND-"))
          {
            // the part after the "X-COMPOUND-" prefix names the compound field
            if (dataCommand.values != null && dataCommand.values.length > 0)
              bFields.setSupportedComponents(dataCommand.cmdName.substring(11), dataCommand.values);
          }
          else
          {
            bFields.setSupportedField(dataCommand.cmdName);
            if (dataCommand.items != null)
            {
              for (int j = 0; j < dataCommand.items.length; j++)
              {
                DataItem dataItem = dataCommand.items[j];
                // Only TYPE items carry attributes; items with other keys are ignored.
                if (dataItem != null && "TYPE".equals(dataItem.key))
                {
                  String[] values = dataItem.values;
                  if (values != null && values.length > 0)
                    bFields.setSupportedAttributes(dataCommand.cmdName, values);
                }
              }
            }
          }
        }
        // Saved only when a property list was applied; otherwise the stored field support is left
        // as it was.
        bFields.save();
      }
    }
  }

  @Override
  public final boolean isChangeRequired()
  {
    return loadFailed;
  }

  @Override
  public final boolean isIncremental()
  {
    return false;
  }

  @Override
  public void initialize(Context context, Logger2 logger, int dbIndex, Map cfgParameters, HashMap dparameters)
  {
    this.context = context;
    this.logger = logger;
    this.databaseIndex = dbIndex;
    this.parameters = cfgParameters;

    // dbName keeps its previous value when DbName is missing or empty.
    if (!TextUtils.isEmpty(parameters.get("DbName")))
    {
      dbName = parameters.get("DbName");
    }

    // The "PF" entry is optional; when present its image editor is requested.
    EditorProvider editorProvider = (EditorProvider) dparameters.get("PF");
    if (editorProvider != null)
      editorProvider.getImageEditor();
  }

  @Override
  public final void deleteEntry(String id)
  {

    logger.debug("NabCoreServices", "SYNC - BPimConnector - deleteEntry() - Id = " + id);
    connector.deleteContact(id);
  }

  @Override
  public final void createIdList(boolean withContacts) throws SyncException
  {
    contactMode = withContacts;
    int mode = 0;
    if (contactMode)
    {

      logger.debug("NabCoreServices", "SYNC - BPimConnector - createListIds - Mode Contact");
      // Mode 1 enumerates full contacts, mode 0 ids only; a PIMException becomes code 6 and a
      // SecurityException code 1.
      mode = 1;
    }
    else
    {

      logger.debug("NabCoreServices", "SYNC - BPimConnector - createListIds - Mode Id");
    }

    try
    {
      idEnumeration = connector.getEngineClient(mode, itemCodec.getFields());
    }
    catch (PIMException e)
    {
      throw new SyncException(6);
    }
    catch (SecurityException e)
    {
      throw new SyncException(1);
    }
  }

  @Override
  public final boolean hasMoreIds()
  {
    boolean result = false;
    if (idEnumeration != null)
    {
      // On exhaustion the enumeration and currentItem are dropped, so later calls return false
      // without touching the enumeration.
      result = idEnumeration.hasMoreElements();
      if (!result)
      {

        logger.debug("NabCoreServices", "SYNC - BPimConnector - hasNextId - no more elements");
        currentItem = null;
        idEnumeration = null;
      }
    }
    return result;
  }

  @Override
  public final void finish()
  {
    connector.getClass();
  }

  @Override
  public final SyncItem nextItem(boolean isBlocked) throws SyncException
  {
    SyncItem result = null;

    if (!hasMoreIds())
    {
      logger.debug("NabCoreServices", "SYNC - BPimConnector - nextSyncId - no more id");
    }
    else
    {
      // The loop skips elements that fail to load while more ids remain; with isBlocked set, an
      // invalid or missing element instead aborts with code 9.
      boolean error = true;
      do
      {
        try
        {
          result = (SyncItem) idEnumeration.nextElement();
          logger.debug("NabCoreServices", "SYNC - BPimConnector - nextSyncId() id=" + result);
          if (result != null)
            error = false;
          else
          {
            logger.info("NabCoreServices", "SYNC - BPimConnector - nextSyncId - id is null");
            // A null element ends the listing at once, without trying later ids.
            return null;
          }
        }
        catch (InvalidNextElementException e)
        {
          logger.warn("NabCoreServices", "SYNC - BPimConnector - nextSyncId() - invalid next element: " + e);
          if (isBlocked)
            throw new SyncException(9, e.getMessage(), e.getId());
        }
        catch (NoSuchElementException e)
        {
          logger.warn("NabCoreServices", "SYNC - BPimConnector - nextSyncId() - no such element: " + e);
          if (isBlocked)
            throw new SyncException(9, e.getMessage());
        }
        catch (Exception e)
        {

          logger.warn("NabCoreServices", "SYNC - BPimConnector - nextSyncId() - unexpected exception: " + e);
        }
      }
      while ((error) && (hasMoreIds()));

      // Still set only when the last element tried failed, so nothing valid was found before the
      // ids ran out.
      if (error)
      {
        logger.warn("NabCoreServices", "SYNC - BPimConnector - nextSyncId - error");
        result = null;
      }
    }

    return result;
  }

  @Override
  public final boolean open(int mode) throws SyncException
  {
    logger.debug("NabCoreServices", "SYNC - BPimConnector - open()");
    initFields();

    BFields bFields = itemCodec.getFields();

    if (bFields != null)
    {
      bFields.load();
      // A failed field load is only recorded and later seen through isChangeRequired; open continues.
      if (!bFields.isLoadSuccessfully())
        loadFailed = true;
    }

    int itemCount = 0;
    try
    {
      // A count failure is fatal here (code 5), unlike a failed field load, which only sets
      // loadFailed.
      itemCount = connector.count();
    }
    catch (PIMException e)
    {
      logger.error("NabCoreServices", "SYNC - BPimConnector - open: PIM exception", e);
      throw new SyncException(5);
    }

    // True only when refresh-if-empty is set and the store is empty: 0 items returns true, 5 items
    // returns false.
    if ((options != null) && (options.getRefreshIfEmpty()) && (itemCount == 0))
    {
      logger.debug("NabCoreServices", "SYNC - BPimConnector - /open() return true");
      return true;
    }

    logger.debug("NabCoreServices", "SYNC - BPimConnector - /open() return false");
    return false;
  }

  /**
   * Drops a current item left over from a previous step, so readEntry fetches the item asked for.
   */
  @Override
  public final void beginRead()
  {
    currentItem = null;
  }

  @Override
  public final SyncSettings getSettings()
  {
    return settings;
  }

  @Override
  public final void setSettings(SyncSettings settings)
  {
    this.settings = settings;
  }
}
