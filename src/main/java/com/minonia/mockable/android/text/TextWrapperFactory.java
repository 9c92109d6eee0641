/*
 * Supplies a fresh TextWrapper, which wraps the TextUtils emptiness checks, on each get;
 * getInstance returns one factory held by a nested class.
 */
package com.minonia.mockable.android.text;

import dagger.internal.Factory;

public final class TextWrapperFactory implements Factory {
    public static TextWrapperFactory getInstance() {
        return TextWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        return new TextWrapper();
    }
    private static final class InstanceHolder {
        private static final TextWrapperFactory INSTANCE = new TextWrapperFactory();
        static TextWrapperFactory getInstance() {
            return TextWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
