/*
 * A single Dagger factory class builds one of six object types, chosen by the variant integer that
 * the constructor fixes. Each typed constructor sets variant to a value from 1 to 4 and spreads
 * its arguments over four Provider slots plus innerFactory. get() switches on variant, resolves
 * the slots the chosen branch needs and passes the results positionally to that type's
 * constructor. Because innerFactory is held as Object and cast per branch, storing the wrong type
 * there fails only when get() runs, as a ClassCastException.
 */
package com.minonia.android.authentication.att.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.bridato.syncdrive.android.model.auth.AuthServicesFactory;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.clientsync.configurable.ConfigurableSyncFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.backup.model.BackUpStatusViewModelImpl;
import com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateAccessTokenSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.networkmanager.transport.interfaces.BatteryThresholdProvider;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.DigitalVaultSyncSource;
import com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder;
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandlerBuilder;
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.text.AnalyticsEventFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AttTypedFactory implements Factory {
    /**
     * Public and final, so callers can read which type this factory yields, but it cannot change
     * after construction.
     */
    public final int variant;
    /**
     * The four slots are raw Providers, so every value they return is cast in get() to the type
     * the target constructor expects.
     */
    private final Provider firstProvider;
    /**
     * Typed as Object because it differs per variant: dagger.internal.Provider for 0 and default,
     * CapsylServiceFactory for 1, AppServiceFactory for 2, MiscProviderFactory for 3 and
     * AuthServicesFactory for 4.
     */
    private final Object innerFactory;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;

    /**
     * General constructor, used for variant 0 and for any value outside 1 to 4, which falls to the
     * default branch. innerFactory must be a dagger.internal.Provider because both of those branches cast
     * it to that type.
     */
    public AttTypedFactory(
            Provider provider1,
            dagger.internal.Provider provider2,
            Provider provider3,
            Provider provider4,
            Provider provider5,
            int variant) {
        this.variant = variant;
        this.firstProvider = provider1;
        this.innerFactory = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    /**
     * Variant 3 builds BatteryState; innerFactory holds the MiscProviderFactory whose get()
     * supplies the Looper.
     */
    public AttTypedFactory(
            Provider provider1,
            Provider provider2,
            Provider provider3,
            MiscProviderFactory provider4,
            Provider provider5) {
        this.variant = 3;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.innerFactory = provider4;
        this.fourthProvider = provider5;
    }

    /**
     * Variant 2 builds InvalidateAccessTokenSettingsCapability. innerFactory holds the
     * AppServiceFactory.
     */
    public AttTypedFactory(
            Provider provider1,
            Provider provider2,
            AppServiceFactory provider3,
            Provider provider4,
            Provider provider5) {
        this.variant = 2;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.innerFactory = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    /**
     * Variant 4 builds SyncTaskBuilder. Arguments are not stored in order: the
     * ConfigurableSyncFactory goes to fourthProvider, the AuthServicesFactory to innerFactory and
     * the fifth provider to thirdProvider, which is how case 4 reads them back.
     */
    public AttTypedFactory(
            Provider provider1,
            Provider provider2,
            ConfigurableSyncFactory provider3,
            AuthServicesFactory provider4,
            Provider provider5) {
        this.variant = 4;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.fourthProvider = provider3;
        this.innerFactory = provider4;
        this.thirdProvider = provider5;
    }

    /**
     * Variant 1 builds BackUpStatusViewModelImpl; innerFactory holds the CapsylServiceFactory
     * whose get() supplies the TopBarActionClickHandler.
     */
    public AttTypedFactory(
            Provider provider1,
            Provider provider2,
            CapsylServiceFactory provider3,
            Provider provider4,
            Provider provider5,
            AnalyticsEventFactory provider6,
            DispatcherProviderFactory provider7) {
        this.variant = 1;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.innerFactory = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    /**
     * Each call runs the target constructor again, so this factory caches no instance and two
     * calls return two objects.
     */
    @Override
    public final Object get() {
        MetaDataJsonGenerator metaDataJsonGenerator;
        AttSetupAnalytics attSetupAnalytics;
        SyncTaskBuilder syncTaskBuilder;
        BatteryState batteryState;
        BackUpStatusViewModelImpl backUpStatusViewModelImpl;
        InvalidateAccessTokenSettingsCapability invalidateAccessTokenSettingsCapability;

        // The branch must agree with the constructor that set variant. For example, the general
        // constructor with variant 1 would make case 1 cast a dagger.internal.Provider to
        // CapsylServiceFactory and throw.
        switch (variant) {
            case 0:
                // Values are fetched left to right in this order, so any side effects of the
                // providers happen in the same sequence.
                attSetupAnalytics =
                        new AttSetupAnalytics(
                                (Logger2) firstProvider.get(),
                                (AnalyticsService) ((dagger.internal.Provider) innerFactory).get(),
                                (AttSetupController) secondProvider.get(),
                                (BaseFeatureConfig) thirdProvider.get(),
                                (AnalyticsTracker) fourthProvider.get());

                return attSetupAnalytics;

            case 1:
                // fourthProvider is handed over as a Provider rather than resolved, so the view
                // model decides when, or whether, to call get() on it.
                backUpStatusViewModelImpl =
                        new BackUpStatusViewModelImpl(
                                (Logger2) firstProvider.get(),
                                (Resources) secondProvider.get(),
                                (TopBarActionClickHandler) ((CapsylServiceFactory) innerFactory).get(),
                                (BackUpStatusCardViewModel) thirdProvider.get(),
                                fourthProvider,
                                new ManageStorageUtils(),
                                new DispatcherProvider());
                return backUpStatusViewModelImpl;

            case 2:
                invalidateAccessTokenSettingsCapability =
                        new InvalidateAccessTokenSettingsCapability(
                                (Resources) firstProvider.get(),
                                (Context) secondProvider.get(),
                                (SettingsIndexViewCapability) ((AppServiceFactory) innerFactory).get(),
                                (AuthTokenStorage) thirdProvider.get(),
                                (ToastMaker) fourthProvider.get());
                return invalidateAccessTokenSettingsCapability;

            case 3:
                // Here the Looper comes from innerFactory, while fourthProvider supplies the
                // SdkVersion.
                batteryState =
                        new BatteryState(
                                (Context) firstProvider.get(),
                                (Logger) secondProvider.get(),
                                (BatteryThresholdProvider) thirdProvider.get(),
                                (Looper) ((MiscProviderFactory) innerFactory).get(),
                                (SdkVersion) fourthProvider.get());
                return batteryState;

            case 4:
                // Only the first, second and inner values are resolved here. fourthProvider is
                // cast to ConfigurableSyncFactory and passed itself, and thirdProvider is passed
                // unresolved.
                syncTaskBuilder =
                        new SyncTaskBuilder(
                                (Logger2) firstProvider.get(),
                                (DigitalVaultSyncSource) secondProvider.get(),
                                (ConfigurableSyncFactory) fourthProvider,
                                (ResumableSyncHandlerBuilder) ((AuthServicesFactory) innerFactory).get(),
                                thirdProvider);

                return syncTaskBuilder;

            // Only the general constructor can reach this branch, since the typed constructors
            // always set 1 to 4; any variant below 0 or above 4 lands here.
            default: {
                Logger logger = (Logger) firstProvider.get();
                DvtTransferSettings settings = (DvtTransferSettings) ((dagger.internal.Provider) innerFactory).get();
                FileRequestBodyFactory requestBodyFactory = (FileRequestBodyFactory) secondProvider.get();
                DateParser dateParser = (DateParser) thirdProvider.get();
                // The provided value is requested but not used; the generator always gets true.
                ((TransferFactory) fourthProvider).get();
                boolean booleanValue = Boolean.TRUE;
                metaDataJsonGenerator =
                        new MetaDataJsonGenerator(logger, settings, requestBodyFactory, dateParser, booleanValue);

                return metaDataJsonGenerator;
            }
        }
    }
}
