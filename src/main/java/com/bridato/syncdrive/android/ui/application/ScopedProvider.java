package com.bridato.syncdrive.android.ui.application;

import dagger.internal.Provider;

/**
 * A provider that builds its object once, on the first {@link #get()}, and returns that same
 * object afterwards: the object lives as long as the scope that holds this provider.
 */
public final class ScopedProvider implements Provider<Object> {

    private final Provider<?> delegate;
    private volatile Object instance;

    public ScopedProvider(Provider<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = delegate.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
