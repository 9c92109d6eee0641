/*
 * Static setters that each assign one injected field of an AccountAuthenticatorService. The
 * setters are independent, so they can run in any order. Each one overwrites any earlier value
 * without checking for null.
 */
package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;

import javax.inject.Provider;

/**
 * Field setters for AccountAuthenticatorService.
 */
public final class AccountAuthenticatorService_MembersInjector {

    /**
     * The private constructor means there are no instances; only the static methods are used.
     */
    private AccountAuthenticatorService_MembersInjector() {
    }

    public static void injectMLog(AccountAuthenticatorService instance, Logger2 mLog) {
        instance.mLog = mLog;
    }

    public static void injectMPackageNameHelper(AccountAuthenticatorService instance, AppInfo mPackageNameHelper) {
        instance.mPackageNameHelper = mPackageNameHelper;
    }

    /**
     * This stores the Provider itself, not a PackageSignatureProvider, so getting an instance is
     * left to whoever calls get() on it later.
     */
    public static void injectMPackageSignatureHelperProvider(AccountAuthenticatorService instance, Provider<PackageSignatureProvider> mPackageSignatureHelperProvider) {
        instance.mPackageSignatureHelperProvider = mPackageSignatureHelperProvider;
    }

    public static void injectAndroidAccountHelper(AccountAuthenticatorService instance, AccountHelper androidAccountHelper) {
        instance.androidAccountHelper = androidAccountHelper;
    }

    public static void injectNabSyncManager(AccountAuthenticatorService instance, SyncService2 nabSyncManager) {
        instance.nabSyncManager = nabSyncManager;
    }

    public static void injectPreferencesEndPointImpl(AccountAuthenticatorService instance, BasePreferences preferencesEndPointImpl) {
        instance.preferencesEndPointImpl = preferencesEndPointImpl;
    }

    public static void injectUsageManager(AccountAuthenticatorService instance, UsageProvider usageManager) {
        instance.usageManager = usageManager;
    }
}
