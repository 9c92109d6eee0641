/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.bridato.syncdrive.android.ui.util;

public final class UtilPlaceholder {
}
