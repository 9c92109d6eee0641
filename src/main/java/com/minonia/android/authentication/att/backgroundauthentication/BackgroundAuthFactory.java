/*
 * A Dagger factory that, on each get(), pulls one value from each of six providers in field order
 * and passes them to a new BackgroundAuthenticator. The first two providers are untyped
 * ApplicationInstanceProviders whose results are cast, so a wrong type surfaces as
 * ClassCastException only when get() runs. The other four are typed. Nothing is cached, so every
 * call yields a fresh authenticator.
 */
package com.minonia.android.authentication.att.backgroundauthentication;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics;
import com.minonia.android.authentication.att.ui.model.AttAuthenticator;
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.MockableObject;

import javax.inject.Provider;

public final class BackgroundAuthFactory implements dagger.internal.Factory {

    /**
     * Untyped provider. Its result is cast to AttAuthenticator.AuthenticatorFactory in get(), so it must supply that
     * type.
     */
    private final ApplicationInstanceProvider authenticatorProvider;

    /**
     * Untyped provider. Its result is cast to AttTokenProvisioner.AttTokenProvisionerFactory in get().
     */
    private final ApplicationInstanceProvider tokenProvisionerProvider;

    private final Provider<Logger2> loggerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AttSetupAnalytics> analyticsProvider;

    private final Provider<MockableObject> mockableProvider;

    /**
     * Arguments map one-to-one onto the fields in declaration order, with no null checks here.
     */
    public BackgroundAuthFactory(ApplicationInstanceProvider provider1,
                                 ApplicationInstanceProvider provider2,
                                 Provider<Logger2> provider3,
                                 Provider<Context> provider4,
                                 Provider<AttSetupAnalytics> provider5,
                                 Provider<MockableObject> provider6
    ) {
        this.authenticatorProvider = provider1;
        this.tokenProvisionerProvider = provider2;
        this.loggerProvider = provider3;
        this.contextProvider = provider4;
        this.analyticsProvider = provider5;
        this.mockableProvider = provider6;
    }

    /**
     * All six values are resolved before construction, in field order. A null from any provider is
     * passed on to BackgroundAuthenticator as is.
     */
    @Override
    public final Object get() {
        // The two casts come first, so a misconfigured untyped provider fails before the typed
        // providers are queried.
        AttAuthenticator.AuthenticatorFactory model = (AttAuthenticator.AuthenticatorFactory) this.authenticatorProvider.get();
        AttTokenProvisioner.AttTokenProvisionerFactory uiModel = (AttTokenProvisioner.AttTokenProvisionerFactory) this.tokenProvisionerProvider.get();
        Logger2 util = this.loggerProvider.get();
        Context context = this.contextProvider.get();
        AttSetupAnalytics analytics = this.analyticsProvider.get();
        MockableObject lang = this.mockableProvider.get();
        return new BackgroundAuthenticator(model, uiModel, util, context, analytics, lang);
    }
}
