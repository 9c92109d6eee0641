/*
 * A Dagger factory whose single shared instance comes from a lazily loaded holder class; each get
 * call still returns a new AlbumIntents.
 */
package com.bridato.syncdrive.android.ui.util;

public final class AlbumIntentsFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final AlbumIntentsFactory INSTANCE = new AlbumIntentsFactory();
    }

    public static AlbumIntentsFactory create() {
        return AlbumIntentsFactory.SingletonHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new AlbumIntents();
    }

}
