/*
 * Builds one of five unrelated objects from ten injected providers, choosing which by an integer
 * variant fixed at construction. Each constructor stores its ten arguments into the provider1 to
 * provider10 slots in its own order. get() reads those slots back in the order the chosen branch
 * expects, so a constructor and its matching case must agree on which slot holds which dependency.
 * Only the first constructor takes the variant as an argument, so it is the only way to reach
 * variants 0 and 1; the other three fix the variant at 2, 3 and 4.
 */
package com.bridato.syncdrive.android.model.util.alarms;

import android.app.AlarmManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.UriParamsBuilder;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.appfeedback.AppFeedbackManagerImpl;
import com.minonia.android.features.appfeedback.appevent.AppEventTracker;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.info.ResendMessageStore;
import com.minonia.android.features.appfeedback.network.NetworkServiceFactory;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.highlights.MemoryNotificationAnalytics;
import com.minonia.android.features.highlights.deeplink.FlashbacksDeepLinkPolicy;
import com.minonia.android.features.stories.StoriesThumbnailLinkResolver;
import com.minonia.android.features.stories.builder.MediaItemBuilder;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.features.stories.player.StoryPlayerFilter;
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper;
import com.minonia.android.appconfigs.AppConfigManager;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.snc.SncErrorReporter;
import com.minonia.android.snc.provider.PollingConfigProvider;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.migrate.MigrationManager;
import com.minonia.migrate.MigrationHelper;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.mockable.java.net.MockableUrl;
import com.minonia.mockable.org.json.MockableJson;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class AlarmSchedulerFactory implements Factory {
    /**
     * Picks the branch in get(): 0 builds NabAlarmScheduler, 1 AppFeedbackManagerImpl, 2
     * FlashbacksDeepLinkPolicy and 3 MediaItemBuilder. Any other value, including 4, builds
     * MigrationHelper.
     */
    public final int variant;
    /**
     * The slots are raw Providers, so get() casts each result to the type its branch needs; a
     * provider yielding another type fails with ClassCastException at that cast.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider1;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider2;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider3;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider4;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider5;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider6;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider7;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider8;
    /**
     * provider9 is the slot for the one argument typed differently from the rest: the first
     * Factory in the first constructor, and the dagger.internal.Provider in the third and fourth.
     * In the second constructor it is just the ninth argument.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider9;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider provider10;


    /**
     * Arguments are not stored in slot order: p5 goes to provider9, and p6 to p9 move down into
     * provider5 to provider8. For variant 0, for example, p6 supplies the Context read from
     * provider5 and p5 supplies the AppConfig read through provider9.
     */
    public AlarmSchedulerFactory(Provider p1, Provider p2, Provider p3, Provider p4, Factory p5,
            Provider p6, Provider p7, Provider p8, Provider p9, Factory p10, int variant) {
        this.variant = variant;
        this.provider1 = p1;
        this.provider2 = p2;
        this.provider3 = p3;
        this.provider4 = p4;
        this.provider9 = p5;
        this.provider5 = p6;
        this.provider6 = p7;
        this.provider7 = p8;
        this.provider8 = p9;
        this.provider10 = p10;
    }

    /**
     * Fixes variant 2 and keeps the arguments in slot order, so the FlashbacksDeepLinkPolicy
     * branch reads them by position.
     */
    public AlarmSchedulerFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5,
                                 Provider p6, Provider p7, Provider p8, Provider p9, Provider p10) {
        variant = 2;
        this.provider1 = p1;
        this.provider2 = p2;
        this.provider3 = p3;
        this.provider4 = p4;
        this.provider5 = p5;
        this.provider6 = p6;
        this.provider7 = p7;
        this.provider8 = p8;
        this.provider9 = p9;
        this.provider10 = p10;
    }

    /**
     * Fixes variant 3. The leading dagger.internal.Provider goes to provider9, where the
     * MediaItemBuilder branch reads the AtpAuthSession, and p2 to p5 shift up into provider1 to
     * provider4.
     */
    public AlarmSchedulerFactory(dagger.internal.Provider p1, Provider p2, Provider p3, Provider p4, Provider p5,
                                 Provider p6, Provider p7, Provider p8, Provider p9, Provider p10) {
        variant = 3;
        this.provider1 = p2;
        this.provider2 = p3;
        this.provider3 = p4;
        this.provider9 = p1;
        this.provider4 = p5;
        this.provider5 = p6;
        this.provider6 = p7;
        this.provider7 = p8;
        this.provider8 = p9;
        this.provider10 = p10;
    }

    /**
     * Fixes variant 4, which has no case of its own and lands in the default MigrationHelper
     * branch. p7 goes to provider9, which that branch reads as the SncErrorReporter, and p8 and p9
     * fill provider7 and provider8.
     */
    public AlarmSchedulerFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5,
                                 Provider p6, dagger.internal.Provider p7, Provider p8, Provider p9, Provider p10) {
        variant = 4;
        this.provider1 = p1;
        this.provider2 = p2;
        this.provider3 = p3;
        this.provider4 = p4;
        this.provider5 = p5;
        this.provider6 = p6;
        this.provider9 = p7;
        this.provider7 = p8;
        this.provider8 = p9;
        this.provider10 = p10;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0: {
                final AlarmManager alarmManager = (AlarmManager) provider1.get();
                final StorageUpgradeIntentProvider scheduleProvider = (StorageUpgradeIntentProvider) provider2.get();
                final NabUtil nabUtil = (NabUtil) provider3.get();
                final Logger2 logger = (Logger2) provider4.get();
                // The slot holds what the first constructor received as a Factory, and it is read
                // here through a cast to dagger.internal.Provider.
                final AppConfig configuration = (AppConfig) ((dagger.internal.Provider) provider9).get();
                final Context context = (Context) provider5.get();
                final PreferencesApi preferencesApi = (PreferencesApi) provider6.get();
                final MockableObject systemWrapper = (MockableObject) provider7.get();
                // resolved but not passed on
                provider8.get();
                // provider10 is handed over as a provider, not resolved here.
                return new NabAlarmScheduler(alarmManager, scheduleProvider, nabUtil, logger, configuration,
                                             context, preferencesApi, systemWrapper, (dagger.internal.Provider) provider10);
            }
            case 1:
            // Here provider9 and provider10 are not called. The Factory objects given to the first
            // constructor are themselves cast to DvProviderFactory and NetworkServiceFactory and
            // passed in, while the other eight slots are resolved with get().
            return new AppFeedbackManagerImpl((AppEventTracker) provider1.get(), (ConfigManager) provider2.get(), (ResendMessageStore) provider3.get(), (Logger2) provider4.get(),
                                                   (DvProviderFactory) provider9, (ThreadFactory) provider5.get(),
                                                   (NetworkManager) provider6.get(), (AppConfigManager) provider7.get(),
                                                   (PollingConfigProvider) provider8.get(), (NetworkServiceFactory) provider10);
            case 2:
            // provider1 is passed as an unresolved provider, while the other nine are resolved
            // now. In this branch provider9 is simply the ninth argument of the second constructor
            // and yields the Logger2.
            return new FlashbacksDeepLinkPolicy(provider1, (ActivityLauncher) provider2.get(),
                                                (DeepLinkResolver) provider3.get(), (Context) provider4.get(),
                                                (IntentFactory) provider5.get(), (BundleWrapper) provider6.get(),
                                                (PhotosAndVideosCapabilityHelper) provider7.get(),
                                                (UriParamsBuilder) provider8.get(), (Logger2) provider9.get(),
                                                (MemoryNotificationAnalytics) provider10.get());
            case 3:
            // provider10 is passed unresolved. The AtpAuthSession comes from provider9, which
            // holds the constructor's first argument, read through a dagger.internal.Provider
            // cast.
            return new MediaItemBuilder((StoriesThumbnailLinkResolver) provider1.get(), (NetWrapper) provider2.get(),
                                        (com.minonia.android.util.Logger) provider3.get(), (AtpAuthSession) ((dagger.internal.Provider) provider9).get(),
                                        (MockableUrl) provider4.get(), (MockableJson) provider5.get(),
                                        (StoriesFeature) provider6.get(), (StoryPlayerFilter) provider7.get(),
                                        (ThumbnailRepository) provider8.get(), provider10);
            default:
            // Reached for variant 4 and for any value other than 0 to 3 given to the first
            // constructor. In the latter case provider9 holds that constructor's fifth argument,
            // which is still read as the SncErrorReporter.
            return new MigrationHelper((MigrationManager) provider1.get(), (Context) provider2.get(), (Logger2) provider3.get(), (AppInfo) provider4.get(),
                                              (TextWrapper) provider5.get(), (CloudAppSncConfigRequest) provider6.get(),
                                              (SncErrorReporter) ((dagger.internal.Provider) provider9).get(), (ClientHighlightsMigrator) provider7.get(),
                                              (SncConfigurationFacade) provider8.get(), (SettingsDatabaseWrapper) provider10.get());
        }
    }
}
