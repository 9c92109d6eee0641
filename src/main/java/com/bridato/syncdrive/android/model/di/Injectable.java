package com.bridato.syncdrive.android.model.di;

/**
 * Marks a view or other part that is not built by the dependency graph but whose @Inject members
 * the application fills in when the part asks its Injector to inject it.
 */
public interface Injectable {
}
