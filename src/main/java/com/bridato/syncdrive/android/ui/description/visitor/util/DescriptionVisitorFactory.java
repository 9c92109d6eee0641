/*
 * Builds one of two objects from the same seven provider slots, chosen by which constructor set
 * id. When id is 0, get() resolves all seven providers and passes them in slot order to a new
 * AlbumThumbnailCache. For any other id, the slots carry different types: get() resolves six of
 * them and passes the seventh provider itself, unresolved, to a new TabbedViewModelFactory. The
 * casts in get() therefore hold only if the caller paired each constructor with providers of the
 * matching types. Each get() call asks the providers again, so whether instances are shared
 * depends on the providers themselves.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.ThemeCapabilityProvider;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.CardContentState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

public final class DescriptionVisitorFactory implements dagger.internal.Factory {
    // Selects which object get() builds.
    public final int id;
    /**
     * The field names fit the id 0 branch; in the other branch these slots hold a
     * CardContentState, a ThemeCapabilityProvider, a CapabilityRegistry, an AnalyticsService, a
     * FontFamily, Resources and an opaque last value.
     */
    private final javax.inject.Provider loggerProvider;
    private final javax.inject.Provider textProvider;
    private final javax.inject.Provider userProvider;
    private final dagger.internal.Provider utilProvider;
    private final javax.inject.Provider descriptionProvider;
    private final javax.inject.Provider mapperProvider;
    private final javax.inject.Provider dtoProvider;

    /**
     * With the dagger.internal.Provider fourth, id becomes 1, so get() takes the default branch
     * and builds a TabbedViewModelFactory.
     */
    public DescriptionVisitorFactory(javax.inject.Provider loggerProvider, javax.inject.Provider textProvider, javax.inject.Provider userProvider, dagger.internal.Provider utilProvider, javax.inject.Provider descriptionProvider, javax.inject.Provider mapperProvider, javax.inject.Provider dtoProvider) {
        this.id = 1;
        this.loggerProvider = loggerProvider;
        this.textProvider = textProvider;
        this.userProvider = userProvider;
        this.utilProvider = utilProvider;
        this.descriptionProvider = descriptionProvider;
        this.mapperProvider = mapperProvider;
        this.dtoProvider = dtoProvider;
    }

    /**
     * This parameter order (description before util) sets id 0, so get() builds an
     * AlbumThumbnailCache. The two constructors differ only in where the dagger.internal.Provider
     * argument sits.
     */
    public DescriptionVisitorFactory(javax.inject.Provider loggerProvider, javax.inject.Provider textProvider, javax.inject.Provider userProvider, javax.inject.Provider descriptionProvider, dagger.internal.Provider utilProvider, javax.inject.Provider mapperProvider, javax.inject.Provider dtoProvider) {
        this.id = 0;
        this.loggerProvider = loggerProvider;
        this.textProvider = textProvider;
        this.userProvider = userProvider;
        this.descriptionProvider = descriptionProvider;
        this.utilProvider = utilProvider;
        this.mapperProvider = mapperProvider;
        this.dtoProvider = dtoProvider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched explicitly, so 1 and any other value reach the default branch.
        switch (this.id) {
            case 0: {
                Logger2 logger2 = (Logger2) this.loggerProvider.get();
                TextWrapper textWrapper = (TextWrapper) this.textProvider.get();
                PlaylistDefinitionService playlistDefinitionService = (PlaylistDefinitionService) this.userProvider.get();
                // The description slot is read before the util slot, which matches this
                // constructor's parameter order.
                RemoteDescriptionFactory remoteDescriptionFactory = (RemoteDescriptionFactory) this.descriptionProvider.get();
                DataStorage2 dataStorage2 = (DataStorage2) this.utilProvider.get();
                FileContentMapper fileContentMapper = (FileContentMapper) this.mapperProvider.get();
                DescriptionItemHelper descriptionItemHelper = (DescriptionItemHelper) this.dtoProvider.get();
                // The arguments follow slot order: logger, text, user, description, util, mapper,
                // dto.
                return new AlbumThumbnailCache(logger2, textWrapper, playlistDefinitionService, remoteDescriptionFactory,
                        dataStorage2, fileContentMapper, descriptionItemHelper);
            }
            default: {
                // A provider that yields the wrong type fails here with a ClassCastException,
                // because the logger slot must now supply a CardContentState.
                CardContentState capabilityRepository = (CardContentState) this.loggerProvider.get();
                ThemeCapabilityProvider capabilityFactory = (ThemeCapabilityProvider) this.textProvider.get();
                CapabilityRegistry serviceManager = (CapabilityRegistry) this.userProvider.get();
                AnalyticsService analyticsService = (AnalyticsService) this.utilProvider.get();
                androidx.compose.ui.text.font.FontFamily font = (androidx.compose.ui.text.font.FontFamily) this.descriptionProvider.get();
                Resources resources = (Resources) this.mapperProvider.get();
                // dtoProvider is handed over without calling get(), so TabbedViewModelFactory
                // decides when, and how often, it obtains that value.
                return new TabbedViewModelFactory(capabilityRepository, capabilityFactory, serviceManager, analyticsService,
                        font, resources, this.dtoProvider);
            }
        }
    }
}
