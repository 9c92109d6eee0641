/*
 * Acts as one dagger Factory for several bindings. The id fixed at construction picks what get()
 * builds, and the four generic dependency slots are read differently for each id. Every
 * constructor except the first sets its own id and routes its arguments into the slots that id's
 * branch reads; the first takes the id and all four slots directly. get() builds a new object on
 * each call, resolving some dependencies at once and passing others on unresolved. Each slot must
 * hold the type its branch casts to, or get() throws ClassCastException.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.gui.description.NotifierProviderFactory;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel_Factory;
import com.minonia.android.analytics.service.group.AnalyticsDependencyFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.analytics.service.localytics.SpotlightCarouselTracker;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.AppModule;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.spotlight.SpotlightCarouselViewModel;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.HelpSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.RebuildNetworkSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TagAndSearchSettingsCapability;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.playlist.configurable.ProviderSwitchFactory;
import com.minonia.android.trash.TrashCanApiImpl;
import com.minonia.android.trash.interfaces.TrashSettings;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.ChunkUploader;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadOperationsImpl;
import com.minonia.mobilecomponents.android.messageminder.MessageManagerModule;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsAttributes;

import javax.inject.Provider;

public final class SwitchingProvider implements dagger.internal.Factory {
    // Selects which binding get() builds.
    public final int id;
    /**
     * Every branch resolves this slot with get(). The other slots are resolved in some branches
     * and passed on as they are in others.
     */
    private final Provider firstDependency;
    /**
     * Declared as a dagger Factory. Each branch casts it to the concrete factory or provider it
     * expects.
     */
    private final dagger.internal.Factory fourthDependency;
    private final Provider secondDependency;
    private final Provider thirdDependency;

    /**
     * Ids 0 and 3 are reachable only through this constructor. For example, id 3 needs a Resources
     * provider first, an AppServiceFactory second, a HelpSettingsModel_Factory third and a
     * DelegatingFactory fourth.
     */
    public SwitchingProvider(int id, dagger.internal.Factory fourthDependency, Provider firstDependency, Provider secondDependency, Provider thirdDependency) {
        this.id = id;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
    }

    /**
     * For id 5 the AppServiceFactory goes into the third slot and the DelegatingFactory into the
     * fourth, matching the casts in case 5. The second slot reaches TagAndSearchSettingsCapability
     * unresolved.
     */
    public SwitchingProvider(Provider firstDependency, AppServiceFactory thirdDependency, Provider secondDependency,
            DelegatingFactory fourthDependency) {
        this.id = 5;
        this.firstDependency = firstDependency;
        this.thirdDependency = thirdDependency;
        this.secondDependency = secondDependency;
        this.fourthDependency = fourthDependency;
    }

    /**
     * For id 4 the AppServiceFactory sits in the fourth slot, because case 4 reads it there and
     * resolves the third slot as the NetworkManager.
     */
    public SwitchingProvider(Provider firstDependency, Provider secondDependency, AppServiceFactory fourthDependency, Provider thirdDependency) {
        this.id = 4;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.fourthDependency = fourthDependency;
        this.thirdDependency = thirdDependency;
    }

    /**
     * Id 7 has no case, so get() falls through to the final return and builds
     * UploadOperationsImpl. It resolves the ProviderSwitchFactory in the fourth slot and passes
     * the second and third slots on unresolved.
     */
    public SwitchingProvider(Provider firstDependency, dagger.internal.Provider thirdDependency, ProviderSwitchFactory fourthDependency,
            Provider secondDependency) {
        this.id = 7;
        this.firstDependency = firstDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.secondDependency = secondDependency;
    }

    /**
     * For id 6 the second slot holds the AnalyticsDependencyFactory itself, which case 6 passes
     * without calling get(). Case 6 creates its own DispatcherProvider.
     */
    public SwitchingProvider(AnalyticsDependencyFactory secondDependency, dagger.internal.Provider thirdDependency, Provider firstDependency,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory fourthDependency, DispatcherProviderFactory dispatcherProviderFactory) {
        this.id = 6;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.firstDependency = firstDependency;
        this.fourthDependency = fourthDependency;
    }

    /**
     * For id 1 the third and fourth slots reach MessageManagerModule as providers, so their values
     * are looked up only when that module asks for them.
     */
    public SwitchingProvider(AppModule module, Provider firstDependency, Provider secondDependency,
            UserRequestBuilderFactory thirdDependency,
            NotifierProviderFactory fourthDependency) {
        this.id = 1;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
    }

    /**
     * For id 2 the ProviderSwitch in the fourth slot resolves to the ThumbnailLoader. The first
     * three slots resolve to the logger, tracker and deep-link resolver.
     */
    public SwitchingProvider(ProviderSwitch fourthDependency, DispatcherProviderFactory dispatcherProviderFactory,
            Provider firstDependency, Provider secondDependency, Provider thirdDependency) {
        this.id = 2;
        this.fourthDependency = fourthDependency;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 6: {
                return new TrashCanApiImpl((AnalyticsDependencyFactory)this.secondDependency, (TrashSettings)((dagger.internal.Provider)this.thirdDependency).get(), (Logger2)this.firstDependency.get(), (DvApiModule_ProvideDvApi$dvapi_releaseFactory)this.fourthDependency, new DispatcherProvider());
            }
            case 5: {
                return new TagAndSearchSettingsCapability((Resources)this.firstDependency.get(), (SettingsIndexViewCapability)((AppServiceFactory)this.thirdDependency).get(), this.secondDependency, (SettingsMenuAnalytics)((DelegatingFactory)this.fourthDependency).get());
            }
            case 4: {
                return new RebuildNetworkSettingsCapability((Resources)this.firstDependency.get(), (Context)this.secondDependency.get(), (SettingsIndexViewCapability)((AppServiceFactory)this.fourthDependency).get(), (NetworkManager)this.thirdDependency.get());
            }
            case 3: {
                return new HelpSettingsCapability((Resources)this.firstDependency.get(), (SettingsIndexViewCapability)((AppServiceFactory)this.secondDependency).get(), (HelpSettingsModel_Factory)this.thirdDependency, (SettingsMenuAnalytics)((DelegatingFactory)this.fourthDependency).get());
            }
            case 2: {
                return new SpotlightCarouselViewModel((ThumbnailLoader)((ProviderSwitch)this.fourthDependency).get(), (Logger2)this.firstDependency.get(), (SpotlightCarouselTracker)this.secondDependency.get(), new DispatcherProvider(), (DeepLinkResolver)this.thirdDependency.get());
            }
            case 1: {
                return new MessageManagerModule((com.minonia.mobilecomponents.android.messageminder.MessageStore)this.firstDependency.get(), (MessageStateStore)this.secondDependency.get(), (Provider) this.thirdDependency, (Provider) this.fourthDependency);
            }
            case 0: {
                // The SwitchingServiceFactory in the fourth slot resolves to the backup service
                // the updater takes.
                return new UploadStatusUiUpdater((Logger2)this.firstDependency.get(), (SyncState)this.secondDependency.get(), (FormatUtils)this.thirdDependency.get(), (DigitalVaultBackUpService)((SwitchingServiceFactory)this.fourthDependency).get());
            }
        }
        return  new UploadOperationsImpl((Logger2)this.firstDependency.get(), (dagger.internal.Provider)this.thirdDependency, (ChunkUploader) ((ProviderSwitchFactory)this.fourthDependency).get(), this.secondDependency);
    }

}
