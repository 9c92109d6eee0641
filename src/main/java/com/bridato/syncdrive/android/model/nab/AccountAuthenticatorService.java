/*
 * An Android service that only carries injected account, sync, preference and usage helpers. Its
 * fields are package-private so that AccountAuthenticatorService_MembersInjector, in the same
 * package, can assign them.
 */
package com.bridato.syncdrive.android.model.nab;

import android.content.Intent;
import android.os.IBinder;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;

import javax.inject.Provider;

/**
 * The service of the app's Android account type; LoadFirstNetIDPsTask sets its members.
 */
public class AccountAuthenticatorService extends InjectedService {

    Logger2 mLog;

    AppInfo mPackageNameHelper;

    Provider<PackageSignatureProvider> mPackageSignatureHelperProvider;

    AccountHelper androidAccountHelper;

    SyncService2 nabSyncManager;

    BasePreferences preferencesEndPointImpl;

    UsageProvider usageManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a client that binds gets no binder to call.
        return null;
    }
}
