/*
 * Bridges AlbumHandlerModel_Factory to the AlbumHandlerModelFactory interface: create hands the
 * intent to the wrapped factory's get and returns its model, and createProvider builds one bridge
 * and wraps it with ApplicationInstanceProvider.ofInstance for injection.
 */
package com.minonia.android.features.albumhandler.model;

import android.content.Intent;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class AlbumModelFactory implements AlbumHandlerModel.AlbumHandlerModelFactory {

    private final AlbumHandlerModel_Factory sortPresentable;

    AlbumModelFactory(AlbumHandlerModel_Factory sortPresentable) {
        this.sortPresentable = sortPresentable;
    }

    public static ApplicationInstanceProvider createProvider(AlbumHandlerModel_Factory sortPresentable) {
        AlbumModelFactory factory = new AlbumModelFactory(sortPresentable);
        return ApplicationInstanceProvider.ofInstance(factory);
    }

    @Override
    public AlbumHandlerModel create(Intent intent) {
        return sortPresentable.get(intent);
    }
}
