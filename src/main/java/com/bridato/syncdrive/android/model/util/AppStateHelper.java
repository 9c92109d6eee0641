package com.bridato.syncdrive.android.model.util;

/**
 * The type of the component's app state helper binding. LogOut4HaloCTask resolves it and uses no member of it.
 */
public final class AppStateHelper {
}
