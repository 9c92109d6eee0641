/*
 * Dependency-injection factory that holds fourteen providers. On each get(), it resolves thirteen
 * of them and hands the results to a new WlMoreIndexViewModelFactory. The FeatureConfig provider
 * is passed on unresolved, so the built factory decides when, or whether, to read it. Nothing is
 * cached here: every get() call asks each provider again and builds a fresh object.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen;

import androidx.compose.ui.text.font.FontFamily;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.contentcleanup.ContentCleanUp;
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenContent;
import com.minonia.android.spacesaver.SpaceSaverLauncher;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.salt.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreScreenViewModelFactory implements Factory {
    /**
     * In get(), the three dagger.internal.Provider fields resolve to AnalyticsService, AppConfig
     * and DownloadQueue; the other fields are javax.inject providers.
     */
    private final dagger.internal.Provider analyticsProvider;
    private final dagger.internal.Provider configurationProvider;
    private final Provider<ContentCleanUp> contentCleanUpProvider;
    private final Provider<WarningDialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider dvTransferProvider;
    /**
     * Holds the Compose font type FontFamily; it is passed as the first argument of the built factory.
     */
    private final Provider<FontFamily> fontProvider;
    private final Provider<MoreScreenContent> moreScreenProvider;
    private final Provider<NabUtil> nabUtilProvider;
    private final Provider<FeatureConfig> settingsProvider;
    private final Provider<IntentFactory> mockableContentProvider;
    private final Provider<SpaceSaverLauncher> spaceSaverProvider;
    private final Provider<Logger2> saltUtilProvider;
    private final Provider<DownloadDescriptionItemHolder> transportProvider;
    private final Provider<PackageSignatureProvider> transferUtilProvider;

    /**
     * Raw providers are stored into typed fields without any check, so a provider of the wrong
     * type shows up only as a ClassCastException from the casts in get(). The parameter order here
     * differs from the argument order in get(), so match each provider to its slot by field, not
     * by position.
     */
    public MoreScreenViewModelFactory(
            Provider saltUtilProvider, Provider nabUtilProvider, Provider fontProvider, Provider moreScreenProvider,
            dagger.internal.Provider configurationProvider, Provider settingsProvider, Provider mockableContentProvider, Provider spaceSaverProvider,
            Provider contentCleanUpProvider, Provider dialogFactoryProvider, Provider transportProvider, dagger.internal.Provider dvTransferProvider,
            Provider transferUtilProvider, dagger.internal.Provider analyticsProvider) {
        this.saltUtilProvider = saltUtilProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.fontProvider = fontProvider;
        this.moreScreenProvider = moreScreenProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
        this.mockableContentProvider = mockableContentProvider;
        this.spaceSaverProvider = spaceSaverProvider;
        this.contentCleanUpProvider = contentCleanUpProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.transportProvider = transportProvider;
        this.dvTransferProvider = dvTransferProvider;
        this.transferUtilProvider = transferUtilProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Argument positions must match the WlMoreIndexViewModelFactory constructor. Go by the
        // casts, not the field names, to see what each slot holds: transportProvider supplies the
        // DownloadDescriptionItemHolder and transferUtilProvider the PackageSignatureProvider. A
        // provider that throws aborts the whole build before the object exists.
        return new WlMoreIndexViewModelFactory(
                (FontFamily) this.fontProvider.get(),
                (AppConfig) this.configurationProvider.get(),
                (NabUtil) this.nabUtilProvider.get(),
                (DownloadDescriptionItemHolder) this.transportProvider.get(),
                (PackageSignatureProvider) this.transferUtilProvider.get(),
                (WarningDialogFactory) this.dialogFactoryProvider.get(),
                (AnalyticsService) this.analyticsProvider.get(),
                (ContentCleanUp) this.contentCleanUpProvider.get(),
                (MoreScreenContent) this.moreScreenProvider.get(),
                (SpaceSaverLauncher) this.spaceSaverProvider.get(),
                (DownloadQueue) this.dvTransferProvider.get(),
                (IntentFactory) this.mockableContentProvider.get(),
                (Logger2) this.saltUtilProvider.get(),
                this.settingsProvider);
    }
}
