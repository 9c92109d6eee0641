/*
 * Supplies TextStyleUtils instances for dependency injection. create always returns one shared
 * factory, held lazily by a nested holder, while get builds a new TextStyleUtils on each call.
 */
package com.minonia.syncdrive.android.ui.util;

public final class TextStyleUtilsFactory implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new TextStyleUtils();
    }

    private static final class SingletonHolder {
        private static final TextStyleUtilsFactory INSTANCE = new TextStyleUtilsFactory();

        static TextStyleUtilsFactory getInstance() {
            return INSTANCE;
        }
    }

    public static TextStyleUtilsFactory create() {
        return SingletonHolder.getInstance();
    }
}
