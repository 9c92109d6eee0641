/*
 * Implements a Dagger factory that builds one of three unrelated objects depending on providerId,
 * passing the four providers' values as constructor arguments in order. The meaning and required
 * type of each provider therefore depend on providerId: the first field feeds a
 * DescriptionQueryService, a Context or an AtpApi. Each get call builds a new object from freshly
 * fetched provider values.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.DescriptionQueryService;
import com.minonia.android.features.stories.StoriesIntentFactory;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.atpapi.AtpApi;
import com.minonia.mobilecomponents.android.authentication.managers.AuthenticationManager;
import com.minonia.mobilecomponents.android.authentication.ssoapi.SsoHelper;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;

public final class TaskFactory implements dagger.internal.Factory {
    /**
     * Fixed at construction: 0 and 1 select specific types, and any other value, negatives
     * included, selects AuthenticationManager.
     */
    public final int providerId;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;

    public TaskFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, int i) {
        this.providerId = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                // The providers must supply, in order, a DescriptionQueryService, a
                // VaultSyncManager, an AuthorizationCodeRequest and a Logger2, or the casts throw
                // ClassCastException.
                return new SelectedItemsListTask((DescriptionQueryService) this.firstProvider.get(), (VaultSyncManager) this.secondProvider.get(), (AuthorizationCodeRequest) this.thirdProvider.get(), (Logger2) this.fourthProvider.get());
            case 1:
                // Here the providers must supply a Context, an IntentFactory, an AppInfo and an
                // AppWrapper.
                return new StoriesIntentFactory((Context) this.firstProvider.get(), (IntentFactory) this.secondProvider.get(), (AppInfo) this.thirdProvider.get(), (AppWrapper) this.fourthProvider.get());
            default:
                // The default arm builds an AuthenticationManager from an AtpApi, an
                // AuthSdkCallbackWrapper, an AtpConfigurationWrapper and an SsoHelper.
                return new AuthenticationManager((AtpApi) this.firstProvider.get(), (AuthSdkCallbackWrapper) this.secondProvider.get(), (AtpConfigurationWrapper) this.thirdProvider.get(), (SsoHelper) this.fourthProvider.get());
        }
    }
}
