package com.bridato.syncdrive.android.model.nab.utils;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;
import com.torsavio.android.systeminfo.AndroidSystemInfo;

import java.util.Random;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * The NAB (contacts backup) state of the user: the NAB preferences, the provisioning state, the
 * device MDN and the check for an MDN change, and the randomised first contact sync after an
 * upgrade.
 */
public class NabUtil {

    private static final String LOG_TAG = "NabUtil";

    private static final String APP_STATE = "app.state";
    private static final int APP_STATE_PROVISIONED = 1;
    private static final String CONTACTS_SYNC = "contacts.sync";
    private static final String DEVICE_MDN = "device_mdn";
    private static final String LCID = "lcid";
    private static final String CONTACT_PENDING_COUNT = "contact_pending_count";
    private static final String CANCELLED_BY_USER = "cancelled_by_user";
    private static final String UPGRADE_FIRST_SYNC_RANDOMIZE_TIME = "upgrade_first_sync_randomize_time";
    private static final String MDN_CHANGED_IGNORED = "MDN_CHANGED_IGNORE_PROVISIONED_STATE_FOR_DIALOG";
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    protected final Context context;
    protected final Logger2 mLog;
    protected final IntentFactory mIntentFactory;
    protected final AppInfo packageNameHelper;
    protected final AuthTokenStorage authenticationStorage;

    private final SncConfigManager apiConfigManager;
    private final TextWrapper textUtils;
    private final AccountHelper androidAccountHelper;
    private final Provider<PermissionChecker> permissionManager;
    private final AndroidSystemInfo androidSystemInfo;
    private final ThreadFactory threadFactory;
    private final SettingsDatabaseWrapper settingsDatabaseWrapper;
    private final Random random = new Random();

    public NabUtil(Context context, SncConfigManager apiConfigManager, TextWrapper textUtils,
                   AccountHelper androidAccountHelper, IntentFactory intentFactory, Logger2 log,
                   Provider<PermissionChecker> permissionManager, AppInfo packageNameHelper,
                   AndroidSystemInfo androidSystemInfo, AuthTokenStorage authenticationStorage,
                   ThreadFactory threadFactory, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.textUtils = textUtils;
        this.androidAccountHelper = androidAccountHelper;
        this.mIntentFactory = intentFactory;
        this.mLog = log;
        this.permissionManager = permissionManager;
        this.packageNameHelper = packageNameHelper;
        this.androidSystemInfo = androidSystemInfo;
        this.authenticationStorage = authenticationStorage;
        this.threadFactory = threadFactory;
        this.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }

