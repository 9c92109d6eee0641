/*
 * Turns a provider of the preference manager into OnboardingAuthPreferences for the dependency
 * graph. The constructor and create only store the provider, and the manager is first requested
 * when get runs.
 */
package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.util.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the onboarding authentication preferences; each get call returns a new
 * instance over the shared preference manager.
 */
public final class AuthenticationManagerFactory implements Factory<OnboardingAuthPreferences> {

    private final Provider<PreferenceManager> preferenceManagerProvider;

    public AuthenticationManagerFactory(final Provider<PreferenceManager> preferenceManagerProvider) {
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    @Override
    public OnboardingAuthPreferences get() {
        // A new OnboardingAuthPreferences is built on every call, so callers that need one shared
        // instance must keep it themselves.
        return new OnboardingAuthPreferences(preferenceManagerProvider.get());
    }

    /**
     * Same as calling the constructor with the given provider.
     */
    public static AuthenticationManagerFactory create(final Provider<PreferenceManager> preferenceManagerProvider) {
        return new AuthenticationManagerFactory(preferenceManagerProvider);
    }
}
