package com.bridato.syncdrive.android.model;

/**
 * A dependency of the model layer that one of the application's modules provides; the
 * application's checked provider hands it out once it is known not to be null.
 */
public interface ModelDependency {
}
