/*
 * Builds TagInfoAction objects from injected providers. Each create call resolves the logger, MIME
 * mapper, configuration, dialog factory, format settings, analytics and details loader with get(),
 * but passes the DetailsProvider provider itself so the action resolves it per request.
 */
package com.minonia.android.features.details.model;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

public final class TagInfoActionProvider {

    private final javax.inject.Provider<Logger2> logger;
    private final javax.inject.Provider<MimeTypeMapper> descriptionHelper;
    /**
     * The three dagger.internal.Provider fields are raw, so create casts their results to
     * SncConfigManager, AnalyticsService and DetailsLoader; a provider yielding another type fails
     * there with ClassCastException.
     */
    private final dagger.internal.Provider configuration;
    private final javax.inject.Provider<DetailsProvider> loaderProvider;
    private final javax.inject.Provider<DialogFactory> dialog;
    private final javax.inject.Provider<FormatUtils> settings;
    private final dagger.internal.Provider analytics;
    private final dagger.internal.Provider detailsManager;

    /**
     * Parameters come in a different order from the fields: the three dagger providers first, then
     * the javax ones. Assignment is by name, so callers must follow this parameter order. The raw
     * javax parameters go into generic fields unchecked.
     */
    public TagInfoActionProvider(dagger.internal.Provider configuration, dagger.internal.Provider analytics,
            dagger.internal.Provider detailsManager, javax.inject.Provider logger, javax.inject.Provider descriptionHelper,
            javax.inject.Provider loaderProvider, javax.inject.Provider dialog, javax.inject.Provider settings) {
        this.logger = logger;
        this.descriptionHelper = descriptionHelper;
        this.configuration = configuration;
        this.loaderProvider = loaderProvider;
        this.dialog = dialog;
        this.settings = settings;
        this.analytics = analytics;
        this.detailsManager = detailsManager;
    }

    public TagInfoAction create(FragmentActivity activity) {
        return new TagInfoAction(logger.get(),
                                 descriptionHelper.get(),
                                 (SncConfigManager) configuration.get(),
                                 loaderProvider,
                                 dialog.get(),
                                 settings.get(),
                                 (AnalyticsService) analytics.get(),
                                 (DetailsLoader) detailsManager.get(),
                                 activity);
    }
}
