/*
 * Dagger factory kept as one shared instance, while every get() call builds a new BackUpManager,
 * so managers are not shared through it.
 */
package com.minonia.mobilecomponents.android.common.backup.manager;

import dagger.internal.Factory;

public final class BackupManagerFactory implements Factory {
        /**
         * The holder idiom creates INSTANCE only when create() first touches this class, with
         * thread-safe JVM class initialization.
         */
        private static final class InstanceHolder {
                private static final BackupManagerFactory INSTANCE = new BackupManagerFactory();
                private InstanceHolder() {
                }
        }

        public static BackupManagerFactory create() {
                return BackupManagerFactory.InstanceHolder.INSTANCE;
        }

        @Override
        public final Object get()  {
                return new BackUpManager();
        }
}
