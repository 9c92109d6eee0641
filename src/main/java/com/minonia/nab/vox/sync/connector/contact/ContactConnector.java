/*
 * Connects the sync engine to the device address book, exchanging contacts as vCards. initialize()
 * must run first: it builds the ContactList that createItem, initFields, loadState, getItemId and
 * applyChanges all read through the connector field, and it copies that list's account mode into
 * the soft-delete flags. getItemId derives an item's label from field 105, or else from the first
 * two parts of field 106. applyChanges walks a batch of sync items and turns deletes into soft
 * deletes for contacts whose account is neither known to the ContactList nor a slave account.
 */
package com.minonia.nab.vox.sync.connector.contact;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.account.AccountController;
import com.minonia.nab.vox.sync.connector.syncaccount.SyncAccountConnector;
import com.minonia.nab.vox.sync.engine.engineclient.SyncFlags;
import com.minonia.nab.vox.sync.engine.engineclient.SyncItem;
import com.minonia.nab.vox.sync.pim.PimConnector;
import com.minonia.nab.vox.sync.pim.api.ExtendedPimObject;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.pim.api.PimObject;
import com.minonia.nab.vox.sync.pim.api.UnsupportedFieldException;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.MultiFunctionAdapter;

/**
 * Contact connector for the sync engine. It exchanges contacts as vCards, version "2.1" unless
 * initialize() gets a non-empty "vCardVersion", and works through the ContactList built in
 * initialize().
 */
public final class ContactConnector extends PimConnector {
    protected boolean hasFormattedName;
    protected boolean hasStructuredName;

    /**
     * These defaults stand until initialize() runs. Only remoteName can be replaced there, by a
     * non-empty "vCardVersion" setting.
     */
    public ContactConnector() {
        dbName = "./Address";
        clientName = "text/x-vcard";
        remoteName = "2.1";
    }

    @Override
    protected final ContactItem createItem() {
        // connector is only assigned in initialize(), so calling this before initialize()
        // dereferences null.
        ContactList contactList = connector;
        ContactItem contactItem;
        try {
            // keeps the checked catch below valid
            if (false) {
                throw (PIMException) null;
            }
            // Uses the same id, -1, that ContactList.getContact gives a null sync item. The catch
            // turns a failure into a null item instead of an exception.
            contactItem = new ContactItem(contactList.context, contactList.logger, -1L, contactList);
        } catch (PIMException e) {
            contactList.logger.logException("NabCoreServices", "SYNC - BContactList -  createContact", e, new Object[0]);
            contactItem = null;
        }
        return contactItem;
    }

    /**
     * Returns a display name rather than a provider id. Each failure path logs and returns null,
     * and so does a list that supports neither field 105 nor field 106.
     */
    @Override
    protected final String getItemId(PimObject pimObject) {
        String str;
        try {
            ExtendedPimObject extendedPimObject = (ExtendedPimObject) pimObject;
            if (hasFormattedName) {
                try {
                    // A missing value throws IndexOutOfBoundsException. That is logged as a
                    // warning and the code falls through to field 106 instead of failing.
                    return extendedPimObject.getStringValue(105, 0);
                } catch (IndexOutOfBoundsException unused) {
                    logger.warn("NabCoreServices", "SYNC - getDisplayName() - No Formatted name, we build it");
                }
            }
            if (hasStructuredName) {
                // Parts 0 and 1 are joined with a single space. For example, {"X", "Y"} gives "X
                // Y", {null, "Y"} gives "Y", and {"X"} gives "X". A null array returns null.
                String[] stringArray = extendedPimObject.getStringArray(106, 0);
                String displayName = null;
                if (stringArray != null) {
                    if (stringArray.length > 0) {
                        displayName = stringArray[0];
                    }
                    if (stringArray.length > 1 && stringArray[1] != null) {
                        if (displayName != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(displayName);
                            sb.append(" ");
                            sb.append(stringArray[1]);
                            str = sb.toString();
                        } else {
                            str = stringArray[1];
                        }
                        displayName = str;
                    }
                    logger.debug("NabCoreServices", "SYNC - getDisplayName() - " + displayName);
                }
                return displayName;
            }
            return null;
        } catch (IllegalArgumentException e) {
            logger.logException("NabCoreServices", "getDisplayName ", e);
            return null;
        } catch (IndexOutOfBoundsException e2) {
            logger.logException("NabCoreServices", "getDisplayName ", e2);
            return null;
        } catch (UnsupportedFieldException e3) {
            logger.logException("NabCoreServices", "getDisplayName ", e3);
            return null;
        }
    }

