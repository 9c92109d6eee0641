/*
 * Connects the app's contact accounts to a remote sync engine. The constructor checks the contacts
 * permission and, if no writable contact account exists, enables the default account service and
 * may schedule a relaunch. It then registers two databases, id 1 "syncaccount" and id 2 "contact",
 * with a connector factory and builds the sync session. Callers choose which accounts to sync
 * through getSyncAccounts and setAccounts, and run syncs through doSynchronize. The accountLock
 * and accountCreationPending flag are shared with the account-update listener, so getSyncAccounts
 * can wait for account creation to finish.
 */
package com.minonia.nab.vox.service;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;
import com.minonia.nab.vox.sync.tools.history.SyncHistoryReader;
import androidx.core.content.ContextCompat;

import com.att.personalcloud.R;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncAccount;
import com.minonia.nab.vox.sync.account.AccountController;
import com.minonia.nab.vox.sync.connector.ConnectorFactory;
import com.minonia.nab.vox.sync.connector.ConnectorParameters;
import com.minonia.nab.vox.sync.connector.contact.ContactConnector;
import com.minonia.nab.vox.sync.connector.syncaccount.SyncAccountConnector;
import com.minonia.nab.vox.sync.engine.engineclient.BLastSyncInfos;
import com.minonia.nab.vox.sync.engine.engineclient.BSyncInfos;
import com.minonia.nab.vox.sync.engine.engineclient.SyncLauncher;
import com.minonia.nab.vox.sync.engine.engineclient.SyncSession;
import com.minonia.nab.vox.sync.http.HttpParams;
import com.minonia.nab.vox.sync.tools.SharedPrefsWrapper;
import com.minonia.nab.vox.sync.tools.account.AccountTools;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.account.ContactAccountParser;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;
import com.minonia.nab.vox.sync.tools.history.SyncHistory;
import com.minonia.nab.vox.sync.tools.history.SyncHistoryAccount;

