/*
 * Builds one of eight kinds of object on demand, choosing among them by an integer fixed at
 * construction. Each call to get resolves the single wrapped provider once and casts its result to
 * the type the chosen branch expects; most branches then hand that value to the new object's
 * constructor.
 */
package com.minonia.mobilecomponents.android.assetscanner.helper;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.atpapi.AtpApi;
import com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpSessionManager;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryInserts;
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy;
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView;
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState;
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker;
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetScannerModuleFactory implements Factory {
    /**
     * Selects the branch taken in get: values 0 to 6 each map to one type, and any other value
     * falls to the default branch. Each branch casts the provider's result, so pairing a provider
     * with the wrong value fails with ClassCastException only when get is called.
     */
    public final int providerType;
    private final Provider provider;

    public AssetScannerModuleFactory(Provider provider, int providerType) {
        this.providerType = providerType;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Every branch uses new, so nothing is cached and two calls return two distinct instances.
        switch (this.providerType) {
            case 0: {
                // The storage dependency is resolved but not passed on.
                StorageManager2 storageManager = (StorageManager2) this.provider.get();
                return new AssetScannerHelper();
            }
            case 1:
                return new AtpApi((AtpSessionManager) this.provider.get());
            case 2:
                return new SyncRepositoryInserts((Logger2) this.provider.get());
            case 3:
                return new RetryPolicy((Logger2) this.provider.get());
            case 4:
                return new BackUpStatusProfileView((BackupViewState) this.provider.get());
            case 5:
                return new MediaStoreUriChecker((MediaFileUtils) this.provider.get());
            case 6:
                return new WakeLockHelper((com.minonia.android.util.Logger) this.provider.get());
            // Example: providerType 7 and providerType -1 both land here and yield a
            // PictureHelper.
            default:
                return new PictureHelper((Logger2) this.provider.get());
        }
    }
}
