/*
 * Dagger factory that builds a new CloudAccountHelper on every get. It pulls the logger, resources
 * and AccountManager from typed providers. The CallbackCreator comes from an
 * ApplicationInstanceProvider, such as the one
 * AccountRemoveCallbackFactoryImpl.provideCallbackFactory returns.
 */
package com.minonia.android.accounts;

import android.accounts.AccountManager;
import android.content.res.Resources;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudAccountHelperFactory
        implements Factory {
    private final Provider<Logger2> utilProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final ApplicationInstanceProvider factoryProvider;

    /**
     * Takes raw Providers and stores them in typed fields without a check. A provider of the wrong
     * type only fails later, when get reads from it.
     */
    public CloudAccountHelperFactory(
            ApplicationInstanceProvider creator,
            Provider util,
            Provider resources,
            Provider accountManager) {
        utilProvider = util;
        resourcesProvider = resources;
        accountManagerProvider = accountManager;
        factoryProvider = creator;
    }

    @Override
    public final Object get() {
        return new CloudAccountHelper(
                utilProvider.get(),
                resourcesProvider.get(),
                accountManagerProvider.get(),
                (AccountRemoveCallback.CallbackCreator) factoryProvider.get());
    }
}
