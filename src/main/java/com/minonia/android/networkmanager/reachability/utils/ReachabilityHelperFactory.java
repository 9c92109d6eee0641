/*
 * Supplies ReachabilityHelper objects to dependency injection. The factory itself is a single
 * shared instance, and each get() returns a new helper.
 */
package com.minonia.android.networkmanager.reachability.utils;

public final class ReachabilityHelperFactory implements dagger.internal.Factory
{
    /**
     * The holder class is loaded on the first getInstance() call, so the shared factory is created
     * lazily and only once.
     */
    private static final class InstanceHolder
    {
        private static final ReachabilityHelperFactory INSTANCE = new ReachabilityHelperFactory();
    }

    public static ReachabilityHelperFactory getInstance()
    {
        return ReachabilityHelperFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get()
    {
        return new ReachabilityHelper();
    }
}
