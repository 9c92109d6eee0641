/*
 * Returns a new NoFeatureStub on every get() call, while the factory itself is one instance
 * created lazily through the nested holder class.
 */
package com.minonia.android.features.nofeature;

import dagger.internal.Factory;

public final class NoFeatureFactory implements Factory {

    private static final class SingletonHolder {
        private static final NoFeatureFactory instance = new NoFeatureFactory();
    }

    public static NoFeatureFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new NoFeatureStub();
    }
}
