/*
 * Builds one of thirty kinds of object for dependency injection from a single wrapped provider,
 * with the integer id choosing which. Most ids either wrap the provider's value in a newly made
 * object, or return that value after passing it through ImageEditorUtils.checkProvidesNotNull. Ids
 * 13, 14 and 21 instead treat the value as an Android Context and look up a system service from
 * it. Both fields are set once in a constructor and read by get() on every call, so one instance
 * always builds the same kind of object.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

import javax.inject.Provider;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.PlaylistDefinitionManagerImpl;
import com.bridato.syncdrive.android.model.auth.ConsentAuthHelper;
import com.bridato.syncdrive.android.model.auth.SignInController;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.CloudAppEndpointImpl;
import com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder;
import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.service.sip.SipConfigurationModel;
import com.minonia.android.auth.att.AttAuthentication;
import com.minonia.android.auth.att.client.AttClientFactory;
import com.minonia.android.clientsync.implementation.DataSyncServiceProvider;
import com.minonia.android.cloudshare.retrofit.task.ShareAuthTask;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.daterange.model.DateRangeModel;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.music.PlayNowLogoutHandler;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.storagestring.ResourceStorageStrings;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarLauncher;
import com.minonia.android.myaccount.MyAccountFeature;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.remote.highlights.HighlightsLocalizer;
import com.minonia.android.search.glue.deeplinks.TagManagementDeepLinkPolicy;
import com.minonia.android.snc.AttAuthConfigHolder;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper;
import com.minonia.mobilecomponents.android.clientsync.mapper.CursorMapper;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryUpdates;
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mockable.android.content.IntentFactory;

public final class ProviderFactory implements dagger.internal.Factory {

    // selects which object get() builds
    public final int id;
    /**
     * Single source for every branch of get(). Its value is cast to whatever the chosen id needs,
     * so a provider that yields another type fails with ClassCastException when get() runs, not at
     * construction.
     */
    private final Provider provider;

    /**
     * The id is not checked here. Any value outside 0 to 28, negative ones included, falls to the
     * default branch and builds an IntentFactory.
     */
    public ProviderFactory(Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call goes back to the provider. For the pass-through ids, whether two get() calls
        // return the same object depends on that provider; ids that call new return a fresh object
        // every time.
        switch (this.id) {
            case 0:
                return new SyncState((Logger2) this.provider.get());
            case 1:
                return new AddCollectionToSelectionState((Logger2) this.provider.get());
            case 2:
                return new SipConfigurationModel((SncConfigurationFacade) this.provider.get());
            case 3:
                // Besides the logger from the provider, id 3 passes two objects made on the spot,
                // so each AttAuthentication gets its own DispatcherProvider.
                return new AttAuthentication((Logger2) this.provider.get(), new androidx.compose.animation.core.n(), new DispatcherProvider());
            case 4:
                return new DataSyncServiceProvider((NotificationManager) this.provider.get());
            case 5:
                return new ShareAuthTask((Logger2) this.provider.get());
            case 6: {
                CloudAccountHelper accountHelper = (CloudAccountHelper) this.provider.get();
                // The object is returned as the provider gave it once this call is done. Ids 6 to
                // 12, 15 and 23 follow the same shape with different casts.
                ImageEditorUtils.checkProvidesNotNull(accountHelper);
                return accountHelper;
            }
            case 7: {
                SignInController signInController = (SignInController) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(signInController);
                return signInController;
            }
            case 8: {
                ConsentAuthHelper consentAuthHelper = (ConsentAuthHelper) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(consentAuthHelper);
                return consentAuthHelper;
            }
            case 9: {
                CursorDescriptionBuilder descriptionBuilder = (CursorDescriptionBuilder) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(descriptionBuilder);
                return descriptionBuilder;
            }
            case 10: {
                ContextDataStore dataStore = (ContextDataStore) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(dataStore);
                return dataStore;
            }
            case 11: {
                PlaylistDefinitionManagerImpl playlistManager = (PlaylistDefinitionManagerImpl) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(playlistManager);
                return playlistManager;
            }
            case 12: {
                CloudAppEndpointImpl endpoint = (CloudAppEndpointImpl) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(endpoint);
                return endpoint;
            }
            case 13: {
                // "account" is the name Android uses for the AccountManager service.
                // getSystemService returns null for a name it does not know, and the result goes
                // through the same check as the pass-through ids before it is returned.
                AccountManager accountManager = (AccountManager) ((Context) this.provider.get()).getSystemService("account");
                ImageEditorUtils.checkProvidesNotNull(accountManager);
                return accountManager;
            }
            case 14: {
                // "power" names the PowerManager service. As for ids 13 and 21, the provider's
                // value must be a Context here.
                PowerManager powerManager = (PowerManager) ((Context) this.provider.get()).getSystemService("power");
                ImageEditorUtils.checkProvidesNotNull(powerManager);
                return powerManager;
            }
            case 15: {
                SyncLogger syncLogger = (SyncLogger) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(syncLogger);
                return syncLogger;
            }
            case 16:
                return new DateRangeModel((PreferencesApi) this.provider.get());
            case 17:
                return new PlayNowLogoutHandler((PlayNowStore) this.provider.get());
            case 18:
                return new ResourceStorageStrings((Resources) this.provider.get());
            case 19:
                return new BottomBarLauncher((IntentFactory) this.provider.get());
            case 20:
                // Unlike every other id, 20 hands over the provider itself rather than a value
                // from it. get() makes no provider call for this id, and MyAccountFeature decides
                // when to read the provider.
                return new MyAccountFeature(this.provider);
            case 21: {
                // "notification" names Android's own android.app.NotificationManager. It is a
                // different type from the NotificationManager imported for id 4, hence the fully
                // qualified name.
                android.app.NotificationManager notificationManager = (android.app.NotificationManager) ((Context) this.provider.get()).getSystemService("notification");
                ImageEditorUtils.checkProvidesNotNull(notificationManager);
                return notificationManager;
            }
            case 22:
                return new HighlightsLocalizer((LocalizationManager) this.provider.get());
            case 23: {
                TagManagementDeepLinkPolicy deepLinkPolicy = (TagManagementDeepLinkPolicy) this.provider.get();
                ImageEditorUtils.checkProvidesNotNull(deepLinkPolicy);
                return deepLinkPolicy;
            }
            case 24:
                return new AttAuthConfigHolder((SncConfigurationFacade) this.provider.get());
            case 25:
                return new DateParser((Logger2) this.provider.get());
            case 26:
                return new AtpConfigurationWrapper((Logger2) this.provider.get());
            case 27:
                return new CursorMapper((Logger2) this.provider.get());
            case 28:
                return new SyncRepositoryUpdates((Logger2) this.provider.get());
            default:
                // Reached by id 29 and by any other id without its own case.
                return new IntentFactory((Context) this.provider.get());
        }
    }

    /**
     * Sets the same two fields as the two-argument constructor, with the id given last.
     */
    public ProviderFactory(Object module, Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    public ProviderFactory(Provider provider, AttClientFactory attClientFactory, DispatcherProviderFactory dispatcherProviderFactory) {
        // The id is fixed at 3, so an instance made this way builds an AttAuthentication from the
        // provider's Logger2 on each get().
        this.id = 3;
        this.provider = provider;
    }
}
