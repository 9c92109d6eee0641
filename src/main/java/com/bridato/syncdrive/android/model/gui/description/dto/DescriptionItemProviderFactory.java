/*
 * Supplies the single DescriptionContainerHelper.INSTANCE through a Dagger factory that is itself
 * one shared instance.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import dagger.internal.Factory;

public final class DescriptionItemProviderFactory implements Factory<DescriptionContainerHelper> {

    public static DescriptionItemProviderFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public DescriptionContainerHelper get() {
        return DescriptionContainerHelper.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance, under
     * thread-safe class initialization.
     */
    private static final class SingletonHolder {

        private static final DescriptionItemProviderFactory INSTANCE =
                new DescriptionItemProviderFactory();

        static DescriptionItemProviderFactory getInstance() {
            return INSTANCE;
        }
    }
}
