/*
 * Builds one of 26 application services from a single provider, selected by the id fixed at
 * construction: ids 0 to 24 each have their own case, and every other id falls to the message JSON
 * writer. The cases take three shapes: construct a new object around the provider's value, cast
 * the provider's value and return it as is, or look a value up through a Context system service or
 * NetworkManager. Looked-up and cast values pass through ImageEditorUtils.checkProvidesNotNull
 * before being returned, while newly constructed objects are returned directly.
 */
package com.bridato.syncdrive.android.model.application;

import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.storage.StorageManager;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.PlaylistManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsHelper;
import com.minonia.android.auth.wl.WlStartUpController;
import com.minonia.android.authentication.atp.NwbAuthSession;
import com.minonia.android.features.albumhandler.intent.AlbumHandlerIntentFactory;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.notifier.NotifierRegistrarFactory;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.search.enhanced.api.retrofit.EnhancedSearchApi;
import com.minonia.android.search.glue.SearchItemActionProviderImpl;
import com.minonia.android.search.glue.SpmConfigImpl;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.DateParser;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper;
import com.minonia.mobilecomponents.android.clientsync.configurable.DigitalVaultSyncSource;
import com.minonia.mobilecomponents.android.messageminder.MessageJsonWriter;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mockable.android.content.IntentFactory;

public final class ApplicationServiceFactory implements dagger.internal.Factory<Object> {
    /**
     * The only dependency source, and what it must yield depends on id: for example a
     * PreferencesApi for id 0, a Context for ids 5, 7, 13 and 15, and a NetworkManager for id 21.
     */
    private final javax.inject.Provider provider;
    public final int id;

    public ApplicationServiceFactory(Object ignored, javax.inject.Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Set only by the cast, system-service and Retrofit branches, which break to the shared
        // return; the constructing branches return directly.
        Object instance;
        switch (this.id) {
            case 0:
                return new ScreenshotTimestampUpdater((PreferencesApi) this.provider.get());
            case 1:
                return new OnboardingAuthPreferences((PreferenceManager) this.provider.get());
            case 2:
                return new AnalyticsHelper((android.app.NotificationManager) this.provider.get());
            case 3:
                return new WlStartUpController((Logger2) this.provider.get());
            case 4:
                // The provider already yields the session and the cast only narrows its type, so a
                // provider of any other type fails here with ClassCastException.
                instance = (NwbAuthSession) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 5:
                // "search" is the value of Context.SEARCH_SERVICE. The provider must yield a
                // Context, and the service it returns is cast to SearchManager.
                instance = ((SearchManager) ((Context) this.provider.get()).getSystemService("search"));
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            // Builds its result the same way as case 4, only reading the session into a local
            // before the cast.
            case 6:
                Object session = this.provider.get();
                instance = (NwbAuthSession) session;
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 7:
                // Uses "clipboard", the value of Context.CLIPBOARD_SERVICE.
                instance = ((ClipboardManager) ((Context) this.provider.get()).getSystemService("clipboard"));
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 8:
                instance = (DocumentDescriptionProvider) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 9:
                instance = (PlaylistManagerImpl) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 10:
                instance = (RemoteDescriptionFactory) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 11:
                instance = (SdCardStateReceiver) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 12:
                instance = (SyncSettingsManager) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 13:
                // "activity" is the value of Context.ACTIVITY_SERVICE.
                instance = ((ActivityManager) ((Context) this.provider.get()).getSystemService("activity"));
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 14:
                instance = (BaseFeatureConfig) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 15:
                // "storage" is the value of Context.STORAGE_SERVICE; the service is cast to
                // StorageManager.
                instance = ((StorageManager) ((Context) this.provider.get()).getSystemService("storage"));
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 16:
                return new AlbumHandlerIntentFactory((IntentFactory) this.provider.get());
            case 17:
                return new NotifierRegistrarFactory((Logger2) this.provider.get());
            case 18:
                return new HowToBackUpSettingHelper((SettingsDatabaseWrapper) this.provider.get());
            case 19:
                instance = (SearchItemActionProviderImpl) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 20:
                instance = (SpmConfigImpl) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 21:
                // The provider yields a NetworkManager, and getRetrofitApi is asked for an API by
                // a numeric key. The result is cast to EnhancedSearchApi and then checked like the
                // other looked-up values.
                instance = (EnhancedSearchApi) ((NetworkManager) this.provider.get()).getRetrofitApi(285474816);
                ImageEditorUtils.checkProvidesNotNull(instance);
                break;
            case 22:
                return new PictureHelper((Logger2) this.provider.get());
            case 23:
                return new AuthSdkCallbackWrapper((Logger2) this.provider.get());
            case 24:
                return new DigitalVaultSyncSource((SncConfigurationFacade) this.provider.get());
            // Covers id 25 and any other id outside 0 to 24.
            default:
                return new MessageJsonWriter((DateParser) this.provider.get());
        }
        // Returns the value kept by a cast, system-service or Retrofit branch.
        return instance;
    }

    /**
     * Stores the provider and id unchanged. No range check happens here, so an out-of-range id
     * only shows up as the default product in get().
     */
    public ApplicationServiceFactory(javax.inject.Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }
}
