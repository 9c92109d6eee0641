/*
 * Dagger factory whose get() returns a new ManageStorageUtils on each call, while the factory
 * itself is one shared instance.
 */
package com.minonia.mobilecomponents.android.clientsync.converters;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;

import dagger.internal.Factory;

  public final class EventFactory implements Factory {
    public static EventFactory getInstance() {
      return EventFactory.Holder.getInstance();
    }

    @Override
    public final Object get() {
      return new ManageStorageUtils();
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance() call,
     * and the JVM makes that initialisation thread-safe.
     */
    private static final class Holder {
      private static final EventFactory instance = new EventFactory();

      static EventFactory getInstance() {
        return instance;
      }
    }
}
