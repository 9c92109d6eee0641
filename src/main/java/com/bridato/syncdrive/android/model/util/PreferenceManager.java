/*
 * Reads and writes app settings and tokens kept in Android SharedPreferences, spread over several
 * private files. Most flags and values live in GeneralPref through saveBoolean, saveString,
 * saveLong and the get*3 readers. Tokens and the account deactivation flag live in
 * ContextTokenPref, contacts backup status lives in ch_prefs, and the last upload and download
 * dates each get their own file. Tokens are stored only as TextCipher output under keys ending in
 * Enc, and migrateTokens moves older plain values to that form. Writes use apply, which returns
 * before the disk write finishes, except saveLong, which uses commit.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.android.encryption.TextCipher;
import com.minonia.android.util.Logger2;

/**
 * This class manages SharedPreferences used throughout the app.
 */
public final class PreferenceManager {
    /**
     * Encrypts and decrypts every token kept in ContextTokenPref.
     */
    private final TextCipher encryptor;
    private final Logger2 logger;
    private final Context context;

    public PreferenceManager(Logger2 logger,
                             Context context,
                             TextCipher encryptor) {
        this.logger = logger;
        this.context = context;
        this.encryptor = encryptor;
    }

    public final void saveLastDownloadDate2(String lastDownloadDate) {
        logger.debug("PreferenceManager", "saveLastDownloadDate(%s)", lastDownloadDate);
        // This date goes to its own file rather than GeneralPref, so getString3 can't read it
        // back.
        SharedPreferences preferences =
            context.getSharedPreferences("last_download_date_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_download_date", lastDownloadDate);
        editor.apply();
    }

    public final void saveLastUploadDate2(String lastUploadDate) {
        logger.debug("PreferenceManager", "saveLastUploadDate(%s)", lastUploadDate);
        SharedPreferences preferences =
            context.getSharedPreferences("last_upload_date_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_upload_date", lastUploadDate);
        editor.apply();
    }

    /**
     * Clears the flag that isPartiallySyncStarted reads from GeneralPref.
     */
    public final void resetPartiallySyncStatus() {
        logger.debug("PreferenceManager", "savePartiallySyncStatus(%b)", false);
        SharedPreferences preferences = getGeneralPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("partially_sync_started", false);
        editor.apply();
    }

    public final void savePinMismatchStatus(boolean status) {
        logger.debug("PreferenceManager", "savePinMismatchOccurredWithCurrentPins = %s ", status);
        // Stored in GeneralPref, so getBoolean3 with the same key reads it back.
        saveBoolean("sslPinMismatchStateOccurredWithCurrentPins", status);
    }

    /**
     * The suppressed ApplySharedPref warning concerns this commit call, which blocks until the
     * value is written. The value comes before the key, as in getLong3 but unlike saveString.
     */
    @SuppressLint("ApplySharedPref")
    public void saveLong(long value, String preference) {
        SharedPreferences preferences = getGeneralPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(preference, value);
        editor.commit();
    }

    /**
     * Saves a String value and an associated key to SharedPreferences
     *
     * @param : key   The key to associate the String value to
     * @param : value The String value
     */
    public void saveString(String key, String value) {
        SharedPreferences pref = getGeneralPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply makes the value visible to readers of GeneralPref at once, while the disk write
        // finishes later.
        editor.apply();
    }

