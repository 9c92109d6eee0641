/*
 * Adapts AttPresenterModelFactory to the AttTokenProvisioner.AttTokenProvisionerFactory interface
 * by passing each create call on to createPresenterModel. The constructor is package-private, so
 * outside the package the adapter is reached only through the static create.
 */
package com.minonia.android.authentication.att.ui.model;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.att.ui.presenter.ProvisioningPresentable;

public final class AttPresenterModelFactoryProvider implements AttTokenProvisioner.AttTokenProvisionerFactory {
    private final AttPresenterModelFactory factory;

    AttPresenterModelFactoryProvider(AttPresenterModelFactory attPresenterModelFactory) {
        this.factory = attPresenterModelFactory;
    }

    /**
     * Wraps one new adapter with ApplicationInstanceProvider.ofInstance, so all lookups share it
     * and, through it, the same AttPresenterModelFactory.
     */
    public static ApplicationInstanceProvider create(AttPresenterModelFactory attPresenterModelFactory) {
        return ApplicationInstanceProvider.ofInstance(new AttPresenterModelFactoryProvider(attPresenterModelFactory));
    }

    @Override // com.minonia.android.authentication.att.ui.model.AttTokenProvisioner.AttTokenProvisionerFactory
    public final AttTokenProvisioner create(ProvisioningPresentable presenter) {
        return this.factory.createPresenterModel(presenter);
    }
}
