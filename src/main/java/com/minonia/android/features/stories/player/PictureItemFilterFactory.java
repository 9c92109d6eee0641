/*
 * Dagger factory whose one shared instance is made lazily by a holder class on the first create
 * call, while get builds a new PictureItemFilter each time.
 */
package com.minonia.android.features.stories.player;

import dagger.internal.Factory;

public final class PictureItemFilterFactory implements Factory<PictureItemFilter> {

    /**
     * Class initialization of this nested holder gives lazy, thread-safe creation without explicit
     * locking.
     */
    private static final class InstanceHolder {
        private static final PictureItemFilterFactory instance = new PictureItemFilterFactory();

        static PictureItemFilterFactory getInstance() {
            return instance;
        }
    }

    public static PictureItemFilterFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final PictureItemFilter get() {
        return new PictureItemFilter();
    }
}
