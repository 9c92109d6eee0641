/*
 * Builds the list of device accounts whose contacts should be synced, and keeps that list in
 * shared preferences. It draws on account descriptions passed in as accountsFromXml, the accounts
 * in AccountManager, the rows of the contacts provider settings, and the device manufacturer and
 * model. getAccountTypesFromXml turns the descriptions into a type filter, and
 * getContactAccountsFromSystem reads the matching device accounts. pickDefaultAccount then chooses
 * the default account, and getContactAccounts combines all of these into a sorted list in which
 * only the default is writable. getSyncContactsAccounts merges that list with the saved one, while
 * writeAccountList and saveAccounts overwrite the saved flags for a given list. The saved state is
 * shared between calls through numbered slots, which are read from slot 0 upward until the first
 * slot with an empty type.
 */
package com.minonia.nab.vox.sync.tools.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.tools.SharedPrefsWrapper;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds only static methods; each saved account takes one slot, stored as the keys
 * MULTI_ACCOUNT_<slot>_name, _type, _selected, _isDefault, _readOnly, _slave and _forceToTarget.
 */
@SuppressWarnings("unchecked")
public final class AccountTools {

    /**
     * add a copy of accountToAdd to accountArrayList, unless an account with the same name and type is already there
     */
    private static void addAccountIfAbsent(final Context ctx, Logger2 logger, final ArrayList<ContactAccount> accountArrayList, final ContactAccount accountToAdd) {
        // Name and type are both compared ignoring case, and list entries with a null name or type
        // never count as a match, so the list keeps one entry per name and type pair.
        for (ContactAccount account : accountArrayList) {
            if(account.name != null && account.getType() != null)
                if( account.name.equalsIgnoreCase(accountToAdd.name) && account.type.equalsIgnoreCase(accountToAdd.type))
                    return;
        }

        // The stored entry is a new ContactAccount built from accountToAdd, not the accountToAdd
        // reference itself.
        ContactAccount account = new ContactAccount(ctx, logger, accountToAdd);

        accountArrayList.add(account);
    }

    /**
     * The client id is compared with ContactAccount.hashCode(), and the first account with an
     * equal hash is returned; a null or empty list, or no match, is logged at debug level and
     * yields null.
     */
    public static ContactAccount findAccountByClientId(final Logger2 logger, final ArrayList<ContactAccount> accountArrayList, final Long clientAccountId) {
        if(accountArrayList != null && accountArrayList.size() > 0) {
            for (ContactAccount account : accountArrayList) {
                if(account.hashCode() == clientAccountId) {
                    return account;
                }
            }
        }
        String errorMsg = "AccountTools - getClientIdAccount - client Id not found, " + clientAccountId;
        logger.debug("NabCoreServices", errorMsg);
        return null;
    }

