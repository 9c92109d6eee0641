/*
 * Dagger factory for VoxContactsUtil. create always returns one shared factory, held by a nested
 * holder class that is initialised on first access. get builds a new VoxContactsUtil on every
 * call.
 */
package com.minonia.android.nab.vox;

import dagger.internal.Factory;

public final class VoxContactsUtilFactory implements Factory {

    public static VoxContactsUtilFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new VoxContactsUtil();
    }

    private static final class SingletonHolder {

        private static final VoxContactsUtilFactory INSTANCE = new VoxContactsUtilFactory();

        static VoxContactsUtilFactory getInstance() {
            return INSTANCE;
        }
    }
}
