/*
 * Dagger factory whose get builds a new UploadFlags on every call. The factory itself is a single
 * instance held by a nested class, which the JVM initialises when getInstance is first called.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public final class UploadFlagsFactory implements dagger.internal.Factory
{
    public static UploadFlagsFactory getInstance()
    {
        return SingletonHolder.getInstance();
    }

    @Override
    public Object get()
    {
        return new UploadFlags();
    }

    private static final class SingletonHolder
    {
        private static final UploadFlagsFactory INSTANCE = new UploadFlagsFactory();

        static UploadFlagsFactory getInstance()
        {
            return INSTANCE;
        }
    }
}
