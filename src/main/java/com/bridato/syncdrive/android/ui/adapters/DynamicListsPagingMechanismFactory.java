/*
 * Builds DynamicListsPagingMechanism instances by combining injected dependencies with values
 * supplied on each call: the host callbacks, the data listener, the query and two loading flags.
 * The constructor only stores providers. create resolves most of them on every call and casts the
 * untyped ones to concrete classes. Three (the song-groups endpoint, the stories endpoint and the
 * generic object provider) are passed on as providers, so the mechanism obtains them itself.
 * DynamicListsPagingMechanismProvider exposes this class through the
 * DynamicListsPagingMechanism.Factory interface.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.features.stories.StoriesListEndpoint;
import com.minonia.android.familyshare.api.FamilyShareApi;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class DynamicListsPagingMechanismFactory {

    /**
     * Typed javax.inject providers need no cast, because their get() already returns the declared
     * type.
     */
    private final Provider<Logger> utilProvider;
    private final Provider<SongGroupsEndpoint> endpointsProvider;
    /**
     * Handed to the mechanism unresolved as lazyVaultWrapper; no value type is fixed for it here.
     */
    private final Provider<Object> objectProvider;
    private final Provider<StoriesListEndpoint> storiesProvider;

    /**
     * Raw provider; create casts its value to OfflineModeManager.
     */
    private final dagger.internal.Provider nativeIntegrationProvider;
    private final Provider<PageSizeResolver> modelProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<ToastFactory> widgetProvider;

    private final Provider<WarningDialogFactory> dialogsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> activityProvider;
    private final Provider<RamDescriptionContainerHandler> pagerProvider;
    private final Provider<VaultSyncManager> syncProvider;

    private final Provider<ResourceFormatter> uxUtilProvider;
    private final Provider<FamilyShareApi> familyShareApiProvider;
    /**
     * Raw provider; create casts its value to AssetScanningMediaManager.
     */
    private final dagger.internal.Provider localDescriptionProvider;
    private final Provider<CoroutinesLauncher> utilsProvider;
    private final Provider<DescriptionItemHelper> dtoProvider;
    /**
     * Raw provider; create casts its value to DescriptionContainerHelper, not to a visitor type.
     */
    private final dagger.internal.Provider visitorProvider;

    /**
     * Most parameters are raw Provider types, so assigning them to typed fields is unchecked. A
     * provider of the wrong type is accepted here and fails only when its value is used.
     */
    public DynamicListsPagingMechanismFactory(Provider utilProvider,
                                              Provider endpointsProvider,
                                              Provider objectProvider,
                                              Provider storiesProvider,
                                              dagger.internal.Provider nativeIntegrationProvider,
                                              Provider modelProvider,
                                              Provider dialogFactoryProvider,
                                              Provider widgetProvider,
                                              Provider dialogsProvider,
                                              Provider activityProvider,
                                              Provider pagerProvider,
                                              Provider syncProvider,
                                              Provider uxUtilProvider,
                                              Provider familyShareApiProvider,
                                              dagger.internal.Provider localDescriptionProvider,
                                              Provider utilsProvider,
                                              Provider dtoProvider,
                                              dagger.internal.Provider visitorProvider) {
        this.utilProvider = utilProvider;
        this.endpointsProvider = endpointsProvider;
        this.objectProvider = objectProvider;
        this.storiesProvider = storiesProvider;

        this.nativeIntegrationProvider = nativeIntegrationProvider;
        this.modelProvider = modelProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.widgetProvider = widgetProvider;

        this.dialogsProvider = dialogsProvider;
        this.activityProvider = activityProvider;
        this.pagerProvider = pagerProvider;
        this.syncProvider = syncProvider;

        this.uxUtilProvider = uxUtilProvider;
        this.familyShareApiProvider = familyShareApiProvider;
        this.localDescriptionProvider = localDescriptionProvider;
        this.utilsProvider = utilsProvider;
        this.dtoProvider = dtoProvider;
        this.visitorProvider = visitorProvider;
    }

    /**
     * Each call resolves the providers again, so every mechanism gets whatever the bindings return
     * at that moment. activity, adapter, query, localFirst and forceRemoteSearch are passed
     * through as the last five constructor arguments.
     */
    public DynamicListsPagingMechanism create(PagingActivityCallbacks activity,
                                              PagingDataListener<DescriptionItem> adapter,
                                              CloudAppListQueryDto query, boolean localFirst,
                                              boolean forceRemoteSearch) {
        Logger log = utilProvider.get();
        // The two dagger.internal.Provider providers and the visitor provider are untyped, so these casts
        // rely on the bindings supplying exactly these classes.
        OfflineModeManager offlineModeManager = (OfflineModeManager) nativeIntegrationProvider.get();
        PageSizeResolver pageSize = modelProvider.get();
        DialogFactory dialogFactory = dialogFactoryProvider.get();
        ToastFactory toastMaker = widgetProvider.get();

        WarningDialogFactory warningDialogFactory = dialogsProvider.get();
        ActivityLayoutAndDialogHelper layoutAndDialogHelper =
                activityProvider.get();
        RamDescriptionContainerHandler containerHandler = pagerProvider.get();
        VaultSyncManager vaultSyncManager = syncProvider.get();

        ResourceFormatter formatter = uxUtilProvider.get();
        FamilyShareApi familyShareApi = familyShareApiProvider.get();
        AssetScanningMediaManager mediaManager =
                (AssetScanningMediaManager) localDescriptionProvider.get();
        CoroutinesLauncher launcher = utilsProvider.get();
        DescriptionItemHelper descriptionItemHelper = dtoProvider.get();

        DescriptionContainerHelper containerHelper =
                (DescriptionContainerHelper) visitorProvider.get();
        // These three stay providers, so the mechanism decides when, or whether, to resolve them.
        Provider<Object> lazyVaultWrapper = objectProvider;
        Provider<StoriesListEndpoint> endpoint = storiesProvider;
        Provider<SongGroupsEndpoint> songsEndpoint = endpointsProvider;

        // Injected dependencies come first and the five per-call values last; the order must match
        // the DynamicListsPagingMechanism constructor.
        return new DynamicListsPagingMechanism(log, songsEndpoint, lazyVaultWrapper, endpoint,
                offlineModeManager, pageSize, dialogFactory, toastMaker, warningDialogFactory,
                layoutAndDialogHelper, containerHandler, vaultSyncManager, formatter,
                familyShareApi, mediaManager, launcher, descriptionItemHelper, containerHelper, activity, adapter,
                query, localFirst, forceRemoteSearch);
    }
}
