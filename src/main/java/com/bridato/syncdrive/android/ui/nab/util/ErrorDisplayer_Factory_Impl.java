/*
 * Adapts ErrorDisplayer_Factory to the ErrorDisplayer.Factory type by forwarding create(activity,
 * action_settings) to the delegate's get(). Both static methods wrap one new adapter with
 * ApplicationInstanceProvider.ofInstance and differ only in the Provider type they return.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import javax.inject.Provider;

public final class ErrorDisplayer_Factory_Impl extends ErrorDisplayer.Factory {
    private final ErrorDisplayer_Factory delegateFactory;

    @Override
    public ErrorDisplayer create(Activity dialogActivity, String action_settings) {
        return delegateFactory.get(dialogActivity, action_settings);
    }

    public static Provider<ErrorDisplayer.Factory> create(ErrorDisplayer_Factory delegateFactory) {
        return ApplicationInstanceProvider.ofInstance(new ErrorDisplayer_Factory_Impl(delegateFactory));
    }

    ErrorDisplayer_Factory_Impl(ErrorDisplayer_Factory delegateFactory2) {
        this.delegateFactory = delegateFactory2;
    }

    public static dagger.internal.Provider<ErrorDisplayer.Factory> createFactoryProvider(ErrorDisplayer_Factory delegateFactory) {
        return ApplicationInstanceProvider.ofInstance(new ErrorDisplayer_Factory_Impl(delegateFactory));
    }
}