import unnamed.MultiFunctionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SyncClient {
    /**
     * Database ids sent to every sync, in this order: 1 maps to "syncaccount" and 2 to "contact",
     * so the db-names header always reads "syncaccount,contact".
     */
    private static final int[] dbTypes = new int[]{1, 2};
    /**
     * Result codes passed to startSync alongside the database ids on every sync.
     */
    private static final int[] expectedResultCodes = new int[]{202, 200};
    /**
     * Set by checkAndCreateAccountIfNecessary from the GET_ACCOUNTS permission check; left
     * package-visible so other classes in this package can read it.
     */
    boolean hasAccountPermission;
    private final AuthenticationService authProvider;
    private final AccountController accountHandler;
    private final ConnectorFactory connectorManager;
    private final Context context;
    private final DeviceTools deviceInfo;
    /**
     * Captured once in the constructor, before account creation can run; doSynchronize clears it
     * and writes "firstuse" to the prefs so later instances see a non-empty file.
     */
    private boolean firstUse;
    /**
     * True from the moment checkAndCreateAccountIfNecessary finds no writable account until
     * clearAccountCreationPending resets it; while true, getSyncAccounts waits before reading
     * accounts.
     */
    private boolean accountCreationPending = false;
    /**
     * Monitor that getSyncAccounts waits on, for at most one second, while account creation is
     * pending.
     */
    final Object accountLock = new Object();
    final Logger2 logger;
    private final SyncSession syncEngine;

    /**
     * Order matters: accountHandler must exist before checkAndCreateAccountIfNecessary, which
     * calls loadContactAccounts. The connector factory needs the account controller before the
     * session is built on top of it.
     */
    public SyncClient(Context context, Logger2 logger, AuthenticationService authService, NetworkManager networkManager, int dataConnection, DeviceTools deviceTools) {
        this.hasAccountPermission = false;
        this.logger = logger;
        this.deviceInfo = deviceTools;
        logger.debug("NabCoreServices", "SyncClient - SyncClient %s, %s, %s, %d", Build.MANUFACTURER, Build.PRODUCT, Build.MODEL, Build.VERSION.SDK_INT);
        this.context = context;
        this.authProvider = authService;
        this.firstUse = this.isFirstUse();
        this.accountHandler = new AccountController(context, logger, deviceTools);
        this.checkAndCreateAccountIfNecessary();
        HashMap syncAccountParams = MultiFunctionAdapter.createMap("name", "syncaccount");
        syncAccountParams.put("value", SyncAccountConnector.class.getName());
        syncAccountParams.put("RefreshIfEmpty", "true");
        HashMap contactParams = new HashMap();
        contactParams.put("name", "contact");
        contactParams.put("value", ContactConnector.class.getName());
        contactParams.put("RefreshIfEmpty", "true");
        // Per-resource size limit for the contact connector, passed as a string because every
        // connector parameter is a string.
        contactParams.put("MAX_RESOURCE_SIZE", String.valueOf(300000));
        HashMap connectorParams = new HashMap();
        // Outer map keys match the names that doSynchronize derives from ids 1 and 2.
        connectorParams.put("syncaccount", syncAccountParams);
        connectorParams.put("contact", contactParams);
        this.connectorManager = new ConnectorFactory(connectorParams, logger, deviceTools);
        this.connectorManager.setAccountController(this.accountHandler);
        this.syncEngine = new SyncSession(context, logger, networkManager, dataConnection, this.connectorManager, this, deviceTools);
    }

    static Logger2 getLogger(SyncClient client) {
        return client.logger;
    }

    /**
     * Static accessors that expose the logger, lock and pending flag to code holding a SyncClient
     * reference, such as the listener built with this instance.
     */
    static Object getAccountLock(SyncClient client) {
        return client.accountLock;
    }

    static void clearAccountCreationPending(SyncClient client) {
        client.accountCreationPending = false;
    }

    /**
     * Treats a missing or empty "nab-vox-client" preferences file as first use; any stored key,
     * such as "firstuse", makes it false.
     */
    private boolean isFirstUse() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("nab-vox-client", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            this.logger.debug("SyncClient - ", "isFirstUse sharedPreferences == null return true");
            return true;
        } else if (sharedPreferences.getAll() != null && !sharedPreferences.getAll().isEmpty()) {
            return false;
        } else {
            this.logger.debug("SyncClient - ", "isFirstUse sharedPreferences isEmpty return true");
            return true;
        }
    }

    /**
     * Passes false to stopSync; the meaning of that argument lies in SyncSession.
     */
    public final void cancel() {
        this.logger.debug("NabCoreServices", "SyncClient - cancel", new Object[0]);
        this.syncEngine.stopSync(false);
    }

    /**
     * Returns as soon as any loaded account is not read-only. Only when every account is
     * read-only, or the list is empty, does it mark creation pending and try to enable the default
     * account service.
     */
    final void checkAndCreateAccountIfNecessary() {
        this.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, accountFilePath = %s", new Object[]{null});
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.GET_ACCOUNTS") == 0) {
            this.hasAccountPermission = true;
            ArrayList account = this.loadContactAccounts();

            for (int index = 0; index < account.size(); ++index) {
                ContactAccount acc = (ContactAccount) account.get(index);
                this.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, account = %s", acc.displayLabel);
                if (!acc.readOnly) {
                    return;
                }
            }

            this.accountCreationPending = true;
            this.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, no account found, we create one");
            String accountName = this.context.getString(R.string.nab_sync_def_account_name);
            String accountType = this.context.getString(R.string.nab_sync_def_account_type);
            AccountManager accountManager = (AccountManager) this.context.getSystemService(Context.ACCOUNT_SERVICE);
            int defaultServiceState = 0;

            // The listener is registered before the component is enabled, so it can see the
            // account the service creates; the true argument asks AccountManager to report the
            // current accounts right away.
            AccountUpdateListener listner = new AccountUpdateListener(this, accountName, accountType);
            accountManager.addOnAccountsUpdatedListener(listner, null, true);
            int serviceState = this.context.getPackageManager().getComponentEnabledSetting(new ComponentName(this.context.getPackageName(), NabDefAccountService.class.getName()));
            this.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, serviceState = %d", serviceState);
            // When the service is already enabled nothing is changed and no relaunch is scheduled.
            if (serviceState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                this.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, activate minonia account");
                Intent intent;
                // The first-use state is read again here instead of using the cached field, so it
                // reflects the prefs at this moment.
                if (this.isFirstUse()) {
                    this.logger.debug("NabCoreServices", "SyncClient - istheAppMustbeRelaunched, DONT kill the app in case of first use, return FALSE");
                    defaultServiceState = 0;
                } else {
                    this.logger.debug("NabCoreServices", "SyncClient - istheAppMustbeRelaunched, kill and relaunch app , return TRUE");
                    intent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The immutable flag is required for PendingIntents on newer Android versions.
                    PendingIntent pending = PendingIntent.getActivity(this.context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
                    // The launch fires about 100 ms after the process is killed by the next call.
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pending);
                    // Becomes flag 0 after the XOR below, so setComponentEnabledSetting runs
                    // without DONT_KILL_APP and the pending alarm restarts the app.
                    defaultServiceState = 1;
                }

                // When the app is relaunched, the component is enabled without DONT_KILL_APP
                this.logger.debug("SyncClient - ", "checkAndCreateAccountIfNecessary, setComponentEnabledSetting with flags %d", (defaultServiceState ^ 1));
                // XOR maps 0 to 1 (DONT_KILL_APP, first use keeps the process alive) and 1 to 0
                // (the process may be killed).
                this.context.getPackageManager().setComponentEnabledSetting(new ComponentName(this.context.getPackageName(), NabDefAccountService.class.getName()), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, (defaultServiceState ^ 1));
            }

        } else {
            this.logger.info("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, GET_ACCOUNTS not PERMISSION_GRANTED ");
            this.hasAccountPermission = false;
        }
    }

    /**
     * Wipes the stored account prefs and server ids, resumes suspended work, and then removes
     * session data for both databases, contact (2) and syncaccount (1).
     */
    public final void clearAccounts() {
        SharedPrefsWrapper prefs = new SharedPrefsWrapper(this.context, this.logger, "accountstoolsprefsfile");
        prefs.clear();
        prefs.apply();
        this.accountHandler.resetAccountServerIds();
        this.syncEngine.resumeSuspended();
        this.syncEngine.removeAllForDbIds(new int[]{2, 1});
    }

    /**
     * Loads the parsed account file first, then passes those accounts to AccountTools, which
     * returns the native device accounts used by callers. The loop only logs each account's flags.
     */
    final ArrayList<ContactAccount> loadContactAccounts() {
        ContactAccountParser accountWrapper = new ContactAccountParser(this.logger);
        this.logger.debug("NabCoreServices", "SyncClient - getAccounts: accountFilePath = %s", new Object[]{null});
        this.logger.debug("NabCoreServices", "SyncClient - getAccounts: none account = %b", this.accountHandler.isAddEmptyAccount());
        accountWrapper.load(this.context);
        ArrayList contactAccounts = accountWrapper.getAccounts();
        ArrayList nativeAccountList = AccountTools.getContactAccounts(this.context, this.logger, this.deviceInfo, contactAccounts);

        for (int index = 0; index < nativeAccountList.size(); ++index) {
            this.logger.debug("NabCoreServices", "SyncClient - getAccounts getAccountName %s getAccountType() %s getIsReadWrite() %b isSim() %b isSlave() %b isDefault() %b", ((ContactAccount) nativeAccountList.get(index)).name, ((ContactAccount) nativeAccountList.get(index)).type, ((ContactAccount) nativeAccountList.get(index)).readOnly, ((ContactAccount) nativeAccountList.get(index)).isSim(), ((ContactAccount) nativeAccountList.get(index)).isSlave(), ((ContactAccount) nativeAccountList.get(index)).isDefault());
        }

        return nativeAccountList;
    }

    /**
     * Builds the user-visible account list: non-slave native accounts, each with isSynchronised
     * set when it equals one of the controller's stored accounts.
     */
    public final ArrayList<SyncAccount> getSyncAccounts() {
        this.logger.debug("NabCoreServices", "SyncClient - getAccounts", new Object[0]);
        if (this.accountCreationPending) {
            this.logger.debug("NabCoreServices", "SyncClient - waitEndCreationOfAccount >>>");

            try {
                // Waits up to 1000 ms; a notify on accountLock ends the wait early.
                synchronized (this.accountLock) {
                    this.accountLock.wait(1000L);
                }
            } catch (InterruptedException interrupted) {
                this.logger.warn("NabCoreServices", "SyncClient - waitEndCreationOfAccount", interrupted);
            }

            this.logger.debug("NabCoreServices", "SyncClient - waitEndCreationOfAccount <<<");
            String accountType = this.context.getString(R.string.nab_sync_def_account_type);
            if (!AccountTools.matchAuthorityAccount(this.logger, this.deviceInfo, accountType)) {
                // If the default account type still doesn't match, it sleeps and rechecks. The
                // loop sleeps five times at i = 0 to 4, about 2.5 s in the worst case, and stops
                // early on a match.
                int i = 0;

                // Poll a few times until the account type becomes available
                do {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception ignored) {
                    }

                    this.logger.debug("NabCoreServices", "SyncClient - check authority, cpt = %d", i);
                } while (++i < 5 && !AccountTools.matchAuthorityAccount(this.logger, this.deviceInfo, accountType));
            }
        }

        // Reloads the controller's stored selection so the comparison below uses current data.
        this.accountHandler.loadContactAccounts();
        ArrayList nativeAccounts = this.loadContactAccounts();
        List contactAccounts = this.accountHandler.getContactAccounts();
        if (nativeAccounts.size() > 0) {
            ArrayList returnList = new ArrayList();
            Iterator accountIterator = nativeAccounts.iterator();

            while (accountIterator.hasNext()) {
                ContactAccount cAcc = (ContactAccount) accountIterator.next();
                // Null entries and slave accounts are dropped from the result.
                if (cAcc != null && !cAcc.isSlave()) {
                    if (contactAccounts != null) {
                        cAcc.isSynchronised = false;
                        Iterator syncedIterator = contactAccounts.iterator();

                        while (syncedIterator.hasNext()) {
                            ContactAccount synced = (ContactAccount) syncedIterator.next();
                            // Relies on ContactAccount.equals to match a native account with a
                            // stored selection.
                            if (cAcc.equals(synced)) {
                                cAcc.isSynchronised = true;
                                break;
                            }
                        }
                    } else {
                        cAcc.isSynchronised = false;
                    }

                    returnList.add(cAcc);
                }
            }

            return returnList;
        } else {
            // An empty native account list is handled by the h.u call, which receives the logger
            // and an empty-list message.
            return h.u(this.logger, "NabCoreServices", "SyncClient - getAccounts getContactAccounts empty list!", new Object[0]);
        }
    }

    /**
     * Runs a local pass over database 2 (contact) with connector parameters built for that
     * database and its first-sync state, and returns the count from SyncLauncher.runSync.
     */
    public final int getContactsNotBackedUpCount() {
        boolean isFirstSync = this.syncEngine.getSyncInfos().isDatabaseFirstSync(2);
        Map connectorConfig = this.connectorManager.getConnectorConfig(2);
        ConnectorParameters connectorParam = this.connectorManager.newConnectorParameter(2, this.context, isFirstSync, connectorConfig);
        // Clears the RefreshIfEmpty setting that the constructor put on the contact connector, for
        // this run only.
        connectorParam.clearRefreshIfEmpty();
        int count = SyncLauncher.runSync(this.context, this.logger, this.connectorManager, connectorParam);
        this.logger.debug("NabCoreServices", "SyncClient - getContactsNotBackedUpCount, count = %d", count);
        return count;
    }

    @NonNull
    public final ArrayList<SyncHistoryAccount> getSyncHistory() {
        SyncHistoryReader history = new SyncHistoryReader(this.logger, this.deviceInfo);
        ContactAccountParser store = new ContactAccountParser(this.logger);
        store.load(this.context);
        List results = history.readHistory(this.context, store, this.accountHandler.isAddEmptyAccount());
        // Only the first history record is inspected.
        if (!results.isEmpty()) {
            SyncHistory result = (SyncHistory) results.get(0);
            SyncHistory.Entry[] entries;
            if ((entries = result.entries) != null && entries.length > 0) {
                for (int index = 0; index < result.entries.length; ++index) {
                    SyncHistory.Entry entry = entries[index];
                    // Uses the first entry for database 2 with a non-empty account-count map;
                    // entries for other databases or with no counts are skipped.
                    if (entry != null && 2 == entry.databaseId && entry.accountCounts != null && !entry.accountCounts.isEmpty()) {
                        ArrayList accountHistories = new ArrayList(entries[index].accountCounts.size());
                        Iterator countIterator = entries[index].accountCounts.entrySet().iterator();

                        while (countIterator.hasNext()) {
                            Map.Entry account = (Map.Entry) countIterator.next();
                            if (account != null) {
                                SyncHistoryAccount accountHistory = (SyncHistoryAccount) account.getKey();
                                if (accountHistory != null) {
                                    // Copies each account key with its Integer count as the last
                                    // argument; a null key or map entry is skipped.
                                    accountHistories.add(new SyncHistoryAccount(accountHistory.getDisplayName(), accountHistory.getAccountName(), accountHistory.getAccountType(), accountHistory.isDefaultAccount(), accountHistory.isReadWrite(), ((Integer) account.getValue()).intValue()));
                                }
                            }
                        }

                        // If every key in this entry was null, the loop goes on to the next entry.
                        if (!accountHistories.isEmpty()) {
                            return accountHistories;
                        }
                    }
                }
            }
        }

        // Reached when no history entry gave any account; it reads the account list afresh.
        SyncHistoryReader fallbackHistory = new SyncHistoryReader(this.logger, this.deviceInfo);
        ContactAccountParser fallbackStore = new ContactAccountParser(this.logger);
        fallbackStore.load(this.context);
        return fallbackHistory.readAccounts(this.context, fallbackStore);
    }

    public final BLastSyncInfos getLastSyncInfos() {
        return this.syncEngine.getSyncInfos().getLastSyncInfos();
    }

    /**
     * Keeps only accounts whose isSelected is true; a null list stores an empty selection. An
     * exception in the loop, such as a failed cast, is logged and setContactAccounts is never
     * called.
     */
    public final void setAccounts(List<SyncAccount> accounts) {
        try {
            ArrayList selected = new ArrayList();
            if (accounts != null) {
                Iterator accountIterator = accounts.iterator();

                while (accountIterator.hasNext()) {
                    SyncAccount acc = (SyncAccount) accountIterator.next();
                    if (acc.isSelected()) {
                        selected.add((ContactAccount) acc);
                    }
                }
            }

            this.accountHandler.setContactAccounts(selected);
            this.accountHandler.loadContactAccounts();
            // Notifies observers of raw contacts so views relying on them refresh after the
            // selection changes.
            this.context.getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
            this.logger.debug("NabCoreServices", "SyncClient - setAccounts count = %d", selected.size());
        } catch (Exception exception) {
            this.logger.error("NabCoreServices", "SyncClient - setAccounts", exception);
        }

    }

    /**
     * Builds HTTP params and headers, then runs one sync over both databases. It loops only while
     * startSync returns 8229, so there is at most one token refresh and retry.
     */
    public final int doSynchronize(int syncMode, String serverPath) {
        this.logger.debug("NabCoreServices", "SyncClient - doSynchronize, sync server url: %s", serverPath);
        boolean retried = false;

        int errorCode;
        String accessToken;
        do {
            // The token is re-read on every pass, so the retry uses the refreshed token.
            accessToken = this.authProvider.getAccessToken();
            this.accountHandler.loadContactAccounts();
            SyncSession syncManager = this.syncEngine;
            BSyncInfos infos = syncManager.getSyncInfos();
            int[] selected = dbTypes;
            HttpParams params = new HttpParams(this.logger);
            params.setUserAgent(this.authProvider.getServerUrl());
            HashMap headers = new HashMap();
            // syncMode 2 sends "scheduled"; any other value sends "manual".
            headers.put("x-vox-syncmode", syncMode == 2 ? "scheduled" : "manual");
            StringBuilder builder = new StringBuilder();

            int i;
            int id;
            String ids;
            for (i = 0; i < 2; ++i) {
                id = selected[i];
                ids = id == 2 ? "contact" : (id == 1 ? "syncaccount" : null);
                builder.append(ids);
                if (i < 1) {
                    builder.append(",");
                }
            }

            headers.put("x-vox-db-names", builder.length() > 0 ? builder.toString() : null);
            StringBuilder b = new StringBuilder();

            int index;
            int dbId;
            // Example: if only contact (2) has not had its first sync, the header is "contact"; if
            // neither is pending, firstSyncDbs is null and the header is left out.
            for (index = 0; index < 2; ++index) {
                dbId = selected[index];
                if (this.syncEngine.getSyncInfos().isDatabaseFirstSync(dbId)) {
                    if (b.length() > 0) {
                        b.append(",");
                    }

                    String dbName = dbId == 2 ? "contact" : (dbId == 1 ? "syncaccount" : null);
                    b.append(dbName);
                }
            }

            String firstSyncDbs;
            if (b.length() > 0) {
                firstSyncDbs = b.toString();
            } else {
                firstSyncDbs = null;
            }

            if (firstSyncDbs != null) {
                headers.put("x-vox-first-sync", firstSyncDbs);
            }

            String authHeader = this.context.getString(R.string.nab_sync_authentication_http_header);
            // The header name comes from a resource; an empty name means no token header is sent.
            if (!TextUtils.isEmpty(authHeader)) {
                headers.put(authHeader, accessToken);
            }

            // Session headers are added last, so a key they share overwrites the values set above.
            headers.putAll(this.authProvider.getSessionHeaders());
            params.setHeaders(headers);
            params.setConnectTimeout();
            params.setReadTimeout();
            params.setMaxRetries();
            infos.setHttpParams(params);
            errorCode = syncManager.startSync(selected, expectedResultCodes, serverPath, this.context.getPackageName());
            // On 8229 the access token is refreshed once and the sync retried
            if (errorCode == 8229) {
                // A second 8229 becomes 8209 and ends the loop; on the first, a null refresh also
                // ends it with 8209, and a non-null one leaves 8229 so the loop runs again.
                if (retried) {
                    errorCode = 8209;
                } else {
                    this.authProvider.setAccessToken(accessToken);
                    String refreshedToken = this.authProvider.refreshAccessToken();
                    if (refreshedToken == null) {
                        errorCode = 8209;
                    }
                }

                retried = true;
            }
        } while (errorCode == 8229);

        // Runs whatever the result code; after the first call, isFirstUse returns false for this
        // prefs file.
        if (this.firstUse) {
            this.firstUse = false;
            SharedPreferences prefs = this.context.getSharedPreferences("nab-vox-client", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstuse", false);
                editor.apply();
            }
        }

        return errorCode;
    }
}
