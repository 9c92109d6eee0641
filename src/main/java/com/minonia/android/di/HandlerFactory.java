package com.minonia.android.di;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives a new Handler on the main looper on every get().
 */
public final class HandlerFactory implements dagger.internal.Factory<Handler> {

    @Override
    public Handler get() {
        return new Handler(Looper.getMainLooper());
    }
}
