/*
 * Builds FileListAdapter instances from a fixed set of injected providers plus per-call arguments
 * from the caller. The constructor only stores the providers, and nothing is resolved until create
 * runs. create pulls one value from most providers, casts each to the type the adapter needs, and
 * hands everything to the FileListAdapter constructor along with the fragment, list view, query
 * and layout settings. Three providers (flags and the two item visitors) are passed on unresolved,
 * so the adapter decides when to read them. DynamicListsFactory wraps this class to expose it
 * through FileListAdapter.AdapterFactory.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionViewBinder;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitor;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.adapters.AdapterTextVisibility;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.localcontent.upload.UploadStatusStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import javax.inject.Provider;

public final class AdapterFactory {
    /**
     * The dagger.internal.Provider fields are raw, so each get() returns Object and create casts
     * it. A binding that supplies another class fails with ClassCastException only when create is
     * called, not when the factory is built.
     */
    private final dagger.internal.Provider contextProvider;
    private final dagger.internal.Provider utilProvider;
    private final dagger.internal.Provider featureProvider;
    private final dagger.internal.Provider configurationProvider;
    /**
     * Its get() result is cast to DynamicListsPagingMechanism.Factory in create, and the adapter
     * receives that paging factory.
     */
    private final ApplicationInstanceProvider pagingProvider;
    private final dagger.internal.Provider pagerProvider;
    /**
     * These two are typed javax.inject providers and are handed to the adapter as providers, not
     * as resolved visitors.
     */
    private final Provider<DescriptionViewBinder> visitorProvider;
    private final Provider<ItemViewVisitor> localVisitorProvider;
    private final dagger.internal.Provider resourceProvider;
    private final dagger.internal.Provider activityProvider;
    private final dagger.internal.Provider adapterProvider;
    private final dagger.internal.Provider uxUtilProvider;

    private final dagger.internal.Provider accessibilityProvider;
    /**
     * create calls only getClass() on it; the LowMemoryChecker passed to the adapter is
     * constructed directly there.
     */
    private final MiscProviderFactory imageUtilFactory;
    private final dagger.internal.Provider uploadStatusProvider;
    /**
     * Despite its declared type, create calls get() on it and casts the result to ThumbnailLoader.
     */
    private final DescriptionVisitorFactory2 thumbnailProvider;
    private final dagger.internal.Provider descriptionProvider;

    /**
     * Stores each provider without calling get(), so no dependency is created until create runs.
     */
    public AdapterFactory(dagger.internal.Provider contextProvider, dagger.internal.Provider utilProvider,
                          dagger.internal.Provider featureProvider, dagger.internal.Provider configurationProvider,
                          ApplicationInstanceProvider pagingProvider, dagger.internal.Provider pagerProvider,
                          Provider visitorProvider, Provider localVisitorProvider,
                          dagger.internal.Provider resourceProvider, dagger.internal.Provider activityProvider,
                          dagger.internal.Provider adapterProvider, dagger.internal.Provider uxUtilProvider,
                          dagger.internal.Provider accessibilityProvider, MiscProviderFactory imageUtilFactory,
                          dagger.internal.Provider uploadStatusProvider, DescriptionVisitorFactory2 thumbnailProvider,
                          dagger.internal.Provider descriptionProvider) {
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.featureProvider = featureProvider;
        this.configurationProvider = configurationProvider;
        this.pagingProvider = pagingProvider;
        this.pagerProvider = pagerProvider;
        this.visitorProvider = visitorProvider;
        this.localVisitorProvider = localVisitorProvider;
        this.resourceProvider = resourceProvider;
        this.activityProvider = activityProvider;
        this.adapterProvider = adapterProvider;
        this.uxUtilProvider = uxUtilProvider;
        this.accessibilityProvider = accessibilityProvider;
        this.imageUtilFactory = imageUtilFactory;
        this.uploadStatusProvider = uploadStatusProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.descriptionProvider = descriptionProvider;
    }

    /**
     * Resolves the providers again on every call, so whether two adapters share a dependency
     * depends on how each binding supplies its value. The caller's five arguments are passed
     * through unchanged as the last constructor arguments.
     */
    public FileListAdapter create(AbstractDataFragment fragment, RecyclerView recyclerView,
                                  CloudAppListQueryDto query, boolean performProviderSearch,
                                  int columnCount) {
        Context context = (Context) contextProvider.get();
        Logger2 log = (Logger2) utilProvider.get();
        MemoryConfig memoryConfig = (MemoryConfig) configurationProvider.get();
        DynamicListsPagingMechanism.Factory pagingCreator =
                (DynamicListsPagingMechanism.Factory) pagingProvider.get();
        RamDescriptionContainerHandler pager = (RamDescriptionContainerHandler) pagerProvider.get();
        ResourceHelper resourceHelper = (ResourceHelper) resourceProvider.get();
        ActivityLayoutAndDialogHelper activityHelper = (ActivityLayoutAndDialogHelper) activityProvider.get();
        AdapterTextVisibility adapterHelper = (AdapterTextVisibility) adapterProvider.get();
        TypefaceLoader uxUtilHelper = (TypefaceLoader) uxUtilProvider.get();
        AccessibilityAnnouncer accessibilityUtil = (AccessibilityAnnouncer) accessibilityProvider.get();
        // getClass() throws NullPointerException when imageUtilFactory is null, so a missing
        // factory fails here. A new LowMemoryChecker is made for each adapter.
        imageUtilFactory.getClass();
        LowMemoryChecker imageUtil = new LowMemoryChecker();
        UploadStatusStorage uploadStatusStorage = (UploadStatusStorage) uploadStatusProvider.get();
        // The local name shadows the field, so the field is reached through this.
        ThumbnailLoader thumbnailProvider = (ThumbnailLoader) this.thumbnailProvider.get();
        DescriptionItemHelper dto = (DescriptionItemHelper) descriptionProvider.get();
        // Passing the providers themselves lets the adapter obtain the visitors later instead of
        // receiving one instance fixed here.
        Provider<DescriptionViewBinder> bottomSheetVisitor = visitorProvider;
        Provider<ItemViewVisitor> localBottomSheetVisitor = localVisitorProvider;
        dagger.internal.Provider flags = featureProvider;
        // Injected dependencies come first and the caller-supplied values (fragment through
        // columnCount) last; the order must match the FileListAdapter constructor.
        return new FileListAdapter(context, log, flags, memoryConfig, pagingCreator, pager, bottomSheetVisitor,
                localBottomSheetVisitor, resourceHelper, activityHelper, adapterHelper,
                uxUtilHelper, accessibilityUtil, imageUtil, uploadStatusStorage,
                thumbnailProvider, dto, fragment, recyclerView, query, performProviderSearch,
                columnCount);
    }
}
