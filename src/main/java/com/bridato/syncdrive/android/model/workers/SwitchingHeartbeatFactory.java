/*
 * One Dagger factory class builds one of three objects, chosen by the id that its constructor
 * fixes: 0 gives a CloudAppDescriptionProvider, 1 a HeartbeatAnalytics and 2 a
 * MessageMinderConfigurable. All three constructors share thirteen provider slots but fill them in
 * different orders and with different objects. Each get() branch therefore reads a slot under the
 * type that its own constructor stored there. A branch either resolves a slot through get() or
 * passes the stored object on uncalled, and each call to get() creates a new instance. Slots
 * filled with another id's layout would make the casts in get() fail at run time.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarker;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarkerFactory;
import com.bridato.syncdrive.android.model.util.AuthenticationValidator;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.heartbeat.HeartbeatAnalytics;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.battery.BatteryUtil;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinderConfigurable;

public final class SwitchingHeartbeatFactory implements dagger.internal.Factory {
    // Selects which object get() builds; the provider slots below hold different dependencies per id.
    public final int id;
    /**
     * Every branch resolves this slot as an SncConfigManager, so it is the one slot with the same
     * meaning for all ids.
     */
    private final dagger.internal.Provider firstProvider;
    /**
     * Resolved as RemoteDescriptionFactory for id 0 and Logger2 for id 1. For id 2 it is passed on
     * uncalled to MessageMinderConfigurable.
     */
    private final javax.inject.Provider secondProvider;
    /**
     * Typed as dagger.internal.Provider so a provider or factory can be stored here; each branch casts this slot to
     * what its constructor stored.
     */
    private final dagger.internal.Provider thirdProvider;
    /**
     * For id 0 it holds an AppComponent passed as is. It is resolved as AuthenticationValidator
     * for id 1 and, through a dagger.internal.Provider cast, as SyncConfigurationPrefHelper for id
     * 2.
     */
    private final javax.inject.Provider fourthProvider;
    /**
     * Resolved as Logger2 for ids 0 and 2 and as Context for id 1.
     */
    private final javax.inject.Provider fifthProvider;
    /**
     * For id 0 it holds an AppComponent passed as is. It is resolved as DataClassUtils for id 1
     * and as PermissionChecker for id 2.
     */
    private final javax.inject.Provider sixthProvider;
    /**
     * For id 0 it holds a SaltConfigFactory passed as is. It is resolved as
     * PermissionRequestManager for id 1 and as FeatureAvailability for id 2.
     */
    private final dagger.internal.Provider seventhProvider;
    /**
     * Resolved as ValueConverter, AnalyticsTracker or UsageProvider for ids 0, 1 and 2.
     */
    private final javax.inject.Provider eighthProvider;
    /**
     * Resolved as ThumbnailRepository, HibernationManager or ConfigurationProperties for ids 0, 1
     * and 2.
     */
    private final javax.inject.Provider ninthProvider;
    /**
     * Passed on uncalled for id 0. It is resolved as BaseFeatureConfig for id 1 and as
     * UserAgentBuilder for id 2.
     */
    private final javax.inject.Provider tenthProvider;
    /**
     * For id 0 it holds the DvUserProvider itself. It is resolved as HowToBackUpSettingHelper for
     * id 1 and as DataStorage for id 2.
     */
    private final javax.inject.Provider eleventhProvider;
    /**
     * For id 0 it holds a PrivateFolderComponentFactory passed as is. It is resolved as
     * SyncConfigurationPrefHelper for id 1 and as NabUtil for id 2.
     */
    private final javax.inject.Provider twelfthProvider;
    /**
     * For id 0 it holds a ProviderSwitch passed as is. It is resolved as LocalMediaManager for id
     * 1 and as PreferencesApi for id 2.
     */
    private final javax.inject.Provider thirteenthProvider;

    /**
     * Builds a MessageMinderConfigurable (id 2, served by the default branch). Slots 3, 4, 6, 7
     * and 11 must be dagger.internal.Provider, because get() casts them to that type.
     */
    public SwitchingHeartbeatFactory(dagger.internal.Provider firstProvider, javax.inject.Provider secondProvider, dagger.internal.Provider thirdProvider, dagger.internal.Provider fourthProvider, javax.inject.Provider fifthProvider, dagger.internal.Provider sixthProvider, dagger.internal.Provider seventhProvider, javax.inject.Provider eighthProvider, javax.inject.Provider ninthProvider, javax.inject.Provider tenthProvider, dagger.internal.Provider eleventhProvider, javax.inject.Provider twelfthProvider, javax.inject.Provider thirteenthProvider) {
        this.id = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    /**
     * Sets id 0. The factory objects and the two AppComponent arguments are stored straight into
     * provider-typed slots, so each of them must itself be a provider of the matching kind. Only
     * the AlbumHeroMarkerFactory in the third slot is called later.
     */
    public SwitchingHeartbeatFactory(javax.inject.Provider secondProvider, javax.inject.Provider fifthProvider, AlbumHeroMarkerFactory albumHeroMarkerFactory, javax.inject.Provider eighthProvider, dagger.internal.Provider firstProvider, AppComponent fourthProvider, AppComponent sixthProvider, javax.inject.Provider ninthProvider, SaltConfigFactory saltConfigFactory, DvUserProvider dvUserProvider, javax.inject.Provider tenthProvider, PrivateFolderComponentFactory privateFolderFactory, ProviderSwitch dvSyncFactory) {
        this.id = 0;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = albumHeroMarkerFactory;
        this.eighthProvider = eighthProvider;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.ninthProvider = ninthProvider;
        this.seventhProvider = saltConfigFactory;
        this.eleventhProvider = dvUserProvider;
        this.tenthProvider = tenthProvider;
        this.twelfthProvider = privateFolderFactory;
        this.thirteenthProvider = dvSyncFactory;
    }

    /**
     * Sets id 1. The SwitchingProvider goes into the third slot, and the seventh and twelfth slots
     * must be dagger.internal.Provider because get() casts them to that type before calling.
     */
    public SwitchingHeartbeatFactory(javax.inject.Provider secondProvider, javax.inject.Provider fifthProvider, javax.inject.Provider eighthProvider, javax.inject.Provider ninthProvider, SwitchingProvider batteryUtilFactory, javax.inject.Provider tenthProvider, javax.inject.Provider fourthProvider, javax.inject.Provider sixthProvider, dagger.internal.Provider firstProvider, dagger.internal.Provider seventhProvider, javax.inject.Provider eleventhProvider, dagger.internal.Provider twelfthProvider, javax.inject.Provider thirteenthProvider) {
        this.id = 1;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.thirdProvider = batteryUtilFactory;
        this.tenthProvider = tenthProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.firstProvider = firstProvider;
        this.seventhProvider = seventhProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    @Override
    public final Object get() {
        // Only the constructors set id, and only to 0, 1 or 2, so the default branch serves id 2.
        switch (this.id) {
            case 0:
                // Six slots are resolved here (second, fifth, third, eighth, first, ninth). The
                // other seven are passed on as the objects their constructor stored.
                return new CloudAppDescriptionProvider((RemoteDescriptionFactory) this.secondProvider.get(), (Logger2) this.fifthProvider.get(), (AlbumHeroMarker) ((AlbumHeroMarkerFactory) this.thirdProvider).get(), (ValueConverter) this.eighthProvider.get(), (SncConfigManager) this.firstProvider.get(), (AppComponent) this.fourthProvider, (AppComponent) this.sixthProvider, (ThumbnailRepository) this.ninthProvider.get(), (SaltConfigFactory) this.seventhProvider, (DvUserProvider) this.eleventhProvider, this.tenthProvider, (PrivateFolderComponentFactory) this.twelfthProvider, (ProviderSwitch) this.thirteenthProvider);
            case 1:
                // Every one of the thirteen slots is resolved. The third goes through
                // SwitchingProvider, and the seventh and twelfth go through a
                // dagger.internal.Provider cast.
                return new HeartbeatAnalytics((Logger2) this.secondProvider.get(), (Context) this.fifthProvider.get(), (AnalyticsTracker) this.eighthProvider.get(), (HibernationManager) this.ninthProvider.get(), (BatteryUtil) ((SwitchingProvider) this.thirdProvider).get(), (BaseFeatureConfig) this.tenthProvider.get(), (AuthenticationValidator) this.fourthProvider.get(), (DataClassUtils) this.sixthProvider.get(), (SncConfigManager) this.firstProvider.get(), (PermissionRequestManager) ((dagger.internal.Provider) this.seventhProvider).get(), (HowToBackUpSettingHelper) this.eleventhProvider.get(), (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.twelfthProvider).get(), (LocalMediaManager) this.thirteenthProvider.get());
            default:
                // All slots except the second are resolved into locals in slot order, first
                // through thirteenth, so a failing provider stops the build before
                // MessageMinderConfigurable is constructed.
                SncConfigManager sncConfigManager = (SncConfigManager) this.firstProvider.get();
                AtpAuthSession atpManager = (AtpAuthSession) ((dagger.internal.Provider) this.thirdProvider).get();
                SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.fourthProvider).get();
                Logger2 logger2 = (Logger2) this.fifthProvider.get();
                PermissionChecker permissionChecker = (PermissionChecker) ((dagger.internal.Provider) this.sixthProvider).get();
                FeatureAvailability featureAvailability = (FeatureAvailability) ((dagger.internal.Provider) this.seventhProvider).get();
                UsageProvider usageProvider = (UsageProvider) this.eighthProvider.get();
                ConfigurationProperties configurationProperties = (ConfigurationProperties) this.ninthProvider.get();
                UserAgentBuilder userAgentBuilder = (UserAgentBuilder) this.tenthProvider.get();
                DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) this.eleventhProvider).get();
                NabUtil nabUtil = (NabUtil) this.twelfthProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.thirteenthProvider.get();
                // The second slot goes in uncalled, as a provider rather than a resolved value.
                return new MessageMinderConfigurable(sncConfigManager, this.secondProvider, atpManager, syncConfigurationPrefHelper, logger2, permissionChecker, featureAvailability, usageProvider, configurationProperties, userAgentBuilder, dataStorage, nabUtil, preferencesApi);
        }
    }
}
