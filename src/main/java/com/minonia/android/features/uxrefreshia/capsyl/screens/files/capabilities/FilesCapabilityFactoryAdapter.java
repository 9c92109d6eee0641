/*
 * Adapts a FilesCapabilityFactoryImpl to the FilesCapability.Factory interface by forwarding
 * create(parentItemId) to it unchanged. provide() wraps a newly built adapter with
 * ApplicationInstanceProvider.ofInstance, so each provide call yields a separate adapter around
 * the given impl.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class FilesCapabilityFactoryAdapter implements FilesCapability.Factory {
    private final FilesCapabilityFactoryImpl factory;

    FilesCapabilityFactoryAdapter(FilesCapabilityFactoryImpl
                                      factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider provide(
        FilesCapabilityFactoryImpl adapterSource) {
        return ApplicationInstanceProvider.ofInstance(
            new FilesCapabilityFactoryAdapter(adapterSource)
        );
    }

    @Override
    public final FilesCapability create(long parentItemId) {
        return factory.create(parentItemId);
    }
}
