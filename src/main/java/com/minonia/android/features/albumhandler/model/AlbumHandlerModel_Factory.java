package com.minonia.android.features.albumhandler.model;

import android.content.Intent;
import android.content.res.Resources;

import com.minonia.android.features.albumhandler.model.validation.ValidatorModule;

import javax.inject.Provider;

/**
 * Assisted factory for AlbumHandlerModel: the intent comes from the caller, resources and the
 * input validator from the providers, read on each call.
 */
public final class AlbumHandlerModel_Factory {
    private final Provider resourcesProvider;
    private final Provider inputValidatorProvider;

    public AlbumHandlerModel_Factory(Provider resourcesProvider, Provider inputValidatorProvider) {
        this.resourcesProvider = resourcesProvider;
        this.inputValidatorProvider = inputValidatorProvider;
    }

    public AlbumHandlerModel get(Intent intent) {
        return new AlbumHandlerModel(intent, (Resources) resourcesProvider.get(), (ValidatorModule) inputValidatorProvider.get());
    }
}
