/*
 * Declares an empty final class with no fields or methods.
 */
package com.bridato.syncdrive.android.ui;

public final class UiPlaceholder {
}
