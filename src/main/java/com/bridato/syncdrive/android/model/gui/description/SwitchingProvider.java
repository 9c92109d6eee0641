/*
 * Serves thirty bindings through one class. The id fixed at construction picks a branch of get(),
 * and every branch starts from the single delegate Provider. A branch either returns the
 * delegate's value as is, builds a new object around that value, or derives something from it,
 * such as a system service from a Context or the Configuration from Resources. Every value not
 * freshly constructed passes through checkProvidesNotNull before it is returned. Ids 0 to 28 have
 * their own case, and any other id reaches the default branch.
 */
package com.bridato.syncdrive.android.model.gui.description;

import static com.minonia.android.features.image.editor.di.ImageEditorUtils.checkProvidesNotNull;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.minonia.android.analytics.service.localytics.LocalyticsInboxManager;
import com.minonia.android.analytics.service.localytics.LocalyticsUploadController;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.cloudshare.retrofit.task.ShareTask;
import com.minonia.android.features.backup.CloudAppBackup;
import com.minonia.android.features.backup.model.BackUpViewDialogsViewCapability;
import com.minonia.android.features.nofeature.NoFeatureStub;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.HowToBackUpSettingNotifier;
import com.minonia.android.features.storage.StorageFeatureFlags;
import com.minonia.android.features.stories.impl.StoryCursorQueryAdapter;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.uxrefreshia.capsyl.models.LogViewModel;
import com.minonia.android.features.uxrefreshia.decorators.FileItemDecoratorComposable;
import com.minonia.android.features.workmanager.BackgroundTaskFactory;
import com.minonia.android.genius.GeniusFeatureConfig;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.remotenotificationapi.wl.retrofit.WlNotificationApi;
import com.minonia.android.search.glue.SearchTaggingManager;
import com.minonia.android.search.glue.SearchUiThumbnailsProviderImpl;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState;
import com.minonia.mobilecomponents.android.messageminder.MessageManagerImpl;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;

import javax.inject.Provider;

public final class SwitchingProvider implements dagger.internal.Factory {
    /**
     * Read on every get(), so one instance always serves the same binding.
     */
    public final int id;
    /**
     * Untyped, so each case casts its value. Pairing an id with a delegate of another type throws
     * ClassCastException only when get() runs.
     */
    private final Provider delegate;

