/*
 * Supplies VoxAccountPropertiesManager through Dagger's Factory interface. create returns the
 * single factory instance held by the nested holder class. Each get call constructs a fresh
 * manager rather than reusing one.
 */
package com.minonia.android.nab.vox.account;

import dagger.internal.Factory;

public final class VoxAccountPropertiesManagerFactory implements Factory {

    public static VoxAccountPropertiesManagerFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new VoxAccountPropertiesManager();
    }

    private static final class SingletonHolder {

        private static final VoxAccountPropertiesManagerFactory INSTANCE =
                new VoxAccountPropertiesManagerFactory();

        static VoxAccountPropertiesManagerFactory getInstance() {
            return INSTANCE;
        }
    }
}
