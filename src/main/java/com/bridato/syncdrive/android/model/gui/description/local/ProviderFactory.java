/*
 * Dagger factory kept as one shared instance whose get builds a new ProviderR on every call.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

public final class ProviderFactory
        implements dagger.internal.Factory
{
    public static ProviderFactory getInstance()
    {
        return Holder.getInstance();
    }

    @Override
    public final Object get() { return new ProviderR(); }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches Holder.
     */
    private static final class Holder
    {
        private static final ProviderFactory INSTANCE = new ProviderFactory();

        static ProviderFactory getInstance() { return INSTANCE; }
    }
}
