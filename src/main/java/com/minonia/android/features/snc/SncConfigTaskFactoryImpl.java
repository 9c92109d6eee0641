/*
 * Implements the task factory by delegating each create call to the account callback provider, and
 * exposes an instance wrapped as an ApplicationInstanceProvider through createProvider.
 */
package com.minonia.android.features.snc;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.accounts.AccountRemoveCallbackProvider;

public final class SncConfigTaskFactoryImpl implements SncConfigTask.SncConfigTaskFactory {
    private final AccountRemoveCallbackProvider accountManager;

    SncConfigTaskFactoryImpl(AccountRemoveCallbackProvider accountManagerProxy) {
        this.accountManager = accountManagerProxy;
    }

    /**
     * The constructor is package-private, so code outside this package obtains the factory through
     * this method, already wrapped.
     */
    public static ApplicationInstanceProvider createProvider(AccountRemoveCallbackProvider accountManagerProxy) {
        return ApplicationInstanceProvider.ofInstance(new SncConfigTaskFactoryImpl(accountManagerProxy));
    }

    @Override
    public final SncConfigTask create(SncConfigListener sncConfigListener) {
        return this.accountManager.createSncCapability(sncConfigListener);
    }
}