    /**
     * Returns null when accountsFromXml is null or empty, and otherwise a list, possibly empty, of
     * distinct lowercase types; getContactAccountsFromSystem treats both null and an empty list as
     * no filter and then takes every device account.
     */
    private static ArrayList<String> getAccountTypesFromXml(final Context appContext, Logger2 logger, DeviceTools _deviceTools, final ArrayList<ContactAccount> accountsFromXml) {
        ArrayList<String> accountTypes = null;

        if(accountsFromXml != null && accountsFromXml.size() > 0) {
            accountTypes = new ArrayList<String>(accountsFromXml.size());
            for(ContactAccount accountInfo : accountsFromXml) {
                String type = accountInfo.type;
                if(TextUtils.isEmpty(type)) {
                    logger.info("NabCoreServices", "AccountTools - getAccountTypeListFromXml: type empty");
                } else {
                    // Lowercasing with the default locale matches how getContactAccountsFromSystem
                    // lowercases each device account type before calling contains, so the same
                    // type compares equal on both sides.
                    type = type.toLowerCase(Locale.getDefault());

                    boolean isAccountValid = !TextUtils.isEmpty(type);

                    if(isAccountValid) {
                        // A type equal, ignoring case, to the nab_sync_def_account_type string
                        // resource is kept only when matchAuthorityAccount finds a contacts sync
                        // adapter for it; any other non-empty type is kept without that check.
                        if (type.compareToIgnoreCase(appContext.getResources().getString(R.string.nab_sync_def_account_type)) == 0) {
                            logger.debug("NabCoreServices", "AccountTools - isAccountValid: accountType "+ type +" equals to nab_sync_def_account_type, so check authority");
                            isAccountValid = matchAuthorityAccount(logger, _deviceTools, type);
                        }
                    }

                    if (isAccountValid){
                        // Several entries can share one type, for example a default entry and a
                        // non-default entry, so each type is stored once.
                        if(!accountTypes.contains(type)) {
                            accountTypes.add(type);
                        }
                    }
                }
            }
        } else {
            logger.info("NabCoreServices", "AccountTools - getAccountTypeListFromXml: empty accountsFromXml.");
        }

        if (accountTypes != null) {
            for(String type : accountTypes) {
                logger.debug("NabCoreServices", "AccountTools - getAccountTypeListFromXml: account type list = "+ type);
            }
        } else {
            logger.debug("NabCoreServices", "AccountTools - getAccountTypeListFromXml: no account type list");
        }

        return accountTypes;
    } // getAccountTypesFromXml

    /**
     * Get the accounts on the device whose type is in accountTypeList,
     * or all of them if there is no accountTypeList
     */
    @NonNull
    public static ArrayList<ContactAccount> getContactAccountsFromSystem(Context appContext, Logger2 logger, ArrayList<String> accountTypeList) {
        // The list is created before the try, so every path returns a non-null list: a missing
        // GET_ACCOUNTS permission returns it empty, and a thrown exception returns the accounts
        // gathered before the failure.
        ArrayList<ContactAccount> contactAccounts = new ArrayList<ContactAccount>();
        try
        {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                logger.warn("NabCoreServices", "AccountTools - getContactAccountsFromSystem: GET_ACCOUNTS not PERMISSION_GRANTED ");
                return contactAccounts;
            }
            AccountManager manager = (AccountManager) appContext.getSystemService(Context.ACCOUNT_SERVICE);
            // getAccounts returns accounts of every type, and the filtering against the lowercase
            // type list happens in the loop below.
            Account[] accounts = manager.getAccounts();

            for (Account account : accounts)
            {
                if(accountTypeList != null && accountTypeList.size() > 0) {
                    if (accountTypeList.contains(account.type.toLowerCase(Locale.getDefault()))) {
                        logger.debug("NabCoreServices", "AccountTools - getContactAccountsFromSystem: add account.name "+ account.name +" account.type "+ account.type);
                        contactAccounts.add(new ContactAccount(appContext, logger, account.name, account.type, false));
                    } else {
                        logger.debug("NabCoreServices", "AccountTools - getContactAccountsFromSystem: type not found "+ account.type);
                    }
                } else {
                    logger.debug("NabCoreServices", "AccountTools - getContactAccountsFromSystem: NO accountTypeList, add account.name "+ account.name +" account.type "+ account.type);
                    contactAccounts.add(new ContactAccount(appContext, logger, account.name, account.type, false));
                }

            }
        }
        catch (Throwable ex) {
            logger.error("NabCoreServices", "AccountTools - getContactAccountsFromSystem: Exception ", ex);
        }

        for (ContactAccount account : contactAccounts) {
            logger.debug("NabCoreServices", "AccountTools - getContactAccountsFromSystem: system account = " + account.toString());
        }

