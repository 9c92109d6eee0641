package com.minonia.android.clientsync.di;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Provides the scheduled executor that timing work (the activity time tracker) runs on; each get()
 * gives a new single-thread executor.
 */
public final class ScheduledExecutorServiceFactory implements dagger.internal.Factory<ScheduledExecutorService> {

    @Override
    public final ScheduledExecutorService get() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
