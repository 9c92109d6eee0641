/*
 * Dagger factory whose get builds a new CoroutinesLauncher, with its own DispatcherProvider, on
 * every call.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.android.coroutines.DispatcherProvider;

public final class CoroutineHolderFactory implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new CoroutinesLauncher(new DispatcherProvider());
    }
}