        return contactAccounts;
    }

    /*
    * Get the list of accounts that should be synced
    */
    public static ArrayList<ContactAccount> getContactAccounts(Context appContext, Logger2 logger, DeviceTools _deviceTools, ArrayList<ContactAccount> accountsFromXml) {
        ContactAccount account;
        String model = "";
        String manufacturer = "";
        // The steps run in a fixed order: normalize manufacturer and model, derive the type
        // filter, read device accounts, choose the default, add the accounts from the contacts
        // settings, then keep only the default and the accounts whose type has a non-default
        // entry. Without a default the result is empty.
        ArrayList<ContactAccount> resultAccounts = new ArrayList<ContactAccount>();
        /**
         * Get Unique Manufacture Information
         */
        manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        manufacturer = manufacturer.toLowerCase(Locale.ROOT);


        model = DeviceTools.getModel();
        // A manufacturer string that contains a known name is reduced to that name, so a
        // MANUFACTURER of "samsung electronics" becomes "samsung"; the samsung check runs first,
        // and a Nexus One model replaces the manufacturer with "nexus one".
        if(manufacturer.equalsIgnoreCase("samsung") || manufacturer.contains("samsung"))
        {
            manufacturer = "samsung";
        }
        else if(model.equalsIgnoreCase("nexus one") || model.contains("nexus one"))
        {
            manufacturer = "nexus one";
        }
        else if(manufacturer.contains("sony"))
        {
            manufacturer = "sony";
        }
        else if(manufacturer.contains("semc"))
        {
            manufacturer = "semc";
        }
        else if(manufacturer.contains("motorola"))
        {
            manufacturer = "motorola";
        }
        manufacturer = DeviceTools.normalizeName(manufacturer);
        // pickDefaultAccount compares these normalized values, ignoring case, with each entry's
        // _manufacturer and _model.
        model = DeviceTools.normalizeName(DeviceTools.getModel());

        ArrayList<String> accountTypeList = getAccountTypesFromXml(appContext, logger, _deviceTools, accountsFromXml);

        // get the list of client-filtered accounts on device
        @NonNull ArrayList<ContactAccount> systemAccounts = getContactAccountsFromSystem(appContext, logger, accountTypeList);

        // get default account
        ContactAccount defaultAccount = pickDefaultAccount(_deviceTools, accountsFromXml, systemAccounts, manufacturer, model);
        // When no manufacturer-specific default is found, the first default entry whose
        // _manufacturer is an empty string (not null) serves as a generic default; it is not
        // checked against device accounts here, only by the filter loop below.
        if (defaultAccount == null) {
            // postcondition: found no account yet
            for (ContactAccount contactAccount : accountsFromXml) {
                if (contactAccount.isDefault && contactAccount._manufacturer != null && contactAccount._manufacturer.isEmpty()) {
                    defaultAccount = contactAccount;
                    break;
                }
            }
        }

        if(defaultAccount != null) {
            logger.debug("NabCoreServices", "AccountTools - getContactAccounts, defaultAccount: %s", defaultAccount);

            // add the accounts listed in the contacts settings
            {
                Cursor cursor = null;
                try {
                    // Accounts that have a row in ContactsContract.Settings are merged into the
                    // device list, even when AccountManager did not return them or their type was
                    // outside the filter. A failed query is logged, and the device list is then
                    // used as it stands.
                    cursor = appContext.getContentResolver().query(ContactsContract.Settings.CONTENT_URI, new String[] {"account_name", "account_type"}, null, null, null);
                    if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToFirst() ) {
                        do {
                            account = new ContactAccount(appContext, logger, cursor.getString(0), cursor.getString(1));
                            addAccountIfAbsent(appContext, logger, systemAccounts, account);
                        } while (cursor.moveToNext());
                    }
                }
                catch(Exception ex) {
                    logger.error("NabCoreServices", "AccountTools - checkAccountIsValid: Exception while querying Contacts settings", ex);
                }finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // filter accounts according to default account
            boolean defaultFound = false;
            for (ContactAccount systemAccount : systemAccounts) {
                // Only the first device account equal to the default, by ContactAccount.equals,
                // becomes the default entry; that entry is a new object that takes its name from
                // the device account.
                if(!defaultFound && systemAccount.equals(defaultAccount)){
                    // postcondition: defaultAccount is a system account
                    defaultAccount = new ContactAccount(appContext, logger, defaultAccount);
                    // set the right name
                    defaultAccount.name = systemAccount.name;
                    resultAccounts.add(defaultAccount);
                    defaultFound = true;
                    logger.debug("NabCoreServices", "AccountTools - getContactAccounts, defaultFound");
                    // continue stops the default account from also being matched below as a
                    // non-default account of the same type.
                    continue;
                }

                ContactAccount toBeAdded = null;
                // Each other device account is kept only if some non-default entry has the same
                // type, ignoring case. The first such entry supplies the settings and the device
                // account supplies the name, and a device account with a null type is never kept.
                for (Iterator<ContactAccount> accountsIterator = accountsFromXml.iterator(); accountsIterator.hasNext(); ) {
                    ContactAccount contactAccount = accountsIterator.next();
                    if(systemAccount.type != null){
                        if(!contactAccount.isDefault && contactAccount.type != null && contactAccount.type.equalsIgnoreCase(systemAccount.type)) {
                            toBeAdded = contactAccount;
                            break;
                        }
                    }
                }

                if(toBeAdded != null) {
                    ContactAccount newAccount = new ContactAccount(appContext, logger, toBeAdded);
                    // set the right name
                    newAccount.name = systemAccount.name;
                    resultAccounts.add(new ContactAccount(appContext, logger, newAccount));
                }
            }

            // if defaultAccount is not a system account, add it anyway when it is forced to target
            if(!defaultFound && defaultAccount.isForceToTarget(Build.VERSION.SDK_INT)) {
                // A default that matched no device account is still added when isForceToTarget is
                // true for Build.VERSION.SDK_INT.
                logger.debug("NabCoreServices", "AccountTools - getContactAccounts, force defaultAccount");
                resultAccounts.add(new ContactAccount(appContext, logger, defaultAccount));
            }
        } else {
            logger.debug("NabCoreServices", "AccountTools - getContactAccounts: no default account.");
        }

        if(resultAccounts.size() > 0) {
            for (ContactAccount contactAccount : resultAccounts) {
                // The default entry is the only writable account: every entry with isDefault false
                // ends up with readOnly true, whatever value its source entry carried.
                if (contactAccount != null) {
                    // Update the readOnly value according to the default state
                    contactAccount.readOnly = !contactAccount.isDefault;
                }
            }
        }

        // The result is ordered by ContactAccount.sAccountComparator rather than by the order in
        // which device accounts were read.
        resultAccounts.sort(ContactAccount.sAccountComparator);

        logger.debug("NabCoreServices", "AccountTools - getContactAccounts: result = "+ Arrays.toString(resultAccounts.toArray()));

        return resultAccounts;
    }

    /**
     * Runs the same type filtering, device lookup and default choice as getContactAccounts, but
     * without its fallback to a default with an empty manufacturer, so it returns null in that
     * case. The manufacturer and model are used exactly as the caller passes them.
     */
    public static ContactAccount findDefaultAccount(Context appContext, Logger2 logger, DeviceTools _deviceTools,
                                                    ArrayList<ContactAccount> accountsFromXml, String manufacturer, String model) {

        ArrayList<String> accountTypeList = getAccountTypesFromXml(appContext, logger, _deviceTools, accountsFromXml);
        return pickDefaultAccount(_deviceTools, accountsFromXml, getContactAccountsFromSystem(appContext, logger, accountTypeList), manufacturer, model);
    }

    /**
     * Candidates are ordered with model-specific defaults (matching manufacturer and model) before
     * manufacturer-wide defaults (empty _model). The first candidate equal to a device account
     * wins, else the first candidate forced to target at the current SDK level, else null. For
     * example, with defaults for samsung/X and for samsung alone on a samsung X, an existing
     * samsung/X account is returned first.
     */
    private static ContactAccount pickDefaultAccount(DeviceTools _deviceTools,
                                                     ArrayList<ContactAccount> accountsFromXml, ArrayList<ContactAccount> systemAccounts, String manufacturer, String model) {
        // get specific accounts to this model and manufacturer
        ArrayList<ContactAccount> manufacturerAccounts = new ArrayList<ContactAccount>();

        // add default accounts from xml for this current model
        for(ContactAccount account : accountsFromXml)
            if (account.isDefault) {
                if (account._manufacturer != null && account._manufacturer.equalsIgnoreCase(manufacturer) && !TextUtils.isEmpty(account._model) && account._model.equalsIgnoreCase(model)) {
                    manufacturerAccounts.add(account);
                }
            }
        // add default accounts for manufacturer
        for(ContactAccount account : accountsFromXml) {
            if (account.isDefault) {
                if (account._manufacturer != null && account._manufacturer.equalsIgnoreCase(manufacturer) && TextUtils.isEmpty(account._model)) {
                    manufacturerAccounts.add(account);
                }
            }
        }

        // find first valid default account
        for (ContactAccount account : manufacturerAccounts) {
            if (account != null) {
                for(ContactAccount systemAccount : systemAccounts) {
                    if (account.equals(systemAccount))
                        return account;
                }
            }
        }

        // return first account that must be forceToTarget
        for (ContactAccount account : manufacturerAccounts) {
            if (account.isForceToTarget(Build.VERSION.SDK_INT)) {
                return account;
            }
        }

        return null;
    }

    /*
     * get custom list as ContactAccount list
     */
    public static ArrayList<ContactAccount> getSyncContactsAccounts
            (final Context ctx, final Logger2 logger, final String sharedPrefName, final ArrayList<ContactAccount> accountsFromXml, final DeviceTools deviceTools) {
        // Merges the list saved in the named preferences with the current list from
        // getContactAccounts. Saved accounts that are no longer present are excluded and their
        // slots removed, current accounts that are not saved are appended as selected, and the
        // saved accounts that are not excluded are returned as new objects.
        ArrayList<ContactAccount> returnSet = new ArrayList<ContactAccount>();

        SharedPrefsWrapper sharedPrefs = new SharedPrefsWrapper(ctx, logger, sharedPrefName);

        ArrayList<ContactAccount> savedAccounts = new ArrayList<ContactAccount>();

        // Saved slots are read from slot 0 upward until the first slot whose type is empty, so a
        // gap ends the list; this is why removed slots are compacted below.
        int i = 0;
        String savedAccountType;
        do {
            savedAccountType = sharedPrefs.getString("MULTI_ACCOUNT_" + i + "_type", null);
            if (!TextUtils.isEmpty(savedAccountType)) {
                String savedAccountName = sharedPrefs.getString("MULTI_ACCOUNT_" + i + "_name", null);

                // The flags come from the preferences, not from the current list, so a saved
                // account keeps its stored isDefault, readOnly and selection on later calls.
                ContactAccount account = new ContactAccount(ctx, logger, savedAccountName, savedAccountType, false);
                account.isDefault = sharedPrefs.getBoolean("MULTI_ACCOUNT_" + i + "_isDefault", false);
                account.forcetotarget = sharedPrefs.getInt("MULTI_ACCOUNT_" + i + "_forceToTarget", -1);
                account.readOnly = sharedPrefs.getBoolean("MULTI_ACCOUNT_" + i + "_readOnly", false);
                account.mSlave = sharedPrefs.getBoolean("MULTI_ACCOUNT_" + i + "_slave", false);
                // a slave account is never excluded
                account.setExcluded(!sharedPrefs.getBoolean("MULTI_ACCOUNT_" + i + "_selected", false) && !account.mSlave);
                savedAccounts.add(account);
            }
            i++;
        } while (!TextUtils.isEmpty(savedAccountType));

        // find accounts on system
        ArrayList<ContactAccount> currentSystemAccounts = getContactAccounts(ctx, logger, deviceTools, accountsFromXml);

        // no saved accounts yet
        if (savedAccounts.size() == 0) {
            // On the first run the current list is stored from slot 0 upward, each entry marked
            // selected, and returned unchanged.
            writeAccountList(ctx, logger, sharedPrefName, currentSystemAccounts);
            // update account selected set
            returnSet = currentSystemAccounts;
        } else {
            sharedPrefs = new SharedPrefsWrapper(ctx, logger, sharedPrefName);
            // @todo how to handle this? we deleted the first account?
            int slot = 0;
            int kept = 0;
            for (ContactAccount account : savedAccounts) {
                // Removed accounts free their slot; the kept accounts after it are moved down so the
                // saved slots stay contiguous.
                if (!currentSystemAccounts.contains(account)) {
                    // Set this to true. In case of remove account from a list.
                    account.setExcluded(true);
                    //remove from list
                    removeAccountSlot(sharedPrefs, slot);
                    sharedPrefs.apply();
                } else {
                    // Example: saved slots 0, 1 and 2, where slot 0 was removed, give slot 1
                    // moving to 0 and slot 2 moving to 1, with kept ending at 2.
                    if (kept != slot) {
                        moveAccountSlot(sharedPrefs, slot, kept);
                        sharedPrefs.apply();
                    }
                    kept++;
                }
                slot++;
            }

            // New accounts are appended after the last kept slot; e.g. with 3 saved accounts in
            // slots 0 to 2 of which one was just removed, the first new one goes to slot 2.
            int sizeK = kept - 1;
            for (ContactAccount contactAccount : currentSystemAccounts) {
                // contains uses ContactAccount.equals. A saved account whose _selected was false
                // is still in savedAccounts, so it is not appended again and stays excluded.
                if (!savedAccounts.contains(contactAccount)) {
                    if (!savedAccounts.add(contactAccount)) {
                        logger.warn("NabCoreServices",
                                "AccountTools - getSyncContactsAccounts, failed to add contactAccount.name "
                                        + contactAccount.name + " contactAccount.type " + contactAccount.type);
                    } else { //If the account was added, so add to the saved.
                        sizeK++;
                        sharedPrefs.putString("MULTI_ACCOUNT_" + sizeK + "_name", contactAccount.name);
                        sharedPrefs.putString("MULTI_ACCOUNT_" + sizeK + "_type", contactAccount.type);
                        sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_isDefault", contactAccount.isDefault);
                        sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_readOnly", contactAccount.readOnly);
                        sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_slave", contactAccount.isSlave());
                        sharedPrefs.putInt("MULTI_ACCOUNT_" + sizeK + "_forceToTarget", contactAccount.forcetotarget);
                        // @TODO see when to save the selected.
                        sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_selected", true);
                        sharedPrefs.apply();
                    }
                }
            }

            // update all account lists
            returnSet.clear();
            // Only saved accounts that are not excluded are returned, each as a new
            // ContactAccount; excluded ones are only logged.
            for (ContactAccount savedAccount : savedAccounts) {
                if (!savedAccount.isExcluded()) {
                    returnSet.add(new ContactAccount(ctx, logger, savedAccount));
                }else{
                    logger.debug("NabCoreServices", "AccountTools - getSyncContactsAccounts, add to remove contactAccount.name " + savedAccount.toStringEx());
                }
            }
        }

        // drop accounts without type and complete the others
        for (int j = 0; j < returnSet.size(); ) {
            // j advances only when nothing is removed, because a removal shifts the next entry
            // down into index j.
            if (TextUtils.isEmpty(returnSet.get(j).type)) {
                returnSet.remove(j);
            } else {
                ContactAccount contactAccount = returnSet.get(j);
                contactAccount.setFullDataDescriptor();
                j++;
            }
        }

        return returnSet;
    }

    /**
     * Copies each field of slot from into slot to, using the same defaults as when reading, then
     * clears slot from; the caller applies the changes. getSyncContactsAccounts calls it only when
     * the two slots differ, because with from equal to to the final removal would erase the slot
     * just written.
     */
    private static void moveAccountSlot(SharedPrefsWrapper prefs, int from, int to) {
        prefs.putString("MULTI_ACCOUNT_" + to + "_name", prefs.getString("MULTI_ACCOUNT_" + from + "_name", null));
        prefs.putString("MULTI_ACCOUNT_" + to + "_type", prefs.getString("MULTI_ACCOUNT_" + from + "_type", null));
        prefs.putBoolean("MULTI_ACCOUNT_" + to + "_selected", prefs.getBoolean("MULTI_ACCOUNT_" + from + "_selected", false));
        prefs.putBoolean("MULTI_ACCOUNT_" + to + "_isDefault", prefs.getBoolean("MULTI_ACCOUNT_" + from + "_isDefault", false));
        prefs.putBoolean("MULTI_ACCOUNT_" + to + "_readOnly", prefs.getBoolean("MULTI_ACCOUNT_" + from + "_readOnly", false));
        prefs.putBoolean("MULTI_ACCOUNT_" + to + "_slave", prefs.getBoolean("MULTI_ACCOUNT_" + from + "_slave", false));
        prefs.putInt("MULTI_ACCOUNT_" + to + "_forceToTarget", prefs.getInt("MULTI_ACCOUNT_" + from + "_forceToTarget", -1));
        removeAccountSlot(prefs, from);
    }

    /**
     * Removes all seven keys of one slot; the slots above it are not renumbered here.
     */
    private static void removeAccountSlot(SharedPrefsWrapper prefs, int slot) {
        prefs.remove("MULTI_ACCOUNT_" + slot + "_name");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_type");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_selected");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_isDefault");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_readOnly");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_slave");
        prefs.remove("MULTI_ACCOUNT_" + slot + "_forceToTarget");
    }

    /**
     * Returns true when some sync adapter registered for the com.android.contacts authority
     * declares an account type equal to type, ignoring case; no match, or any exception, yields
     * false.
     */
    public static boolean matchAuthorityAccount(Logger2 logger, DeviceTools _deviceTools, String type) {
        try {
            SyncAdapterType[] syncAdapterTypes = ContentResolver.getSyncAdapterTypes();
            ArrayList<SyncAdapterType> potentialAuthorityAccounts = new ArrayList<SyncAdapterType>();

            for (SyncAdapterType syncAdapterType : syncAdapterTypes) {
                if ("com.android.contacts".equalsIgnoreCase(syncAdapterType.authority)) {
                    potentialAuthorityAccounts.add(syncAdapterType);
                } else {
                    logger.debug("NabCoreServices", "AccountTools - matchAuthorityAccount, doesn't match:  %s <-> %s / %s", "com.android.contacts", syncAdapterType.authority, syncAdapterType.accountType);
                }
            }

            for (SyncAdapterType syncAdapterType : potentialAuthorityAccounts) {
                if (syncAdapterType.accountType.compareToIgnoreCase(type) == 0) {
                    logger.error("NabCoreServices", "AccountTools - matchAuthorityAccount: return true accountType with " + "com.android.contacts");
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error("NabCoreServices", "AccountTools - matchAuthorityAccount: Exception ", e);
        }
        logger.error("NabCoreServices", "AccountTools - matchAuthorityAccount: return false ");
        return false;
    }

    /**
     * Stores accountsFromXml as the saved list through writeAccountList, which marks each of its
     * entries selected and resets the flags of the saved slots that are not in it.
     */
    public static void saveAccounts
            (final Context ctx, final Logger2 logger, final String sharedPrefName, final ArrayList<ContactAccount> accountsFromXml) {
        writeAccountList(ctx, logger, sharedPrefName, accountsFromXml);
    } // saveAccounts

    /*
     * Update the list of accounts in the shared preferences.
     */
    protected static void writeAccountList(final Context ctx,
                                           final Logger2 logger,
                                           final String sharedPrefName,
                                           final ArrayList<ContactAccount> accountsList
    ) {

        // Writes accountsList into the slots, reusing a slot whose name and type equal an entry
        // and appending a new slot otherwise. A saved slot that matches no entry keeps its name
        // and type but ends unselected, with default flags.
        SharedPrefsWrapper sharedPrefs = new SharedPrefsWrapper(ctx, logger, sharedPrefName);

        // reset the flags of all saved accounts
        String savedAccountType;
        // i advances only over filled slots and the loop stops at the first empty one, so i ends
        // as the count of contiguous saved slots, which is where appended accounts start.
        int i = 0;
        do {
            savedAccountType = sharedPrefs.getString("MULTI_ACCOUNT_" + i + "_type", null);
            if (!TextUtils.isEmpty(savedAccountType)) {
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + i + "_selected", false);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + i + "_isDefault", false);
                sharedPrefs.putInt("MULTI_ACCOUNT_" + i + "_forceToTarget", -1);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + i + "_readOnly", false);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + i + "_slave", false);
                i++;
            }
        } while (!TextUtils.isEmpty(savedAccountType));
        // save changes on disk
        sharedPrefs.apply();

        // save to (existing or new) account preferences names
        int nextAccIndex = i;
        for (i = 0; i < accountsList.size(); i++) {
            ContactAccount accountFromList = accountsList.get(i);
            if (accountFromList != null) {
                String accountName = accountFromList.name;
                String accountType = accountFromList.type;

                // Example: with slots 0 and 1 saved, an account equal to slot 1 rewrites slot 1,
                // while an unmatched one goes to slot 2 and raises nextAccIndex to 3. A later
                // entry equal to it then finds slot 2, since the search range grows with
                // nextAccIndex.
                int sizeK = nextAccIndex;
                int refKey = -1;
                // the first index is always checked
                int firstAccIndex = 0;
                do {

                    String savedAccountName = sharedPrefs.getString("MULTI_ACCOUNT_" + firstAccIndex + "_name", "");
                    savedAccountType = sharedPrefs.getString("MULTI_ACCOUNT_" + firstAccIndex + "_type", "");
                    // TextUtils.equals compares exactly, so names or types that differ only in
                    // case get separate slots here, whereas addAccountIfAbsent matches them
                    // ignoring case.
                    if (TextUtils.equals(accountName, savedAccountName) && TextUtils.equals(accountType, savedAccountType)) {
                        refKey = firstAccIndex;
                        break;
                    }
                    firstAccIndex++;
                } while (firstAccIndex < nextAccIndex);

                if (refKey == -1) {
                    nextAccIndex++;
                } else {
                    sizeK = refKey;
                }

                sharedPrefs.putString("MULTI_ACCOUNT_" + sizeK + "_name", accountFromList.name);
                sharedPrefs.putString("MULTI_ACCOUNT_" + sizeK + "_type", accountFromList.type);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_isDefault", accountFromList.isDefault);
                sharedPrefs.putInt("MULTI_ACCOUNT_" + sizeK + "_forceToTarget", accountFromList.forcetotarget);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_readOnly", accountFromList.readOnly);
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_slave", accountFromList.isSlave());
                // Every account written here is marked selected, so getSyncContactsAccounts reads
                // it back as not excluded.
                sharedPrefs.putBoolean("MULTI_ACCOUNT_" + sizeK + "_selected", true);
            }
        }
        // save changes on disk
        sharedPrefs.apply();
    } // writeAccountList
}
