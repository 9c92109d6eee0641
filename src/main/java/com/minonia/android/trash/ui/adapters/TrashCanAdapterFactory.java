/*
 * Builds TrashItemAdapter instances from injected providers: each createAdapter call pulls a
 * context, config, mime mapper, file and format utilities, accessibility announcer and thumbnail
 * loader, then combines them with the caller's inflater. Providers are stored at construction and
 * read only when an adapter is made, so each adapter gets whatever the providers return at that
 * moment.
 */
package com.minonia.android.trash.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;

import dagger.internal.Provider;

public final class TrashCanAdapterFactory {
    private final Provider contextProvider;
    private final dagger.internal.Provider appConfigProvider;
    private final Provider loggerProvider;
    private final Provider mimeTypeMapperProvider;
    private final Provider fileUtilsProvider;
    private final Provider formatUtilsProvider;
    private final Provider accessibilityAnnouncerProvider;
    /**
     * The thumbnail loader comes through a ProviderSwitch rather than a Provider, but it is read
     * the same way, through get.
     */
    private final ProviderSwitch thumbnailLoaderProvider;

    /**
     * The inflater is not injected; TrashCanAdapterProvider forwards the one its caller supplies.
     */
    public TrashItemAdapter createAdapter(LayoutInflater layoutInflater) {
        // Each get result is cast to its expected type, so a provider bound to a different type
        // fails here with ClassCastException.
        Context context = (Context) contextProvider.get();
        AppConfig appConfig = (AppConfig) appConfigProvider.get();
        MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) mimeTypeMapperProvider.get();
        FileUtils fileUtils = (FileUtils) fileUtilsProvider.get();
        FormatUtils formatUtils = (FormatUtils) formatUtilsProvider.get();
        AccessibilityAnnouncer announcer = (AccessibilityAnnouncer) accessibilityAnnouncerProvider.get();
        ThumbnailLoader thumbnailLoader = (ThumbnailLoader) thumbnailLoaderProvider.get();

        // the logger is handed over as its provider, not as an instance
        return new TrashItemAdapter(context, appConfig, loggerProvider, mimeTypeMapper, fileUtils,
                formatUtils, announcer, layoutInflater, thumbnailLoader);
    }

    /**
     * Arguments are stored with no null checks, so a null provider only surfaces once
     * createAdapter calls it.
     */
    public TrashCanAdapterFactory(Provider context,
                           dagger.internal.Provider appConfig,
                           Provider logger,
                           Provider mimeTypeMapper,
                           Provider fileUtils,
                           Provider formatUtils,
                           Provider accessibilityAnnouncer,
                           ProviderSwitch thumbnailLoader) {
        contextProvider = context;
        appConfigProvider = appConfig;
        loggerProvider = logger;
        mimeTypeMapperProvider = mimeTypeMapper;
        fileUtilsProvider = fileUtils;
        formatUtilsProvider = formatUtils;
        accessibilityAnnouncerProvider = accessibilityAnnouncer;
        thumbnailLoaderProvider = thumbnailLoader;
    }
}
