/*
 * Adapts AttModelFactory to the AttAuthenticator.AuthenticatorFactory interface by passing each
 * create call on to createModel. The constructor is package-private, so code outside this package
 * gets an instance only through the static create.
 */
package com.minonia.android.authentication.att.ui.model;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable;

public final class AttModelFactoryProvider implements AttAuthenticator.AuthenticatorFactory {
    private final AttModelFactory factory;

    AttModelFactoryProvider(AttModelFactory attModelFactory) {
        this.factory = attModelFactory;
    }

    /**
     * Wraps a single new adapter with ApplicationInstanceProvider.ofInstance, so every lookup
     * through the result yields that same adapter.
     */
    public static ApplicationInstanceProvider create(AttModelFactory attModelFactory) {
        return ApplicationInstanceProvider.ofInstance(new AttModelFactoryProvider(attModelFactory));
    }

    @Override // com.minonia.android.authentication.att.ui.model.AttAuthenticator.AuthenticatorFactory
    public final AttAuthenticator create(AuthenticationPresentable presenter) {
        return this.factory.createModel(presenter);
    }
}
