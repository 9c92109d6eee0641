/*
 * Serves as one Dagger factory for several bindings: the int type fixed at construction picks what
 * get() builds from the single wrapped provider. Some branches wrap the provided value in a new
 * object, some return it as is after a check, one reads a value off it, and one hands over the
 * provider itself. Nothing is cached here.
 */
package com.bridato.syncdrive.android.model;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.restore.DisplayMessagePermissions;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics;

public final class DelegatingFactory implements dagger.internal.Factory {
    public DelegatingFactory(dagger.internal.Provider provider, int type) {
        this(null, provider, type);
    }

    public DelegatingFactory(Object module, dagger.internal.Provider provider, int type) {
        this.type = type;
        this.provider = provider;
    }

    /**
     * Selector for get(): 0 to 7 pick a specific binding, and any other value, negative ones
     * included, falls to the default branch.
     */
    public final int type;

    @Override
    public final Object get() {
        // Each call fetches from the provider afresh, so instances are shared only if the provider
        // shares them.
        switch(this.type) {
            case 0: {
                AppConfig provider2 = (AppConfig) this.provider.get();
                return new MediaPageSizeResolver(provider2);
            }
            case 1: {
                DataStorage2 provider2 = (DataStorage2) this.provider.get();
                // Types 1 to 4 return the provided object unchanged after passing it through
                // checkProvidesNotNull.
                ImageEditorUtils.checkProvidesNotNull(provider2);
                return provider2;
            }
            case 2: {
                AssetScanningMediaManager provider2 = (AssetScanningMediaManager) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(provider2);
                return provider2;
            }
            case 3: {
                RequestHeaders provider2 = (RequestHeaders) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(provider2);
                return provider2;
            }
            case 4: {
                BackupSyncTask provider2 = (BackupSyncTask) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(provider2);
                return provider2;
            }
            case 5: {
                SncConfigManager provider2 = (SncConfigManager) this.provider.get();
                // Returns a value read from the configuration, not the configuration itself.
                return provider2.getMmsDelete();
            }
            case 6:
                // Passes the provider itself, so DisplayMessagePermissions decides when, and
                // whether, to resolve it.
                return new DisplayMessagePermissions(this.provider);
            case 7: {
                AnalyticsService provider2 = (AnalyticsService) this.provider.get();
                return new SettingsMenuAnalytics(provider2);
            }
            // Reached for type 8 and for any value outside 0 to 7.
            default: {
                AnalyticsService provider2 = (AnalyticsService) this.provider.get();
                return new ClusterRemovalAnalytics(provider2);
            }
        }
    }

    private final dagger.internal.Provider provider;
}