    /**
     * Removes every key in config_prefs and leaves all other preference files untouched.
     */
    public void clearConfigPreferences() {
        SharedPreferences preferences =
            context.getSharedPreferences("config_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public void migrateTokens() {
        TextCipher textCipher = encryptor;
        final SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        // The plain ContextToken key is removed once migration succeeds, so this check keeps a
        // successful migration from running again.
        if (!preferences.contains("ContextToken")) {
            return;
        }
        logger.debug("PreferenceManager", "migrate tokens");
        // apply comes last, so if either encryption throws, nothing is written and the plain
        // tokens remain for the next attempt.
        try {
            String readContextToken = preferences.getString("ContextToken", "");
            String readAccessToken = preferences.getString("AccessToken", "");
            SharedPreferences.Editor editor = preferences.edit();
            String saveEncryptedContextToken = textCipher.encrypt(readContextToken);
            String saveEncryptedAccessToken = textCipher.encrypt(readAccessToken);
            logger.debug("PreferenceManager", "saveEncryptedContextToken = %s", saveEncryptedContextToken);
            logger.debug("PreferenceManager", "saveEncryptedAccessToken = %s", saveEncryptedAccessToken);

            editor.putString("ContextTokenEnc", saveEncryptedContextToken);
            editor.putString("AccessTokenEnc", saveEncryptedAccessToken);
            editor.remove("ContextToken");
            editor.remove("AccessToken");
            editor.apply();
        } catch (Exception e) {
            logger.error("PreferenceManager", "ERROR in secureTokens()", e);
        }
    }

    /**
     * Callers read and write this file directly, and its keys are separate from those in
     * GeneralPref.
     */
    public SharedPreferences getAccountLevelPreferences() {
        return context.getSharedPreferences("account_level_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getAppLevelPreferences() {
        return context.getSharedPreferences("app_level_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getBackUpPreferences() {
        return context.getSharedPreferences("back_up_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Pairs with saveContactsBackupStatus in ch_prefs, and returns defaultValue when no status was
     * ever saved.
     */
    public int getContactsBackupStatus(int defaultValue) {
        final SharedPreferences preferences = getChPreferences();
        return preferences.getInt("contacts_backup_status", defaultValue);
    }

    /**
     * Returns the general SharedPreferences;
     */
    public SharedPreferences getGeneralPreferences() {
        return context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
    }

    public SharedPreferences getChPreferences() {
        return context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
    }

    public boolean isInDebugMode() {
        SharedPreferences preferences = getGeneralPreferences();
        /* Debug mode defaults to true */
        boolean isDebug = preferences.getBoolean("in_debug_mode", true);
        logger.debug("PreferenceManager", "inDebugMode = %b", isDebug);
        return isDebug;
    }

    /**
     * Reads GeneralPref through getBoolean3, and is false when the key was never written.
     */
    public boolean isPrivateFolderRegistered() {
        return getBoolean3(
            "private_folder_id3_user_registered", false);
    }

    /**
     * Decrypts the stored value. Any failure is logged and yields an empty string instead of an
     * exception.
     */
    public String readAccessToken() {
        final SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        String readEncryptedAccessToken = preferences.getString("AccessTokenEnc", "");
        logger.debug("PreferenceManager", "readAccessEncryptedToken = %s", readEncryptedAccessToken);
        String readAccessToken;
        try {
            readAccessToken = encryptor.decrypt(readEncryptedAccessToken);
            return readAccessToken;
        } catch (Exception e) {
            logger.error("PreferenceManager", "readAccessToken", e);
            return "";
        }
    }

    /**
     * Works like readAccessToken but on ContextTokenEnc, the key that saveContextToken writes.
     */
    public String readContextToken() {
        final SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        String readEncryptedContextToken = preferences.getString("ContextTokenEnc", "");
        logger.debug("PreferenceManager", "readEncryptedContextToken = %s", readEncryptedContextToken);
        String readContextToken;
        try {
            readContextToken = encryptor.decrypt(readEncryptedContextToken);
            return readContextToken;
        } catch (Exception e) {
            logger.error("PreferenceManager", "readContextToken", e);
            return "";
        }
    }

    /**
     * Kept in ContextTokenPref beside the tokens, not in GeneralPref; saveDvAccountDeactivated
     * writes it.
     */
    public boolean isDvAccountDeactivated() {
        SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        boolean isDeactivated = preferences.getBoolean("dv_account_deactivated", false);
        logger.debug("PreferenceManager", "readDvAccountDeactivated = %b", isDeactivated);
        return isDeactivated;
    }

    public boolean isDisclaimerAccepted() {
        final SharedPreferences preferences = getGeneralPreferences();
        boolean result = preferences.getBoolean("disclaimer_accepted", false);
        logger.debug("PreferenceManager", "readDisclaimerAccepted(): %b", result);
        return result;
    }

    public boolean isInitialSyncFinished() {
        final SharedPreferences preferences = getGeneralPreferences();
        boolean result = preferences.getBoolean("initial_sync_finished", false);
        logger.debug("PreferenceManager", "readInitialSyncStatus(): %b", result);
        return result;
    }

    /**
     * The status is stored as a string, and Boolean.valueOf gives true only for "true" in any
     * letter case. So "TRUE" reads as true, while "yes" or a missing key reads as false.
     */
    public boolean isNabAuthenticated() {
        return Boolean.valueOf(getString3("nab_auth_status_key", "false"));
    }

    /**
     * Whether media may be scanned for restore once a sync succeeds; on unless turned off.
     */
    public boolean isMediaScanEnabled() {
        return getBoolean3("media_scan_enabled", true);
    }

    public boolean isPartiallySyncStarted() {
        SharedPreferences preferences = getGeneralPreferences();
        boolean result = preferences.getBoolean("partially_sync_started", false);
        logger.debug("PreferenceManager", "readPartiallySyncStatus(): %b", result);
        return result;
    }

    /**
     * Reads the long that saveLong writes to GeneralPref. As with any SharedPreferences getter, a
     * value stored under the same key with another type makes it throw ClassCastException.
     */
    public final long getLong3(long defaultValue, String preference) {
        SharedPreferences pref = getGeneralPreferences();
        return pref.getLong(preference, defaultValue);
    }


    /**
     * Gets the String value associated with the key passed in.
     *
     * @param : key          The key whose value is to be returned
     * @param : defaultValue The value to be returned in case no value is associated with the key
     * A{@link String} This will either return the found String value associated with the key. If a
     * value is not associated with the key passed in, this will return the defaultValue
     */
    public final String getString3(String key, String defaultValue) {
        SharedPreferences generalPreferences = getGeneralPreferences();
        return generalPreferences.getString(key, defaultValue);
    }


    /**
     * Backs flag readers such as isPrivateFolderRegistered and isMediaScanEnabled, each passing
     * its own default.
     */
    public final boolean getBoolean3(String key, boolean defaultValue) {
        SharedPreferences generalPreferences = getGeneralPreferences();
        return generalPreferences.getBoolean(key, defaultValue);
    }
    /**
     * Returns true if the user is logged in. False if not.
     */
    public boolean isUserLoggedIn() {
        // Uses the same string-based check as isNabAuthenticated, on user_login_status_key.
        return Boolean.valueOf(getString3("user_login_status_key", "false"));
    }

    public void removePreference(String preference) {
        SharedPreferences pref = getGeneralPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(preference);
        editor.apply();
    }

    public void saveAccessToken(String accessToken) {
        SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Encryption runs before the try block, so a failure here reaches the caller.
        // saveContextToken differs: it logs the failure and writes nothing.
        String saveEncryptedToken = encryptor.encrypt(accessToken);
        try {
            logger.debug("PreferenceManager", "saveAccessEncryptedToken = %s", saveEncryptedToken);
            editor.putString("AccessTokenEnc", saveEncryptedToken);
            editor.apply();
        } catch (Exception e) {
            logger.error("PreferenceManager", "saveContextToken", e);
        }
    }

    /**
     * Shared writer for GeneralPref booleans, used by savePinMismatchStatus and read back with
     * getBoolean3.
     */
    public void saveBoolean(String key, boolean value) {
        SharedPreferences pref = getGeneralPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void saveContactsBackupStatus(int value) {
        final SharedPreferences preferences = getChPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("contacts_backup_status", value);
        editor.apply();
    }

    public void saveContextToken(String contextToken) {
        SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String saveEncryptedContextToken;
        try {
            // If encryption fails, nothing is written, and the caller gets no signal beyond the
            // log.
            saveEncryptedContextToken = encryptor.encrypt(contextToken);
            logger.debug("PreferenceManager", "saveEncryptedContextToken = %s", saveEncryptedContextToken);
            editor.putString("ContextTokenEnc", saveEncryptedContextToken);
            editor.apply();
        } catch (Exception e) {
            logger.error("PreferenceManager", "saveContextToken", e);
        }
    }

    public void saveDvAccountDeactivated(boolean deactivated) {
        SharedPreferences preferences =
            context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("dv_account_deactivated", deactivated);
        editor.apply();
    }

    /**
     * Pairs with isInitialSyncFinished, both on the initial_sync_finished key in GeneralPref.
     */
    public void saveInitialSyncFinished2(boolean status) {
        logger.debug("PreferenceManager", "saveInitialSyncFinished(%b)", status);
        SharedPreferences preferences = getGeneralPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("initial_sync_finished", status);
        editor.apply();
    }
}
