/*
 * Adapts LocalCacheValidatorFactory to the ValidatorFactory interface by forwarding create
 * unchanged. provide wraps a new adapter in ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class LocalCacheValidatorFactoryImpl implements LocalCacheValidator.ValidatorFactory {
    private final LocalCacheValidatorFactory factory;

    /**
     * Package-private, so code outside this package obtains the adapter through provide.
     */
    LocalCacheValidatorFactoryImpl(LocalCacheValidatorFactory localCacheValidatorFactory) {
        factory = localCacheValidatorFactory;
    }

    public static ApplicationInstanceProvider provide(LocalCacheValidatorFactory localCacheValidatorFactory) {
        return ApplicationInstanceProvider.of(new LocalCacheValidatorFactoryImpl(localCacheValidatorFactory));
    }

    @Override
    public final LocalCacheValidator create(LocalCacheValidator.LocalCacheListener localCacheListener, int position) {
        return factory.create(localCacheListener, position);
    }
}
