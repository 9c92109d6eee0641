/*
 * Hands out one shared factory, built lazily through the holder class on the first create() call,
 * while each get() call builds a fresh TypefaceStyles.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import dagger.internal.Factory;

public final class CustomViewFactory implements Factory<TypefaceStyles> {

    private static final class SingletonHolder {
        private static final CustomViewFactory INSTANCE = new CustomViewFactory();

        static CustomViewFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CustomViewFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public TypefaceStyles get() {
        return new TypefaceStyles();
    }
}
