/*
 * Adapts AlbumActionsHelperProvider to the AlbumActionsHelperFactory interface. create delegates
 * to the provider, and provideFactory wraps a new adapter with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class AlbumActionsHelperFactoryImpl implements AlbumActionsHelper.AlbumActionsHelperFactory {
    private final AlbumActionsHelperProvider provider;

    AlbumActionsHelperFactoryImpl(AlbumActionsHelperProvider provider) {
        this.provider = provider;
    }

    public static ApplicationInstanceProvider provideFactory(AlbumActionsHelperProvider provider) {
        return ApplicationInstanceProvider.ofInstance(new AlbumActionsHelperFactoryImpl(provider));
    }

    @Override
    public final AlbumActionsHelper create(Activity activity) {
        return this.provider.create(activity);
    }
}