    /**
     * The NAB preferences live in the private "ch_prefs" file.
     */
    public SharedPreferences getNabPreferences() {
        return context.getSharedPreferences(NabConstants.CH_PREF_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The app state setting: 0 not provisioned, 1 provisioned, 2 provisioning in progress, 3
     * provisioning error.
     */
    protected Integer getAppStateIntSettings() {
        return settingsDatabaseWrapper.getSettingAsInt(APP_STATE);
    }

    public boolean isStateProvisioned() {
        Integer state = getAppStateIntSettings();
        return state != null && state == APP_STATE_PROVISIONED;
    }

    /**
     * The contacts sync setting; 1 once contacts have been synced.
     */
    public int getContactsSyncStatsFromDatabase() {
        return settingsDatabaseWrapper.getSettingAsInt(CONTACTS_SYNC);
    }

    public String getDeviceMdn() {
        return androidSystemInfo.getDeviceInfo(DEVICE_MDN);
    }

    /**
     * The MDN saved at provisioning, or null.
     */
    public String getProvisionedMdnFromPreferences() {
        return getNabPreferences().getString(NabConstants.DEVICE_PHONE_NUMBER, null);
    }

    public String getProvisionedMDN() {
        return getProvisionedMdnFromPreferences();
    }

    public String getLcid() {
        return getNabPreferences().getString(LCID, null);
    }

    /**
     * The name of the app's account on the device, or null when there is none.
     */
    public String getAccountName() {
        Account account = androidAccountHelper.getAccount();
        return account != null ? account.name : null;
    }

    /**
     * True for users whose account is not tied to the device MDN.
     */
    public boolean isNonMdnUser() {
        return false;
    }

    /** The MDN the account was provisioned with. */
    protected String getSavedMdn() {
        return getProvisionedMdnFromPreferences();
    }

    /** The MDN the device has now. */
    protected String getMdn() {
        return getDeviceMdn();
    }

    /**
     * An MDN change can only be told when both the saved and the current MDN are known.
     */
    protected boolean needToCheckMdnChanged(String savedAccountName, String currentAccountMdn) {
        return !TextUtils.isEmpty(savedAccountName) && !TextUtils.isEmpty(currentAccountMdn);
    }

    /**
     * Handles a changed MDN: the change may be reported to the user again, and without an account
     * for the new MDN the session of the old one ends.
     */
    protected void onMDNChanged(SharedPreferences nabPreferences, boolean isThereAccountOnSameMdn) {
        nabPreferences.edit().remove(MDN_CHANGED_IGNORED).apply();
        if (!isThereAccountOnSameMdn) {
            authenticationStorage.clearSession();
        }
    }

    /**
     * Compares the provisioned MDN with the device's current one. Returns true when the MDN has
     * changed; with handleChange the change is also handled (onMDNChanged).
     */
    public boolean checkMDNChange(boolean handleChange) {
        if (!isStateProvisioned() || isNonMdnUser()) {
            return false;
        }
        String savedMdn = getSavedMdn();
        String currentMdn = getMdn();
        if (!needToCheckMdnChanged(savedMdn, currentMdn) || savedMdn.equals(currentMdn)) {
            return false;
        }
        mLog.debug(LOG_TAG, "checkMDNChange(%b), MDN changed", handleChange);
        if (handleChange) {
            onMDNChanged(getNabPreferences(), isThereAccountOnMdn(currentMdn));
        }
        return true;
    }

    private boolean isThereAccountOnMdn(String mdn) {
        Account[] accounts = androidAccountHelper.getCloudAccounts();
        if (accounts != null) {
            for (Account account : accounts) {
                if (mdn.equals(account.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs checkMDNChange(true) on a new thread.
     */
    public void startCheckMDNChangeThread() {
        threadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                checkMDNChange(true);
            }
        }).start();
    }

    public void setContactPendingCount(boolean hasPendingContacts) {
        getNabPreferences().edit().putBoolean(CONTACT_PENDING_COUNT, hasPendingContacts).apply();
    }

    /**
     * Records whether the user cancelled the running transfers.
     */
    public void setCancelledByUser(boolean cancelledByUser) {
        getNabPreferences().edit().putBoolean(CANCELLED_BY_USER, cancelledByUser).apply();
    }

    /**
     * True when the last contacts sync left items pending.
     */
    public boolean getContactPendingCount() {
        return getNabPreferences().getBoolean(CONTACT_PENDING_COUNT, false);
    }

    /**
     * The time (epoch millis) from which the first contact sync after an upgrade may run; 0 when
     * none was set.
     */
    public long getUpgradeFirstSyncRandomizeTime() {
        return getNabPreferences().getLong(UPGRADE_FIRST_SYNC_RANDOMIZE_TIME, 0L);
    }

    public void setUpgradeFirstSyncRandomizeTime(long time) {
        getNabPreferences().edit().putLong(UPGRADE_FIRST_SYNC_RANDOMIZE_TIME, time).apply();
    }

    /**
     * The configured maximum number of days the randomised time was calculated with.
     */
    public int getCalculatedRandomizationConfigDays() {
        return getNabPreferences().getInt(NabConstants.RANDOMIZATION_BASE_CONFIG_DAYS, 0);
    }

    public void setCalculatedRandomizationConfigDays(int days) {
        getNabPreferences().edit().putInt(NabConstants.RANDOMIZATION_BASE_CONFIG_DAYS, days).apply();
    }

    /**
     * A random time between now and the configured maximum number of days from now.
     */
    public long calculateFirstSyncTimeOnUpgrade() {
        int maxDays = apiConfigManager.getMaxUpgradeContactSyncRandomizeTime();
        long range = Math.max(0, maxDays) * DAY_MILLIS;
        return System.currentTimeMillis() + (long) (random.nextDouble() * range);
    }
}
