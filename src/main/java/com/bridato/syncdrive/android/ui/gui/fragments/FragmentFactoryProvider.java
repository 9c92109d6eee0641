/*
 * Dagger factory with a single instance kept in a holder class, whose get() builds a new
 * FragmentFactoryImpl on each call.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public final class FragmentFactoryProvider implements dagger.internal.Factory {

    /**
     * The JVM initializes the holder class once, on the first create(), which gives one shared
     * factory without explicit locking.
     */
    private static final class InstanceHolder {
        private static final FragmentFactoryProvider INSTANCE = new FragmentFactoryProvider();

        static FragmentFactoryProvider instance() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new FragmentFactoryImpl();
    }

    public static FragmentFactoryProvider create() {
        return InstanceHolder.instance();
    }
}
