/*
 * One dagger Factory class that can build any of five unrelated objects, chosen by providerId.
 * Each constructor stores four dependencies in the same four fields and fixes the id. Only the
 * first constructor takes the id as an argument; the other three set 2, 4 and 1. get() then casts
 * those fields to the types its branch expects. Because the casts follow the id and not the
 * constructor, the id must match what was stored. For example, id 2 with fields from the
 * ConfigValueProvider constructor would fail with a ClassCastException on the first cast.
 */
package com.minonia.android.appconfigs.utils;

import android.content.Context;

import com.bridato.syncdrive.android.model.cipher.CipherModuleFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.TransportServicesFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.FlagProviderFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.AppModule;
import com.minonia.android.di.ConfigValueProvider;
import com.minonia.android.features.battery.BatterySaverDeepLinkPolice;
import com.minonia.android.features.battery.BatterySettingsLauncher;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.search.glue.SpmApiProviderImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.FileDownloadTransport;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mobilecomponents.android.messageminder.MessageManagerModule;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHandler;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {

    /** Selects which binding get() builds. */
    public final int providerId;

    /**
     * General form: the caller picks the id. Cases 0 and 3 are reached only through here, and the
     * stored objects must suit that case.
     */
    public ProviderFactory(final Provider p1, final Provider p2, final Factory p3, final Factory p4,
                           final int providerId) {
        this.providerId = providerId;
        secondProvider = p1;
        thirdProvider = p2;
        firstProvider = p3;
        fourthProvider = p4;
    }

    /**
     * Fixes id 2, so get() builds the battery deep-link object and calls get() on the
     * TransportServicesFactory stored in firstProvider.
     */
    public ProviderFactory(final TransportServicesFactory p3, final Provider p1, final Provider p2,
                           final Provider p4) {
        this.providerId = 2;
        firstProvider = p3;
        secondProvider = p1;
        thirdProvider = p2;
        fourthProvider = p4;
    }

    /**
     * Fixes id 4, which falls to the default branch and builds the file download transport from
     * the ProviderSwitch in firstProvider.
     */
    public ProviderFactory(final ProviderSwitch p3, final DispatcherProviderFactory dispatcherProviderFactory,
                           final dagger.internal.Provider p4, final Provider p1, final Provider p2) {
        this.providerId = 4;
        firstProvider = p3;
        secondProvider = p1;
        thirdProvider = p2;
        fourthProvider = p4;
    }

    /**
     * Fixes id 1, so get() builds the message manager module from these arguments.
     */
    public ProviderFactory(final AppModule module, final Provider p1, final Provider p2,
                           final ConfigValueProvider p3, final CipherModuleFactory p4) {
        this.providerId = 1;
        secondProvider = p1;
        thirdProvider = p2;
        firstProvider = p3;
        fourthProvider = p4;
    }

    /**
     * Declared as Factory, not Provider, because each constructor stores a concrete factory type
     * here. The branches either call get() on it or pass the factory object itself.
     */
    private final Factory firstProvider;

    private final Provider secondProvider;

    private final Provider thirdProvider;

    private final Provider fourthProvider;

    @Override
    public final Object get() {
        // Each call builds a fresh object and resolves the needed providers again; nothing is
        // cached between calls.
        switch (providerId) {
            case 0: {
                final Context context = (Context) secondProvider.get();
                final Logger2 logger = (Logger2) thirdProvider.get();
                ((ApplicationInstanceProvider) firstProvider).get();
                final boolean enabled = (Boolean) ((FlagProviderFactory) fourthProvider).get();
                // The debug flag is always passed as false here, so storage built by this branch
                // reports isDebugMode false whatever the build flavor.
                return new AppConfigStorage(context, logger, Boolean.FALSE, enabled);
            }
            case 1:
                // The ConfigValueProvider and CipherModuleFactory are passed as providers
                // themselves rather than as values built from them.
                return new MessageManagerModule((RcsMessageHandler) secondProvider.get(),
                        (MessageStateStore) thirdProvider.get(), (javax.inject.Provider) (ConfigValueProvider) firstProvider,
                        (CipherModuleFactory) fourthProvider);
            case 2:
                return new BatterySaverDeepLinkPolice((BatterySettingsLauncher) ((TransportServicesFactory) firstProvider).get(),
                        (IntentFactory) secondProvider.get(), (DeepLinkResolver) thirdProvider.get(),
                        (Context) fourthProvider.get());
            case 3:
                // Three dependencies are resolved now, but the SearchGlueProviderFactory is handed
                // over unbuilt.
                return new SpmApiProviderImpl((AppConfig) ((dagger.internal.Provider) secondProvider).get(),
                        (AtpAuthSession) ((dagger.internal.Provider) thirdProvider).get(), (SearchGlueProviderFactory) firstProvider,
                        (RequestHeaders) ((dagger.internal.Provider) fourthProvider).get());
            // Catches id 4 and any id outside 0 to 3. A new DispatcherProvider is created on every
            // call instead of being injected.
            default:
                return new FileDownloadTransport((DownloadController) ((ProviderSwitch) firstProvider).get(),
                        (Logger2) secondProvider.get(), new DispatcherProvider(),
                        (ThreadUtils) thirdProvider.get(), (DownloadQueue) ((dagger.internal.Provider) fourthProvider).get());
        }
    }
}
