/*
 * Provider that returns the name of the DescriptionItem given at construction, reading it from the
 * item again on every get call.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import javax.inject.Provider;

public final class DescriptionNameProvider implements Provider {
    public final DescriptionItem description;

    public DescriptionNameProvider(DescriptionItem description) {
        this.description = description;
    }

    @Override
    public final Object get() {
        return this.description.getName();
    }
}
