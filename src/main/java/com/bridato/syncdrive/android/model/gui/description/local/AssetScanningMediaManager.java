/*
 * Specializes LocalMediaManager with two operations: starting the shared pending-count task on
 * demand, and filling caller lists with slim query results from the asset scanner. The public
 * constructor passes all seventeen dependencies to the superclass unchanged, including the scanner
 * provider. SlimQueryLoader is an inner class, so each loader is bound to one manager. On every
 * call it asks that manager's assetScannerProvider for the scanner, clears the scanner's cancel
 * flag, runs one SLIM_QUERY for photos, videos or music, and appends the results to the list it is
 * given.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.HashedItemTracker;
import com.bridato.syncdrive.android.model.util.LocalFileHelper;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;

public final class AssetScanningMediaManager extends LocalMediaManager {
    
    public AssetScanningMediaManager() {
        super((Context) null, (SncConfigManager) null, (HashedItemTracker) null,
              (ExcludePathsHelper) null, (Logger) null, (MediaTypeResolver) null,
              (DescriptionProviderBase) null, (PermissionChecker) null,
              (ContentWrapper) null, (SyncConfigurationPrefHelper) null,
              (ThreadFactory) null,
              (MediaScannerFinishedReceiver) null, (LocalFileHelper) null,
              (MediaFileUtils) null, (javax.inject.Provider) null,
              (NabUtil) null, (SdkVersion) null);
        throw null;
    }
    
    /**
     * The static pendingCountsTask is shared by every LocalMediaManager. Its running flag is
     * checked first, and start() is called only when the flag reads false, so a call while the
     * task runs starts nothing. The trace line is logged on every call, whether or not the task
     * starts.
     */
    public final void refreshPendingMediaCounts() {
        logger.trace("f", "refreshPendingMediaCounts", new Object[0]);
        if (!LocalMediaManager.pendingCountsTask.running.get()) {
            LocalMediaManager.pendingCountsTask.start();
        }
    }

    /**
     * The arguments reach LocalMediaManager in the same order they arrive, and this subclass keeps
     * none of them itself.
     */
    public AssetScanningMediaManager(Context context, SncConfigManager sncConfigManager,
              HashedItemTracker hashedItemTracker, ExcludePathsHelper excludePathsHelper,
              Logger logger, MediaTypeResolver mediaTypeResolver,
              DescriptionProviderBase descriptionProvider, PermissionChecker permissionChecker,
              ContentWrapper contentWrapper, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
              ThreadFactory threadFactory,
              MediaScannerFinishedReceiver mediaScannerFinishedReceiver, LocalFileHelper localFileHelper,
              MediaFileUtils mediaFileUtils, javax.inject.Provider assetScannerSdkManagerProvider,
              NabUtil nabUtil, SdkVersion sdkVersion) {
        super(context, sncConfigManager, hashedItemTracker, excludePathsHelper, logger, mediaTypeResolver,
              descriptionProvider, permissionChecker, contentWrapper, syncConfigurationPrefHelper,
              threadFactory, mediaScannerFinishedReceiver, localFileHelper, mediaFileUtils,
              assetScannerSdkManagerProvider, nabUtil, sdkVersion);
    }
    
    public final class SlimQueryLoader extends LocalMediaManager.ScanState
    {
        /**
         * The exclude-paths helper goes only to the ScanState superclass; the add methods below do
         * not use it.
         */
        public SlimQueryLoader(final ExcludePathsHelper excludePathsHelper) {
            super(excludePathsHelper);
        }
        
        /**
         * Appends rather than replaces: entries already in list stay, and the scanner's photo
         * results are added after them. The cancel flag is set to false before the query is built,
         * so each call starts with it cleared.
         */
        public final void addSlimAssets(final ArrayList list) {
            final AssetScannerSdkManager assetScannerSdkManager = AssetScanningMediaManager.this.assetScannerProvider.get();
            assetScannerSdkManager.getCancelFlag().set(false);
            final ListQueryDtoImpl listQueryDtoImpl = new ListQueryDtoImpl();
            listQueryDtoImpl.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
            list.addAll(assetScannerSdkManager.getLocalPhotos(listQueryDtoImpl));
        }
        
        /**
         * Same steps as addSlimAssets, but the results come from getLocalVideos.
         */
        public final void addSlimCollections(final ArrayList list) {
            final AssetScannerSdkManager assetScannerSdkManager = AssetScanningMediaManager.this.assetScannerProvider.get();
            assetScannerSdkManager.getCancelFlag().set(false);
            final ListQueryDtoImpl listQueryDtoImpl = new ListQueryDtoImpl();
            listQueryDtoImpl.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
            list.addAll(assetScannerSdkManager.getLocalVideos(listQueryDtoImpl));
        }

        /**
         * Same steps again, with the results taken from getLocalMusic.
         */
        public final void addSlimAudioItems(final ArrayList list) {
            final AssetScannerSdkManager assetScannerSdkManager = AssetScanningMediaManager.this.assetScannerProvider.get();
            assetScannerSdkManager.getCancelFlag().set(false);
            final ListQueryDtoImpl listQueryDtoImpl = new ListQueryDtoImpl();
            listQueryDtoImpl.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
            list.addAll(assetScannerSdkManager.getLocalMusic(listQueryDtoImpl));
        }
    }
}
