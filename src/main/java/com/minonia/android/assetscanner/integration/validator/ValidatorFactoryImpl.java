/*
 * Adapts ValidatorFactory to the ExcludePathValidatorFactory interface by forwarding create to
 * createValidator unchanged. The constructor is package-private, so code outside the package goes
 * through the static create, which hands a new adapter to ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.android.assetscanner.integration.validator;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class ValidatorFactoryImpl implements ExcludePathValidator.ExcludePathValidatorFactory {

    private final ValidatorFactory factory;

    ValidatorFactoryImpl(ValidatorFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider create(
        ValidatorFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new ValidatorFactoryImpl(factory));
    }

    @Override
    public final ExcludePathValidator create(boolean isInitialSync) {
        return factory.createValidator(isInitialSync);
    }
}
