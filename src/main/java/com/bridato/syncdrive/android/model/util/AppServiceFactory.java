/*
 * Acts as one Dagger factory for fourteen small products, picking one by providerId and building
 * it from at most two stored providers. Each get call resolves the providers that the chosen case
 * needs and returns a new instance; nothing is cached. The meaning of the two slots differs by
 * case, so each slot must hold the type its case casts to, or get throws ClassCastException. The
 * general constructor takes the id, and the second constructor always selects the story query
 * controller case.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.ui.util.BaInstalledHelper;
import com.minonia.android.auth.att.AttTokenStore;
import com.minonia.android.auth.att.client.haloc.BotDefenderCallback;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.appfeedback.utils.AppInfo;
import com.minonia.android.features.sharedstorage.SharedStorageFeature;
import com.minonia.android.features.stories.collections.controllers.StoryItemQueryControllerImpl;
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.AddToAlbumMenuItemCapability;
import com.minonia.android.features.webview.WebViewLogger;
import com.minonia.android.managestorage.plans.PlansApi;
import com.minonia.android.managestorage.plans.staticoffer.StaticOfferProvisioner;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.setuputils.AttSetupLayoutConfigurator;
import com.minonia.android.share.ux.ShareUxHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;
import com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession;
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration;
import com.minonia.android.network.NetworkManager;

import javax.inject.Provider;

public final class AppServiceFactory implements dagger.internal.Factory {
    /**
     * Cases 0 to 12 each have their own branch; 13 and every other value, negatives included, fall
     * through to the private folder auth session.
     */
    public final int providerId;
    private final Provider firstProvider;
    private final Provider secondProvider;

    public AppServiceFactory(Provider first, Provider second, int switcher) {
        this.providerId = switcher;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    /**
     * Sets providerId to 5, so get always builds a StoryItemQueryControllerImpl, with lg2 in the
     * first slot and lg1 in the second.
     */
    public AppServiceFactory(Provider lg2, Provider lg1, DispatcherProviderFactory dispatcherProviderFactory) {
        this.providerId = 5;
        this.firstProvider = lg2;
        this.secondProvider = lg1;
    }

    @Override
    public Object get() {
        // Every branch, the default included, assigns a newly constructed object, so get never
        // returns this initial null.
        Object result = null;
        switch (this.providerId) {
            case 0:
                Context Context0 = (Context) this.firstProvider.get();
                Logger2 Logger20 = (Logger2) this.secondProvider.get();
                result = new FileAction(Context0, Logger20);
                break;
            case 1:
                Logger2 Logger21 = (Logger2) this.firstProvider.get();
                PackageManager PackageManager1 = (PackageManager) this.secondProvider.get();
                result = new BaInstalledHelper(Logger21);
                break;
            case 2:
                Logger2 Logger22 = (Logger2) this.firstProvider.get();
                AttTokenStore AttTokenStore2 = (AttTokenStore) this.secondProvider.get();
                result = new BotDefenderCallback(Logger22, AttTokenStore2);
                break;
            case 3:
                Context Context3 = (Context) this.firstProvider.get();
                result = new AppInfo(Context3);
                break;
            case 4:
                IntentFactory IntentFactory4 = (IntentFactory) this.firstProvider.get();
                // The second provider goes to SharedStorageFeature unresolved, so it is resolved
                // only when the feature itself calls it.
                result = new SharedStorageFeature(IntentFactory4, this.secondProvider);
                break;
            case 5:
                CollectionDescriptionConverter CollectionDescriptionConverter5 = (CollectionDescriptionConverter) this.secondProvider.get();
                // A fresh DispatcherProvider is made on each call, and the first provider is
                // passed unresolved instead of being read here.
                DispatcherProvider DispatcherProvider5 = new DispatcherProvider();
                result = new StoryItemQueryControllerImpl(this.firstProvider, CollectionDescriptionConverter5, DispatcherProvider5);
                break;
            case 6:
                Logger2 Logger26 = (Logger2) this.firstProvider.get();
                IntentFactory IntentFactory6 = (IntentFactory) this.secondProvider.get();
                result = new AddToAlbumMenuItemCapability(Logger26, IntentFactory6);
                break;
            case 7:
                // Here the first slot holds the IntentFactory and the second the Logger2, the
                // reverse of the order in which WebViewLogger takes them.
                IntentFactory IntentFactory7 = (IntentFactory) this.firstProvider.get();
                Logger2 Logger27 = (Logger2) this.secondProvider.get();
                result = new WebViewLogger(Logger27, IntentFactory7);
                break;
            case 8:
                PlansApi PlansApi8 = (PlansApi) this.firstProvider.get();
                Logger2 Logger28 = (Logger2) this.secondProvider.get();
                result = new StaticOfferProvisioner(PlansApi8, Logger28);
                break;
            case 9:
                Logger2 Logger29 = (Logger2) this.firstProvider.get();
                AttSetupController AttSetupController9 = (AttSetupController) this.secondProvider.get();
                result = new AttSetupLayoutConfigurator(Logger29, AttSetupController9);
                break;
            case 10:
                Logger2 Logger210 = (Logger2) this.firstProvider.get();
                // ShareUxHelper takes only the logger in its constructor; the IntentFactory is
                // assigned to its field right after, so the returned helper has both.
                result = new ShareUxHelper(Logger210);
                IntentFactory IntentFactory10 = (IntentFactory) this.secondProvider.get();
                ((ShareUxHelper) result).intentFactory = IntentFactory10;
                break;
            case 11:
                Context Context11 = (Context) this.firstProvider.get();
                NetWrapper NetWrapper11 = (NetWrapper) this.secondProvider.get();
                result = new VaultUris(Context11, NetWrapper11);
                break;
            case 12:
                NetworkManager NetworkManager12 = (NetworkManager) this.firstProvider.get();
                ClientSyncConfigurable ClientSyncConfigurable12 = (ClientSyncConfigurable) this.secondProvider.get();
                result = new ErrorResponseParser(NetworkManager12, ClientSyncConfigurable12);
                break;
            default:
                // Reached for providerId 13 and any unlisted value; the first slot must yield a
                // PrivateFolderConfiguration and the second a Logger2.
                PrivateFolderConfiguration PrivateFolderConfiguration13 = (PrivateFolderConfiguration) this.firstProvider.get();
                Logger2 Logger213 = (Logger2) this.secondProvider.get();
                result = new PrivateFolderAuthSession(PrivateFolderConfiguration13, Logger213);
                break;
        }
        return result;
    }
}
