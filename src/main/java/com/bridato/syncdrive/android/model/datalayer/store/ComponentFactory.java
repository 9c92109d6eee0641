package com.bridato.syncdrive.android.model.datalayer.store;

/**
 * A provider of one component of the graph; its users only take the object it gets.
 */
public interface ComponentFactory extends dagger.internal.Factory<Object> {
    @Override
    Object get();
}
