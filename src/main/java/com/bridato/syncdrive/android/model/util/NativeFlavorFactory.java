package com.bridato.syncdrive.android.model.util;

/**
 * The build flavour's native bindings. ConfigurationFactory takes it as a constructor argument and
 * keeps no reference to it.
 */
public final class NativeFlavorFactory {
}
