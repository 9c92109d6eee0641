/*
 * Adapts AccountRemoveCallbackProvider to CallbackCreator by passing each key straight through.
 * The static method wraps a new instance in the ApplicationInstanceProvider type that
 * CloudAccountHelperFactory reads its CallbackCreator from.
 */
package com.minonia.android.accounts;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class AccountRemoveCallbackFactoryImpl implements AccountRemoveCallback.CallbackCreator {
    private final AccountRemoveCallbackProvider callbackProvider;

    /**
     * Package-private, so code in other packages gets instances only through
     * provideCallbackFactory.
     */
    AccountRemoveCallbackFactoryImpl(AccountRemoveCallbackProvider provider) {
        callbackProvider = provider;
    }

    public static ApplicationInstanceProvider provideCallbackFactory(AccountRemoveCallbackProvider provider) {
        return ApplicationInstanceProvider.ofInstance(new AccountRemoveCallbackFactoryImpl(provider));
    }

    @Override
    public final AccountRemoveCallback create(String firstRunKey) {
        return callbackProvider.createCallback(firstRunKey);
    }
}
