/*
 * A Dagger factory whose get returns the shared AnalyticsMapper.INSTANCE on every call; create
 * returns one factory instance, held in a nested holder class that the JVM initializes on first
 * use.
 */
package com.bridato.syncdrive.android.model.util.sync.analytics;

public final class AnalyticsMapperFactory implements dagger.internal.Factory
{
    public static AnalyticsMapperFactory create()
    {
        return InstanceHolder.instance();
    }

    @Override
    public final Object get()
    {
        return AnalyticsMapper.INSTANCE;
    }

    private static final class InstanceHolder
    {
        private static final AnalyticsMapperFactory INSTANCE = new AnalyticsMapperFactory();

        static AnalyticsMapperFactory instance()
        {
            return INSTANCE;
        }
    }
}
