/*
 * Builds the set of accounts the sync may use, as a map of account name to type plus a
 * comma-joined string of names. start pulls the Logger, Context and MappingProcessor from the
 * bundle context, initializes the mapping processor, then buildSupportedAccounts reads every
 * device account from AccountManager. Allowed types come from stored account properties, and the
 * native write account is picked from the mapping processor's write accounts and cached in
 * fWriteAccount. When j.e(bundleContext) is true, the map holds only the "Cloud" entry and the
 * string is left untouched.
 */
package com.torsavio.android.sync.glue.dao;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import androidx.compose.foundation.lazy.j;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.sync.glue.dao.accounts.SupportedAccountsService;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.utils.AccountConstants;
import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.utils.ErpUtils;
import com.minonia.android.nabretrofit.model.accountproperties.AccountProperties;
import com.minonia.android.nabretrofit.model.accountproperties.AccountPropertyType;
import com.minonia.android.nabretrofit.model.accountproperties.PropertyTypeEnum;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class AccountsManager implements BundleActivator, SupportedAccountsService, AccountConstants {
    public static final String LOG_TAG = "SupportedAccounts";
    private static final String COMMA_DELIMITER = ",";

    /**
     * Null until createSupportedAccountsMap first runs; the j.e(bundleContext) path never updates
     * it.
     */
    private String supportedAccountsAsString;
    /**
     * Account name to type; a later entry with the same name overwrites an earlier one.
     */
    private Map<String, String> supportedAccountsMap;
    /**
     * Cached after the first successful lookup and never cleared, so later builds reuse it.
     */
    private AccountToSync fWriteAccount;
    /**
     * Snapshot from the last buildSupportedAccounts call; findNativeAccount matches against it.
     */
    private Account[] deviceAccounts;
    private Context context;
    private MappingProcessor mappingProcessor;
    private Logger log;
    private BundleContext bundleContext;

    /**
     * Builds the mapping between supported account names and their types.
     * Iterate over device accounts, and filter out the unsupported accounts.
     */
    private void createSupportedAccountsMap() {
        supportedAccountsMap = new HashMap<>();
        StringBuilder supportedAccount = new StringBuilder();
        // No native account entry is added if no native account can be found, since fWriteAccount
        // would stay null.
        addNativeAccount(supportedAccount);
        List<String> accountTypes = getSupportedAccountTypes();
        if (deviceAccounts != null && deviceAccounts.length > 0) {
            for (Account account : deviceAccounts) {
                if (accountTypes.contains(account.type)) {
                    supportedAccountsMap.put(account.name, account.type);
                    supportedAccount.append(account.name);
                    supportedAccount.append(COMMA_DELIMITER);
                }
            }
        }
        // Drops the trailing comma: a non-GED device with one supported account "a" goes from
        // "F1-NAB,a," to "F1-NAB,a"; with nothing appended the string stays empty.
        if (supportedAccount.length() > 0) {
            supportedAccount.deleteCharAt(supportedAccount.length() - 1);
        }
        supportedAccountsAsString = supportedAccount.toString();

        // Put last, so it replaces any device account named "Cloud"; it never appears in
        // supportedAccountsAsString.
        supportedAccountsMap.put("Cloud", "com.vcast.mediamanager.account");
    }

    /**
     * Initializes the mapping processor if it has not been initialized yet.
     */
    private void initMappingProcessor() {
        // A failure is logged and handed to ErpUtils rather than rethrown, so start still goes on
        // to build the accounts.
        try {
            if (!mappingProcessor.isMappingProcessorInitialized())
                mappingProcessor.init();
        } catch (SyncPlatformServiceException e) {
            log.error(LOG_TAG, "SyncPlatformServiceException ", e);
            getErpUtilsInstance().handleException(e);
        }
    }

    void addNativeAccount(StringBuilder supportedAccount) {
        if (null == fWriteAccount) {
            fWriteAccount = findNativeAccount();
        }
        if (null != fWriteAccount) {
            supportedAccountsMap.put(fWriteAccount.getName(), fWriteAccount.getType());
        }
        // "F1-NAB" goes only into the string, never into the map; isGedDevice runs its own
        // native-account lookup, separate from the cache.
        if (!isGedDevice()) {
            supportedAccount.append("F1-NAB");
            supportedAccount.append(COMMA_DELIMITER);
        }
    }

    /**
     * Gets the accounts on the device from the AccountManager service,
     * so the mappings can be created.
     */
    @Override
    public void buildSupportedAccounts() {
        // The stored account array is replaced on every build, so the map reflects the accounts
        // present at that moment.
        deviceAccounts = ((AccountManager) ((BundleContextImpl) bundleContext).getService(AccountManager.class.getName())).getAccounts();
        log.debug(LOG_TAG, "Building supported Account Types");
        if (j.e(bundleContext)) {
            createTabletSupportedAccountsMap();
        } else {
            createSupportedAccountsMap();
        }
    }

    /**
     * Leaves supportedAccountsAsString at its previous value.
     */
    void createTabletSupportedAccountsMap() {
        supportedAccountsMap = new HashMap<>();
        supportedAccountsMap.put("Cloud", "com.vcast.mediamanager.account");
    }

    @Override
    public AccountToSync findNativeAccount() {
        // No write accounts, whether null or empty, means no native account.
        if (mappingProcessor.getWriteAccounts() == null || mappingProcessor.getWriteAccounts().length <= 0) {
            return null;
        }
        // The first write account that qualifies wins: a preverified one or one with both name and
        // type null is returned as is; otherwise it is matched against device accounts by name or
        // type, and the first match copies its name and type onto it. Example: a write account
        // with type "t" and no name, and a device account ("n1", "t"), gives name "n1". Matching
        // reads deviceAccounts, so they must have been loaded first.
        for (AccountToSync defaultNativeAccout : mappingProcessor.getWriteAccounts()) {
            if (defaultNativeAccout.isPreverified()) {
                return defaultNativeAccout;
            } else if (defaultNativeAccout.getName() == null && defaultNativeAccout.getType() == null) {
                return defaultNativeAccout;
            } else {
                for (Account subscriber : deviceAccounts) {
                    if (subscriber.name.equals(defaultNativeAccout.getName()) || subscriber.type.equals(defaultNativeAccout.getType())) {
                        defaultNativeAccout.setName(subscriber.name);
                        defaultNativeAccout.setType(subscriber.type);
                        return defaultNativeAccout;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks up the ErpUtils instance on each call with the current context and logger.
     */
    ErpUtils getErpUtilsInstance() {
        return ErpUtils.getInstance(context, log);
    }

    /*
     * Returns the first Google account on the device, or null if there is none
     */
    @Override
    public Pair<String, String> getGEDAccount() {
        // Matches by substring, so any type containing "com.google" qualifies; the first one in
        // AccountManager's order is returned.
        if (deviceAccounts != null && deviceAccounts.length > 0) {
            for (Account subscriber : deviceAccounts) {
                if (subscriber.type.contains("com.google")) {
                    return new Pair<>(subscriber.name, subscriber.type);
                }
            }
        }
        return null;
    }

    List<String> getSupportedAccountTypes() {
        List<String> supportedAccountTypes = new ArrayList<>();
        // Get Supported accountType from account properties
        SharedPreferenceDocumentStore store = SharedPreferenceDocumentStore.open(context, "Account_props");
        // Types are read only while the stored first sync time is 0, which is also the default
        // when it is absent; otherwise the list is empty and no device account qualifies.
        long firstSyncTime = store.getLong(0L, "hhux_first_sync_time");
        if (0L == firstSyncTime) {

            AccountProperties accountProperties = (AccountProperties) store.getObject(AccountProperties.class, "account_properties");
            if (accountProperties != null) {
                AccountPropertyType accountPropertyType = accountProperties.getProperty(PropertyTypeEnum.config);
                if (accountPropertyType != null) {
                    String accountTypes = (String) accountPropertyType.getAttribute().get("single.addressbook.source.types");
                    if (accountTypes != null && !accountTypes.isEmpty()) {
                        // Split on commas without trimming: "a,b" gives ["a", "b"], but "a, b"
                        // gives ["a", " b"].
                        supportedAccountTypes.addAll(Arrays.asList(accountTypes.split(COMMA_DELIMITER)));
                    }
                }
            }
        }
        return supportedAccountTypes;
    }

    @Override
    public Map<String, String> getSupportedAccounts() {
        // Returns the field itself, so callers see the next rebuild only through a fresh call.
        return supportedAccountsMap;
    }

    @Override
    public String getSupportedAccountsAsString() {
        return supportedAccountsAsString;
    }

    @Override
    public boolean isGedDevice() {
        // Returns false when findNativeAccount returns null.
        AccountToSync nativeAccount = findNativeAccount();
        // The type must equal "ged" exactly, case included.
        return nativeAccount != null && "ged".equals(nativeAccount.getType());
    }

    @Override
    public void start(BundleContext bundleContext) {
        // Services must be fetched before initMappingProcessor, and the processor initialized
        // before the build, because findNativeAccount reads its write accounts.
        this.bundleContext = bundleContext;
        BundleContextImpl bundleContextImpl = (BundleContextImpl) bundleContext;
        log = (Logger) bundleContextImpl.getService(Logger.class.getName());
        context = (Context) bundleContextImpl.getService(Context.class.getName());
        mappingProcessor = (MappingProcessor) bundleContextImpl.getService(MappingProcessor.class.getName());

        initMappingProcessor();
        buildSupportedAccounts();
    }

    /**
     * Does nothing; the maps and cached account stay as built.
     */
    public void stop(BundleContext bundleContext) {
    }
}
