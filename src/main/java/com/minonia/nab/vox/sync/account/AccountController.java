/*
 * Keeps the device's contact accounts in memory and links sync server IDs to them. The constructor
 * parses preloaded account definitions and asks AccountTools for a default account, using the
 * normalized maker and model. From that result it decides whether an empty account is added, then
 * loads the account list. The server-ID maps are built lazily from the sync-IDs content provider
 * on the first ID lookup, and rebuilt after resetAccountServerIds clears them; each rebuild also
 * reloads the account list. Callers look accounts up either by server ID or by account name and
 * type.
 */
package com.minonia.nab.vox.sync.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.provider.SyncIdsContract;
import com.minonia.nab.vox.sync.tools.account.AccountTools;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.account.ContactAccountParser;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AccountController {
    protected Logger2 logger;
    /**
     * Server ID to account; null until the first ID lookup or after resetAccountServerIds, and a
     * null value here triggers a rebuild.
     */
    private HashMap accountsByServerId;
    private ArrayList accounts;
    private final Context context;
    private final boolean addEmptyAccount;
    /**
     * Slave accounts that have no server ID, keyed by type; with several of one type, the last one
     * in the list wins.
     */
    private HashMap slaveAccountsByType;
    private final String prefsFileName;
    private final ArrayList preloadedAccounts;
    private final DeviceTools deviceInfo;

    public AccountController(Context ctx, Logger2 logger, DeviceTools deviceInfo) {
        ContactAccount defaultAccount;
        boolean addEmptyAccount2;
        ContactAccountParser parser2 = new ContactAccountParser(logger);
        this.accountsByServerId = null;
        this.accounts = null;
        this.slaveAccountsByType = null;
        this.context = ctx;
        this.logger = logger;
        this.prefsFileName = "accountstoolsprefsfile";
        this.deviceInfo = deviceInfo;
        parser2.load(ctx);
        this.preloadedAccounts = parser2.getAccounts();
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer == null) {
            deviceManufacturer = "";
        }
        defaultAccount = AccountTools.findDefaultAccount(ctx, logger, deviceInfo, this.preloadedAccounts, DeviceTools.normalizeName(deviceManufacturer.toLowerCase(Locale.ROOT)), DeviceTools.normalizeName(DeviceTools.getModel()));
        Object[] versionArgs = {Integer.valueOf(Build.VERSION.SDK_INT)};
        logger.debug("NabCoreServices", "AccountController - useNoneAccount, os version = %d", versionArgs);
        // addEmptyAccount is true only when a default account exists, is forced to target at the
        // running SDK level and is itself empty; in every other case it is false.
        if (defaultAccount == null || !defaultAccount.isForceToTarget(Build.VERSION.SDK_INT)) {
            addEmptyAccount2 = false;
        } else {
            addEmptyAccount2 = defaultAccount.isEmpty();
        }
        this.addEmptyAccount = addEmptyAccount2;
        logger.debug("NabCoreServices", "AccountController - AccountController, addEmptyAccount: %b", Boolean.valueOf(this.addEmptyAccount));
        loadContactAccounts();
    }

    private void preloadAccountServerIds() {
        HashMap serverIds = null;
        this.logger.debug("NabCoreServices", "AccountController - preloadAccountServerIds", new Object[0]);
        loadContactAccounts();
        this.accountsByServerId = new HashMap(this.accounts.size());
        this.slaveAccountsByType = new HashMap(this.accounts.size());
        this.logger.debug("NabCoreServices", "SYNC - getServerIds()");
        // Selects rows whose dbId is 1, the id ConnectorFactory names syncaccount; each row's
        // itemId is matched against account hash codes below.
        Cursor cursor = this.context.getContentResolver().query(SyncIdsContract.syncIdsUri, new String[]{"itemId", "syncId"}, "dbId=?", new String[]{String.valueOf(1)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    HashMap serverIds2 = new HashMap(cursor.getCount());
                    do {
                        String key = cursor.getString(0);
                        String value = cursor.getString(1);
                        serverIds2.put(key, value);
                    } while (cursor.moveToNext());
                    serverIds = serverIds2;
                }
            } finally {
                // Closing in finally releases the cursor even when a read throws.
                cursor.close();
            }
        }
        // No cursor or no rows gives an empty map, so no account gets a server ID and every slave
        // account goes to the type map.
        if (serverIds == null) {
            serverIds = new HashMap(0);
        }
        this.logger.debug("NabCoreServices", "SYNC - getServerIds(): found " + serverIds.size() + " account(s) in mapping.");
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            ContactAccount account = (ContactAccount) it.next();
            // Keys are the account's hashCode written as a decimal string; e.g. a hash of -5 looks
            // up "-5".
            String serverId = (String) serverIds.get(String.valueOf((long) account.hashCode()));
            this.logger.debug("NabCoreServices", "AccountController - preloadAccountServerIds: name=" + account.name + ", type=" + account.type + ", serverId=" + serverId);
            // An account that has a server ID is never put in the slave map, even if it is a
            // slave.
            if (serverId != null) {
                this.accountsByServerId.put(serverId, account);
            } else if (account.isSlave()) {
                this.slaveAccountsByType.put(account.getType(), account);
            }
        }
    }

    /**
     * Finds the server ID of the account with exactly this name and type, while a null name and
     * type match an empty account. HashMap iteration order is unspecified, so when several entries
     * match, which ID comes back is not fixed.
     */
    public final String getAccountServerId(String oldAccountName, String oldAccountType) {
        if (this.accountsByServerId == null) {
            this.logger.debug("NabCoreServices", "AccountController - getAccountServerId: regenerate the list.", new Object[0]);
            preloadAccountServerIds();
        }
        if (this.accountsByServerId != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.accountsByServerId.entrySet()) {
                if (entry != null) {
                    String tempServerId = (String) entry.getKey();
                    ContactAccount tempAccount = (ContactAccount) entry.getValue();
                    if (oldAccountName == null && oldAccountType == null && tempAccount.isEmpty()) {
                        return tempServerId;
                    }
                    if (!(tempAccount.name == null || tempAccount.type == null || !tempAccount.name.equals(oldAccountName) || !tempAccount.type.equals(oldAccountType))) {
                        return tempServerId;
                    }
                }
            }
        }
        // Returns "0" when no mapped account matched but an unmapped slave account of the
        // requested type exists, and null when neither holds.
        if (this.slaveAccountsByType != null && ((ContactAccount) this.slaveAccountsByType.get(oldAccountType)) != null) {
            return "0";
        }
        return null;
    }

    /**
     * Matches case-insensitively, with null treated as empty. An exact name and type match wins;
     * otherwise it takes the first account of the same type, and otherwise a new account built
     * from the arguments. E.g. for ("Bob", "X") with accounts ("alice", "x") then ("BOB", "x"),
     * the second is returned; without it, the first is.
     */
    public final ContactAccount getContactAccount(String oldName, String oldAccountType) {
        ContactAccount secondMatchAccount;
        if (this.accounts == null) {
            this.logger.warn("NabCoreServices", "AccountController - getContactAccount: account list is empty, we reload it");
            loadContactAccounts();
        }
        if (this.accounts == null) {
            this.logger.error("NabCoreServices", "AccountController - getContactAccount: account list is still empty !!!");
            return new ContactAccount(this.context, this.logger, oldName, oldAccountType);
        }
        String accountType;
        if (oldAccountType == null) {
            accountType = "";
        } else {
            accountType = oldAccountType.toLowerCase(Locale.ROOT);
        }
        String accountName;
        if (oldName == null) {
            accountName = "";
        } else {
            accountName = oldName.toLowerCase(Locale.ROOT);
        }
        Iterator it = this.accounts.iterator();
        secondMatchAccount = null;
        while (it.hasNext()) {
            ContactAccount tempAccount = (ContactAccount) it.next();
            // An empty request returns the first empty account as soon as it is reached, ahead of
            // any type-only fallback seen earlier.
            if (accountType.isEmpty() && accountName.isEmpty() && tempAccount.isEmpty()) {
                return tempAccount;
            }
            String tempType = tempAccount.type;
            if (tempType == null) {
                tempType = "";
            } else {
                tempType = tempType.toLowerCase(Locale.ROOT);
            }
            String tempName = tempAccount.name;
            if (tempName == null) {
                tempName = "";
            } else {
                tempName = tempName.toLowerCase(Locale.ROOT);
            }
            if (TextUtils.equals(accountType, tempType)) {
                if (TextUtils.equals(accountName, tempName)) {
                    return tempAccount;
                }
                // Only the first type-only match is kept, so list order decides the fallback.
                if (secondMatchAccount == null) {
                    secondMatchAccount = tempAccount;
                }
            }
        }
        if (secondMatchAccount != null) {
            return secondMatchAccount;
        }
        this.logger.error("NabCoreServices", "AccountController - getContactAccount: account with name = " + oldName + " and type = " + oldAccountType + " not found !!!");
        return new ContactAccount(this.context, this.logger, oldName, oldAccountType);
    }

    /**
     * Callers get the controller's own list object, the one loadContactAccounts assigns.
     */
    public final ArrayList getContactAccounts() {
        return this.accounts;
    }

    /**
     * Like getAccount, but it throws PIMException with code 12 instead of returning: for a null
     * ID, for an ID with no account, and for an ID whose account is read-only.
     */
    public final ContactAccount getServerIdAccount(String serverId) throws PIMException {
        ContactAccount account;
        this.logger.debug("NabCoreServices", "AccountController - getWritableAccount", new Object[0]);
        if (serverId == null) {
            PIMException e = new PIMException("Contact has no sync account server ID", 12);
            throw e;
        }
        this.logger.debug("NabCoreServices", "AccountController - getServerIdAccount - Server Id = " + serverId);
        if (this.accountsByServerId == null) {
            this.logger.debug("NabCoreServices", "AccountController - getServerIdAccount - Preloading Map of AccountServerId...");
            // The rebuild also reloads the account list.
            preloadAccountServerIds();
        }
        if (this.accountsByServerId != null) {
            this.logger.debug("NabCoreServices", "AccountController - getServerIdAccount - Mapof AccountServerId loaded.");
            account = (ContactAccount) this.accountsByServerId.get(serverId);
        } else {
            this.logger.debug("NabCoreServices", "AccountController - getServerIdAccount - Map of AccountServerId is null.");
            account = null;
        }
        if (account == null) {
            PIMException e2 = new PIMException("Contact has unknown sync account server ID", 12);
            throw e2;
        } else if (account.readOnly) {
            PIMException e3 = new PIMException("Contact Account is read only, so Contact has incorrect sync account server ID", 12);
            throw e3;
        } else {
            return account;
        }
    }

    /**
     * Returns the account with the given server ID, or null for a null or unknown ID; unlike
     * getServerIdAccount it does not check that the account is writable.
     */
    public final ContactAccount getAccount(String serverId) {
        if (serverId == null) {
            return null;
        }
        if (this.accountsByServerId == null) {
            preloadAccountServerIds();
        }
        return this.accountsByServerId == null ? null : (ContactAccount) this.accountsByServerId.get(serverId);
    }

    public final boolean isAddEmptyAccount() {
        return this.addEmptyAccount;
    }

    /**
     * Replaces the account list and clears isDefault on every account loaded, so none is left
     * marked default.
     */
    public final void loadContactAccounts() {
        this.logger.debug("NabCoreServices", "AccountController - loadContactAccounts", new Object[0]);
        this.accounts = AccountTools.getSyncContactsAccounts(this.context, this.logger, this.prefsFileName, this.preloadedAccounts, this.deviceInfo);
        if (this.accounts.size() > 0) {
            Iterator it = this.accounts.iterator();
            while (it.hasNext()) {
                ((ContactAccount) it.next()).isDefault = false;
            }
        }
        Object[] countArgs = new Object[1];
        // Logs -1 when the list is null.
        countArgs[0] = Integer.valueOf(this.accounts == null ? -1 : this.accounts.size());
        this.logger.debug("NabCoreServices", "AccountController - loadContactAccounts: found accounts #%d", countArgs);
        if (this.accounts != null) {
            Iterator it2 = this.accounts.iterator();
            while (it2.hasNext()) {
                Object[] accountArgs = new Object[1];
                accountArgs[0] = ((ContactAccount) it2.next()).toStringEx();
                this.logger.verbose("NabCoreServices", "AccountController - loadContactAccounts: account = %s", accountArgs);
            }
        }
    }

    /**
     * Only the server-ID map is cleared. The next ID lookup rebuilds both maps and reloads the
     * accounts, and until then the slave map keeps its old contents.
     */
    public final void resetAccountServerIds() {
        this.logger.debug("NabCoreServices", "AccountController - resetAccountServerIds", new Object[0]);
        this.accountsByServerId = null;
    }

    /**
     * Saves the given accounts under the same prefs file name that loadContactAccounts passes on,
     * while an empty list saves nothing. The in-memory list and maps are not refreshed here.
     */
    public final void setContactAccounts(ArrayList contactAccounts) {
        boolean bRet = false;
        if (contactAccounts.size() > 0) {
            AccountTools.saveAccounts(this.context, this.logger, this.prefsFileName, contactAccounts);
            this.logger.warn("NabCoreServices", "AccountController - setContactAccounts MODE_RAWCONTACTS");
            bRet = true;
        }
        this.logger.debug("NabCoreServices", "AccountController - setContactAccounts bRet " + bRet);
    }
}
