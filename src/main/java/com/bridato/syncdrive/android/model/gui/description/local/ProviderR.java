package com.bridato.syncdrive.android.model.gui.description.local;

/**
 * The instance {@link ProviderFactory} supplies; it is created with no arguments.
 */
public final class ProviderR {
}
