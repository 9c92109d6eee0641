/*
 * Dagger factory with one shared instance that returns a new FileInputStreamFactory on every get
 * call.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

public final class FileInputStreamFactoryProvider implements dagger.internal.Factory {
    public static FileInputStreamFactoryProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new FileInputStreamFactory();
    }

    /**
     * The holder class delays creating INSTANCE until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final FileInputStreamFactoryProvider INSTANCE = new FileInputStreamFactoryProvider();

        static FileInputStreamFactoryProvider getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