    @Override
    protected final void initFields() {
        // Built once and then reused. It needs connector, so initialize() must have run before
        // this.
        if (itemCodec == null) {
            itemCodec = new VCardWriter(logger, connector, remoteName, parameters);
        }
    }

    @Override
    public final void loadState(HashMap map, DataInputStream dataInputStream) {
        super.loadState(map, dataInputStream);
        if (map.containsKey("MAX_RESOURCE_SIZE")) {
            ContactList contactList = connector;
            // The map value must be a Long, or the cast throws. Zero and negative values are
            // stored too, but only positive ones are logged.
            long longValue = (Long) map.get("MAX_RESOURCE_SIZE");
            if (longValue > 0) {
                contactList.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(longValue, "SYNC - BContactList - setMaxResourceSize - a_MaxResourceSize  = "), new Object[0]);
            }
            contactList.maxResourceSize = longValue;
        }
    }

    @Override
    public final void updateItem(SyncItem syncItem, String serverId, int status) {
        // Only logs the item id and status. The sync item and serverId are left unchanged.
        logger.debug("NabCoreServices", "SYNC - BContactConnector.itemStatus  - Item id : " + syncItem.itemId + " with status " + status);
        if (status == 213) {
            getState().getClass();
        }
    }

    @Override
    public final void initialize(Context context, Logger2 logger2, int dbIndex, Map map, HashMap hashMap) {
        // super.initialize runs first, and the vCard version is read before ContactList is created.
        // ContactList itself does not read remoteName.
        super.initialize(context, logger2, dbIndex, map, hashMap);
        String vCardVersion = (String) map.get("vCardVersion");
        if (!TextUtils.isEmpty(vCardVersion)) {
            remoteName = vCardVersion;
        }
        // The "AC" entry of hashMap must hold an AccountController, since ContactList uses it
        // while being built.
        AccountController accountController = (AccountController) hashMap.get("AC");
        connector = new ContactList(accountController, dbIndex, context, logger, map);
        // SparseBooleanArray.get returns false for absent keys, so each flag is true only if
        // ContactItem.SUPPORTED_FIELD_IDS lists the field.
        hasFormattedName = connector.fieldSupport.get(105);
        hasStructuredName = connector.fieldSupport.get(106);
        // Soft delete is turned on exactly when accounts are in use. ContactList sets useAccounts
        // to true, so the state's softDelete gets true.
        boolean softDelete = getState().softDelete = connector.useAccounts;
        SyncFlags flags = this.syncState;
        flags.softDelete = softDelete;
        logger.debug("NabCoreServices", "initConnector - VCardVersion:" + remoteName + " softDelete:" + flags.softDelete);
    }

    @Override
    public final void applyChanges(ArrayList readySameIdList) {
        // This flag was copied from ContactList.useAccounts in initialize().
        if (syncState.softDelete) {
            ArrayList slaveIds = null;
            Iterator it = readySameIdList.iterator();
            while (it.hasNext()) {
                SyncItem syncItem = (SyncItem) it.next();
                // Items with a null entry, and every item when the list has no account map, pass
                // through unchanged. Items whose account is registered hit the continue branch.
                if (!(syncItem == null || connector.accountsById == null)) {
                    long accountId = syncItem.getAccountId();
                    if (connector.accountsById.get(accountId) == null) {
                        if (slaveIds == null) {
                            // Fetched lazily, at most once per call, and only when some item has
                            // an unregistered account.
                            slaveIds = SyncAccountConnector.getSlaveIds(context, logger);
                        }
                        logger.debug("NabCoreServices", "SYNC - manageSoftDelete(): " + syncItem.itemId + ", localAccountId = " + accountId);
                        // Account ids are int hashCodes widened to long in ContactList, so
                        // narrowing back to int loses nothing before the lookup.
                        if (!slaveIds.contains((int) accountId)) {
                            logger.debug("NabCoreServices", "SYNC - manageSoftDelete(): forcing softDelete");
                            // Only type 3 may be rewritten, and it becomes 5. Any other type
                            // throws IllegalArgumentException, which ends the loop with later
                            // items left unprocessed.
                            if (syncItem.syncType == 3) {
                                syncItem.syncType = 5;
                            } else {
                                throw new IllegalArgumentException();
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
            return;
        }
        // With soft delete off, the list is left as is and only this message is logged.
        logger.debug("NabCoreServices", "SYNC - BContactConnector - useSoftDelete _capabilities.UseSoftDelete invalid");
    }
}
