/*
 * Dagger factory whose get builds a new PlaylistPathStore on every call. create hands back one
 * shared factory held in a lazily loaded holder class.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import dagger.internal.Factory;

public final class PlaylistPathStoreFactory implements Factory<PlaylistPathStore> {
    @Override
    public final PlaylistPathStore get() {
        return new PlaylistPathStore();
    }

    public static PlaylistPathStoreFactory create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when the holder is first used, and the JVM does that class
     * initialization thread-safely.
     */
    private static final class InstanceHolder {
        private static final PlaylistPathStoreFactory INSTANCE = new PlaylistPathStoreFactory();

        static PlaylistPathStoreFactory getInstance() {
            return INSTANCE;
        }
    }
}
