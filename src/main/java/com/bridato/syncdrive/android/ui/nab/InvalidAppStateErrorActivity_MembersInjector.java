/*
 * Dagger members injector that fills the placeholderHelper field of InvalidAppStateErrorActivity.
 * create wraps the given provider, and each injectMembers call resolves it and stores the result
 * through injectPlaceholderHelper.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvalidAppStateErrorActivity_MembersInjector implements MembersInjector<InvalidAppStateErrorActivity> {
    private final Provider<ResourceFormatter> placeholderHelperProvider;

    /**
     * Calls get() afresh on every call. If the provider throws, placeholderHelper keeps its
     * previous value.
     */
    public void injectMembers(InvalidAppStateErrorActivity instance) {
        injectPlaceholderHelper(instance, this.placeholderHelperProvider.get());
    }

    public InvalidAppStateErrorActivity_MembersInjector(Provider<ResourceFormatter> placeholderHelperProvider) {
        this.placeholderHelperProvider = placeholderHelperProvider;
    }

    public static MembersInjector<InvalidAppStateErrorActivity> create(Provider<ResourceFormatter> placeholderHelperProvider) {
        return new InvalidAppStateErrorActivity_MembersInjector(placeholderHelperProvider);
    }

    public static void injectPlaceholderHelper(InvalidAppStateErrorActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }
}
