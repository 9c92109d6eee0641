/*
 * Holds no state or methods; the factories here take it as a constructor argument.
 */
package com.bridato.syncdrive.android.ui.application;

public final class AppModule {
}