    // The first argument is not used.
    public SwitchingProvider(Object component, Provider delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    /**
     * Equivalent to the three-argument constructor without the unused first argument.
     */
    public SwitchingProvider(Provider delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    // Each id selects the binding built from the delegate.
    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Nothing is cached: every get() on id 0 creates a new manager with an empty item
                // table, so sharing one table depends on scoping outside this class. The same
                // holds for every case that calls new.
                return new GroupDescriptionItemManager((Logger2) this.delegate.get());
            case 1:
                NoFeatureStub noFeatureStub = (NoFeatureStub) this.delegate.get();
                checkProvidesNotNull(noFeatureStub);
                return noFeatureStub;
            case 2:
                // The delegate must supply a NetworkManager, not the API itself. The value
                // getRetrofitApi returns for the fixed argument is cast to WlNotificationApi.
                WlNotificationApi wlNotificationApi = (WlNotificationApi) ((NetworkManager) this.delegate.get()).getRetrofitApi(285213696);
                checkProvidesNotNull(wlNotificationApi);
                return wlNotificationApi;
            case 3:
                StorageNotificationHelper storageNotificationHelper = (StorageNotificationHelper) this.delegate.get();
                checkProvidesNotNull(storageNotificationHelper);
                return storageNotificationHelper;
            case 4:
                return new LocalyticsUploadController((Logger2) this.delegate.get());
            case 5:
                LocalyticsInboxManager localyticsInboxManager = (LocalyticsInboxManager) this.delegate.get();
                checkProvidesNotNull(localyticsInboxManager);
                return localyticsInboxManager;
            case 6:
                return new ClientSyncMapper((Logger2) this.delegate.get());
            case 7:
                return new ShareTask((Logger2) this.delegate.get());
            case 8:
                // The delegate must be a Context, and "accessibility" is the value of
                // Context.ACCESSIBILITY_SERVICE. Android's getSystemService returns null for a
                // service it does not support, and the result is passed through
                // checkProvidesNotNull.
                AccessibilityManager accessibilityManager = (AccessibilityManager) ((Context) this.delegate.get()).getSystemService("accessibility");
                checkProvidesNotNull(accessibilityManager);
                return accessibilityManager;
            case 9:
                AssetManager assets = ((Context) this.delegate.get()).getAssets();
                checkProvidesNotNull(assets);
                return assets;
            case 10:
                CloudAppBackup cloudAppBackup = (CloudAppBackup) this.delegate.get();
                checkProvidesNotNull(cloudAppBackup);
                return cloudAppBackup;
            case 11:
                OnboardingAuthPreferences authenticationManager = (OnboardingAuthPreferences) this.delegate.get();
                checkProvidesNotNull(authenticationManager);
                return authenticationManager;
            case 12:
                // Cases 12 and 13 both return the delegate's value as a ThumbnailRepository. Each
                // id has its own SwitchingProvider instance and its own delegate.
                ThumbnailRepository thumbnailManager = (ThumbnailRepository) this.delegate.get();
                checkProvidesNotNull(thumbnailManager);
                return thumbnailManager;
            case 13:
                ThumbnailRepository thumbnailHelper = (ThumbnailRepository) this.delegate.get();
                checkProvidesNotNull(thumbnailHelper);
                return thumbnailHelper;
            case 14:
                SyncPreferences syncPreferences = (SyncPreferences) this.delegate.get();
                checkProvidesNotNull(syncPreferences);
                return syncPreferences;
            // Android keeps one SharedPreferences instance per file name in a process, so every
            // caller of this binding shares the same in-memory state.
            case 15:
                // The "analytics" file name must match every other reader of these preferences.
                SharedPreferences sharedPreferences = ((Context) this.delegate.get()).getSharedPreferences("analytics", Context.MODE_PRIVATE);
                checkProvidesNotNull(sharedPreferences);
                return sharedPreferences;
            case 16:
                // Context.ALARM_SERVICE; the delegate must again be a Context.
                AlarmManager alarmManager = (AlarmManager) ((Context) this.delegate.get()).getSystemService("alarm");
                checkProvidesNotNull(alarmManager);
                return alarmManager;
            case 17:
                BackgroundTaskFactory backgroundTaskFactory = (BackgroundTaskFactory) this.delegate.get();
                checkProvidesNotNull(backgroundTaskFactory);
                return backgroundTaskFactory;
            case 18:
                // Here the delegate is Resources, not Context. getConfiguration() is called on
                // each get(), so callers receive whatever it returns at that moment.
                Configuration configuration = ((Resources) this.delegate.get()).getConfiguration();
                checkProvidesNotNull(configuration);
                return configuration;
            case 19:
                MessageManagerImpl messageManagerImpl = (MessageManagerImpl) this.delegate.get();
                checkProvidesNotNull(messageManagerImpl);
                return messageManagerImpl;
            case 20:
                // Context.TELEPHONY_SERVICE, with the same null check as the other system
                // services.
                TelephonyManager telephonyManager = (TelephonyManager) ((Context) this.delegate.get()).getSystemService("phone");
                checkProvidesNotNull(telephonyManager);
                return telephonyManager;
            case 21:
                // Cases 21 to 27 each construct a new object per call around the delegate's value.
                // The exception is 23, which passes the Provider itself.
                return new BackUpViewDialogsViewCapability((BackupViewState) this.delegate.get());
            case 22:
                return new HowToBackUpSettingNotifier((HowToBackUpSettingHelper) this.delegate.get());
            case 23:
                // Receives the delegate Provider itself rather than its value, so StorageFeatureFlags
                // resolves the dependency lazily and may call get() repeatedly.
                return new StorageFeatureFlags(this.delegate);
            case 24:
                return new StoryCursorQueryAdapter((StoryComponentProvider) this.delegate.get());
            case 25:
                return new LogViewModel((Logger2) this.delegate.get());
            case 26:
                return new FileItemDecoratorComposable((Converter) this.delegate.get());
            case 27:
                return new GeniusFeatureConfig((SncConfigurationFacade) this.delegate.get());
            case 28:
                SearchTaggingManager searchTaggingManager = (SearchTaggingManager) this.delegate.get();
                checkProvidesNotNull(searchTaggingManager);
                return searchTaggingManager;
            // Catches every id not listed above, whether negative or above 28. A wrong id
            // therefore gives a SearchUiThumbnailsProviderImpl cast rather than an unknown-id
            // error, and fails with ClassCastException if the delegate supplies something else.
            default:
                SearchUiThumbnailsProviderImpl searchUiThumbnailsProviderImpl = (SearchUiThumbnailsProviderImpl) this.delegate.get();
                checkProvidesNotNull(searchUiThumbnailsProviderImpl);
                return searchUiThumbnailsProviderImpl;
        }
    }
}
